/*
 * Pairs a long timestamp with an int battery value, and the no-argument constructor leaves both at
 * 0 so setters can fill them in later.
 */
package com.lanremex.podsFine.ble.bean;

public class DeviceBatteryBean {
    private long timeStamp;
    private int battery;

    public DeviceBatteryBean(){}

    public DeviceBatteryBean(long timeStamp, int battery) {
        this.timeStamp = timeStamp;
        this.battery = battery;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }
}
