/*
 * Serializable set of hooks, each keyed by a domain string: reading started, an email matched,
 * finish with an error text and result map, an empty result with an error, and a timeout.
 */
package com.misalia.mail.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * 回调
 * 
 * 
 */

public interface CallBack extends Serializable {

    public void read(String domain);

    public void match(String domain, String email);

    public void finish(String domain, String error, Map<String, String> map);

    public void empty(String domain, String error);

    public void timeOut(String domain);

}
