/*
 * Contract for sending a SendMail DTO as plain text, as HTML or through a general send. Each
 * returns a success flag, and the SendConfig is exposed.
 */
package com.misalia.mail;

import com.misalia.mail.dto.SendConfig;

import org.apache.commons.mail.EmailException;

/**
 * 邮件发送
 * 
 * 
 */

public interface ISendMail {
    
    public SendConfig getConfig();

    public boolean sendSimple(com.misalia.mail.dto.SendMail mail) throws EmailException;

    public boolean sendHtml(com.misalia.mail.dto.SendMail mail) throws EmailException;

    public boolean send(com.misalia.mail.dto.SendMail mail) throws EmailException;

}
