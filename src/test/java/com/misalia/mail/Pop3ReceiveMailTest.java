package com.misalia.mail;

import static com.misalia.mail.LoopbackSendMail.PASSWORD;
import static com.misalia.mail.LoopbackSendMail.USER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;
import com.misalia.mail.dto.MailPart;
import com.misalia.mail.dto.MailResult;
import com.misalia.mail.dto.ResolveMail;
import com.misalia.mail.dto.SendMail;
import com.misalia.mail.test.TestPop3ReceiveMail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.mail.AuthenticationFailedException;
import javax.mail.search.SubjectTerm;

import org.apache.commons.mail.EmailAttachment;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reading through TestPop3ReceiveMail (localhost:110) from GreenMail's POP3 server, three mails
 * delivered by SMTP first: "first", "second", and "third" with an attachment and a receipt.
 */
public class Pop3ReceiveMailTest {

    private static final ServerSetup[] SERVERS = { new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
            new ServerSetup(110, "127.0.0.1", ServerSetup.PROTOCOL_POP3) };

    @Rule
    public GreenMailRule greenMail = new GreenMailRule(SERVERS);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private IPop3ReceiveMail receiver = new TestPop3ReceiveMail();

    @Before
    public void deliver() throws Exception {
        greenMail.setUser(USER, USER, PASSWORD);
        LoopbackSendMail sender = new LoopbackSendMail();
        // Sent in this order so that message numbers 1, 2 and 3 match the subjects.
        sender.sendSimple(mail("first"));
        sender.sendSimple(mail("second"));
        File file = folder.newFile("note.bin");
        FileOutputStream out = new FileOutputStream(file);
        // Bytes 0, 1, 2 and 255 are not valid text, so they compare equal later only if the
        // attachment makes it through a binary transfer encoding and MailPart's decoding.
        out.write(new byte[] { 0, 1, 2, (byte) 255 });
        out.close();
        EmailAttachment attachment = new EmailAttachment();
        attachment.setPath(file.getPath());
        attachment.setName("note.bin");
        SendMail third = mail("third");
        third.setAttachment(Collections.singletonList(attachment));
        // The receipt address makes resolveMessage report replySign true for this mail only.
        third.setReceipt(USER);
        sender.send(third);
    }

    private static SendMail mail(String subject) {
        SendMail mail = new SendMail();
        mail.setSubject(subject);
        mail.setContent(subject + " body");
        mail.setToAddress(Arrays.asList(USER));
        return mail;
    }

    private static List<String> subjects(List<MailResult> results) {
        List<String> subjects = new ArrayList<String>();
        for (MailResult result : results) {
            subjects.add(result.getSubject());
        }
        return subjects;
    }

    @Test
    public void countsAndReadsLatestLastRangeAndAll() throws Exception {
        assertEquals(3, receiver.getCount(USER, PASSWORD));
        // The two-argument receiveMail gives the newest mail only.
        assertEquals("third", receiver.receiveMail(USER, PASSWORD).getSubject());
        // With a count of 2 the last two mails come back, oldest first.
        assertEquals(Arrays.asList("second", "third"), subjects(receiver.receiveMail(USER, PASSWORD, 2)));
        // The range 1 to 2 includes both ends, giving messages 1 and 2.
        List<MailResult> range = receiver.receiveMail(USER, PASSWORD, 1, 2);
        assertEquals(Arrays.asList("first", "second"), subjects(range));
        // trim strips line endings that the transfer can add after the body.
        assertEquals("first body", range.get(0).getContent().trim());
        // A plain sendSimple mail has no named part and no Disposition-Notification-To header.
        assertFalse(range.get(0).isAttach());
        assertFalse(range.get(0).isReplySign());
        assertEquals(Arrays.asList("first", "second", "third"), subjects(receiver.receiveMailAll(USER, PASSWORD)));
    }

    @Test
    public void getMailResolvesAttachmentAndReceipt() throws Exception {
        // Message 3 is "third", the only mail sent with an attachment and a receipt.
        MailResult result = receiver.getMail(3, USER, PASSWORD);
        assertEquals(3, result.getMessageNumber());
        assertEquals("third", result.getSubject());
        assertEquals(USER, result.getFrom());
        assertEquals(USER, result.getTo());
        // With an attachment the body is multipart, so this is the first text part that
        // resolveMultipart found.
        assertEquals("third body", result.getContent().trim());
        assertTrue(result.isReplySign());
        assertTrue(result.isAttach());
        MailPart part = result.getPart().getMailParts().get(0);
        assertEquals("note.bin", part.getName());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // writeTo must give back exactly the four bytes written in deliver, showing the transfer
        // encoding was undone.
        part.writeTo(out);
        assertArrayEquals(new byte[] { 0, 1, 2, (byte) 255 }, out.toByteArray());
    }

    @Test
    public void searchFindsBySubject() throws Exception {
        // SubjectTerm matches a substring of the subject, ignoring case, and "second" occurs in
        // one subject only.
        assertEquals(Arrays.asList("second"), subjects(receiver.search(USER, PASSWORD, new SubjectTerm("second"))));
    }

    @Test(expected = AuthenticationFailedException.class)
    public void wrongPasswordIsRefused() throws Exception {
        // GreenMail refuses the login, and the exception leaves getCount unchanged.
        receiver.getCount(USER, "wrong");
    }

    @Test
    public void resolversAllFinishBeforeTheCallReturns() throws Exception {
        // The resolver may be called on other threads, so the list is synchronized.
        final List<String> resolved = Collections.synchronizedList(new ArrayList<String>());
        IResolveMail resolver = new IResolveMail() {
            @Override
            public void resolve(ResolveMail rm) {
                try {
                    // Exceptions are recorded as text, so a failure inside a resolver shows up in
                    // the assertion message.
                    resolved.add(rm.resolveMessage().getSubject());
                } catch (Exception e) {
                    resolved.add(e.toString());
                }
            }
        };
        // The assertion runs straight after the call returns, so it holds only if the receiver
        // waits for every resolver first.
        receiver.receiveMail(USER, PASSWORD, 1, 2, resolver);
        // Resolvers can finish in any order, so results are sorted before comparing.
        Collections.sort(resolved);
        assertEquals(Arrays.asList("first", "second"), resolved);
        resolved.clear();
        // "t" occurs in "first" and "third" but not in "second".
        receiver.search(USER, PASSWORD, new SubjectTerm("t"), resolver);
        Collections.sort(resolved);
        assertEquals(Arrays.asList("first", "third"), resolved);
        resolved.clear();
        receiver.receiveMailAll(USER, PASSWORD, resolver);
        Collections.sort(resolved);
        assertEquals(Arrays.asList("first", "second", "third"), resolved);
    }
}
