/*
 * Drives PlatformActivity end to end under Robolectric. The test launches the screen, then plays
 * each outside party: the page, by calling the JsBridge registered as bangcasinointerface; the
 * WebView, by invoking its clients; and the user, by clicking views and answering the permission
 * and login screens. Each assertion reads an effect the app leaves behind: started intents, loaded
 * or evaluated URLs, toasts, dialogs and preference files. Started intents are taken from a queue,
 * so they are checked in the order the app started them.
 */
package com.garvizo.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bridge.JsBridge;
import app.config.AppConfig;
import app.history.HistoryLog;
import app.token.TokenStore;
import app.util.ChannelHelper;
import app.util.PermissionRequester;
import app.util.PreferenceStore;

import com.facebook.login.LoginManager;

/** The app's jobs, run from its start as the page, the user and Android drive them. */
@RunWith(RobolectricTestRunner.class)
public class PlatformActivityTest {

    /**
     * A share payload with url and desc; the expected share text is desc, a newline, then the url.
     */
    static final String SHARE_JSON = "{\"url\":\"https://www.portal.example/r/7\",\"desc\":\"Join me\"}";
    static final String SHARE_TEXT = "Join me\nhttps://www.portal.example/r/7";

    Application app;
    PlatformActivity activity;
    ShadowWebView web;
    JsBridge bridge;

    @Before
    public void launch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The bridge is fetched by the name the page uses, so a renamed interface would leave
        // bridge null and fail the bridge tests.
        activity = Start.launch();
        web = shadowOf(activity.webView);
        bridge = (JsBridge) web.getJavascriptInterface("bangcasinointerface");
    }

    SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Removes and returns the oldest started intent, or null if none is left, so each call uses up
     * one intent.
     */
    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Reads the text of a toast built from the app's custom layout.
     */
    static String customToastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Answers the pending permission request as the user does, through Android's permission screen. */
    void answerPermissionRequest(boolean granted) {
        // A runtime permission request first starts the system permission screen; that intent is
        // taken from the plain queue before the for-result request is answered.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            // A grant must also be recorded on the shadow app so that later permission checks
            // agree with the answer.
            shadowOf(app).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Idling the main looper runs anything the result handling posted before the test checks
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLoadsThePortalWithTheBridgeAndSavesTheAdvertisingId() throws Exception {
        // The first load adds the channel name and a rand parameter to the base URL, and the base
        // URL is written to the history.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(AppConfig.baseUrl + "?KCAVVXR2&rand="));
        assertTrue(HistoryLog.getInstance().entries.contains(AppConfig.baseUrl));
        assertNotNull(bridge);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
        // The advertising id is fetched off the main thread, so the loop waits up to 10 seconds
        // (200 × 50 ms) for it to be stored; in this test environment it is stored as empty text.
        for (int i = 0; i < 200 && prefs("my_preferences").getString("gaid", null) == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("", prefs("my_preferences").getString("gaid", null));
        // No toast appears, so the default test device is not treated as rooted.
        assertNull(ShadowToast.getTextOfLatestToast());

        File su = File.createTempFile("su-", "");
        String[] suPaths = MyApp.suPaths;
        // Pointing suPaths at an existing temp file makes the second launch see root; the finally
        // block restores the array so later tests are unaffected.
        MyApp.suPaths = new String[]{su.getPath()};
        try {
            Start.launch();
            assertEquals("Playzone detected the phone as root", ShadowToast.getTextOfLatestToast());
        } finally {
            MyApp.suPaths = suPaths;
        }
    }

    @Test
    public void loadingOverlayFollowsThePageAndHidesWhenItIsLoaded() throws Exception {
        View overlay = activity.findViewById(R.id.watting_loading);
        ProgressBar bar = activity.findViewById(R.id.progress_loading);
        // Full progress from the page lets the overlay finish; the loop polls for up to 30 seconds
        // and idles the looper each time so posted ticks run.
        web.getWebChromeClient().onProgressChanged(activity.webView, 100);
        for (int i = 0; i < 300 && overlay.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void overlayFinishesAtFullProgressOrAfter240Ticks() {
        ProgressBar bar = new ProgressBar(app, null, android.R.attr.progressBarStyleHorizontal);
        PlatformActivity loaded = new PlatformActivity();
        // The reported maximum caps how far the bar can go; each advanceProgress call is one tick
        // and returns true only on the tick that finishes.
        loaded.updateMaxProgress(100);
        for (int tick = 1; tick < 100; tick++) {
            assertFalse(loaded.advanceProgress(bar));
        }
        // With the maximum at 100, the bar reaches 100 on tick 100, which finishes; later ticks
        // return false.
        assertTrue(loaded.advanceProgress(bar));
        assertFalse(loaded.advanceProgress(bar));
        assertEquals(100, bar.getProgress());

        PlatformActivity stalled = new PlatformActivity();
        stalled.updateMaxProgress(30);
        // A page stuck at 30 holds the bar at 30, yet tick 240 finishes the overlay anyway.
        for (int tick = 1; tick < 240; tick++) {
            assertFalse(stalled.advanceProgress(bar));
        }
        assertTrue(stalled.advanceProgress(bar));
        assertEquals(30, bar.getProgress());
    }

    @Test
    public void linksToApksLeaveThePortalLinksStayAndSslErrorsCancel() {
        WebViewClient client = web.getWebViewClient();
        // A link ending in .APK, in any letter case, is consumed and handed to an outside app with
        // ACTION_VIEW instead of being loaded.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, AppConfig.baseUrl + "/get/app.APK"));
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(AppConfig.baseUrl + "/get/app.APK", download.getDataString());

        // A page on the portal host loads in the WebView and starts no intent.
        client.shouldOverrideUrlLoading(activity.webView, AppConfig.baseUrl + "/games");
        assertEquals(AppConfig.baseUrl + "/games", web.getLastLoadedUrl());
        assertNull(nextStarted());

        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        // Any SSL error cancels the load, even when no error object is passed.
        client.onReceivedSslError(activity.webView, handler, null);
        assertTrue(((org.robolectric.shadows.ShadowSslErrorHandler) Shadow.extract(handler)).wasCancelCalled());
    }

    @Test
    public void linkRoutingKeepsOnlyWebLinksOnThePortalsHost() {
        WebViewClient client = web.getWebViewClient();
        // Host matching ignores case, so an upper-case portal host still loads inside the WebView.
        client.shouldOverrideUrlLoading(activity.webView, "http://WWW.PORTAL.EXAMPLE/live");
        assertEquals("http://WWW.PORTAL.EXAMPLE/live", web.getLastLoadedUrl());
        assertNull(nextStarted());
        // A different host, or the portal host with a non-web scheme, is sent to an outside app.
        for (String outside : new String[]{"https://other.example/", "ftp://www.portal.example/file"}) {
            client.shouldOverrideUrlLoading(activity.webView, outside);
            assertEquals(outside, nextStarted().getDataString());
        }
    }

    @Test
    public void backKeyAsksThePageThenGoesBackOrExitsOnTheSecondPress() {
        // The exit flag is static and outlives activities, so it is cleared before the test
        // starts.
        PlatformActivity.setExitPending(false);
        // The key is consumed and first offered to the page's phoneBackButtonListener; what
        // happens next depends on the value the script returns.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("javascript:phoneBackButtonListener()", web.getLastEvaluatedJavascript());
        // A quoted string reply means the page dealt with the key, so no goBack follows.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"handled\"");
        web.setCanGoBack(true);
        // A null reply with history available goes back one page.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals(1, web.getGoBackInvocations());

        web.setCanGoBack(false);
        // An empty reply with no history only shows a warning and sets the exit flag; the next
        // unhandled back press finishes the activity.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("");
        assertEquals("Double-click exit program", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getAppVersionAnswersTheManifestsVersionName() {
        // The bridge returns the package's versionName, which is 1.0 here.
        assertEquals("1.0", bridge.getAppVersion());
    }

    @Test
    public void getUserInfoAnswersThePushTokenAndAStableDeviceId() throws Exception {
        // key carries the stored push token and id carries the device id, which stays the same
        // across calls.
        TokenStore.setFcmPushToken("push-1");
        JSONObject first = new JSONObject(bridge.getUserInfo());
        assertEquals("push-1", first.getString("key"));
        assertFalse(first.getString("id").isEmpty());
        assertEquals(first.getString("id"), new JSONObject(bridge.getUserInfo()).getString("id"));
    }

    @Test
    public void saveCredentialsStoresTokenAndSecretKey() {
        // The JSON field secretKey is saved under the lower-case name secretkey in casino_data.
        bridge.saveCredentials("{\"token\":\"t-1\",\"secretKey\":\"s-1\"}");
        assertEquals("t-1", prefs("casino_data").getString("token", null));
        assertEquals("s-1", prefs("casino_data").getString("secretkey", null));
    }

    @Test
    public void trackEventAddsThePathToTheHistory() {
        bridge.trackEvent("/games/slots");
        // Paths are appended, so the newest one is the last entry.
        assertEquals("/games/slots", HistoryLog.getInstance().entries.get(HistoryLog.getInstance().entries.size() - 1));
    }

    @Test
    public void closeActivityClosesTheScreen() {
        bridge.closeActivity();
        assertTrue(activity.isFinishing());
    }

    void assertOpened(String data) {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    @Test
    public void openCallsStartTheMatchingViewIntents() {
        // Each link opens with ACTION_VIEW as given, except that Facebook pages are wrapped in a
        // facewebmodal URI and Twitter users get the twitter scheme.
        bridge.openInstagram("https://instagram.example/bang");
        assertOpened("https://instagram.example/bang");
        bridge.openTelegram("tg://resolve?domain=bang");
        assertOpened("tg://resolve?domain=bang");
        bridge.openWhatsApp("https://wa.example/123");
        assertOpened("https://wa.example/123");
        bridge.openFacebookPage("https://fb.example/bang");
        assertOpened("fb://facewebmodal/f?href=https://fb.example/bang");
        bridge.openTwitterUser("bang");
        assertOpened("twitter://user?screen_name=bang");
        // From here on, starting an intent that no activity matches fails, which is why a browser
        // activity for https is registered next.
        shadowOf(app).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        ComponentName webBrowser = new ComponentName("web.browser", "web.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(webBrowser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(webBrowser, web);
        // With no app for the twitter scheme, the call falls back to the user's web page.
        bridge.openTwitterUser("bang");
        assertOpened("https://twitter.com/bang");
        bridge.openExternalUrl("https://promo.example/");
        assertOpened("https://promo.example/");
        // The custom-scheme link is answered by opening a fixed https link instead.
        bridge.openExternalUrl("otravel://betting/entrance?from=portal");
        assertOpened("https://go.onelink.me/app/d1207d3e");
        assertNull(ShadowToast.getTextOfLatestToast());

        // With activity checks on, an empty URL cannot start, and the call shows the Error toast.
        bridge.openWhatsApp("");
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    void assertShared(String appPackage, String text) {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(appPackage, intent.getPackage());
        assertEquals(text, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareCallsSendTheTextToEachHelpersApp() {
        // Each share call sends ACTION_SEND to one app package, paired as the assertions show.
        bridge.shareLink(SHARE_JSON);
        assertShared("com.facebook.katana", SHARE_TEXT);
        bridge.shareContent(SHARE_JSON);
        assertShared("com.whatsapp", SHARE_TEXT);
        bridge.shareToLineLink(SHARE_JSON);
        assertShared("com.twitter.android", SHARE_TEXT);
        // Without desc, the share text is just the url.
        bridge.shareToTwitter("{\"url\":\"https://www.portal.example/r/7\"}");
        assertShared("org.telegram.messenger", "https://www.portal.example/r/7");
        // Text that is not JSON ends in the ShareError toast.
        bridge.shareContent("");
        assertEquals("ShareError", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDialogSharesOnceStorageIsGrantedAndCopiesTheLink() {
        bridge.shareWithDialog(SHARE_JSON);
        // shareWithDialog only shows the dialog; sharing waits until a button is pressed.
        assertTrue(activity.shareDialog.isShowing());
        // This button first asks for storage write access and shares only after it is granted.
        activity.shareDialog.findViewById(R.id.fav).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        answerPermissionRequest(true);
        assertShared("com.whatsapp", SHARE_TEXT);

        // Copy puts the share text on the clipboard, confirms with the custom toast, and replaces
        // the copy button with the what button and the hint.
        activity.shareDialog.findViewById(R.id.copy).performClick();
        assertEquals(SHARE_TEXT, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("Copyed Successfully.", customToastText());
        assertEquals(View.GONE, activity.shareDialog.findViewById(R.id.copy).getVisibility());
        assertEquals(View.VISIBLE, activity.shareDialog.findViewById(R.id.what).getVisibility());
        assertEquals(View.VISIBLE, activity.shareDialog.findViewById(R.id.hint).getVisibility());

        activity.shareDialog.findViewById(R.id.close).performClick();
        assertFalse(activity.shareDialog.isShowing());
    }

    @Test
    public void shareToSmsOpensTheComposerOnceGrantedElseTellsWhy() {
        // Because a rationale is flagged, the denial shows the rationale message.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS, true);
        bridge.shareToSms("{\"number\":\"5550100\",\"desc\":\"Come play\"}");
        answerPermissionRequest(false);
        assertEquals(app.getString(R.string.sms_permission_rationale), customToastText());

        // Asking again requests SEND_SMS once more; after a grant, the SMS composer opens
        // addressed to number, with desc as the body.
        bridge.shareToSms("{\"number\":\"5550100\",\"desc\":\"Come play\"}");
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answerPermissionRequest(true);
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5550100", sms.getDataString());
        assertEquals("Come play", sms.getStringExtra("sms_body"));
    }

    @Test
    public void shareToMessengerCallsTheNumberOnceGrantedElseTellsWhy() {
        // No rationale is flagged, so the denial is treated as final and shows the call-denied
        // message.
        bridge.shareToMessenger("5550100");
        answerPermissionRequest(false);
        assertEquals(app.getString(R.string.call_permission_denied), customToastText());

        // After a grant, the number is called directly with ACTION_CALL.
        bridge.shareToMessenger("5550100");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answerPermissionRequest(true);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
    }

    @Test
    public void permissionResultsMapToGrantedRationaleOrDeniedForGood() {
        List<String> results = new ArrayList<>();
        PermissionRequester.PermissionResultCallback callback =
                (requestCode, status, permission) -> results.add(requestCode + ":" + status + ":" + permission);
        // An empty or null permission list requests nothing and never calls back.
        PermissionRequester.requestPermissions(activity, new String[0], 4, callback);
        PermissionRequester.requestPermissions(activity, null, 4, callback);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // An already granted permission reports status 1 without a request; a denial with
        // rationale reports 2; a denial without rationale reports 3, as the expected list shows.
        PermissionRequester.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 4, callback);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS, true);
        PermissionRequester.requestPermissions(activity, new String[]{Manifest.permission.SEND_SMS}, 4, callback);
        answerPermissionRequest(false);
        PermissionRequester.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4, callback);
        answerPermissionRequest(false);
        assertEquals(Arrays.asList("4:1:" + Manifest.permission.CALL_PHONE, "4:2:" + Manifest.permission.SEND_SMS,
                "4:3:" + Manifest.permission.READ_EXTERNAL_STORAGE), results);
    }

    @Test
    public void loginWithFacebookHandsTheUserToThePageOnSuccessOnly() {
        // Success stores the user id under token in casino_data and loads a javascript: URL that
        // passes the id and token to the page's loginByAndroidFacebook.
        bridge.loginWithFacebook();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_USER_ID, "fb-42").putExtra(LoginManager.EXTRA_TOKEN, "tok-9"));
        assertEquals("fb-42", prefs("casino_data").getString("token", null));
        assertEquals("javascript:loginByAndroidFacebook('fb-42','tok-9')", web.getLastLoadedUrl());
        assertNotNull(LoginManager.getInstance().currentToken);

        bridge.loginWithFacebook();
        login = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancel keeps the current token and sends nothing to the page.
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertNotNull(LoginManager.getInstance().currentToken);

        bridge.loginWithFacebook();
        login = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_OK with no user id or token clears the current token, and the page URL stays the
        // one from the first login.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertNull(LoginManager.getInstance().currentToken);
        assertEquals("javascript:loginByAndroidFacebook('fb-42','tok-9')", web.getLastLoadedUrl());
    }

    @Test
    public void permissionCode5AsksForStorageThenShowsTheFlavorFile() throws Exception {
        // Code 5 requests the storage permissions while they are missing.
        bridge.onPermissionCode("5");
        assertArrayEquals(PlatformActivity.storagePermissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(PlatformActivity.storagePermissions);
        File dir = Files.createTempDirectory("prebuilt").toFile();
        // Once permission is held, the file is looked up in the folder named by the
        // ro.prebuilt.path system property.
        ShadowSystemProperties.override("ro.prebuilt.path", dir.getPath() + "/");
        bridge.onPermissionCode("5");
        // A missing file gives a toast and no dialog.
        assertEquals("File does not exist.", ShadowToast.getTextOfLatestToast());

        Files.write(new File(dir, "com.banggame.platform.txt").toPath(), "flavor-a".getBytes());
        bridge.onPermissionCode("5");
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Flavors", dialog.getTitle());
        // The dialog shows each line of the file followed by a newline.
        assertEquals("flavor-a\n", dialog.getMessage());
    }

    @Test
    public void channelIsTheStoredNameElseTheManifestsValue() throws Exception {
        // With nothing stored, the channel comes from the CHANNEL_VALUE manifest meta-data.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL_VALUE", "MANIFEST1");
        assertEquals("MANIFEST1", ChannelHelper.loadChannelValue());
        // A stored DynamicChannelNameString takes precedence and becomes the first query item in
        // the next launch's URL.
        PreferenceStore.putString("DynamicChannelNameString", "DYN2");
        String url = shadowOf(Start.launch().webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppConfig.baseUrl + "?DYN2&rand="));
    }
}
