package app.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the advertising id from Google Play services. Blocking: call it off the main thread.
 */
public class AdvertisingIdProvider {

    public static AdvertisingIdInfo getAdvertisingIdInfo(Context context) throws Exception {
        return new AdvertisingIdInfo(AdvertisingIdClient.getAdvertisingIdInfo(context));
    }

    public static class AdvertisingIdInfo {

        public AdvertisingIdClient.Info info;

        public AdvertisingIdInfo(AdvertisingIdClient.Info info) {
            this.info = info;
        }

        public String getId() {
            return info.getId();
        }
    }
}
