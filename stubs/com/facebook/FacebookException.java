package com.facebook;

/**
 * Stand-in for the sign-in service's exception (a sign-in service is not rebuilt here).
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
