/*
 * Fixed receiver for the tests and Example: POP3 on localhost port 110 with authentication and
 * debug output on.
 */
package com.misalia.mail.test;

import com.misalia.mail.dto.ReceiveConfig;
import com.misalia.mail.impl.AbstractPop3ReceiveMail;

public class TestPop3ReceiveMail extends AbstractPop3ReceiveMail {

	@Override
	public ReceiveConfig getConfig() {
		// POP3 server on this machine, standard port.
		return new ReceiveConfig("localhost", 110, "true");
	}

	@Override
	protected boolean debug() {
		// Turns on the mail session's protocol trace.
		return true;
	}
}
