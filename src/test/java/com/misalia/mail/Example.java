package com.misalia.mail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.misalia.mail.dto.Mail;
import com.misalia.mail.dto.MailPart;
import com.misalia.mail.dto.MailResult;
import com.misalia.mail.test.TestPop3ReceiveMail;
import com.misalia.mail.test.TestReceive;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.apache.commons.mail.EmailAttachment;

/**
 * The README example: sends one mail with an attachment to GreenMail on this machine and reads it
 * back over POP3.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Ports 25 and 110 are below 1024, so on many Unix systems binding them needs extra
        // rights.
        GreenMail greenMail = new GreenMail(new ServerSetup[] { new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
                new ServerSetup(110, "127.0.0.1", ServerSetup.PROTOCOL_POP3) });
        greenMail.start();
        try {
            // The same address serves as mailbox and login, matching the user name passed to
            // receiveMail below.
            greenMail.setUser("user@mail.example", "user@mail.example", "PASSWORD");

            File file = File.createTempFile("hello", ".txt");
            file.deleteOnExit();
            FileOutputStream out = new FileOutputStream(file);
            out.write("Hello from the attachment.".getBytes("UTF-8"));
            out.close();
            EmailAttachment attachment = new EmailAttachment();
            attachment.setPath(file.getPath());
            attachment.setName("hello.txt");

            // The SMTP server and account come from mail.properties.
            Mail mail = new Mail("Hello", "Hello from com.misalia.mail.", "user@mail.example");
            mail.setAttachment(Collections.singletonList(attachment));
            SendMail.sendMultiPart(mail);

            // The two-argument receiveMail returns only the newest mail, which here is the one
            // just sent.
            MailResult result = new TestPop3ReceiveMail().receiveMail("user@mail.example", "PASSWORD");
            TestReceive.print(result);
            for (MailPart part : result.getPart().getMailParts()) {
                System.out.println("附件 " + part.getName() + ": " + part.getString());
            }
        } finally {
            greenMail.stop();
        }
    }
}
