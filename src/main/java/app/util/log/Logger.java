/*
 * Sends debug messages to Logcat under one fixed tag so they can be filtered together.
 */
package app.util.log;

import android.util.Log;

public class Logger {

    public static final String TAG = "Platform";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
