/*
 * Returns a random UUID that is created on the first request and read back from shared preferences
 * on every later request.
 */
package app.util;

import android.content.Context;

import java.util.UUID;

/**
 * A device id made once and kept in the "casino_data" preferences, so it stays the same for the
 * install.
 */
public class DeviceIdProvider {

    public static final String KEY = "device_id";

    public Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    public static DeviceIdProvider forContext(Context context) {
        return new DeviceIdProvider(context);
    }

    /**
     * A missing key reads as the empty default, which leads to creating and saving a new id;
     * synchronized stops two threads using one provider from each creating one.
     */
    public synchronized UUID getId() {
        String id = (String) SharedPrefsHelper.getPreference(context, KEY, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SharedPrefsHelper.putPreference(context, KEY, id);
        }
        return UUID.fromString(id);
    }
}
