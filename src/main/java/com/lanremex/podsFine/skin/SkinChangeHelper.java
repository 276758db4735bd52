package com.lanremex.podsFine.skin;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screens that follow skin changes and tells them when the skin has changed.
 */
public class SkinChangeHelper {
    private static final SkinChangeHelper INSTANCE = new SkinChangeHelper();
    private final List<SkinChangeListener> listeners = new ArrayList<>();

    public static SkinChangeHelper getInstance() {
        return INSTANCE;
    }

    public void registerListener(SkinChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(SkinChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Call after "skin_type" has been saved.
     */
    public void notifySkinChange() {
        for (SkinChangeListener listener : new ArrayList<>(listeners)) {
            listener.onSkinChange();
        }
    }

    public interface SkinChangeListener {
        void onSkinChange();
    }
}
