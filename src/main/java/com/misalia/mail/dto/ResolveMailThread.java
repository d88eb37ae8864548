/*
 * Runnable that passes one ResolveMail to an IResolveMail and then counts down the latch shared
 * with the other threads of the same receive call.
 */
package com.misalia.mail.dto;

import com.misalia.mail.IResolveMail;

import java.util.concurrent.CountDownLatch;

/**
 * Email分线程解析
 * 
 * 
 */

public class ResolveMailThread implements Runnable {

    private CountDownLatch cdl;

    private ResolveMail rm;
    
    private IResolveMail irm;

    public ResolveMailThread(CountDownLatch cdl, ResolveMail rm, IResolveMail irm) {
        this.cdl = cdl;
        this.rm = rm;
        this.irm = irm;
    }

    @Override
    public void run() {
        irm.resolve(rm);
        // Counting down only after resolve returns lets the waiting receive method close the
        // folder only once this message has been handled.
        cdl.countDown();
    }

}
