/*
 * A counter is used rather than a flag because moving between screens starts the new activity
 * before the old one stops, so the count goes 1 -> 2 -> 1 and no change is reported.
 */
package com.lanremex.podsFine.appstatus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the resumed activity and counts started activities: 0 -> 1 means the app came to the
 * foreground, 1 -> 0 that it went to the background.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private Activity topActivity;
    private int startedCount;

    public Activity getTopActivity() {
        return topActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A is shown (1), B opens and starts (2), then A stops (1). Only the first start
        // and the last stop cross the edge.
        if (++startedCount == 1) {
            AppStatusHelper.getInstance().notifyStatusChange(true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set on resume and not cleared on pause, so it holds the last resumed activity.
        topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            AppStatusHelper.getInstance().notifyStatusChange(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the held activity itself is destroyed, so destroying an older activity
        // leaves the current top in place.
        if (topActivity == activity) {
            topActivity = null;
        }
    }
}
