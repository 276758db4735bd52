/*
 * Holds battery and charge values for left, right and ep as six plain ints. Each starts at 0, so a
 * value that was never set reads the same as a real 0.
 */
package com.lanremex.podsFine.ble.bean;

public class EpBatteryBean {
    private int leftBattery;
    private int rightBattery;
    private int epBattery;
    /**
     * Each charge field sits beside the battery value of the same side, but this class stores
     * whatever int it is given and does not tie the two together.
     */
    private int leftCharge;
    private int rightCharge;
    private int epCharge;


    public int getLeftBattery() {
        return leftBattery;
    }

    public void setLeftBattery(int leftBattery) {
        this.leftBattery = leftBattery;
    }

    public int getRightBattery() {
        return rightBattery;
    }

    public void setRightBattery(int rightBattery) {
        this.rightBattery = rightBattery;
    }

    public int getEpBattery() {
        return epBattery;
    }

    public void setEpBattery(int epBattery) {
        this.epBattery = epBattery;
    }

    public int getLeftCharge() {
        return leftCharge;
    }

    public void setLeftCharge(int leftCharge) {
        this.leftCharge = leftCharge;
    }

    public int getRightCharge() {
        return rightCharge;
    }

    public void setRightCharge(int rightCharge) {
        this.rightCharge = rightCharge;
    }

    public int getEpCharge() {
        return epCharge;
    }

    public void setEpCharge(int epCharge) {
        this.epCharge = epCharge;
    }
}
