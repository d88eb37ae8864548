/*
 * Turns a JavaMail Message into a MailResult. resolveMessage copies the address headers, subject,
 * date, receipt request and seen flag, then chooses how to read the body by its MIME type. A
 * multipart body goes to resolveMultipart, which walks nested multiparts depth-first. It gathers
 * every named part as a MailPart into one shared list and returns the first text it meets. Any
 * other body type is kept as a raw ContentStream, read with the charset that charset() takes from
 * Content-Type.
 */
package com.misalia.mail;

import com.misalia.mail.dto.ContentStream;
import com.misalia.mail.dto.MailMultipart;
import com.misalia.mail.dto.MailPart;
import com.misalia.mail.dto.MailResult;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;

/**
 * Email的解析（公共部分）
 * 
 * 
 */

public abstract class AbstractResolveMail {

    /**
     * Reads the message from the server, so its folder must be open.
     */
    protected MailResult resolveMessage(Message message) throws Exception {
        MailResult mr = new MailResult();
        mr.setMessageNumber(message.getMessageNumber());
        // toUnicodeString gives null for a missing or empty address list, so From, To, Cc and Bcc
        // can each end up null.
        mr.setFrom(InternetAddress.toUnicodeString(message.getFrom()));
        mr.setTo(InternetAddress.toUnicodeString(message.getRecipients(Message.RecipientType.TO)));
        mr.setCc(InternetAddress.toUnicodeString(message.getRecipients(Message.RecipientType.CC)));
        mr.setBcc(InternetAddress.toUnicodeString(message.getRecipients(Message.RecipientType.BCC)));
        mr.setSubject(message.getSubject());
        mr.setSendDate(message.getSentDate());
        // 是否需要回执
        mr.setReplySign(message.getHeader("Disposition-Notification-To") != null);
        mr.setRead(message.isSet(Flags.Flag.SEEN));
        List<MailPart> mailParts = new ArrayList<MailPart>();
        // Text is tested before multipart; a body of any other type leaves content null and fills
        // contentStream instead.
        if (message.isMimeType("text/*")) {
            mr.setContent((String) message.getContent());
        } else if (message.isMimeType("multipart/*")) {
            mr.setContent(resolveMultipart((Multipart) message.getContent(), mailParts));
        } else {
            // A Message is itself a Part, so the charset lookup used for attachments works on the
            // whole message too.
            mr.setContentStream(new ContentStream(message, charset(message)));
        }
        // attach counts only named parts; part is set even when the list is empty, so callers get
        // an empty MailMultipart rather than null.
        mr.setAttach(mailParts.size() > 0);
        mr.setPart(new MailMultipart(mailParts));
        return mr;
    }

    /**
     * Adds every part with a file name to mailParts, walking nested multiparts, and returns the
     * first other text part's text, or null.
     */
    protected String resolveMultipart(Multipart multipart, List<MailPart> mailParts) throws Exception {
        String content = null;
        for (int i = 0; i < multipart.getCount(); i++) {
            Part part = multipart.getBodyPart(i);
            String text = null;
            // The file name is checked first, so an attached text file or a named nested multipart
            // counts as an attachment, never as body text.
            if (part.getFileName() != null) {
                // 附件
                mailParts.add(new MailPart(part, charset(part)));
            } else if (part.isMimeType("multipart/*")) {
                text = resolveMultipart((Multipart) part.getContent(), mailParts);
            } else if (part.isMimeType("text/*")) {
                text = (String) part.getContent();
            }
            // Only the first non-null text is kept, but the loop runs to the end so later
            // attachments are still gathered. For parts [note.bin, text/plain "hi", text/html],
            // content becomes "hi" and mailParts holds note.bin.
            if (content == null) {
                content = text;
            }
        }
        return content;
    }

    /**
     * The charset that the Content-Type names, else UTF-8.
     */
    protected String charset(Part part) throws Exception {
        // A malformed Content-Type makes the ContentType parser throw, and that exception reaches
        // the caller.
        String charset = new ContentType(part.getContentType()).getParameter("charset");
        return charset == null ? "UTF-8" : charset;
    }

}
