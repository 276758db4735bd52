package com.ys.module.utils;

import android.content.Context;

/** Stand-in for the maker's display helper (com.ys.module, not served). */
public class DisplayUtils {
    public static float dp2px(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }
}
