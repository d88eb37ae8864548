/*
 * Connection settings for the receiving side: a receiver subclass returns one from getConfig, as
 * TestPop3ReceiveMail does with "localhost", 110 and "true".
 */
package com.misalia.mail.dto;

/**
 * 接收配置（POP3服务器）
 * 
 * 
 */

public class ReceiveConfig {

    private String host;

    private int port;

    /**
     * Put into the mail.smtp.auth property, so it must not be null ("true" or "false").
     */
    private String auth;

    public ReceiveConfig(String host, int port, String auth) {
        this.host = host;
        this.port = port;
        this.auth = auth;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

}
