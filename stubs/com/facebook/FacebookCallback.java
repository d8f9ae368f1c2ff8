package com.facebook;

/**
 * Stand-in for the sign-in service's result callback (a sign-in service is not rebuilt here):
 * onSuccess, onCancel, onError.
 */
public interface FacebookCallback<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
