package com.misalia.mail.dto;

import java.util.List;
import java.util.Map;

import org.apache.commons.mail.EmailAttachment;

/**
 * 待发送的Email
 * 
 * 
 */

public class SendMail {

    private List<String> toAddress;

    private List<String> ccAddress;

    private List<String> bccAddress;

    /**
     * Address that a read notice is asked for (Disposition-Notification-To).
     */
    private String receipt;

    /**
     * Header name to value; SendMailTest's X-Tag to t1 pair arrives unchanged.
     */
    private Map<String, String> headers;

    private List<EmailAttachment> attachment;

    /**
     * Defaults to UTF-8, unlike Mail.enc, which stays null unless mail.properties sets it.
     */
    private String enc = "UTF-8";

    private String subject;

    private String content;

    public List<String> getToAddress() {
        return toAddress;
    }

    public void setToAddress(List<String> toAddress) {
        this.toAddress = toAddress;
    }

    public List<String> getCcAddress() {
        return ccAddress;
    }

    public void setCcAddress(List<String> ccAddress) {
        this.ccAddress = ccAddress;
    }

    public List<String> getBccAddress() {
        return bccAddress;
    }

    public void setBccAddress(List<String> bccAddress) {
        this.bccAddress = bccAddress;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public List<EmailAttachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<EmailAttachment> attachment) {
        this.attachment = attachment;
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

}
