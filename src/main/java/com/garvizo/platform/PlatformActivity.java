/*
 * Hosts one WebView that loads the configured home page and serves as the native side of a
 * JavaScript bridge, turning page calls into intents, share actions, credential storage, a
 * Facebook login and a diagnostic file dialog. onCreate must set the layout before initialize,
 * because loadHomePage and startProgressTimer look up views; loadHomePage configures the WebView,
 * registers the bridge with this activity as its callback and starts the load. WebView load
 * progress raises maxProgress, a 100 ms timer walks the progress bar toward it, and when it
 * finishes the timer posts to handler, which hides the loading overlay on the main thread. The
 * static exitPending flag is shared by every instance and drives the double-press exit on Back.
 */
package com.garvizo.platform;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.config.AppConfig;
import app.bridge.JsBridge;
import app.dialog.ShareDialog;
import app.history.HistoryLog;
import app.session.DeviceSession;
import app.token.TokenStore;
import app.util.ChannelHelper;
import app.util.DeviceIdProvider;
import app.util.PreferenceStore;
import app.util.ShareHelper;
import app.util.log.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class PlatformActivity extends AppCompatActivity implements JsBridge.JsCallback {


    /**
     * Assigned in loadHomePage and set to null in onDestroy; the lifecycle and key handlers check
     * for null, so they do nothing once it is torn down.
     */
    public WebView webView;

    /**
     * progress is the value shown on the bar and rises by one per timer tick until it reaches
     * maxProgress, the highest load percentage reported so far. elapsedTicks counts ticks so the
     * wait is capped, and loadFinished latches true once advanceProgress reports completion.
     */
    public int progress = 0;
    public Boolean loadFinished = false;
    public int elapsedTicks = 0;
    public int maxProgress = 0;

    /**
     * Built while the activity is constructed, so it is bound to the main thread's looper; a
     * message sent from the timer thread therefore hides the loading overlay on the main thread.
     * The message contents are ignored.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Logger.log("handleMessage");
            RelativeLayout inLayout = findViewById(R.id.watting_loading);
            inLayout.setVisibility(View.INVISIBLE);//不可见但是占位
            return false;
        }
    });

    /**
     * Set to this activity in onCreate and returned by getActivity; it stays null until then.
     */
    public PlatformActivity instance = null;

    /**
     * Requested together by showFlavorFile, with request code 1, when write access has not been
     * granted.
     */
    public static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Static, so one value is shared by all instances; true for 1500 ms after a Back press that
     * could not go back in the page history.
     */
    public static Boolean exitPending = false;
    /**
     * Created anew on each loginWithFacebook call; onActivityResult forwards results to it only
     * once it exists.
     */
    public CallbackManager callbackManager;
    /**
     * Created on the first showShareDialogText call and reused afterwards, so later shares only
     * replace its URL text.
     */
    public ShareDialog shareDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initialize, since loadHomePage and startProgressTimer find
        // their views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.instance = PlatformActivity.this;
        // Records the base URL in the history log before the page load begins.
        this.trackEvent(AppConfig.baseUrl);
        this.initialize();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (MyApp.isRooted()) {
            Toast.makeText(this, "Playzone detected the phone as root", Toast.LENGTH_SHORT).show();
        }
        // 保存 gaid
        try {
            // The advertising ID lookup runs on its own thread so onCreate is not held up; the
            // catch covers only starting the thread, not failures inside run.
            new Thread(new Runnable() {
                public void run() {
                    PreferenceStore.putString("gaid", ChannelHelper.getAdvertisingId());
                }
            }).start();
        } catch (Exception e) {

        }
    }

    // Returns true if the package with the given name is installed.
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Null or empty names return false without asking the package manager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }

        PackageInfo packageInfo = null;

        try {
            // Flags 0 requests no extra details; a missing package throws NameNotFoundException,
            // which leaves packageInfo null and so yields false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {}

        return packageInfo != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches child views and destroys the WebView, then clears the field so later key events
        // and lifecycle calls skip it.
        if (this.webView != null) {
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if ((this.webView != null) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Gives the page the first say on Back. The script's return value arrives
            // asynchronously, and only a result that ChannelHelper.isEmptyOrNull treats as empty
            // leads to native handling; any other result leaves the press to the page.
            this.webView.evaluateJavascript("javascript:phoneBackButtonListener()", new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String s) {
                    if (ChannelHelper.isEmptyOrNull(s)) {
                        // Native handling walks the WebView history first; the double-press exit
                        // applies only when no history is left.
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            // A first press sets the flag and a timer clears it 1500 ms later; a
                            // second press while it is still set finishes the activity. For
                            // example, presses 1000 ms apart exit, while presses 2000 ms apart
                            // only show the toast again.
                            if (!isExitPending()){
                                exitPending = true;
                                Toast.makeText(PlatformActivity.this,
                                        "Double-click exit program", Toast.LENGTH_SHORT).show();
                                new Timer().schedule(
                                        new TimerTask() {
                                            public void run() {
                                                exitPending = false;
                                            }
                                        },
                                        1500
                                );
                            } else {
                                finish();
                            }

                        }
                    }
                }
            });
            // The key is consumed at once, before the script answers, so the default Back
            // behaviour never runs while a WebView exists.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public final void loadHomePage(JsBridge.JsCallback callback) {

        // Must be found before configureWebView, which reads its settings.
        this.webView = findViewById(R.id.bangweb);

        //Prepare WebView.
        this.configureWebView(callback);

        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links ending in .apk, compared without regard to case, go to whichever app
                // handles ACTION_VIEW for them. Same-host http or https links load in this
                // WebView. Anything else is handed to the system, and a missing handler is only
                // logged.
                if (url.toLowerCase().endsWith(".apk")) {
                    Log.d("URLTEST", "url");
                    //在系统中用默认浏览器下载
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (isHomeHost(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.d("URLTEST", "no activity for url");
                    }
                }
                // Returning true always tells the WebView not to load the URL itself; home-host
                // pages load only through the explicit loadUrl above.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished page forces maxProgress to 100, so the bar can complete even if the
                // last progress callback reported less.
                PlatformActivity.getActivity(PlatformActivity.this).updateMaxProgress(100);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so the page fails to load instead of
                // going ahead.
                handler.cancel();
            }
        });

        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // updateMaxProgress only raises the target, so a lower value from a later load
                // never moves the bar back.
                PlatformActivity.getActivity(PlatformActivity.this).updateMaxProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

        });

        Log.e("url", AppConfig.baseUrl + "?" + ChannelHelper.loadChannelValue() + "&rand=" + Math.random());
        // Appends the channel value as the query and a random number as rand, so each launch
        // requests a distinct URL; with channel value c the request is baseUrl?c&rand=0.37 or
        // similar.
        this.webView.loadUrl(AppConfig.baseUrl + "?" + ChannelHelper.loadChannelValue() + "&rand=" + Math.random());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // callbackManager exists only after loginWithFacebook has run, so results that arrive
        // earlier go only to the superclass.
        if(callbackManager !=null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    public final void initialize() {
        // This activity is passed as the bridge callback, so page calls land on the JsCallback
        // methods below.
        loadHomePage(this);
        // Starts the 100 ms progress animation, which ends by hiding the loading overlay.
        startProgressTimer();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * Called once per 100 ms tick from the timer thread. It returns true exactly once, on the
     * completing tick, and false on every later call because loadFinished stays latched.
     */
    public Boolean advanceProgress(ProgressBar progressBar) {
        if (loadFinished) {
            return false;
        }

        this.elapsedTicks++;

        // Progress moves one step per tick and never past maxProgress, so a reported jump from 30
        // to 100 is shown over 70 ticks, about 7 seconds.
        if (progress < maxProgress) {
            progress++;
        }

        // The clamp keeps the displayed value at 100 or below.
        progressBar.setProgress(progress > 100 ? 100 : progress);

        // Finish once fully loaded or after 240 ticks
        if (progress >= 100 || this.elapsedTicks >= 240) {
            // At 100 ms per tick, the 240-tick cap ends the wait after about 24 seconds even if
            // the page never reports full progress.
            loadFinished = true;
            return true;
        }

        return false;
    }

    public void updateMaxProgress(int progress) {
        // Keeps the highest value reported; equal or lower values are ignored.
        if (progress > this.maxProgress) {
            this.maxProgress = progress;
        }
    }

    public final void startProgressTimer() {
        // Looked up once here, so the layout must already be inflated.
        final ProgressBar progressBar = findViewById(R.id.progress_loading);
        final Timer timer = new Timer();
        // Runs on the Timer's own thread with no delay and a 100 ms period; a tick does nothing
        // more while the overlay layout is missing or advanceProgress says loading continues.
        timer.schedule(new TimerTask() {


            @Override
            public void run() {
                RelativeLayout relativeLayout = findViewById(R.id.watting_loading);

                if (!(relativeLayout != null
                        && PlatformActivity.getActivity(PlatformActivity.this).advanceProgress(progressBar)))
                    return ;

                // Hiding the overlay is sent to handler because views must change on the main
                // thread; the timer then cancels itself, so the overlay is hidden only once.
                PlatformActivity.getHandler(PlatformActivity.this).sendMessage(new Message());
                timer.purge();
                timer.cancel();
            }
        }, 0, 100);
    }

    @Override
    public String getAppVersion() {
        String version = null;
        PackageManager pm = this.getBaseContext().getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(getBaseContext().getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public String getUserInfo() {
        // Combines the stored push token and the device UUID into a DeviceSession and serialises
        // it with fastjson for the page.
        String token = TokenStore.getFcmPushToken();
        UUID deviceID = DeviceIdProvider.forContext(MyApp.getAppContext()).getId();
        DeviceSession deviceSession = new DeviceSession(token, deviceID);
        return JSON.toJSONString(deviceSession);
    }

    @Override
    public void saveCredentials(String data) {
        // Expects a JSON object string with token and secretKey fields; fastjson's getString gives
        // null for an absent field, and that null is passed on to TokenStore.
        JSONObject dataObject = JSON.parseObject(data);
        String token = dataObject.getString("token");
        String secretKey = dataObject.getString("secretKey");
        TokenStore.setToken(token);
        TokenStore.setSecretKey(secretKey);
    }

    @Override
    public void trackEvent(String path) {
        // Adds the given path to the shared HistoryLog instance.
        HistoryLog.getInstance().addEntry(path);
    }

    @Override
    public void closeActivity() {
        finish();
    }




    public static PlatformActivity getActivity(PlatformActivity activity) {
        // Returns the instance field, which holds this activity once onCreate has run; the
        // anonymous callbacks use it to reach the progress methods.
        return activity.instance;
    }

    private static boolean isHomeHost(String url) {
        // Matches only when the base URL has a host, both hosts are equal ignoring case, and the
        // target uses http or https. For example, an https link to the base host written in
        // capitals matches, while a tel: link or a link to another host does not.
        Uri base = Uri.parse(AppConfig.baseUrl);
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(target.getHost())
                && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme));
    }

    public static Boolean isExitPending() {
        // Read by the Back handler to choose between setting the flag and finishing.
        return exitPending;
    }


    public static Boolean setExitPending(Boolean state) {
        // Assigns and returns the new value in one step.
        return exitPending = state;
    }

    public static Handler getHandler(PlatformActivity activity) {
        // Lets the timer task reach the main-thread handler of the given activity.
        return activity.handler;
    }

    public void configureWebView(JsBridge.JsCallback callback) {

        // Settings come from webView, so loadHomePage must have found the view first.
        WebSettings webSettings = this.webView.getSettings();

        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否显示滚动样式
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setInitialScale(49); // 49 起初缩放比例

        this.webView.getSettings().setTextZoom(100); // WEBVIEW里面文本缩放100%
        this.webView.requestFocusFromTouch();





        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media start without a tap on API 17 and later.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启数据库
        webSettings.setDatabaseEnabled(true);
        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setJavaScriptEnabled(true); //设置支持javascript脚本

        webSettings.setBlockNetworkImage(false);

        //打开页面时，自适应手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, http resources are never loaded into an https page.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setSupportZoom(true);            //支持缩放
        webSettings.setBuiltInZoomControls(true);    //设置出现缩放工具
        webSettings.setDisplayZoomControls(false);     //隐藏webView中缩放按钮

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows(); //多窗口
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Exposes a JsBridge carrying the given callback to page scripts under the global name
        // bangcasinointerface; this is the route by which the page reaches the bridge methods of
        // this class.
        this.webView.addJavascriptInterface(new JsBridge().withCallback(callback), "bangcasinointerface");

        // Points the database path at an app-private directory named db.
        webSettings.setDatabasePath(getApplicationContext().getDir("db", Context.MODE_PRIVATE).getPath());

    }

    @Override
    public void openTwitterUser(final String usernameStr) {
        //openTwitterUser
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ChannelHelper.isEmptyOrNull(usernameStr)) {
                    Toast.makeText(PlatformActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.d("twitter", usernameStr);

                // Tries the twitter: scheme first, which opens only if an app claims it;
                // startActivity throws when none does, and the code falls back to the web profile
                // page. The toast appears only if both attempts throw.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("twitter://user?screen_name=" + usernameStr));
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                }
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("https://twitter.com/" + usernameStr);
                    intent.setData(content_url);
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                }
                Toast.makeText(PlatformActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void openInstagram(final String url) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ChannelHelper.isEmptyOrNull(url)) {
                    Toast.makeText(PlatformActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("ins", url);

                // Opens the URL with any app that handles ACTION_VIEW for it; a missing handler
                // throws and ends in the error toast.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                }
                Toast.makeText(PlatformActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void openExternalUrl(final String url) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ChannelHelper.isEmptyOrNull(url)) {
                    Toast.makeText(PlatformActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.d("ins", url);

                try {
                    PackageManager packageManager;
                    Intent launchIntent;
                    // A URL containing the fixed marker string is handled apart: if a fixed
                    // package is installed its launch intent is started, otherwise a fixed web
                    // link opens. Any other URL opens through ACTION_VIEW.
                    if (url.indexOf("otravel://betting/entrance") != -1){
                        if (isPackageInstalled(getBaseContext(), "team.opay.pay")){
                            packageManager = MyApp.appContext.getPackageManager();
                            // getLaunchIntentForPackage returns null when the package has no
                            // launcher activity; startActivity then throws, which ends in the
                            // error toast.
                            launchIntent = packageManager.getLaunchIntentForPackage("team.opay.pay");
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse("https://go.onelink.me/app/d1207d3e");
                            intent.setData(content_url);
                            startActivity(intent);
                            return;
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        launchIntent = intent;
                    }
                    startActivity(launchIntent);
                    return;
                } catch (Exception e) {
                }
                Toast.makeText(PlatformActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void openTelegram(final String url) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ChannelHelper.isEmptyOrNull(url)) {
                    Toast.makeText(PlatformActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.d("telegram", url);

                // Same single ACTION_VIEW attempt as openInstagram, with the toast as the only
                // failure report.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                }

                Toast.makeText(PlatformActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void openWhatsApp(final String url) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ChannelHelper.isEmptyOrNull(url)) {
                    Toast.makeText(PlatformActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.d("whatsApp", url);

                // One ACTION_VIEW attempt; a missing handler ends in the error toast.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                }
                Toast.makeText(PlatformActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void openFacebookPage(final String url) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("facebook", url);
                if (ChannelHelper.isEmptyOrNull(url)) {
                    Toast.makeText(PlatformActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                // First wraps the URL in the fb facewebmodal scheme for the Facebook app; if
                // nothing handles it, the plain URL is opened, and the toast appears only if both
                // fail.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("fb://facewebmodal/f?href=" + url));
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                }
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                }
                Toast.makeText(PlatformActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void shareLink(final String jsonStr) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Expects JSON with url and an optional desc; a present desc goes on its own line
                // above the url, so desc "Win" and url U give "Win\nU". An empty url does nothing,
                // an empty jsonStr shows ShareError, and the text goes to shareToFacebook.
                if (!ChannelHelper.isEmptyOrNull(jsonStr)) {
                    JSONObject json = JSON.parseObject(jsonStr);
                    String url = json.getString("url");
                    String desc = json.getString("desc");
                    if (!ChannelHelper.isEmptyOrNull(url)) {
                        String shareContent;
                        if (!ChannelHelper.isEmptyOrNull(desc)) {
                            shareContent = desc + "\n" + url;
                        } else {
                            shareContent = url;
                        }

                        PlatformActivity.shareToFacebook(PlatformActivity.this, shareContent);
                    }
                } else {
                    Toast.makeText(PlatformActivity.this, "ShareError", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void shareWithDialog(final String jsonStr) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ChannelHelper.isEmptyOrNull(jsonStr)) {
                    JSONObject json = JSON.parseObject(jsonStr);
                    String url = json.getString("url");
                    String shareTitle = json.getString("desc");
                    // Checks url with TextUtils.isEmpty and passes desc as the title;
                    // showShareDialogText does the joining.
                    if (!TextUtils.isEmpty(url)) {
                        PlatformActivity.showShareDialog(PlatformActivity.this, url, shareTitle);
                    }
                } else {
                    Toast.makeText(PlatformActivity.this, "ShareError", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void shareContent(final String jsonStr) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same composition as shareLink, but the text goes to shareToWhatsapp.
                if (!ChannelHelper.isEmptyOrNull(jsonStr)) {
                    JSONObject json = JSON.parseObject(jsonStr);
                    String url = json.getString("url");
                    String desc = json.getString("desc");
                    if (!ChannelHelper.isEmptyOrNull(url)) {
                        String shareContent;
                        if (!ChannelHelper.isEmptyOrNull(desc)) {
                            shareContent = desc + "\n" + url;
                        } else {
                            shareContent = url;
                        }

                        PlatformActivity.shareToWhatsapp(PlatformActivity.this, shareContent);
                    }
                } else {
                    Toast.makeText(PlatformActivity.this, "ShareError", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void shareToLineLink(final String jsonStr) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same composition as shareLink, with the text sent through shareToTwitter.
                if (!ChannelHelper.isEmptyOrNull(jsonStr)) {
                    JSONObject json = JSON.parseObject(jsonStr);
                    String url = json.getString("url");
                    String desc = json.getString("desc");

                    if (!ChannelHelper.isEmptyOrNull(url)) {
                        String shareContent;
                        if (!ChannelHelper.isEmptyOrNull(desc)) {
                            shareContent = desc + "\n" + url;
                        } else {
                            shareContent = url;
                        }
                        PlatformActivity.shareToTwitter(PlatformActivity.this, shareContent);
                    }
                } else {
                    Toast.makeText(PlatformActivity.this, "ShareError", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void shareToTwitter(final String jsonStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same composition as shareLink, with the text sent through shareToTelegram.
                if (!ChannelHelper.isEmptyOrNull(jsonStr)) {
                    JSONObject json = JSON.parseObject(jsonStr);
                    String url = json.getString("url");
                    String desc = json.getString("desc");

                    if (!ChannelHelper.isEmptyOrNull(url)) {
                        String shareContent;
                        if (!ChannelHelper.isEmptyOrNull(desc)) {
                            shareContent = desc + "\n" + url;
                        } else {
                            shareContent = url;
                        }
                        PlatformActivity.shareToTelegram(PlatformActivity.this, shareContent);
                    }
                } else {
                    Toast.makeText(PlatformActivity.this, "ShareError", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void shareToSms(final String jsonStr) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes number and desc to ShareHelper.sendSms unchecked, so either can be null
                // when the JSON lacks it.
                if (!ChannelHelper.isEmptyOrNull(jsonStr)) {
                    JSONObject json = JSON.parseObject(jsonStr);
                    String number = json.getString("number");
                    String desc = json.getString("desc");
                    ShareHelper.sendSms(PlatformActivity.this, number, desc);
                } else {
                    Toast.makeText(PlatformActivity.this, "ShareError", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void shareToMessenger(final String number) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The string itself is the number, handed to ShareHelper.callPhone when it is not
                // empty.
                if (!ChannelHelper.isEmptyOrNull(number)) {
                    ShareHelper.callPhone(PlatformActivity.this, number);
                } else {
                    Toast.makeText(PlatformActivity.this, "ShareError", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void loginWithFacebook() {
        // A new CallbackManager is registered on every call; onActivityResult forwards the login
        // result to it, and that triggers the callbacks below.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("PlatformActivity", "facebook:onSuccess:" + loginResult);
                        AccessToken accessToken = loginResult.getAccessToken();
                        String facebookToken = accessToken.getToken();
                        String facebookID = accessToken.getUserId();
                        // Stores the Facebook user ID through TokenStore.setToken, then passes the
                        // user ID and access token to the page's loginByAndroidFacebook function
                        // as single-quoted string arguments.
                        TokenStore.setToken(facebookID);
                        //加载js
                        webView.loadUrl("javascript:loginByAndroidFacebook('" + facebookID + "','" + facebookToken + "')");
                    }

                    @Override
                    public void onCancel() {
                        // 登入取消
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // 發生錯誤
                        // 斷開當前登入的帳號連接
                        Log.d("FACEBOOK异常",  "FacebookException:" + exception.toString());
                        // An error logs the exception and logs out of the current Facebook
                        // session; a cancel does nothing.
                        LoginManager.getInstance().logOut();
                    }
                });

        // Requests only the public_profile read permission.
        LoginManager.getInstance().logInWithReadPermissions(PlatformActivity.this, Arrays.asList("public_profile"));
    }

    public static void shareToFacebook(final PlatformActivity activity, final String shareUrl) {
        // The static share helpers forward to instance methods that call ShareHelper with an empty
        // second argument.
        activity.shareToFacebookText(shareUrl);
    }

    public final void shareToFacebookText(String shareUrl) {
        ShareHelper.shareToFacebook(shareUrl, "", null);
    }

    public static void shareToTelegram(final PlatformActivity activity, final String shareUrl) {
        activity.shareToTelegramText(shareUrl);
    }

    public final void shareToTelegramText(String shareUrl) {
        ShareHelper.shareToTelegram(shareUrl, "");
    }

    public static void shareToTwitter(final PlatformActivity activity, final String shareUrl) {
        activity.shareToTwitterText(shareUrl);
    }

    public final void shareToTwitterText(String shareUrl) {
        ShareHelper.shareToTwitter(shareUrl, "");
    }

    public static void shareToWhatsapp(final PlatformActivity activity, final String shareUrl) {
        activity.shareToWhatsappText(shareUrl);
    }

    public final void shareToWhatsappText(String shareUrl) {
        ShareHelper.shareToWhatsapp(shareUrl, "");
    }

    public static void showShareDialog(final PlatformActivity activity, final String shareUrl, final String title) {
        activity.showShareDialogText(shareUrl, title);
    }

    public final void showShareDialogText(String shareUrl, String shareTitle) {
        // A non-empty title is put on its own line, so title T and url U give "T\nU"; with no
        // title the text is just U.
        String shareS;
        if (!ChannelHelper.isEmptyOrNull(shareTitle)) {
            shareS = shareTitle + "\n" + shareUrl;
        } else {
            shareS = shareUrl;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        // Empty text leaves the dialog's previous URL in place, and the dialog is shown anyway.
        if (!ChannelHelper.isEmptyOrNull(shareS)) {
            shareDialog.setShareUrl(shareS);
        }
        shareDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The WebView is paused in onStop and resumed in onResume.
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
        }
    }
    public String readFileText(String filePath)
    {
        // Returns the file's lines, each followed by "\n", so lines a and b give "a\nb\n"; a
        // directory, a missing file or any read error gives "".
        String ret="";
        try {
            File file = new File(filePath);
            if(file.isDirectory())
            {
                Log.d("TestFile", "The File doesn't not exist.");
            }
            else
            {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);

                String line = "";
                while (( line = buffreader.readLine()) != null) {
                    ret += line + "\n";
                }
                instream.close();
            }
        }
        catch (Exception e)
        {
        }
        return ret;
    }
    public void showFlavorFile()
    {
        try
        {
            // Without write permission it requests the storage permissions with code 1 and returns
            // without reading; the file is read only on a later call made after the grant.
            int permission = ContextCompat.checkSelfPermission(PlatformActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(
                        PlatformActivity.this,
                        storagePermissions,
                        1);
            } else {
                String systemPath = getSystemProperty("ro.prebuilt.path");
                // The file name is appended to the property value with no separator, so the value
                // must end with its own path separator; if the property lookup returned null, the
                // path begins with "null".
                String filePath = systemPath + "com.banggame.platform.txt";

                // An empty result, or one containing the fixed marker string, is reported as a
                // missing file; otherwise the whole text is shown in a dialog.
                String result = readFileText(filePath);
                //if the flavor is empty or "aec6b4c6-4e58cd68"
                if(result.equals("") || TextUtils.isEmpty(result) || result.indexOf("aec6b4c6-4e58cd68")!=-1  )
                {
                    Toast.makeText(PlatformActivity.this, "File does not exist.", Toast.LENGTH_SHORT).show();
                    return;
                }
                showFlavorDialog(result);
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionCode(final String s) {
        // Only the code "5" starts the flavor-file flow; other codes are ignored, and s must be
        // non-null.
        if(   s.equals("5") )
        {
            showFlavorFile();
        }

    }


    public String getSystemProperty(String key) {
        String ret = null;
        try {
            // Reaches the hidden android.os.SystemProperties class by reflection and calls its
            // static get(String); the receiver passed to invoke is ignored for a static method.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");

            Method get = systemProperties.getMethod("get", String.class);
            ret = (String) get.invoke(systemProperties, key);
            Log.e("PlatformActivity", "value ==== " + ret);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PlatformActivity", "getSystemProperties\u00a0Exception" + e.getMessage());
        }
        // Returns null if the class or method cannot be found or the call throws.
        return ret;
    }

    public void showFlavorDialog(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Flavors");
        builder.setMessage(message);
        // The dialog cannot be dismissed with Back or an outside tap; only OK closes it.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }
}
