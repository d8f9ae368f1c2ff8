/*
 * Requests runtime permissions through RxPermissions and reports each outcome to a callback as a
 * numeric status, tagged with the caller's request code.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionRequester {
    /**
     * The returned subscription is not kept, which is what the lint suppression covers.
     */
    @SuppressLint("CheckResult")
    public static void requestPermissions(Activity activity, String[] permissions,
                                          final int requestCode,
                                          final PermissionResultCallback callback) {

        RxPermissions rxPermissions = new RxPermissions(activity);
        // A null or empty permission list returns without ever calling the callback.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        // requestEach emits one Permission per requested name, so the callback fires once for
        // each, with no combined result.
        rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (callback != null) {
                    // 1 = granted, 2 = denied (rationale may be shown), 3 = denied permanently
                    int requestStatus = permission.granted ? 1
                            : permission.shouldShowRequestPermissionRationale ? 2 : 3;
                    callback.onPermissionResult(requestCode, requestStatus, permission.name);
                }
            }
        });
    }

    public interface PermissionResultCallback {
        void onPermissionResult(int requestCode, int status, String permission);
    }
}
