package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for the permission requester that the app calls under this name, on RxJava 2 and
 * androidx: requestEach(permissions) emits one Permission per permission, granted ones at once,
 * the others once the user answers Android's request, which a headless fragment makes and
 * receives. Call it on the main thread.
 */
public class RxPermissions {

    public static final String TAG = "RxPermissions.RequestFragment";

    public final FragmentActivity activity;

    public RxPermissions(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    /**
     * Unlike the library, which asks on subscription and emits in the order given, this asks at
     * once and emits already granted permissions ahead of the rest.
     */
    public Observable<Permission> requestEach(String... permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                results.add(Observable.just(new Permission(permission, true, false)));
            } else {
                toRequest.add(permission);
            }
        }
        if (!toRequest.isEmpty()) {
            results.add(requestFragment().request(toRequest.toArray(new String[0])));
        }
        return Observable.concat(results);
    }

    public RequestFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class RequestFragment extends Fragment {

        /**
         * Keyed by request code here, whereas the library keys pending results by permission name,
         * so there a permission asked twice shares one result.
         */
        public final Map<Integer, PublishSubject<Permission>> pending = new HashMap<>();
        public int nextRequestCode = 1;

        public Observable<Permission> request(String[] permissions) {
            PublishSubject<Permission> results = PublishSubject.create();
            int requestCode = nextRequestCode++;
            pending.put(requestCode, results);
            requestPermissions(permissions, requestCode);
            return results;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PublishSubject<Permission> results = pending.remove(requestCode);
            if (results == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                results.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            results.onComplete();
        }
    }
}
