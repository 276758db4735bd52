package com.ys.module.log;

import android.util.Log;

/**
 * Stand-in for the maker's log module (com.ys.module, not served): logs with one fixed tag through
 * android.util.Log; errors and warnings also go to the file logger once WriteLogUtils.init ran.
 */
public class LogUtils {
    private static final String TAG = "PodsFine";
    private static boolean closed;

    /** As MyApp.closeLog() calls it: true switches logging off, false on. */
    public static void setLog(boolean close) {
        closed = close;
    }

    public static void d(String msg) {
        if (!closed) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (!closed) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (closed) return;
        Log.w(TAG, String.valueOf(msg));
        WriteLogUtils.write("W", msg);
    }

    public static void e(String msg) {
        if (closed) return;
        Log.e(TAG, String.valueOf(msg));
        WriteLogUtils.write("E", msg);
    }
}
