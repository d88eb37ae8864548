/*
 * Starts one Ready thread per entry in list and blocks until the shared latch reaches zero. It
 * then returns the HashMap that was handed to every thread. The latch is sized to the list, so
 * each Ready must count it down once or find never returns. A null or empty list returns null
 * without starting threads.
 */
package com.misalia.mail.dto;

import com.misalia.mail.query.Ready;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.log4j.Logger;

/**
 * Email地址
 * 
 * 
 */

public class FindEmailResult{
    
	protected Logger logger = Logger.getLogger(FindEmailResult.class);

    private List<String> list;

    /**
     * Returns null, not an empty map, when list is null or empty; time is passed unchanged to each
     * Ready.
     */
    public Map<String, String> find(int time) {
        if (list != null && list.size() > 0) {
            CountDownLatch threadSignal = new CountDownLatch(list.size());
            Map<String, String> emails = new HashMap<String, String>();
            for (String url : list) {
                Ready r = new Ready(url, time, emails, threadSignal);
                r.start();
            }
            try {
                threadSignal.await();
            } catch (InterruptedException e) {
            	logger.error(e.getMessage(), e);
            }

            return emails;
        }
        return null;
    }

    /**
     * Same flow as find(int), except that the callback is also handed to each Ready.
     */
    public Map<String, String> find(int time, CallBack callback) {
        if (list != null && list.size() > 0) {
            CountDownLatch threadSignal = new CountDownLatch(list.size());
            Map<String, String> emails = new HashMap<String, String>();
            for (String url : list) {
                Ready r = new Ready(url, time, emails, threadSignal, callback);
                r.start();
            }
            try {
                threadSignal.await();
            } catch (InterruptedException e) {
            	logger.error(e.getMessage(), e);
            }

            return emails;
        }
        return null;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

}
