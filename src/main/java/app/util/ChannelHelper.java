/*
 * Supplies install-level identifiers: the advertising ID from Google Play services, cached in a
 * static field, and the channel string read from preferences or manifest meta-data. isEmptyOrNull
 * is the shared blank test, and it also treats the literal text "null" as empty.
 */
package app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.garvizo.platform.MyApp;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class ChannelHelper {

    public static String advertisingId;
    public static String getAdvertisingId() {
        // When Play services are missing or the lookup throws, the last cached ID is kept. The
        // lookup blocks and must not run on the main thread, where its exception is swallowed
        // here.
        if(isGooglePlayAvailable()) {
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient
                        .getAdvertisingIdInfo(MyApp.context);
                if (info != null) {
                    advertisingId = info.getId();
                }
            } catch (Exception ignored) {
            }
        }
        // Null, empty or "null" all come back as "", so callers never get null.
        return isEmptyOrNull(advertisingId) ? "" : advertisingId;
    }

    public static boolean isEmptyOrNull(String value) {
        return value == null || TextUtils.isEmpty(value) || value.equals("null");
    }

    /**
     * Priority: the stored DynamicChannelNameString, then the manifest meta-data CHANNEL_VALUE,
     * then the built-in default, which also stands when the meta-data lacks the key.
     */
    public static String loadChannelValue() {
        String channelValue = "KCAVVXR2";
        try {
            String channelName = PreferenceStore.getString("DynamicChannelNameString", null);
            // A stored name that is empty or "null" is ignored and the lookup falls through to the
            // manifest.
            if (!ChannelHelper.isEmptyOrNull(channelName)) {
                return channelName;
            }
            ApplicationInfo appInfo = MyApp.context.getPackageManager().getApplicationInfo(
                    MyApp.context.getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo.metaData != null) {
                channelValue = appInfo.metaData.getString("CHANNEL_VALUE", channelValue);
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return channelValue;
    }

    public static boolean isGooglePlayAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        return googleApiAvailability.isGooglePlayServicesAvailable(MyApp.context)
                == ConnectionResult.SUCCESS;
    }

}
