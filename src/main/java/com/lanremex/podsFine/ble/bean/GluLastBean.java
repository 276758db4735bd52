/*
 * Pairs a date kept as a String with a float gluValue. The only constructor needs both, and the
 * setters can change them later.
 */
package com.lanremex.podsFine.ble.bean;

public class GluLastBean {
    private String date;
    private float gluValue;

    public GluLastBean(String date, float gluValue) {
        this.date = date;
        this.gluValue = gluValue;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getGluValue() {
        return gluValue;
    }

    public void setGluValue(float gluValue) {
        this.gluValue = gluValue;
    }
}
