/*
 * Plain holder for one resolved mail, filled field by field in AbstractResolveMail.resolveMessage.
 * At most one of content and contentStream is non-null, and a multipart body without a text part
 * leaves both null.
 */
package com.misalia.mail.dto;

import java.util.Date;

/**
 * 解析后的Email
 * 
 * 
 */

public class MailResult {

    /**
     * The message's number in its folder, starting at 1; the third mail delivered in
     * Pop3ReceiveMailTest reads back as 3.
     */
    private int messageNumber;

    private String from;

    private String subject;

    /**
     * Recipient fields are comma-separated Unicode strings, or null when that header is missing.
     */
    private String to;

    private String cc;

    private String bcc;

    /**
     * The text body; null when the body is neither text nor a multipart with a text part.
     */
    private String content;

    /**
     * The raw body, set only when the body is neither text nor multipart.
     */
    private ContentStream contentStream;

    /**
     * The Date header; null when the mail has none.
     */
    private Date sendDate;

    /**
     * True only when at least one part carried a file name.
     */
    private boolean attach;

    /**
     * True when a Disposition-Notification-To header exists, whatever its value.
     */
    private boolean replySign;

    /**
     * Mirrors the SEEN flag at the moment of reading.
     */
    private boolean read;

    /**
     * Never null after resolveMessage; its list is empty for a mail without attachments.
     */
    private MailMultipart part;

    public int getMessageNumber() {
        return messageNumber;
    }

    public void setMessageNumber(int messageNumber) {
        this.messageNumber = messageNumber;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getBcc() {
        return bcc;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ContentStream getContentStream() {
        return contentStream;
    }

    public void setContentStream(ContentStream contentStream) {
        this.contentStream = contentStream;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public boolean isAttach() {
        return attach;
    }

    public void setAttach(boolean attach) {
        this.attach = attach;
    }

    public boolean isReplySign() {
        return replySign;
    }

    public void setReplySign(boolean replySign) {
        this.replySign = replySign;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public MailMultipart getPart() {
        return part;
    }

    public void setPart(MailMultipart part) {
        this.part = part;
    }

}
