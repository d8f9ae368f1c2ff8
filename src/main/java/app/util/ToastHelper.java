/*
 * Shows short custom-layout toasts from the application context. The latest toast is kept in a
 * static field, so each new message cancels the one on screen instead of queueing behind it.
 */
package app.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.platform.MyApp;
import com.garvizo.platform.R;

public class ToastHelper {
    public static Toast toast;

    public static void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(MyApp.context, message, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
        }
        // The toast is rebuilt on each call with the inflated layout and placed 40 pixels up from
        // the bottom. Toast needs a thread with a Looper, so call this from the main thread.
        View view = LayoutInflater.from(MyApp.context).inflate(R.layout.toast_layout, null);
        LinearLayout llContainer = view.findViewById(R.id.toastMessageContainer);
        TextView toast_text = view.findViewById(R.id.toast_text);
        toast_text.setText(message);
        toast = new Toast(MyApp.context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 40);
        toast.show();
    }

    public static void showMessage(String message) {
        showToast(message);
    }
}
