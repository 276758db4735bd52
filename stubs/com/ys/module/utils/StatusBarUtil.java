package com.ys.module.utils;

import android.content.Context;

/** Stand-in for the maker's status-bar helper (com.ys.module, not served). */
public class StatusBarUtil {
    /** The system's status-bar height in px, or 24dp when the system doesn't say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) return context.getResources().getDimensionPixelSize(id);
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
