/*
 * Concrete subclass of AbstractContentStream that only forwards the part and charset to its
 * constructor.
 */
package com.misalia.mail.dto;

import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.AbstractContentStream;

/**
 * 解析content流信息(公共类)
 * 
 * 
 */

public class ContentStream extends AbstractContentStream {

    public ContentStream(Part part, String charset) throws MessagingException {
        super(part, charset);
    }
    
}
