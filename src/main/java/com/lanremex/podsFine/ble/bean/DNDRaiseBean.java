/*
 * Holds the do-not-disturb switch and window that BleDataUtils.handleSettingInfo fills from the
 * settings reply: the switch comes from payload byte 10, and start and end come from the
 * big-endian 16-bit values in bytes 11-12 and 13-14.
 */
package com.lanremex.podsFine.ble.bean;

/**
 * Do-not-disturb period; times are minutes since midnight.
 */
public class DNDRaiseBean {
    private int powerSwitch;
    private int startTime;
    private int endTime;

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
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
}
