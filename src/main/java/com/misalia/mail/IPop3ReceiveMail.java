/*
 * Contract for receiving mail for a given user name and password. Most operations come in two
 * forms: one returns MailResult values, and the other pushes each message to an IResolveMail
 * callback. There are also a message count and access to the ReceiveConfig and Session.
 */
package com.misalia.mail;

import com.misalia.mail.dto.MailResult;
import com.misalia.mail.dto.ReceiveConfig;

import java.util.List;

import javax.mail.Session;
import javax.mail.search.SearchTerm;

/**
 * Pop3服务器接收Email
 * 
 * 
 */

public interface IPop3ReceiveMail {

    public ReceiveConfig getConfig();
    
    public Session getSession() throws Exception;

    /**
     * Unlike the count, range and all forms, this overload yields one MailResult instead of a
     * list.
     */
    public MailResult receiveMail(String user, String password) throws Exception;
    
    public void receiveMail(String user, String password, int count, IResolveMail resolver) throws Exception;

    public void receiveMailAll(String user, String password, IResolveMail resolver) throws Exception;

    public MailResult getMail(int messageNumber, String user, String password) throws Exception;

    public List<MailResult> receiveMail(String user, String password, int count) throws Exception;

    public List<MailResult> receiveMailAll(String user, String password) throws Exception;

    public List<MailResult> receiveMail(String user, String password, int start, int end) throws Exception;

    public void receiveMail(String user, String password, int start, int end, IResolveMail resolver) throws Exception;

    public List<MailResult> search(String user, String password, SearchTerm term) throws Exception;

    public void search(String user, String password, SearchTerm term, IResolveMail resolver) throws Exception;
    

    public int getCount(String user, String password) throws Exception;
}
