/*
 * Reads mail from the INBOX of a JavaMail Store and turns messages into results, either as
 * MailResult lists built on the calling thread through the inherited resolveMessage, or by handing
 * each message to an IResolveMail callback on its own thread. Every operation opens the folder
 * through getFolder, connecting the store first if needed. Each one also closes both folder and
 * store in a finally block through close, so one Store serves one operation at a time and must be
 * able to reconnect for the next. The threaded forms wait on a CountDownLatch sized to the message
 * count, so resolving finishes before anything is closed.
 */
package com.misalia.mail;

import com.misalia.mail.dto.MailResult;
import com.misalia.mail.dto.ResolveMail;
import com.misalia.mail.dto.ResolveMailThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Store;
import javax.mail.search.SearchTerm;

/**
 * Email的接收（公共部分）
 * 
 * 
 */

public abstract class AbstractReceiveMail extends AbstractResolveMail {

    /**
     * Subclasses supply this flag; nothing in this class reads it.
     */
    protected abstract boolean debug();

    /**
     * Connects only when the store is not yet connected, so callers may pass a fresh or a
     * connected store. The folder is opened READ_WRITE, and the caller owns closing it through
     * close.
     */
    protected Folder getFolder(Store store) throws MessagingException {
        if (!store.isConnected()) {
            store.connect();
        }
        // 收件箱
        Folder folder = store.getFolder("INBOX");
        // 打开文件夹
        folder.open(Folder.READ_WRITE);
        return folder;
    }

    /**
     * Runs the search term against the INBOX and resolves each match in server order on the
     * calling thread. No matches gives an empty list. Folder and store are closed on both success
     * and failure.
     */
    protected List<MailResult> search(Store store, SearchTerm term) throws Exception {
        Folder folder = null;
        List<MailResult> result = new ArrayList<MailResult>();
        try {
            folder = getFolder(store);
            // 搜索
            Message[] msgs = folder.search(term);
            for (Message message : msgs) {
                // 解析
                result.add(resolveMessage(message));
            }
        } catch (Exception e) {
            throw e;
        } finally {
            close(store, folder);
        }
        return result;
    }

    /**
     * Each match is handed to the resolver on its own thread. The method waits for these threads
     * before closing the folder and store.
     */
    protected void search(final Store store, SearchTerm term, final IResolveMail resolver) throws Exception {
        Folder folder = null;
        try {
            folder = getFolder(store);
            // 搜索
            Message[] msgs = folder.search(term);
            // One count per match, and each ResolveMailThread counts down once its resolve call
            // finishes. With zero matches the latch starts at zero and await returns at once.
            CountDownLatch cdl = new CountDownLatch(msgs.length);
            for (final Message message : msgs) {
                // 解析
                new Thread(new ResolveMailThread(cdl, new ResolveMail(message), resolver)).start();
            }
            // Waiting here keeps the folder and store open while the resolver threads still read
            // their messages. Closing first would pull the folder away from threads still working.
            cdl.await();
        } catch (Exception e) {
            throw e;
        } finally {
            close(store, folder);
        }
    }

    /**
     * When end is 0 this returns the last start messages, otherwise messages start through end
     * inclusive, numbered from 1 as in JavaMail. Example: with 50 messages, start 10 and end 0
     * gives getMessages(41, 50), which is ten messages; start 3 and end 7 gives messages 3 to 7.
     */
    protected List<MailResult> receiveMail(Store store, int start, int end) throws Exception {
        Folder folder = null;
        int messageCount = 0;
        List<MailResult> result = new ArrayList<MailResult>();
        try {
            folder = getFolder(store);
            // 获取邮件条数
            messageCount = folder.getMessageCount();
            // An empty folder skips the fetch and returns the empty list.
            if (messageCount > 0) {
                // end为0时取最后start条，否则取start到end
                Message[] messages = folder.getMessages(end == 0 ? messageCount - (start - 1) : start, end == 0 ? messageCount : end);
                for (int i = 0; i < messages.length; i++) {
                    Message message = messages[i];
                    // 解析
                    result.add(resolveMessage(message));
                }
                // Returning from inside try still runs the finally block, so the store is closed
                // before the caller gets the list.
                return result;
            }
        } catch (Exception e) {
            throw e;
        } finally {
            close(store, folder);
        }
        return result;
    }

    /**
     * Resolves every message in the INBOX in order on the calling thread; an empty folder gives an
     * empty list.
     */
    protected List<MailResult> receiveMailAll(Store store) throws Exception {
        Folder folder = null;
        int messageCount = 0;
        List<MailResult> result = new ArrayList<MailResult>();
        try {
            folder = getFolder(store);
            // 获取邮件条数
            messageCount = folder.getMessageCount();
            if (messageCount > 0) {
                Message[] messages = folder.getMessages();
                for (int i = 0; i < messages.length; i++) {
                    Message message = messages[i];
                    // 解析
                    result.add(resolveMessage(message));
                }
                return result;
            }
        } catch (Exception e) {
            throw e;
        } finally {
            close(store, folder);
        }
        return result;
    }

    /**
     * Starts one thread per message and returns once every one has resolved.
     */
    protected void receiveMailAll(Store store, final IResolveMail resolver) throws Exception {
        Folder folder = null;
        int messageCount = 0;
        try {
            folder = getFolder(store);
            // 获取邮件条数
            messageCount = folder.getMessageCount();
            if (messageCount > 0) {
                Message[] messages = folder.getMessages();
                // One latch count and one new thread per message. An empty folder skips this block
                // entirely, so nothing waits.
                CountDownLatch cdl = new CountDownLatch(messages.length);
                for (int i = 0; i < messages.length; i++) {
                    final Message message = messages[i];
                    // 解析
                    new Thread(new ResolveMailThread(cdl, new ResolveMail(message), resolver)).start();
                }
                cdl.await();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            close(store, folder);
        }
    }

    /**
     * Uses the same range rule as the list form: end 0 means the last start messages. Each message
     * is resolved on a pool thread, and the method returns only after every resolve has finished
     * and the folder is closed.
     */
    protected void receiveMail(Store store, int start, int end, final IResolveMail resolver) throws Exception {
        Folder folder = null;
        int messageCount = 0;
        try {
            folder = getFolder(store);
            // 获取邮件条数
            messageCount = folder.getMessageCount();
            if (messageCount > 0) {
                Message[] messages = folder.getMessages(end == 0 ? messageCount - (start - 1) : start, end == 0 ? messageCount : end);
                // 闭锁 
                CountDownLatch cdl = new CountDownLatch(messages.length);
                // The pool has as many threads as messages, so every task starts at once.
                // newFixedThreadPool throws IllegalArgumentException for a size of zero, so the
                // range must hold at least one message.
                ExecutorService executor = Executors.newFixedThreadPool(messages.length);
                try {
                    // 线程
                    for (int i = 0; i < messages.length; i++) {
                        Message message = messages[i];
                        // 解析
                        executor.execute(new ResolveMailThread(cdl, new ResolveMail(message), resolver));
                    }
                    // 等待所有任务执行完毕
                    cdl.await();
                } finally {
                    // Shutting the pool down in finally lets its threads end even when await is
                    // interrupted.
                    executor.shutdown();
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            System.out.println("close");
            close(store, folder);
        }
    }

    /**
     * Opens the folder only to read the message count, then closes folder and store before
     * returning it.
     */
    protected int getCount(Store store) throws Exception {
        Folder folder = null;
        try {
            folder = getFolder(store);
            return folder.getMessageCount();
        } catch (Exception e) {
            throw e;
        } finally {
            close(store, folder);
        }
    }

    /**
     * messageNumber follows JavaMail numbering, which starts at 1 and runs up to the folder's
     * message count.
     */
    protected MailResult getMail(Store store, int messageNumber) throws Exception {
        Folder folder = null;
        MailResult mr = null;
        try {
            folder = getFolder(store);
            Message message = folder.getMessage(messageNumber);
            mr = resolveMessage(message);
        } catch (Exception e) {
            throw e;
        } finally {
            close(store, folder);
        }
        return mr;
    }

    /**
     * The folder may be null when getFolder failed, and it is closed only if open; store must not
     * be null. close(false) leaves messages flagged as deleted on the server. Errors are printed
     * instead of thrown, so cleanup never replaces an exception raised in the caller's try block.
     */
    protected void close(Store store, Folder folder) {
        if (folder != null && folder.isOpen()) {
            try {
                // 在退出的时候释放资源。false为不删除服务器上的邮件
                folder.close(false);
            } catch (MessagingException e) {
                e.printStackTrace();
            }
        }
        if (store.isConnected()) {
            try {
                // 关闭连接
                store.close();
            } catch (MessagingException e) {
                e.printStackTrace();
            }
        }
    }

}
