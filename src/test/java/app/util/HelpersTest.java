/*
 * Runs the static helpers against the test application: image sharing through a FileProvider, the
 * custom toast, the preference stores and the files behind them, type dispatch in
 * SharedPrefsHelper, and the empty-text check used for channels.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.token.TokenStore;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sharingAnImageStreamsItThroughTheFileProvider() throws Exception {
        // createNewFile returns false, which fails the test, if the file already exists.
        File image = new File(app.getCacheDir(), "shot.jpg");
        assertTrue(image.createNewFile());
        ShareHelper.shareToTelegram("Look", image.getPath());
        Intent telegram = shadowOf(app).getNextStartedActivity();
        assertEquals("image/*", telegram.getType());
        assertEquals("Look", telegram.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = telegram.getParcelableExtra(Intent.EXTRA_STREAM);
        // The intent carries a content URI from the provider authority rather than a file path,
        // because file URIs in intents are refused from Android 7 on.
        assertEquals("content", stream.getScheme());
        assertEquals("com.bangbet.android.fileprovider", stream.getAuthority());

        ShareHelper.shareToWhatsapp("Look", image.getPath());
        // WhatsApp sharing uses the exact JPEG type, while Telegram sharing uses the image
        // wildcard.
        assertEquals("image/jpeg", shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void toastShowsTheMessageInItsOwnLayoutAtTheBottom() {
        ToastHelper.showToast("Saved");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Saved", ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
        assertEquals(Gravity.BOTTOM, toast.getGravity());
        // The offset is in pixels, measured up from the bottom edge.
        assertEquals(40, toast.getYOffset());
    }

    @Test
    public void preferenceStoresKeepValuesInTheirFiles() {
        SharedPrefsHelper.putPreference(app, "nick", "bang");
        assertEquals("bang", SharedPrefsHelper.getPreference(app, "nick", ""));
        PreferenceStore.putString("gaid", "ad-1");
        assertEquals("ad-1", PreferenceStore.getString("gaid", null));
        // PreferenceStore writes to the my_preferences file.
        assertEquals("ad-1", app.getSharedPreferences("my_preferences", Context.MODE_PRIVATE).getString("gaid", null));
        // The push token reads as empty text until one is set.
        assertEquals("", TokenStore.getFcmPushToken());
        TokenStore.setFcmPushToken("push-2");
        TokenStore.setSecretKey("key-2");
        assertEquals("push-2", TokenStore.getFcmPushToken());
        // TokenStore keeps the secret key in casino_data under the lower-case key secretkey.
        assertEquals("key-2", app.getSharedPreferences("casino_data", Context.MODE_PRIVATE).getString("secretkey", null));
    }

    @Test
    public void theDefaultsTypePicksTheGetterAndOtherTypesAreStoredAsText() {
        // The type of the value chooses the editor method; a double has no such method, so it is
        // stored as text.
        SharedPrefsHelper.putPreference(app, "count", 7);
        SharedPrefsHelper.putPreference(app, "sound", true);
        SharedPrefsHelper.putPreference(app, "volume", 0.5f);
        SharedPrefsHelper.putPreference(app, "since", 9L);
        SharedPrefsHelper.putPreference(app, "odds", 2.5d);
        assertEquals(7, SharedPrefsHelper.getPreference(app, "count", 0));
        assertEquals(true, SharedPrefsHelper.getPreference(app, "sound", false));
        assertEquals(0.5f, SharedPrefsHelper.getPreference(app, "volume", 0f));
        assertEquals(9L, SharedPrefsHelper.getPreference(app, "since", 0L));
        assertEquals("2.5", SharedPrefsHelper.getPreference(app, "odds", ""));
        // A null default gives no type to choose a getter by, so null comes back even though count
        // is set.
        assertNull(SharedPrefsHelper.getPreference(app, "count", null));
        try {
            // A String default selects the text getter, which throws ClassCastException on an int
            // entry.
            SharedPrefsHelper.getPreference(app, "count", "");
            fail("an int read as text");
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void emptyOrNullCoversNullEmptyAndTheTextNull() {
        // Only the exact lower-case text null counts as empty; other cases and whitespace do not.
        assertTrue(ChannelHelper.isEmptyOrNull(null));
        assertTrue(ChannelHelper.isEmptyOrNull(""));
        assertTrue(ChannelHelper.isEmptyOrNull("null"));
        assertFalse(ChannelHelper.isEmptyOrNull("NULL"));
        assertFalse(ChannelHelper.isEmptyOrNull(" "));
    }
}
