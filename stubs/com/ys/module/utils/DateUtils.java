package com.ys.module.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Stand-in for the maker's date helper (com.ys.module, not served); dates are "yyyy-MM-dd". */
public class DateUtils {
    private static SimpleDateFormat ymd() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    /** Whole years from the birthday to today, as text ("0" when the date can't be read). */
    public static String getAge(String birthday) {
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(ymd().parse(birthday));
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return String.valueOf(Math.max(age, 0));
    }

    /** Epoch milliseconds of the day's start (0 when the date can't be read). */
    public static long strTransTimeInMinlls(String ymd) {
        try {
            return ymd().parse(ymd).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
