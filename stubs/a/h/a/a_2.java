package a.h.a;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Stand-in for the permission request that the app calls under this name: androidx.core's.
 */
public class a_2 {

    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
