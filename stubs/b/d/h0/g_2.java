package b.d.h0;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.Collection;

import b.d.e_2;

/**
 * Stand-in for the sign-in service's login manager (a sign-in service is not rebuilt here; no
 * network). b(activity, permissions) starts the login screen (action LOGIN_ACTION) for a result;
 * the callback manager that a(manager, callback) registered with turns that result into success
 * (EXTRA_USER_ID and EXTRA_TOKEN), a cancel (RESULT_CANCELED) or an error; a() logs out.
 */
public class g_2 {

    public static final String LOGIN_ACTION = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_TOKEN = "access_token";
    public static final int REQUEST_CODE = 0xface;

    public static g_2 instance;

    public AccessToken currentToken;

    public static synchronized g_2 b() {
        if (instance == null) {
            instance = new g_2();
        }
        return instance;
    }

    public void a(e_2 callbackManager, final b.d.g_2<h_2> callback) {
        callbackManager.register(REQUEST_CODE, new e_2.Handler() {
            @Override
            public void handle(int resultCode, Intent data) {
                String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
                String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.a();
                } else if (resultCode == Activity.RESULT_OK && userId != null && token != null) {
                    currentToken = new AccessToken(token, userId);
                    callback.onSuccess(new h_2(currentToken));
                } else {
                    callback.a(new b.d.j("login failed with result " + resultCode));
                }
            }
        });
    }

    public void b(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(LOGIN_ACTION);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void a() {
        currentToken = null;
    }
}
