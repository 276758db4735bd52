/*
 * Keeps a singleton list of listeners. ActivityLifecycleListener calls the package-private
 * notifyStatusChange, and each registered listener receives the boolean in registration order.
 */
package com.lanremex.podsFine.appstatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the app moves between foreground (true) and background (false).
 * ActivityLifecycleListener reports the changes.
 */
public class AppStatusHelper {
    private static final AppStatusHelper INSTANCE = new AppStatusHelper();
    private final List<AppStatusListener> listeners = new ArrayList<>();

    public static AppStatusHelper getInstance() {
        return INSTANCE;
    }

    public void registerAppStatusListener(AppStatusListener listener) {
        // A duplicate registration is ignored, so each listener hears each change once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterAppStatusListener(AppStatusListener listener) {
        listeners.remove(listener);
    }

    void notifyStatusChange(boolean foreground) {
        // Iterates over a copy, so a listener can unregister itself inside the callback without a
        // ConcurrentModificationException.
        for (AppStatusListener listener : new ArrayList<>(listeners)) {
            listener.onStatusChange(foreground);
        }
    }

    public interface AppStatusListener {
        /**
         * Receives the foreground flag: true when the app comes to the front, false when it goes
         * to the background.
         */
        void onStatusChange(boolean isNeedSync);
    }
}
