/*
 * Wraps a single Message so an IResolveMail callback can choose when to parse it; resolveMessage
 * runs the shared AbstractResolveMail parsing on the wrapped message.
 */
package com.misalia.mail.dto;

import com.misalia.mail.AbstractResolveMail;

import javax.mail.Message;

/**
 * 单封Email的解析（交给IResolveMail回调）
 * 
 * 
 */

public class ResolveMail extends AbstractResolveMail {

    private Message message;

    public ResolveMail(Message message) {
        this.message = message;
    }

    /**
     * Reads from the server, so the folder must still be open.
     */
    public MailResult resolveMessage() throws Exception {
        return resolveMessage(message);
    }

}
