/*
 * Holds the automatic heart-rate test settings, with the daily window split into start and end
 * hour and minute pairs. The class declares only getters, so a new instance reports 0 for every
 * field.
 */
package com.lanremex.podsFine.ble.bean;

/**
 * Automatic heart-rate measuring: switch, repeat cycle in minutes and the daily window.
 */
public class HrAutoTestBean {
    private int powerSwitch;
    private int repeatCycle;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public int getRepeatCycle() {
        return repeatCycle;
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
