/*
 * Sends mail through Apache Commons Email in three forms: plain text, HTML, and multipart text
 * with attachments. Each send method first gets a fresh Email object from one of three builders,
 * which copy the server, TLS and SSL flags, debug flag, credentials and sender from getConfig. It
 * then fills recipients, headers, charset and subject from the SendMail, sets the body and calls
 * send. Subclasses supply getConfig and debug, and any failure surfaces as an EmailException.
 */
package com.misalia.mail.impl;

import com.misalia.mail.ISendMail;
import com.misalia.mail.dto.SendConfig;
import com.misalia.mail.dto.SendMail;

import java.util.List;

import org.apache.commons.mail.DefaultAuthenticator;
import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;
import org.apache.commons.mail.MultiPartEmail;
import org.apache.commons.mail.SimpleEmail;
import org.apache.log4j.Logger;

/**
 * 发送邮件
 */
public abstract class AbstractSendMail implements ISendMail {

	protected Logger logger = Logger.getLogger(getClass());

	protected abstract boolean debug();

	@Override
	public boolean sendSimple(SendMail mail) throws EmailException {
		// SimpleEmail cannot hold attachments, so only setAddress is applied here instead of
		// setEmail.
		SimpleEmail email = setSimpleEmail();
		this.setAddress(mail, email);
		email.setCharset(mail.getEnc());
		email.setSubject(mail.getSubject());
		email.setMsg(mail.getContent());
		email.send();
		// true is returned on each completed send; a failed send throws rather than returning
		// false.
		return true;
	}

	@Override
	public boolean sendHtml(SendMail mail) throws EmailException {
		HtmlEmail email = setHtmlMail();
		setEmail(mail, email);
		email.setHtmlMsg(mail.getContent());
		email.send();
		return true;
	}

	@Override
	public boolean send(SendMail mail) throws EmailException {
		MultiPartEmail email = setMail();
		setEmail(mail, email);
		email.setMsg(mail.getContent());
		email.send();
		return true;
	}

	protected MultiPartEmail setMail() throws EmailException {
		MultiPartEmail email = new MultiPartEmail();
		SendConfig scfg = this.getConfig();
		email.setTLS(scfg.isTLS());
		email.setDebug(this.debug());
		email.setSSL(scfg.isSSL());
		// The SSL port is set only when SSL is enabled; otherwise no port is set here.
		if (scfg.isSSL()) {
			email.setSslSmtpPort(scfg.getSslSmtpPort());
		}
		email.setHostName(scfg.getMailServerHost());
		email.setAuthenticator(new DefaultAuthenticator(scfg.getUserName(), scfg.getPassword()));
		// The login user name doubles as the From address.
		email.setFrom(scfg.getUserName());
		return email;
	}

	protected void setEmail(SendMail mail, MultiPartEmail email) throws EmailException {
		List<EmailAttachment> attachments = mail.getAttachment();
		// getAttachment must not return null; an empty list simply attaches nothing.
		for (EmailAttachment attachment : attachments) {
			email.attach(attachment);
		}
		this.setAddress(mail, email);
		email.setCharset(mail.getEnc());
		email.setSubject(mail.getSubject());
	}

	protected void setAddress(SendMail mail, Email email) throws EmailException {
		// The To list has no null check, unlike Cc, Bcc, receipt and headers, so callers must
		// always provide it.
		for (String address : mail.getToAddress()) {
			email.addTo(address);
		}
		if (mail.getCcAddress() != null) {
			for (String address : mail.getCcAddress()) {
				email.addCc(address);
			}
		}
		if (mail.getBccAddress() != null) {
			for (String address : mail.getBccAddress()) {
				email.addBcc(address);
			}
		}
		if (mail.getReceipt() != null) {
			// This header asks the recipient's mail client to send a read receipt to the given
			// address.
			email.addHeader("Disposition-Notification-To", mail.getReceipt());
		}
		if (mail.getHeaders() != null) {
			for (String name : mail.getHeaders().keySet()) {
				email.addHeader(name, mail.getHeaders().get(name));
			}
		}
	}

	/**
	 * Same settings as setMail, applied to an HtmlEmail so sendHtml can set an HTML body.
	 */
	protected HtmlEmail setHtmlMail() throws EmailException {
		HtmlEmail email = new HtmlEmail();
		SendConfig scfg = this.getConfig();
		email.setTLS(scfg.isTLS());
		email.setDebug(this.debug());
		email.setSSL(scfg.isSSL());
		if (scfg.isSSL()) {
			email.setSslSmtpPort(scfg.getSslSmtpPort());
		}
		email.setHostName(scfg.getMailServerHost());
		email.setAuthenticator(new DefaultAuthenticator(scfg.getUserName(), scfg.getPassword()));
		email.setFrom(scfg.getUserName());
		return email;
	}

	/**
	 * Same settings again, on a SimpleEmail for the plain-text path.
	 */
	protected SimpleEmail setSimpleEmail() throws EmailException {
		SimpleEmail email = new SimpleEmail();
		SendConfig scfg = this.getConfig();
		email.setTLS(scfg.isTLS());
		email.setDebug(this.debug());
		email.setSSL(scfg.isSSL());
		if (scfg.isSSL()) {
			email.setSslSmtpPort(scfg.getSslSmtpPort());
		}
		email.setHostName(scfg.getMailServerHost());
		email.setAuthenticator(new DefaultAuthenticator(scfg.getUserName(), scfg.getPassword()));
		email.setFrom(scfg.getUserName());
		return email;
	}
}
