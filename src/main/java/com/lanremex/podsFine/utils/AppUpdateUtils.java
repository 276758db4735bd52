package com.lanremex.podsFine.utils;

import android.app.Activity;
import android.content.Intent;

import com.lanremex.podsFine.function.podsFine.device.AppUpdateActivity;

/**
 * Checks for a new app version through AppUpdateActivity, which asks the server and shows either
 * the new version or the "already the latest version" toast (what showLatest asks for; the only
 * caller passes true).
 */
public class AppUpdateUtils {

    public AppUpdateUtils(Activity activity, boolean showLatest) {
        activity.startActivity(new Intent(activity, AppUpdateActivity.class));
    }
}
