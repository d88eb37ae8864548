/*
 * Test sender with a fixed SendConfig, built anew on each getConfig call, and library debug output
 * always on.
 */
package com.misalia.mail.test;

import com.misalia.mail.dto.SendConfig;
import com.misalia.mail.impl.AbstractSendMail;

public class TestSendMail extends AbstractSendMail {

	@Override
	public SendConfig getConfig() {
		return new SendConfig("smtp.qq.com", "25", "user@mail.example", "PASSWORD");
	}

	@Override
	protected boolean debug() {
		return true;
	}
}
