/*
 * Keeps one shared list of UserListener objects and calls update on each one whenever
 * updateUserInfo runs.
 */
package com.lanremex.podsFine.function.userinfo.update;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells every registered listener that the stored user info (key_user_info) has changed.
 */
public class UpdateInfoUtils {

    private static final UpdateInfoUtils INSTANCE = new UpdateInfoUtils();
    private final List<UserListener> listeners = new ArrayList<>();

    public static UpdateInfoUtils init() {
        return INSTANCE;
    }

    public void addListener(UserListener listener) {
        // A listener already in the list is not added twice, so it is called once per update.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UserListener listener) {
        listeners.remove(listener);
    }

    public void updateUserInfo() {
        // Iterating a copy lets a listener add or remove listeners during update without breaking
        // the loop.
        for (UserListener listener : new ArrayList<>(listeners)) {
            listener.update();
        }
    }
}
