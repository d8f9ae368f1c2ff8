package a.h.b;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the permission check that the app calls under this name: androidx.core's.
 */
public class a_2 {

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
