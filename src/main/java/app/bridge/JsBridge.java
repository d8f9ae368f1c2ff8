/*
 * Exposes native actions to the page shown in a WebView. Every annotated method passes its
 * arguments unchanged to one JsCallback and returns that callback's answer, so the bridge holds no
 * logic or state beyond the callback reference. The callback must be set with withCallback before
 * the page calls in, because each method uses it without a null check. String arguments carry
 * either a plain value, such as a URL, a user name, a phone number or a code, or JSON text for the
 * callback to parse.
 */
package app.bridge;

import android.webkit.JavascriptInterface;

/**
 * The object that the page reaches as window.bangcasinointerface: each method hands the call on
 * to the callback and returns its answer.
 */
public class JsBridge {

    /**
     * Null until withCallback runs, so a page call before then throws a NullPointerException.
     */
    public JsCallback callback;

    /**
     * Returns this so the bridge can be created and wired in one expression; calling it again
     * sends all later page calls to the new target.
     */
    public JsBridge withCallback(JsCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Only methods with this annotation can be called from the page's JavaScript, and the WebView
     * runs them on its own background thread rather than the main thread, so a callback that
     * touches views must post that work to the UI thread.
     */
    @JavascriptInterface
    public String getAppVersion() {
        return callback.getAppVersion();
    }

    @JavascriptInterface
    public String getUserInfo() {
        return callback.getUserInfo();
    }

    @JavascriptInterface
    public void saveCredentials(String data) {
        callback.saveCredentials(data);
    }

    @JavascriptInterface
    public void trackEvent(String path) {
        callback.trackEvent(path);
    }

    @JavascriptInterface
    public void closeActivity() {
        callback.closeActivity();
    }

    @JavascriptInterface
    public void openTwitterUser(String username) {
        callback.openTwitterUser(username);
    }

    @JavascriptInterface
    public void openInstagram(String url) {
        callback.openInstagram(url);
    }

    @JavascriptInterface
    public void openExternalUrl(String url) {
        callback.openExternalUrl(url);
    }

    @JavascriptInterface
    public void openTelegram(String url) {
        callback.openTelegram(url);
    }

    @JavascriptInterface
    public void openWhatsApp(String url) {
        callback.openWhatsApp(url);
    }

    @JavascriptInterface
    public void openFacebookPage(String url) {
        callback.openFacebookPage(url);
    }

    @JavascriptInterface
    public void shareLink(String json) {
        callback.shareLink(json);
    }

    @JavascriptInterface
    public void shareWithDialog(String json) {
        callback.shareWithDialog(json);
    }

    @JavascriptInterface
    public void shareContent(String json) {
        callback.shareContent(json);
    }

    @JavascriptInterface
    public void shareToLineLink(String json) {
        callback.shareToLineLink(json);
    }

    @JavascriptInterface
    public void shareToTwitter(String json) {
        callback.shareToTwitter(json);
    }

    @JavascriptInterface
    public void shareToSms(String json) {
        callback.shareToSms(json);
    }

    @JavascriptInterface
    public void shareToMessenger(String number) {
        callback.shareToMessenger(number);
    }

    @JavascriptInterface
    public void loginWithFacebook() {
        callback.loginWithFacebook();
    }

    @JavascriptInterface
    public void onPermissionCode(String code) {
        callback.onPermissionCode(code);
    }

    /**
     * Only the two String methods return a result to the page; the void ones can only answer by
     * other means, such as loading a javascript: URL.
     */
    public interface JsCallback {
        String getAppVersion();
        String getUserInfo();
        void saveCredentials(String data);
        void trackEvent(String path);
        void closeActivity();
        void openTwitterUser(String username);
        void openInstagram(String url);
        void openExternalUrl(String url);
        void openTelegram(String url);
        void openWhatsApp(String url);
        void openFacebookPage(String url);
        void shareLink(String json);
        void shareWithDialog(String json);
        void shareContent(String json);
        void shareToLineLink(String json);
        void shareToTwitter(String json);
        void shareToSms(String json);
        void shareToMessenger(String number);
        void loginWithFacebook();
        void onPermissionCode(String code);
    }
}
