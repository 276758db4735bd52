/*
 * Holds the sleep monitoring switch and its window as separate start and end hour and minute
 * values; the class has only getters, so a new instance reports 0 for each.
 */
package com.lanremex.podsFine.ble.bean;

/**
 * Sleep monitoring switch and window.
 */
public class SleepSettingBean {
    private int powerSwitch;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }
}
