package app.token;

import app.util.SharedPrefsHelper;

import com.garvizo.platform.MyApp;

/**
 * Stores the FCM push token, the secret key and the token.
 */
public class TokenStore {

    /** Saves the FCM token. */
    public static void setFcmPushToken(String token) {
        // The key must match the one read in getFcmPushToken.
        SharedPrefsHelper.putPreference(MyApp.getAppContext(), "fcm_push_token", token);
    }

    /** Saves the secret key. */
    public static void setSecretKey(String key) {
        SharedPrefsHelper.putPreference(MyApp.getAppContext(), "secretkey", key);
    }

    /** Saves the token. */
    public static void setToken(String token) {
        SharedPrefsHelper.putPreference(MyApp.getAppContext(), "token", token);
    }

    /**
     * Returns the stored FCM token.
     */
    public static String getFcmPushToken() {
        // Returns an empty string when no token has been saved yet.
        return (String) SharedPrefsHelper.getPreference(MyApp.getAppContext(), "fcm_push_token", "");
    }
}
