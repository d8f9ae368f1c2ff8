package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for the sign-in service's login result (a sign-in service is not rebuilt here):
 * getAccessToken() is its access token.
 */
public class LoginResult {

    public final AccessToken accessToken;

    /**
     * Holds only the token, whereas the SDK's LoginResult also carries the granted and denied
     * permissions.
     */
    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
