/*
 * Shows a share dialog with five share options and a copy-link option, all handled by one click
 * listener. A share option first asks for write-storage permission; on grant, a Message carrying
 * the tapped view is sent through the Handler, which calls share with empty text. share picks the
 * ShareHelper route from the view, each route reading shareUrl, so setShareUrl must run before the
 * user taps an option. The copy option skips the permission step and puts shareUrl on the
 * clipboard.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.PermissionRequester;
import app.util.ShareHelper;
import app.util.ToastHelper;
import b.d.i0.f.b_2;

import com.facebook.FacebookSdk;
import com.garvizo.platform.MyApp;
import com.garvizo.platform.R;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * 分享弹窗
 */
public class ShareDialog extends Dialog {

    public Activity activity;

    public View closeButton;

    public TextView titleView;
    public LinearLayout firstOption;
    public LinearLayout secondOption;
    public LinearLayout thirdOption;
    public LinearLayout fourthOption;
    public LinearLayout fifthOption;
    public LinearLayout copyOption;

    public TextView statusView;
    public ImageView iconView;
    public TextView hintView;

    public String shareUrl;
    /**
     * Stays null unless assigned, and only the Facebook route passes it on to ShareHelper.
     */
    public b_2 callback = null;

    /**
     * The Handler is bound to the looper of the thread that builds the dialog, so share runs there
     * later rather than inside the permission callback.
     */
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            View v = (View) msg.obj;
            // Text is always empty on this path, so each route gets shareUrl and "".
            share(v, "");
        }
    };

    /**
     * 点击事件
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {

            // Any exception from the clipboard or view calls is swallowed, so a failed tap shows
            // no feedback.
            try {

                if (v.equals(firstOption) ||
                    v.equals(thirdOption) ||
                    v.equals(fourthOption) ||
                    v.equals(fifthOption) ||
                    v.equals(secondOption)) {

                    // Passes the tapped view through the permission request so share can tell
                    // later which option started it.
                    getStoragePermission(v);
                }
                else if (v.equals(copyOption)) {
                    String text = shareUrl;

                    // The service is checked on the application context but fetched on the dialog
                    // context; if the check fails, the tap does nothing.
                    if (MyApp.appContext.getSystemService(Context.CLIPBOARD_SERVICE) != null) {

                        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(text);

                        ToastHelper.showMessage("Copyed Successfully.");

                        // After a copy, the title, fourth option, status and copy option are
                        // hidden while the third option, icon and hint are shown, leaving the
                        // dialog in a different layout until it is rebuilt.
                        titleView.setVisibility(View.GONE);
                        fourthOption.setVisibility(View.GONE);
                        statusView.setVisibility(View.GONE);
                        copyOption.setVisibility(View.GONE);
                        thirdOption.setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.VISIBLE);
                        hintView.setVisibility(View.VISIBLE);
                    }
                }
            }
            catch (Exception ee) {

            }
        }
    };

    /**
     * 请求存储权限，获准后分享
     */
    public final void getStoragePermission(View v) {

        // Request code 8 must match the check in the callback, or grants are ignored.
        PermissionRequester.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 8, new PermissionRequester.PermissionResultCallback() {

            @Override
            public void onPermissionResult(int requestCode, int result, String permission) {

                if (requestCode == 8) {

                    // Only a result of 1 is treated as granted; any other value drops the tap
                    // silently.
                    if (result == 1) {

                        Message msg = new Message();
                        msg.obj = v;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * 分享
     */
    public final void share(View v, String text) {

        if (v.equals(firstOption)) {

            shareToWhatsapp(text);
        }
        else if (v.equals(thirdOption)) {

            shareToFacebook(text);
        }
        else if (v.equals(fourthOption)) {

            shareToFacebook(text);
        }
        else if (v.equals(fifthOption)) {

            shareToTwitter(text);
        }
        else if (v.equals(secondOption)) {

            shareToTelegram(text);
        }
    }

    /**
     * 携带回调分享
     */
    public final void shareToFacebook(String text) {

        ShareHelper.shareToFacebook(shareUrl, text, callback);
    }

    /**
     * 直接分享
     */
    public final void shareToTelegram(String text) {

        ShareHelper.shareToTelegram(shareUrl, text);
    }

    /**
     * 另一种分享方式
     */
    public final void shareToTwitter(String text) {

        ShareHelper.shareToTwitter(shareUrl, text);
    }

    /**
     * 第一个选项的分享
     */
    public final void shareToWhatsapp(String text) {

        ShareHelper.shareToWhatsapp(shareUrl, text);
    }

    /**
     * 创建分享弹窗
     */
    public ShareDialog(Context context) {

        super(context, R.style.shareDialog);
        FacebookSdk.sdkInitialize(context.getApplicationContext());

        // The cast throws unless the context is an Activity, which the permission request and
        // display size both need.
        activity = (Activity) context;

        this.setContentView(R.layout.dialog_share);
        FirebaseAnalytics.getInstance(activity);
        titleView = findViewById(R.id.desc);
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                ShareDialog.this.dismiss();
            }
        });

        firstOption = findViewById(R.id.fav);
        secondOption = findViewById(R.id.tel);
        thirdOption = findViewById(R.id.what);
        fourthOption = findViewById(R.id.fb);
        fifthOption = findViewById(R.id.twi);
        copyOption = findViewById(R.id.copy);

        statusView = findViewById(R.id.status);
        iconView = findViewById(R.id.icon);
        hintView = findViewById(R.id.hint);

        firstOption.setOnClickListener(clickListener);
        secondOption.setOnClickListener(clickListener);
        thirdOption.setOnClickListener(clickListener);
        fourthOption.setOnClickListener(clickListener);
        fifthOption.setOnClickListener(clickListener);
        copyOption.setOnClickListener(clickListener);

        // Touches outside the window do not dismiss it; the close button does.
        this.setCanceledOnTouchOutside(false);

        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // Sets the dialog to the full display width, for example 1080 pixels on a 1080-pixel-wide
        // display, centred.
        layoutParams.width = display.getWidth();
        layoutParams.gravity = Gravity.CENTER;

        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * 设置分享链接
     */
    public void setShareUrl(String text) {

        // Read at click time, so a later call changes what the next tap shares or copies.
        shareUrl = text;
    }
}
