/*
 * Holds the sedentary reminder settings behind getters only, so a new instance reports 0 for every
 * field.
 */
package com.lanremex.podsFine.ble.bean;

/**
 * Sedentary reminder settings; repeat is a 7-bit week mask.
 */
public class SedentaryRemindBean {
    private int dndSwitch;
    private int powerSwitch;
    private int threshold;
    private int time;
    private int startHour;
    private int endHour;
    /**
     * Stored as a signed byte. A 7-bit mask (0-127) never sets the sign bit, so widening it to int
     * keeps its value.
     */
    private byte repeat;

    public int getDndSwitch() {
        return dndSwitch;
    }

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getTime() {
        return time;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public byte getRepeat() {
        return repeat;
    }
}
