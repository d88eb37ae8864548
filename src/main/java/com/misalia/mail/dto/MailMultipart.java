/*
 * Holds the MailPart list for one email's multipart content; the list passed in is stored as
 * given.
 */
package com.misalia.mail.dto;

import java.util.List;

/**
 * Email多部分内容
 * 
 * 
 */

public class MailMultipart {
    
    private List<MailPart> mailParts;

    public MailMultipart(List<MailPart> mailParts) {
        this.mailParts = mailParts;
    }

    public List<MailPart> getMailParts() {
        return mailParts;
    }

    public void setMailParts(List<MailPart> mailParts) {
        this.mailParts = mailParts;
    }
    
}
