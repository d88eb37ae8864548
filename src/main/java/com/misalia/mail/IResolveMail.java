/*
 * Callback that receives one ResolveMail per message; the receive code calls it from worker
 * threads.
 */
package com.misalia.mail;

import com.misalia.mail.dto.ResolveMail;

/**
 * Email解析
 * 
 * 
 */

public interface IResolveMail {

    public void resolve(ResolveMail rm);

}
