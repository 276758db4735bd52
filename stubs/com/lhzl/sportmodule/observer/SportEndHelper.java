package com.lhzl.sportmodule.observer;

// Stand-in for the maker's sport module (not served): tells the registered listeners that a
// sport session has ended (called by SportActivity on the main thread).

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SportEndHelper {

    private static final SportEndHelper instance = new SportEndHelper();
    private final List<SportEndListener> listeners = new CopyOnWriteArrayList<>();

    public static SportEndHelper getInstance() {
        return instance;
    }

    public void registerListener(SportEndListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(SportEndListener listener) {
        listeners.remove(listener);
    }

    public void notifySportEnd() {
        for (SportEndListener listener : listeners) {
            listener.onSportEnd();
        }
    }

    public interface SportEndListener {
        void onSportEnd();
    }
}
