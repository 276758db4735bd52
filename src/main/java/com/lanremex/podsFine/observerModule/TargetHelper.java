/*
 * Process-wide registry of step-target listeners. Screens register themselves, and notify hands a
 * new target value to each registered listener on the caller's thread, in the order they were
 * added.
 */
package com.lanremex.podsFine.observerModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells registered screens that the step target changed.
 */
public class TargetHelper {
    private static TargetHelper instance;
    /**
     * Copy-on-write lets a listener register or unregister during notify. The running loop keeps
     * the list as it was when the loop began.
     */
    private final List<TargetListener> listeners = new CopyOnWriteArrayList<>();

    private TargetHelper() {
    }

    /**
     * Synchronized, so two threads calling at once still share one instance.
     */
    public static synchronized TargetHelper getInstance() {
        if (instance == null) {
            instance = new TargetHelper();
        }
        return instance;
    }

    public void registerListener(TargetListener listener) {
        // Skips a listener already present, so it is not called twice per notify.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(TargetListener listener) {
        listeners.remove(listener);
    }

    public void notify(String value) {
        for (TargetListener listener : listeners) {
            listener.onCurrentTarget(value);
        }
    }

    public interface TargetListener {
        void onCurrentTarget(String value);
    }
}
