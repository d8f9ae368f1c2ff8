package b.f.a;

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
 * androidx: c(permissions) emits one a_2 per permission, granted ones at once, the others once
 * the user answers Android's request, which a headless fragment makes and receives. Call it on
 * the main thread.
 */
public class b_2 {

    public static final String TAG = "b_2.RequestFragment";

    public final FragmentActivity activity;

    public b_2(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public Observable<a_2> c(String... permissions) {
        List<Observable<a_2>> results = new ArrayList<>();
        List<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                results.add(Observable.just(new a_2(permission, true, false)));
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

        public final Map<Integer, PublishSubject<a_2>> pending = new HashMap<>();
        public int nextRequestCode = 1;

        public Observable<a_2> request(String[] permissions) {
            PublishSubject<a_2> results = PublishSubject.create();
            int requestCode = nextRequestCode++;
            pending.put(requestCode, results);
            requestPermissions(permissions, requestCode);
            return results;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PublishSubject<a_2> results = pending.remove(requestCode);
            if (results == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                results.onNext(new a_2(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            results.onComplete();
        }
    }
}
