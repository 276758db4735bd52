package com.lhzl.sportmodule.utils;

// Stand-in for the maker's sport module (not served): applies the configured bold typeface.

import android.graphics.Typeface;
import android.widget.TextView;

import com.lhzl.sportmodule.SportConfigure;

public class SportTypefaceUtils {

    public static void setPingFangBold(TextView... views) {
        Typeface typeface = SportConfigure.getInstance().getPingFangBoldTypeface();
        for (TextView view : views) {
            view.setTypeface(typeface != null ? typeface : Typeface.DEFAULT_BOLD);
        }
    }
}
