package com.lanremex.podsFine.utils;

import android.app.Activity;
import android.content.Context;

public class ImageLoaderUtils {

    /**
     * False when the context is an activity that is finishing or destroyed (Glide must not load
     * into it), otherwise true.
     */
    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
