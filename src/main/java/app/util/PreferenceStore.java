/*
 * Reads and writes strings in the private preference file "my_preferences", reopened through the
 * application context on each call; ChannelHelper reads its dynamic channel name from here.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvizo.platform.MyApp;

public class PreferenceStore {

    private static final String PREFERENCE_NAME = "my_preferences";

    public static String getString(String key, String defaultValue) {
        SharedPreferences preferences = MyApp.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences preferences = MyApp.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, and its success flag is dropped.
        editor.commit();
    }


}
