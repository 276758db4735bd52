package com.ys.module.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's activity collector (com.ys.module, not served). The app's BaseActivity
 * adds itself in onCreate and removes itself in onDestroy.
 */
public class ActivityCollectorUtils {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Whether a live (not finishing) instance of that class is tracked. */
    public static boolean isActivityExist(Class<?> cls) {
        for (Activity a : activities) {
            if (a.getClass() == cls && !a.isFinishing()) return true;
        }
        return false;
    }

    /** Finishes every tracked activity except those of the given class. */
    public static void finishOther(Class<?> cls) {
        for (Activity a : new ArrayList<>(activities)) {
            if (a.getClass() != cls && !a.isFinishing()) a.finish();
        }
    }
}
