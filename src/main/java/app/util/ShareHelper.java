/*
 * Launches phone, SMS and social share intents. callPhone and sendSms first ask for the matching
 * permission through PermissionRequester and act in the callback on its status code, showing a
 * string resource as a toast when the permission is not granted. The share methods build an
 * ACTION_SEND intent aimed at one app's package, attach text and an image Uri from getShareUri,
 * and start it from the application context, showing a toast when that app is missing.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.garvizo.platform.MyApp;
import com.garvizo.platform.R;

import java.io.File;

/**
 * 分享工具
 */
public class ShareHelper {

    /**
     * 获取分享的URI
     * 兼容7.0以上
     */
    public static Uri getShareUri(String path) {
        // Empty, null or "null" paths yield null, which the share methods treat as no image.
        if (ChannelHelper.isEmptyOrNull(path)) {
            return null;
        }
        // From API 24 a content Uri is built through FileProvider. Its authority must match a
        // provider declared in the manifest, and the provider's paths must cover the file, or
        // getUriForFile throws. Older versions get a plain file Uri.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(MyApp.context,
                "com.bangbet.android.fileprovider", new File(path)) :
                Uri.fromFile(new File(path));
    }

    /**
     * 调用手机拨号功能
     */
    public static void callPhone(final Activity activity, final String phone) {

        PermissionRequester.requestPermissions(activity,
                new String[]{Manifest.permission.CALL_PHONE},
                3,
                new PermissionRequester.PermissionResultCallback() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onPermissionResult(int requestCode, int status, String permission) {
                        // Only the code passed above is acted on; the callback receives the status
                        // for CALL_PHONE alone.
                        if (requestCode == 3) {
                            try {
                                if (status == 1) {
                                    // ACTION_CALL dials at once rather than opening the dialer, so
                                    // it runs only after a granted status, which is what the
                                    // MissingPermission suppression relies on; an empty number
                                    // does nothing.
                                    if (!TextUtils.isEmpty(phone)) {
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:" + phone));
                                        activity.startActivity(intent);
                                    }
                                } else if (status == 2) {
                                    ToastHelper.showMessage(activity.getResources().getString(R.string.call_permission_rationale));
                                } else {
                                    ToastHelper.showMessage(activity.getResources().getString(R.string.call_permission_denied));
                                }
                            } catch (Resources.NotFoundException e) {
                                // Only a missing string resource is caught here; an exception from
                                // startActivity still propagates.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 跳转短信发送页面
     */
    public static void sendSms(final Activity activity, final String phone, final String message) {
        PermissionRequester.requestPermissions(activity,
                new String[]{Manifest.permission.SEND_SMS},
                11,
                new PermissionRequester.PermissionResultCallback() {
                    @Override
                    public void onPermissionResult(int requestCode, int status, String permission) {
                        if (requestCode == 11) {
                            try {
                                if (status == 1) {
                                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                                    // Without a number, the smsto: Uri opens a composer with no
                                    // recipient. sms_body prefills the text unless the message is
                                    // empty or "null".
                                    intent.setData(TextUtils.isEmpty(phone) ? Uri.parse("smsto:")
                                            : Uri.parse("smsto:" + phone));
                                    if (!ChannelHelper.isEmptyOrNull(message)) {
                                        intent.putExtra("sms_body", message);
                                    }
                                    activity.startActivity(intent);
                                } else if (status == 2) {
                                    ToastHelper.showMessage(activity.getResources().getString(R.string.sms_permission_rationale));
                                } else {
                                    ToastHelper.showMessage(activity.getResources().getString(R.string.sms_permission_denied));
                                }
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }

    /**
     * @param content   分享显示的文字内容
     * @param imagePath 分享的图片
     */
    public static void shareToTelegram(String content, String imagePath) {
        Uri imageUri = getShareUri(imagePath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("org.telegram.messenger");
        if (!TextUtils.isEmpty(content)) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        if (!TextUtils.isEmpty(imagePath) && imageUri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
        // The application context is not an Activity, so starting from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            MyApp.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when the target package is not installed or has no activity matching the
            // intent.
            ToastHelper.showMessage("Telegram have not been installed.");
        }
    }

    /**
     * @param content   分享显示的文字内容
     * @param imagePath 分享的图片
     */
    public static void shareToFacebook(String content, String imagePath, b.d.i0.f.b_2 callback) {

        // Same steps as shareToTelegram, aimed at the Facebook package.
        Uri imageUri = getShareUri(imagePath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.facebook.katana");
        if (!TextUtils.isEmpty(content)) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        if (!TextUtils.isEmpty(imagePath) && imageUri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            MyApp.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showMessage("Facebook have not been installed.");
        }
    }

    /**
     * Same steps as shareToTelegram, aimed at the Twitter package.
     */
    public static void shareToTwitter(String content, String imagePath) {
        Uri imageUri = getShareUri(imagePath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.twitter.android");
        if (!TextUtils.isEmpty(content)) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        if (!TextUtils.isEmpty(imagePath) && imageUri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            MyApp.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showMessage("Twitter have not been installed.");
        }
    }

    /**
     * Unlike the other share methods, this one types the image as image/jpeg and adds the new-task
     * flag to the existing flags rather than replacing them.
     */
    public static void shareToWhatsapp(String content, String imagePath) {
        Uri imageUri = getShareUri(imagePath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.whatsapp");
        if (!TextUtils.isEmpty(content)) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        if (!TextUtils.isEmpty(imagePath) && imageUri != null) {
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            MyApp.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showMessage("Whatsapp have not been installed.");
        }
    }


}
