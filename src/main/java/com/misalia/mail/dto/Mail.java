/*
 * Carries one outgoing mail for the static sender. The constructor takes the subject, the body and
 * a single To address. It then fills the server, account, TLS, SSL, debug and charset fields from
 * mail.properties. Every field stays writable, so a caller can override a loaded value or add Cc,
 * Bcc and attachments before handing the object on. Cc, Bcc and attachment are never read from the
 * file and stay null until set.
 */
package com.misalia.mail.dto;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.apache.commons.mail.EmailAttachment;
import org.apache.log4j.Logger;

/**
 * Email（静态SendMail使用）
 * 
 * 
 */

public class Mail {

    private static Logger logger = Logger.getLogger(Mail.class);

    private String mailServerHost;

    private String sslSmtpPort;

    private String userName;

    private String password;

    /**
     * A single address string, unlike the list kept by dto.SendMail.
     */
    private String toAddress;

    private String ccAddress;

    private String bccAddress;

    /**
     * Null when the "enc" key is absent; there is no UTF-8 default here as there is in
     * dto.SendMail.
     */
    private String enc;

    private String subject;

    private String content;

    private boolean TLS;

    private boolean SSL;

    private boolean debug;

    /**
     * Example and SendMailTest fill this before calling the multipart sender.
     */
    private List<EmailAttachment> attachment;

    /**
     * The server, account, TLS/SSL, debug and charset come from mail.properties at the class path
     * root.
     */
    public Mail(String subject, String content, String toAddress) {
        this.subject = subject;
        this.content = content;
        this.toAddress = toAddress;
        Properties properties = new Properties();
        try {
            InputStream in = Mail.class.getResourceAsStream("/mail.properties");
            properties.load(in);
            in.close();
        } catch (IOException e) {
            // A read failure is only logged; the lookups below then see an empty Properties,
            // giving null strings and false flags.
            logger.error(e.getMessage(), e);
        }
        // Keys are spelled exactly like the fields, case included, so "TLS" and "SSL" must be
        // upper case in the file.
        this.mailServerHost = properties.getProperty("mailServerHost");
        this.sslSmtpPort = properties.getProperty("sslSmtpPort");
        this.userName = properties.getProperty("userName");
        this.password = properties.getProperty("password");
        // parseBoolean accepts "true" in any letter case; a missing key, "yes" or "1" all give
        // false.
        this.TLS = Boolean.parseBoolean(properties.getProperty("TLS"));
        this.SSL = Boolean.parseBoolean(properties.getProperty("SSL"));
        this.debug = Boolean.parseBoolean(properties.getProperty("debug"));
        this.enc = properties.getProperty("enc");
    }

    public String getMailServerHost() {
        return mailServerHost;
    }

    public void setMailServerHost(String mailServerHost) {
        this.mailServerHost = mailServerHost;
    }

    public String getSslSmtpPort() {
        return sslSmtpPort;
    }

    public void setSslSmtpPort(String sslSmtpPort) {
        this.sslSmtpPort = sslSmtpPort;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getCcAddress() {
        return ccAddress;
    }

    public void setCcAddress(String ccAddress) {
        this.ccAddress = ccAddress;
    }

    public String getBccAddress() {
        return bccAddress;
    }

    public void setBccAddress(String bccAddress) {
        this.bccAddress = bccAddress;
    }

    public String getEnc() {
        return enc;
    }

    public void setEnc(String enc) {
        this.enc = enc;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isTLS() {
        return TLS;
    }

    public void setTLS(boolean TLS) {
        this.TLS = TLS;
    }

    public boolean isSSL() {
        return SSL;
    }

    public void setSSL(boolean SSL) {
        this.SSL = SSL;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public List<EmailAttachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<EmailAttachment> attachment) {
        this.attachment = attachment;
    }

}
