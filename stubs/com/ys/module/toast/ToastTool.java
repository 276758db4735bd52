/*
 * Shows plain system toasts, short or long, from resource or text.
 */
package com.ys.module.toast;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the maker's toast helper (com.ys.module, not served): plain system toasts. */
public class ToastTool {
    public static void showNormalShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showNormalShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showNormalLong(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showNormalLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
