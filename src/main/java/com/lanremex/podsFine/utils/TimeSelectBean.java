package com.lanremex.podsFine.utils;

/**
 * One do-not-disturb time as passed between the DND screens ("startTime", "endTime", "setTime").
 * am is the AM/PM wheel index (0 = AM, 1 = PM), hour and minutes as shown.
 */
public class TimeSelectBean {
    private int am;
    private int hour;
    private int minutes;

    public TimeSelectBean(int am, int hour, int minutes) {
        this.am = am;
        this.hour = hour;
        this.minutes = minutes;
    }

    public int getAm() {
        return am;
    }

    public int getHour() {
        return hour;
    }

    public int getMinutes() {
        return minutes;
    }
}
