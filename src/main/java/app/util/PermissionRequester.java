package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;

import io.reactivex.functions.Consumer;

public class PermissionRequester {
    @SuppressLint("CheckResult")
    public static void requestPermissions(Activity activity, String[] permissions,
                                          final int requestCode,
                                          final PermissionResultCallback callback) {

        b.f.a.b_2 rxPermissions = new b.f.a.b_2(activity);
        // Null or empty permissions return before subscribing, so the callback is never called.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        rxPermissions.c(permissions).subscribe(new Consumer<b.f.a.a_2>() {
            @Override
            public void accept(b.f.a.a_2 permission) throws Exception {
                // With a null callback the permissions are still requested, but each result is
                // dropped.
                if (callback != null) {
                    // 1 = granted, 2 = denied (rationale may be shown), 3 = denied permanently
                    int requestStatus = permission.b ? 1 : permission.c ? 2 : 3;
                    callback.onPermissionResult(requestCode, requestStatus, permission.a);
                }
            }
        });
    }

    public interface PermissionResultCallback {
        void onPermissionResult(int requestCode, int status, String erroMsg);
    }
}
