package com.lanremex.podsFine.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    public static final SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat yyyySmp = new SimpleDateFormat("yyyy", Locale.US);
    public static final SimpleDateFormat MMddSmp = new SimpleDateFormat("MM-dd", Locale.US);
    public static final SimpleDateFormat yyyyMMSmp = new SimpleDateFormat("yyyy-MM", Locale.US);

    /**
     * The phone's current UTC offset in whole hours (fractions dropped, e.g. +5:30 gives 5).
     */
    public static int getCurrentTimeZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }

    /**
     * Whole calendar days from a to b: negative when b is before a.
     */
    public static int getDiffDays(Date a, Date b) {
        return (int) Math.round((startOfDay(b) - startOfDay(a)) / 86400000.0);
    }

    /**
     * The Sunday that starts the week of the given "yyyy-MM-dd" date, at midnight; null when the
     * text is not such a date.
     */
    public static Date getWeekSunday(String yyyyMMdd) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(yyyy_MM_dd.parse(yyyyMMdd));
            calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
            return calendar.getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isToday(long millis) {
        return startOfDay(new Date(millis)) == startOfDay(new Date());
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
