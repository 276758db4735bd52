package com.ys.module.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the maker's file logger (com.ys.module, not served): init picks a log folder in the
 * app's files; LogUtils appends warnings and errors to one file a day there.
 */
public class WriteLogUtils {
    private static File dir;

    public static void init(Context context) {
        dir = new File(context.getFilesDir(), "log");
        dir.mkdirs();
    }

    static synchronized void write(String level, String msg) {
        if (dir == null) return;
        Date now = new Date();
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt");
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + " " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
