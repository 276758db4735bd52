/*
 * Holds the drink-water reminder settings as six ints. The setters and the full constructor store
 * them without checking, so the multiple-of-15 interval and the hour ranges hold only if whoever
 * fills the bean keeps them.
 */
package com.lanremex.podsFine.ble.bean;

/**
 * Drink-water reminder: time is the interval in minutes (a multiple of 15), start and end are
 * hours, repeat is a 7-bit week mask.
 */
public class DrinkWaterBean {
    private int lunchBreak;
    private int switchCtr;
    private int time;
    private int startTime;
    private int endTime;
    private int repeat;

    /**
     * Leaves every field 0, to be filled through the setters.
     */
    public DrinkWaterBean() {
    }

    /**
     * Arguments follow the field order. All six are ints, so swapped arguments still compile and
     * only show up as wrong settings.
     */
    public DrinkWaterBean(int lunchBreak, int switchCtr, int time, int startTime, int endTime, int repeat) {
        this.lunchBreak = lunchBreak;
        this.switchCtr = switchCtr;
        this.time = time;
        this.startTime = startTime;
        this.endTime = endTime;
        this.repeat = repeat;
    }

    public int getLunchBreak() {
        return lunchBreak;
    }

    public void setLunchBreak(int lunchBreak) {
        this.lunchBreak = lunchBreak;
    }

    public int getSwitchCtr() {
        return switchCtr;
    }

    public void setSwitchCtr(int switchCtr) {
        this.switchCtr = switchCtr;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    @Override
    public String toString() {
        // Prints all six fields in declaration order; a field added later must be added here too
        // for it to appear.
        return "DrinkWaterBean{lunchBreak=" + lunchBreak + ", switchCtr=" + switchCtr + ", time=" + time
                + ", startTime=" + startTime + ", endTime=" + endTime + ", repeat=" + repeat + "}";
    }
}
