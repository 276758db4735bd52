package com.lanremex.podsFine.ble.utils;

import com.lanremex.podsFine.AppConfig;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Device language codes. A code is the index in R.array.language_arr, whose entries must follow
 * this order: 0 English, 1 Simplified Chinese, 2 Traditional Chinese, then the languages of LANGS.
 */
public class DeviceLanguageUtils {
    /** Language subtag per code; codes 1 and 2 are both "zh", told apart by script or region. */
    private static final List<String> LANGS = Arrays.asList("en", "zh", "zh", "ja", "ko", "fr", "de", "es", "it", "pt",
            "ru", "ar", "th", "vi", "id", "tr", "pl", "nl");

    private DeviceLanguageUtils() {
    }

    /**
     * The code for a phone language tag ("en", "en-US", "zh_CN", "zh-Hant-TW"...); languages the
     * table does not know map to English (0).
     */
    public static int getLanguageCode(String sysLang) {
        String tag = sysLang.toLowerCase(Locale.US).replace('_', '-');
        String lang = tag.split("-")[0];
        if (lang.equals("zh")) {
            return tag.contains("hant") || tag.contains("tw") || tag.contains("hk") || tag.contains("mo") ? 2 : 1;
        }
        int code = LANGS.indexOf(lang);
        return Math.max(code, 0);
    }

    /** Whether the device reported the code in its 5-byte language bitmap (bit 7 of byte 0 = code 0). */
    public static boolean isSupportLanguage(int code) {
        byte[] bits = AppConfig.getInstance().getDeviceSettingInfo().getDeviceSupportLanguageBytes();
        return code >= 0 && code < bits.length * 8 && (bits[code / 8] & (0x80 >> (code % 8))) != 0;
    }
}
