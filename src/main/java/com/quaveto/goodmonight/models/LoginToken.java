/*
 * Holds a login session's uid, token, refresh token and expiry, filled either by parse from JSON
 * or through the setters.
 */
package com.quaveto.goodmonight.models;

import org.json.JSONObject;

public class LoginToken {
    private String uid;
    private String token;
    /**
     * This is a boxed Long, so a LoginToken built with the default constructor returns null from
     * getExpiresTime until the expiry is set.
     */
    private Long expires_time;
    private String refresh_token;

    /**
     * Returns null for a null object; missing keys become empty strings and an expiry of 0.
     */
    public static LoginToken parse(JSONObject json) {
        LoginToken res = null;

        if (json != null) {
            res = new LoginToken();
            res.uid = json.optString("uid", "");
            res.token = json.optString("token", "");
            res.expires_time = json.optLong("expires_time", 0L);
            res.refresh_token = json.optString("refresh_token", "");
        }

        return res;
    }

    public Long getExpiresTime() {
        return expires_time;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setExpiresTime(Long expiresTime) {
        expires_time = expiresTime;
    }

    public void setRefreshToken(String refreshToken) {
        refresh_token = refreshToken;
    }

    public void setToken(String token1) {
        this.token = token1;
    }

    public void setUid(String uid1) {
        uid = uid1;
    }

}
