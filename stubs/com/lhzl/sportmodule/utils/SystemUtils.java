package com.lhzl.sportmodule.utils;

// Stand-in for the maker's sport module (not served): system language check.

import java.util.Locale;

public class SystemUtils {

    /** True when the system language is Chinese. */
    public static boolean getSystemLanguageStatus() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
