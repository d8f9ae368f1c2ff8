/*
 * Stores and reads typed values in a private preference file, choosing the SharedPreferences
 * method from the runtime type of the value or default. Writes go through EditorApplier, which
 * prefers the asynchronous apply() and falls back to commit().
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

public class SharedPrefsHelper {
    public static Object getPreference(Context c, String key, Object defaultValue) {
        SharedPreferences sp = c.getSharedPreferences("casino_data", Context.MODE_PRIVATE);
        // The default's type picks the getter, so a null or unsupported default returns null
        // without reading. A stored value of another type makes the getter throw
        // ClassCastException.
        if(defaultValue instanceof String){
            return sp.getString(key, (String)defaultValue);
        }else if(defaultValue instanceof Integer){
            return sp.getInt(key,(Integer)defaultValue);
        }else if(defaultValue instanceof Boolean){
            return sp.getBoolean(key,(Boolean)defaultValue);
        }else if(defaultValue instanceof Float){
            return sp.getFloat(key,(Float) defaultValue);
        }else if (defaultValue instanceof Long){
            return sp.getLong(key, (Long)defaultValue);
        }
        return  null;
    }

    public static void putPreference(Context c, String key, Object object) {
        SharedPreferences sp = c.getSharedPreferences("casino_data",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        if(object instanceof String){
            edit.putString(key, (String)object);
        }else if(object instanceof Integer){
            edit.putInt(key,(Integer)object);
        }else if(object instanceof Boolean){
            edit.putBoolean(key,(Boolean)object);
        }else if(object instanceof Float){
            edit.putFloat(key, (Float) object);
        }else if(object instanceof Long){
            edit.putLong(key, (Long) object);
        }else{
            // Other types are saved as their toString() text and must be read back with a String
            // default; the value must not be null here.
            edit.putString(key, object.toString());
        }
        EditorApplier.applyOrCommit(edit);
    }

    public static class EditorApplier {
        /**
         * Resolved once, when the class loads.
         */
        public static final Method applyMethod = findApplyMethod();

        // Looks up Editor.apply() reflectively; null if unavailable
        public static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            return null;
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            // If apply() is missing or its invocation throws, the edit is committed synchronously
            // instead, so the edit is still written.
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (Exception exception) {
            }
            editor.commit();
        }
    }
}
