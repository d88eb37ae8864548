/*
 * Fetches one web page on its own thread and collects the e-mail addresses in its text. run opens
 * the URL with the given time-out, reads it line by line as UTF-8 and matches each line against
 * EMAIL. An address new to this page goes into a private map, into the shared map under that map's
 * lock, and to the optional CallBack. When the page is done or has failed, the callback gets empty
 * (only if nothing was found) and then finish. The latch is counted down last, so a thread waiting
 * on it sees every write.
 */
package com.misalia.mail.query;

import com.misalia.mail.dto.CallBack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 读取一个网页并查找其中的Email地址
 * 
 * 
 */

public class Ready extends Thread {

    protected Logger logger = Logger.getLogger(Ready.class);

    private static final Pattern EMAIL = Pattern.compile("[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}");

    private String url;

    /**
     * Connect and read time-out in milliseconds.
     */
    private int time;

    /**
     * Shared by every thread of one find(), so it is written under its own lock.
     */
    private Map<String, String> emails;

    private CountDownLatch threadSignal;

    private CallBack callback;

    public Ready(String url, int time, Map<String, String> emails, CountDownLatch threadSignal) {
        this(url, time, emails, threadSignal, null);
    }

    public Ready(String url, int time, Map<String, String> emails, CountDownLatch threadSignal, CallBack callback) {
        this.url = url;
        this.time = time;
        this.emails = emails;
        this.threadSignal = threadSignal;
        this.callback = callback;
    }

    /**
     * Counts the latch down whatever happens, so find() never waits for ever.
     */
    @Override
    public void run() {
        String error = null;
        // Per-page record, so an address repeated on one page triggers only one shared write and
        // one match callback.
        Map<String, String> found = new HashMap<String, String>();
        try {
            // read is reported before connecting, so a listener hears of the URL even when opening
            // it fails.
            if (callback != null) {
                callback.read(url);
            }
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(time);
            connection.setReadTimeout(time);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Matching is per line, so an address broken across two lines is not found.
                    Matcher matcher = EMAIL.matcher(line);
                    while (matcher.find()) {
                        String email = matcher.group();
                        // put returns null only the first time an address is seen on this page.
                        // When two pages share an address, the shared map keeps the URL written
                        // last.
                        if (found.put(email, url) == null) {
                            synchronized (emails) {
                                emails.put(email, url);
                            }
                            if (callback != null) {
                                callback.match(url, email);
                            }
                        }
                    }
                }
            } finally {
                reader.close();
            }
        } catch (SocketTimeoutException e) {
            // A connect or read time-out goes to timeOut and is not logged; error keeps its
            // message for empty and finish.
            error = e.getMessage();
            if (callback != null) {
                callback.timeOut(url);
            }
        } catch (Exception e) {
            error = e.getMessage();
            logger.error(url + ": " + error, e);
        } finally {
            try {
                if (callback != null) {
                    // empty fires both for a page without addresses and for a failed page; error
                    // being null or not tells them apart.
                    if (found.isEmpty()) {
                        callback.empty(url, error);
                    }
                    callback.finish(url, error, found);
                }
            } finally {
                // The inner finally counts down even when a callback throws, so a waiting thread
                // is never left hanging.
                threadSignal.countDown();
            }
        }
    }

}
