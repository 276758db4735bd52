/*
 * Builds 12-hour clock text; the pm flag alone picks the suffix.
 */
package com.lanremex.podsFine.ble.utils;

import java.util.Locale;

public class DateShowUtils {

    private DateShowUtils() {
    }

    /** 12-hour text: (0, 5, 0) gives "12:05 AM", (22, 30, 1) gives "10:30 PM". */
    public static String show12Time(int hour, int minute, int pm) {
        // Hours 0 and 12 both become 12.
        int h = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.US, "%02d:%02d %s", h, minute, pm == 1 ? "PM" : "AM");
    }
}
