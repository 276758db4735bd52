/*
 * Orders time-zone city beans by city name. On Android 7.0 (API 24) and later it uses the
 * default-locale ICU Collator; on older versions it uses plain String.compareTo.
 */
package com.lanremex.podsFine.function.podsFine.device.timeZone;

import android.icu.text.Collator;
import android.os.Build;

import com.lanremex.podsFine.function.podsFine.device.timeZone.bean.TimeZoneCityBean;

import java.util.Comparator;

/**
 * 时区城市名称比较
 */
public class PinyinComparator implements Comparator<TimeZoneCityBean> {

    private Collator collator;

    public PinyinComparator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            collator = Collator.getInstance();
        }
    }

    @Override
    public int compare(TimeZoneCityBean o1, TimeZoneCityBean o2) {
        String text1 = o1.getCity();
        String text2 = o2.getCity();
        //正常的比较
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (collator != null) {
                return collator.compare(text1, text2);
            }
        }
        // The fallback orders by UTF-16 code values, so all uppercase Latin letters sort before
        // lowercase ones, and CJK names sort after Latin ones.
        return text1.compareTo(text2);
    }

}
