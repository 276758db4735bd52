package com.lanremex.podsFine.ble.bean;

/**
 * The latest heart-rate reading (SpUtils "last_heart_rate"); date in epoch milliseconds.
 */
public class HeartRateLastBean {
    private long date;
    private int hr;

    public HeartRateLastBean() {
    }

    public HeartRateLastBean(long date, int hr) {
        this.date = date;
        this.hr = hr;
    }

    public long getDate() {
        return date;
    }

    public int getHr() {
        return hr;
    }
}
