/*
 * Sends email through Apache Commons Email as plain text, multipart with attachments, or HTML.
 * Each static method builds its email object the same way: TLS, debug and SSL flags, an SSL port
 * only when SSL is on, the host, and an authenticator from the Mail's user name and password. It
 * then sets sender, recipients, charset, subject and body and sends. Any EmailException from that
 * second phase is logged and reported as false instead of thrown. main is a manual run of the HTML
 * path.
 */
package com.misalia.mail;

import com.misalia.core.util.FileUtils;
import com.misalia.mail.dto.Mail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.mail.DefaultAuthenticator;
import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;
import org.apache.commons.mail.MultiPartEmail;
import org.apache.commons.mail.SimpleEmail;
import org.apache.log4j.Logger;

/**
 * 发送email（支持纯文本、附件、Html格式）
 * 
 * 
 */

public class SendMail {
    
    protected static Logger logger = Logger.getLogger(SendMail.class);

    /**
     * 发送Email：支持TLS、SSL协议（纯文本）
     * @param mail
     * @return boolean
     */
    public static boolean send(Mail mail) {
        // Returns true only after email.send() completes without an EmailException.
        final SimpleEmail email = new SimpleEmail();
        email.setTLS(mail.isTLS());
        email.setDebug(mail.isDebug());
        email.setSSL(mail.isSSL());
        //设置SMTP端口
        if (mail.isSSL()) {
            email.setSslSmtpPort(mail.getSslSmtpPort());
        }
        //设置SMTP服务器
        email.setHostName(mail.getMailServerHost());
        //设置账号、密码
        email.setAuthenticator(new DefaultAuthenticator(mail.getUserName(), mail.getPassword()));

        try {
            // The sender address is the login user name, so that name must parse as an email
            // address or setFrom throws EmailException.
            email.setFrom(mail.getUserName());
            email.addTo(mail.getToAddress());
            //CC
            if (mail.getCcAddress() != null) {
                email.addCc(mail.getCcAddress());
            }
            //BCC
            if (mail.getBccAddress() != null) {
                email.addBcc(mail.getBccAddress());
            }
            email.setCharset(mail.getEnc());
            email.setSubject(mail.getSubject());
            email.setMsg(mail.getContent());
            // 进行邮件发送：发送普通邮件
            email.send();
            
            return true;
        } catch (EmailException e) {
        	logger.error(e.getMessage(), e);
        }
        
        return false;
    }

    /**
     * 发送Email：支持TLS、SSL协议（带附件）
     * @param mail
     * @return boolean
     */
    public static boolean sendMultiPart(Mail mail) {
        // Like send, but attaches every EmailAttachment from the Mail first. getAttachment must
        // not return null, because the loop iterates it directly and a NullPointerException is not
        // caught here.
        final MultiPartEmail email = new MultiPartEmail();
        email.setTLS(mail.isTLS());
        email.setDebug(mail.isDebug());
        email.setSSL(mail.isSSL());
        //设置SMTP端口
        if (mail.isSSL()) {
            email.setSslSmtpPort(mail.getSslSmtpPort());
        }
        //设置SMTP服务器
        email.setHostName(mail.getMailServerHost());
        //设置账号、密码
        email.setAuthenticator(new DefaultAuthenticator(mail.getUserName(), mail.getPassword()));

        try {
            //attach
            List<EmailAttachment> attachments = mail.getAttachment();
            for (EmailAttachment attachment : attachments) {
                email.attach(attachment);
            }
            email.setFrom(mail.getUserName());
            email.addTo(mail.getToAddress());
            //CC
            if (mail.getCcAddress() != null) {
                email.addCc(mail.getCcAddress());
            }
            //BCC
            if (mail.getBccAddress() != null) {
                email.addBcc(mail.getBccAddress());
            }
            email.setCharset(mail.getEnc());
            email.setSubject(mail.getSubject());
            email.setMsg(mail.getContent());
            // 进行邮件发送：发送带附件邮件
            email.send();
            return true;
        } catch (EmailException e) {
        	logger.error(e.getMessage(), e);
        }
        return false;
    }

    /**
     * 发送Email：支持TLS、SSL协议（Html格式）
     * @param mail
     * @return boolean
     */
    public static boolean sendHtml(Mail mail) {
        // Sends the content as an HTML body through HtmlEmail, with the same attachment handling
        // as sendMultiPart, so the attachment list must also not be null.
        final HtmlEmail email = new HtmlEmail();
        email.setTLS(mail.isTLS());
        email.setDebug(mail.isDebug());
        email.setSSL(mail.isSSL());
        //设置SMTP端口
        if (mail.isSSL()) {
            email.setSslSmtpPort(mail.getSslSmtpPort());
        }
        //设置SMTP服务器
        email.setHostName(mail.getMailServerHost());
        //设置账号、密码
        email.setAuthenticator(new DefaultAuthenticator(mail.getUserName(), mail.getPassword()));

        try {
            //attach
            List<EmailAttachment> attachments = mail.getAttachment();
            for (EmailAttachment attachment : attachments) {
                email.attach(attachment);
            }
            email.setFrom(mail.getUserName());
            email.addTo(mail.getToAddress());
            //CC
            if (mail.getCcAddress() != null) {
                email.addCc(mail.getCcAddress());
            }
            //BCC
            if (mail.getBccAddress() != null) {
                email.addBcc(mail.getBccAddress());
            }
            email.setCharset(mail.getEnc());
            email.setSubject(mail.getSubject());
            // The content goes in as HTML here, where the other two methods use setMsg for plain
            // text.
            email.setHtmlMsg(mail.getContent());
            // 进行邮件发送：发送Html邮件
            email.send();
            return true;
        } catch (EmailException e) {
        	logger.error(e.getMessage(), e);
        }
        return false;
    }

    /**
     * Manual run: builds a Mail, attaches one local text file and sends the same file's text as
     * the HTML body.
     */
    public static void main(String[] args) {
        Mail mail = new Mail("test", "test", "someone@mail.example");

        List<EmailAttachment> attachment = new ArrayList<EmailAttachment>();
        EmailAttachment ea = new EmailAttachment();
        ea.setName("mail2.txt");
        ea.setPath("E:\\email\\mail2.txt");
        attachment.add(ea);
        mail.setAttachment(attachment);

        // The file is read as GB2312 to get the body text.
        mail.setContent(FileUtils.readFile(new File("E:\\email\\mail2.txt"), "GB2312"));
        sendHtml(mail);
        
    }
}
