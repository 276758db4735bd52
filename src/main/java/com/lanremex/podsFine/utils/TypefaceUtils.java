package com.lanremex.podsFine.utils;

import android.widget.TextView;

import com.lanremex.podsFine.MyApp;

public class TypefaceUtils {

    /**
     * Shows numbers in the app's number font (MyApp loads it once).
     */
    public static void setNumTypeface(TextView... views) {
        for (TextView view : views) {
            view.setTypeface(MyApp.getApplication().getNumberTypeface());
        }
    }
}
