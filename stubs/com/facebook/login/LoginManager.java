package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the sign-in service's login manager (a sign-in service is not rebuilt here; no
 * network). logInWithReadPermissions(activity, permissions) starts the login screen (action
 * LOGIN_ACTION) for a result; the callback manager that registerCallback(manager, callback)
 * registered with turns that result into success (EXTRA_USER_ID and EXTRA_TOKEN), a cancel
 * (RESULT_CANCELED) or an error; logOut() logs out.
 */
public class LoginManager {

    public static final String LOGIN_ACTION = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_TOKEN = "access_token";
    public static final int REQUEST_CODE = 0xface;

    public static LoginManager instance;

    public AccessToken currentToken;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager,
            final FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, new CallbackManager.Handler() {
            @Override
            public void handle(int resultCode, Intent data) {
                String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
                String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode == Activity.RESULT_OK && userId != null && token != null) {
                    // The token is kept only in this field, whereas the SDK also sets the app-wide
                    // current access token.
                    currentToken = new AccessToken(token, userId);
                    callback.onSuccess(new LoginResult(currentToken));
                } else {
                    callback.onError(new FacebookException("login failed with result " + resultCode));
                }
            }
        });
    }

    /**
     * Only starts an intent for LOGIN_ACTION, whereas the SDK opens its own login screen.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(LOGIN_ACTION);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Clears only this field, whereas the SDK's logOut also clears the current token and profile.
     */
    public void logOut() {
        currentToken = null;
    }
}
