package com.misalia.mail.dto;

/**
 * 发送配置（SMTP服务器、账号）
 * 
 * 
 */

public class SendConfig {

    private String mailServerHost;

    /**
     * Used only when SSL is on; otherwise the SMTP default port applies.
     */
    private String sslSmtpPort;

    private String userName;

    private String password;

    private boolean TLS;

    private boolean SSL;

    public SendConfig(String mailServerHost, String sslSmtpPort, String userName, String password) {
        this.mailServerHost = mailServerHost;
        // The port is kept as text, for example "25", and is never parsed here.
        this.sslSmtpPort = sslSmtpPort;
        this.userName = userName;
        this.password = password;
    }

    public String getMailServerHost() {
        return mailServerHost;
    }

    public void setMailServerHost(String mailServerHost) {
        this.mailServerHost = mailServerHost;
    }

    public String getSslSmtpPort() {
        return sslSmtpPort;
    }

    public void setSslSmtpPort(String sslSmtpPort) {
        this.sslSmtpPort = sslSmtpPort;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isTLS() {
        return TLS;
    }

    public void setTLS(boolean TLS) {
        this.TLS = TLS;
    }

    public boolean isSSL() {
        return SSL;
    }

    public void setSSL(boolean SSL) {
        this.SSL = SSL;
    }

}
