package com.facebook;

import android.content.Context;

/**
 * Stand-in for the sign-in service's SDK set-up (a sign-in service is not rebuilt here): it has
 * nothing to set up.
 */
public class FacebookSdk {

    /**
     * Empty here, unlike the SDK, whose sdkInitialize sets itself up.
     */
    public static void sdkInitialize(Context context) {
    }
}
