/*
 * Adapts the base mail reader to POP3 by turning a user name and password into a Store and handing
 * it to the Store-taking methods inherited from AbstractReceiveMail. Every public overload follows
 * the same path. getSession builds a Session from system properties and the configured host, and
 * getStore wraps host, port and credentials in a pop3 URLName. The resulting Store is then passed
 * on for reading, counting, searching or streaming each message to an IResolveMail callback.
 * Subclasses supply the configuration and the debug flag.
 */
package com.misalia.mail.impl;

import com.misalia.mail.AbstractReceiveMail;
import com.misalia.mail.IPop3ReceiveMail;
import com.misalia.mail.IResolveMail;
import com.misalia.mail.dto.MailResult;

import java.util.List;
import java.util.Properties;

import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;
import javax.mail.search.SearchTerm;

public abstract class AbstractPop3ReceiveMail extends AbstractReceiveMail implements IPop3ReceiveMail {

	@Override
	public Session getSession() throws Exception {
		// The settings are written into the JVM-wide system properties, so anything else reading
		// them sees them too; Session.getDefaultInstance returns the shared default session,
		// created from these properties on its first call.
		Properties properties = System.getProperties();
		properties.put("mail.store.protocol", "pop3");
		properties.put("mail.smtp.host", this.getConfig().getHost());
		properties.put("mail.smtp.auth", this.getConfig().getAuth());
		Session sessionMail = Session.getDefaultInstance(properties);
		sessionMail.setDebug(debug());
		return sessionMail;
	}

	@Override
	public MailResult receiveMail(String userName, String passWord) throws Exception {
		// Asks for a single message by passing a count of 1 and returns the first result, or null
		// when the list comes back empty.
		List<MailResult> list = this.receiveMail(userName, passWord, 1);
		return list.size() > 0 ? list.get(0) : null;
	}

	@Override
	public List<MailResult> receiveMail(String userName, String passWord, int count) throws Exception {
		// The count is passed as start and 0 as end to the range overload, so both overloads end
		// in the same Store-based read.
		return this.receiveMail(userName, passWord, count, 0);
	}

	@Override
	public List<MailResult> receiveMail(String userName, String passWord, int start, int end) throws Exception {
		return this.receiveMail(this.getStore(userName, passWord), start, end);
	}

	@Override
	public int getCount(String userName, String passWord) throws Exception {
		return this.getCount(this.getStore(userName, passWord));
	}

	protected Store getStore(String userName, String passWord) throws NoSuchProviderException, Exception {
		// Session.getStore only builds the Store from the URLName (pop3, host, port, no file,
		// user, password) and does not connect it; a new Store is made on each call.
		return this.getSession().getStore(new URLName("pop3", this.getConfig().getHost(), this.getConfig().getPort(), null, userName, passWord));
	}

	@Override
	public MailResult getMail(int messageNumber, String userName, String passWord) throws Exception {
		return this.getMail(this.getStore(userName, passWord), messageNumber);
	}

	@Override
	public List<MailResult> search(String userName, String passWord, SearchTerm st) throws Exception {
		return this.search(this.getStore(userName, passWord), st);
	}

	@Override
	public void receiveMail(String userName, String passWord, int count, IResolveMail irm) throws Exception {
		// Same mapping as the list form: count becomes start and 0 becomes end.
		this.receiveMail(this.getStore(userName, passWord), count, 0, irm);
	}

	@Override
	public void receiveMail(String userName, String passWord, int start, int end, IResolveMail irm) throws Exception {
		this.receiveMail(this.getStore(userName, passWord), start, end, irm);
	}

	@Override
	public void search(String userName, String passWord, SearchTerm st, IResolveMail irm) throws Exception {
		this.search(this.getStore(userName, passWord), st, irm);
	}

	@Override
	public List<MailResult> receiveMailAll(String userName, String passWord) throws Exception {
		return this.receiveMailAll(this.getStore(userName, passWord));
	}

	@Override
	public void receiveMailAll(String userName, String passWord, IResolveMail irm) throws Exception {
		this.receiveMailAll(this.getStore(userName, passWord), irm);
	}

}
