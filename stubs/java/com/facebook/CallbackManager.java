// Stand-in for the Facebook SDK's CallbackManager (facebook-core): hands a screen's result to the LoginManager or ShareDialog that registered its callback with this manager.
package com.facebook;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    class Impl implements CallbackManager {
        private final List<CallbackManager> registered = new CopyOnWriteArrayList<>();

        public void register(CallbackManager handler) {
            registered.add(handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            for (CallbackManager handler : registered) {
                if (handler.onActivityResult(requestCode, resultCode, data)) {
                    return true;
                }
            }
            return false;
        }
    }
}
