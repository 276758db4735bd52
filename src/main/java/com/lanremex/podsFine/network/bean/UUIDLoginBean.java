package com.lanremex.podsFine.network.bean;

/**
 * The login (key_login_info). The server issues authcode and uid; expires_in is the lifetime of
 * the authcode in seconds.
 */
public class UUIDLoginBean {
    private String uid;
    private String authcode;
    private int expires_in;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }
}
