/*
 * Reads a MIME part's raw content stream, still transfer-encoded, and copies it to an output
 * stream or a string. It sits in javax.mail.internet to reach the protected getContentStream of
 * MimeBodyPart and MimeMessage.
 */
package javax.mail.internet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.mail.MessagingException;
import javax.mail.Part;

/**
 * 输出
 */
public abstract class AbstractContentStream {

	private InputStream in;

	private String charset;

	public AbstractContentStream(Part part, String charset) throws MessagingException {
		this.charset = charset;
		// A part of any other type leaves in null.
		if (part instanceof MimeBodyPart) {
			in = ((MimeBodyPart) part).getContentStream();
		} else if (part instanceof MimeMessage) {
			in = ((MimeMessage) part).getContentStream();
		}
	}

	public InputStream getInputStream() throws MessagingException {
		return this.in;
	}

	public void writeTo(OutputStream out) throws Exception {
		byte[] buffer = new byte[8192];
		int i;
		try {
			while ((i = in.read(buffer)) > 0) {
				out.write(buffer, 0, i);
			}
		} finally {
			// Both streams are closed even on failure, so writeTo or getString works only once per
			// instance.
			in.close();
			buffer = null;
			try {
				out.flush();
			} finally {
				out.close();
			}
		}
	}

	public String getString() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeTo(out);
		return out.toString(this.charset);
	}

}
