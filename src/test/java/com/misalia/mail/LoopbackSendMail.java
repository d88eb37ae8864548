package com.misalia.mail;

import com.misalia.mail.dto.SendConfig;
import com.misalia.mail.impl.AbstractSendMail;

/**
 * The caller's side of AbstractSendMail in the tests: GreenMail's SMTP server on this machine.
 */
public class LoopbackSendMail extends AbstractSendMail {

    /**
     * Serves as mailbox address, login and sender alike; Pop3ReceiveMailTest expects it back in
     * From and To.
     */
    public static final String USER = "user@mail.example";

    public static final String PASSWORD = "PASSWORD";

    @Override
    public SendConfig getConfig() {
        return new SendConfig("127.0.0.1", "25", USER, PASSWORD);
    }

    @Override
    protected boolean debug() {
        return false;
    }
}
