package com.facebook;

/**
 * Stand-in for the sign-in service's access token (a sign-in service is not rebuilt here):
 * getToken() is the token, getUserId() the user id.
 */
public class AccessToken {

    public final String token;
    public final String userId;

    /**
     * Unlike the SDK's AccessToken, this one has no app id, permissions or expiry.
     */
    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
