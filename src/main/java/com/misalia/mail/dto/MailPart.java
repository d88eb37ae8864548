/*
 * Holds one attachment for reading. The constructor drains the source part's decoded stream into a
 * byte array and wraps those bytes in a fresh header-less MimeBodyPart. That part goes with the
 * charset to ContentStream, and the file name is kept separately.
 */
package com.misalia.mail.dto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.InternetHeaders;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeUtility;

/**
 * Email附件
 * 
 * 
 */

public class MailPart extends ContentStream {

    private String name;

    /**
     * The base class reads a part's raw stream, which is still transfer-encoded (base64 and the
     * like), so it is handed a part that holds the decoded bytes.
     */
    public MailPart(Part part, String charset) throws MessagingException, IOException {
        super(new MimeBodyPart(new InternetHeaders(), decode(part)), charset);
        // decodeText leaves a plain name such as "note.bin" unchanged and turns MIME encoded words
        // into readable text.
        this.name = MimeUtility.decodeText(part.getFileName());
    }

    private static byte[] decode(Part part) throws MessagingException, IOException {
        InputStream in = part.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int i;
        // read returns -1 at the end of the stream; the whole attachment is held in memory.
        while ((i = in.read(buffer)) > 0) {
            out.write(buffer, 0, i);
        }
        in.close();
        return out.toByteArray();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
