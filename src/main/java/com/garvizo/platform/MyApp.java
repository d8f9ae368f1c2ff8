/*
 * Keeps the application context in static fields for code that has no Context of its own, and
 * checks for root by looking for an su binary at known paths.
 */
package com.garvizo.platform;

import android.app.Application;
import android.content.Context;

import java.io.File;

public class MyApp extends Application {

    /**
     * Both stay null until onCreate runs, so static readers must not run before the Application is
     * created.
     */
    public static Context context;
    public static Context appContext;

    // Folders where an su binary is found on a rooted phone.
    public static String[] suPaths = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
            "/system/sd/xbin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/su/bin/su"
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isRooted() {
        // Returns true at the first path that exists and false if none exist or the array is
        // empty; tests replace the array to point at a temp file.
        for (String path : suPaths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
