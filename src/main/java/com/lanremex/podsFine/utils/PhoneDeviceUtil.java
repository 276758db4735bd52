package com.lanremex.podsFine.utils;

import java.util.Locale;

public class PhoneDeviceUtil {

    /**
     * The phone's language as "language-COUNTRY" of the default locale, e.g. "zh-CN", "zh-TW",
     * "en-US", or just the language ("de") when the locale has no country.
     */
    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
