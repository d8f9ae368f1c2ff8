/*
 * A plain class here, whereas in the SDK CallbackManager is an interface and Factory.create()
 * returns its implementation.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in service's callback manager (a sign-in service is not rebuilt here):
 * onActivityResult(requestCode, resultCode, data) hands an activity result to the handler registered for that
 * request code; Factory.create() makes a manager.
 */
public class CallbackManager {

    public interface Handler {
        void handle(int resultCode, Intent data);
    }

    public final Map<Integer, Handler> handlers = new HashMap<>();

    public void register(int requestCode, Handler handler) {
        handlers.put(requestCode, handler);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Handler handler = handlers.get(requestCode);
        if (handler == null) {
            return false;
        }
        handler.handle(resultCode, data);
        return true;
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
