package b.d;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in service's callback manager (a sign-in service is not rebuilt here):
 * a(requestCode, resultCode, data) hands an activity result to the handler registered for that
 * request code; e_2.a_2.a() makes a manager.
 */
public class e_2 {

    public interface Handler {
        void handle(int resultCode, Intent data);
    }

    public final Map<Integer, Handler> handlers = new HashMap<>();

    public void register(int requestCode, Handler handler) {
        handlers.put(requestCode, handler);
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        Handler handler = handlers.get(requestCode);
        if (handler == null) {
            return false;
        }
        handler.handle(resultCode, data);
        return true;
    }

    public static class a_2 {

        public static e_2 a() {
            return new e_2();
        }
    }
}
