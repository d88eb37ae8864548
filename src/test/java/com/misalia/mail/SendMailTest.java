package com.misalia.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.misalia.mail.dto.Mail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.EmailException;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Both ways of sending: the static SendMail with a Mail from mail.properties, and AbstractSendMail.
 */
public class SendMailTest {

    @Rule
    public GreenMailRule greenMail = new GreenMailRule(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void account() {
        // Registers the account that LoopbackSendMail logs in with; mail.properties has to name
        // the same account for the static tests.
        greenMail.setUser(LoopbackSendMail.USER, LoopbackSendMail.USER, LoopbackSendMail.PASSWORD);
    }

    private List<EmailAttachment> attachment() throws Exception {
        File file = folder.newFile("note.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("attached text".getBytes("UTF-8"));
        out.close();
        EmailAttachment attachment = new EmailAttachment();
        attachment.setPath(file.getPath());
        attachment.setName("note.txt");
        return Collections.singletonList(attachment);
    }

    private static void assertAttached(MimeMessage message) throws Exception {
        // Body part 0 holds the text, so the attachment is expected at index 1.
        BodyPart part = ((Multipart) message.getContent()).getBodyPart(1);
        assertEquals("note.txt", part.getFileName());
        // A text/plain part's content comes back as a String, so it compares directly with the
        // text written.
        assertEquals("attached text", part.getContent());
    }

    @Test
    public void staticSendDeliversTextToRecipientAndCc() throws Exception {
        Mail mail = new Mail("plain", "plain body", "to@mail.example");
        mail.setCcAddress("cc@mail.example");
        assertTrue(SendMail.send(mail));
        MimeMessage[] messages = greenMail.getReceivedMessages();
        // One To and one Cc recipient give two stored copies of the same message.
        assertEquals(2, messages.length);
        assertEquals("plain", messages[0].getSubject());
        assertEquals("plain body", GreenMailUtil.getBody(messages[0]).trim());
        // With a null delimiter getHeader returns only the first Cc value.
        assertEquals("cc@mail.example", messages[0].getHeader("Cc", null));
    }

    @Test
    public void staticSendMultiPartDeliversAttachment() throws Exception {
        Mail mail = new Mail("with file", "see attachment", "to@mail.example");
        mail.setAttachment(attachment());
        assertTrue(SendMail.sendMultiPart(mail));
        assertAttached(greenMail.getReceivedMessages()[0]);
    }

    @Test
    public void staticSendHtmlDeliversHtmlBody() throws Exception {
        Mail mail = new Mail("html", "<p><b>bold</b></p>", "to@mail.example");
        mail.setAttachment(new ArrayList<EmailAttachment>());
        assertTrue(SendMail.sendHtml(mail));
        MimeMessage message = greenMail.getReceivedMessages()[0];
        // getBody returns everything after the message headers, so a multipart body still shows
        // its part's text/html type.
        assertTrue(GreenMailUtil.getBody(message).contains("text/html"));
        assertTrue(GreenMailUtil.getBody(message).contains("<p><b>bold</b></p>"));
    }

    @Test
    public void staticSendToRefusedAddressGivesFalse() {
        // The static API turns the refused address into false, and nothing reaches the server.
        assertFalse(SendMail.send(new Mail("bad", "body", "not an address")));
        assertEquals(0, greenMail.getReceivedMessages().length);
    }

    /**
     * Fully qualified because the unqualified SendMail in this package is the static sender used
     * above.
     */
    private static com.misalia.mail.dto.SendMail sendMail(String subject, String content, String... to) {
        com.misalia.mail.dto.SendMail mail = new com.misalia.mail.dto.SendMail();
        mail.setSubject(subject);
        mail.setContent(content);
        mail.setToAddress(Arrays.asList(to));
        return mail;
    }

    @Test
    public void sendSimpleDeliversToEachRecipientWithReceiptAndHeaders() throws Exception {
        com.misalia.mail.dto.SendMail mail = sendMail("simple", "simple body", "a@mail.example", "b@mail.example");
        mail.setReceipt("receipt@mail.example");
        mail.setHeaders(Collections.singletonMap("X-Tag", "t1"));
        assertTrue(new LoopbackSendMail().sendSimple(mail));
        MimeMessage[] messages = greenMail.getReceivedMessages();
        // Two To addresses in one message give two stored copies, each with both addresses in its
        // To header.
        assertEquals(2, messages.length);
        assertEquals("a@mail.example, b@mail.example", messages[0].getHeader("To", null));
        assertEquals("receipt@mail.example", messages[0].getHeader("Disposition-Notification-To", null));
        assertEquals("t1", messages[0].getHeader("X-Tag", null));
        assertEquals("simple body", GreenMailUtil.getBody(messages[0]).trim());
    }

    @Test
    public void sendDeliversAttachment() throws Exception {
        com.misalia.mail.dto.SendMail mail = sendMail("with file", "see attachment", "a@mail.example");
        mail.setAttachment(attachment());
        assertTrue(new LoopbackSendMail().send(mail));
        assertAttached(greenMail.getReceivedMessages()[0]);
    }

    @Test
    public void sendHtmlDeliversHtmlBody() throws Exception {
        com.misalia.mail.dto.SendMail mail = sendMail("html", "<p><i>italic</i></p>", "a@mail.example");
        mail.setAttachment(new ArrayList<EmailAttachment>());
        assertTrue(new LoopbackSendMail().sendHtml(mail));
        assertTrue(GreenMailUtil.getBody(greenMail.getReceivedMessages()[0]).contains("<p><i>italic</i></p>"));
    }

    @Test(expected = EmailException.class)
    public void sendToRefusedAddressThrows() throws Exception {
        // The instance API lets EmailException escape instead of returning false.
        new LoopbackSendMail().sendSimple(sendMail("bad", "body", "not an address"));
    }
}
