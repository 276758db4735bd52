/*
 * Holds a ring name and a checked flag, which starts false unless the two-argument constructor
 * sets it.
 */
package com.lanremex.podsFine.function.podsFine.device.alarm.bean;

public class RingBean {
    private String ringName;
    /**
     * Stays false when the object is built with no arguments or with only a name.
     */
    private boolean isCheck = false;

    public RingBean() {
    }

    public RingBean(String ringName) {
        this.ringName = ringName;
    }

    public RingBean(String ringName, boolean isCheck) {
        this.ringName = ringName;
        this.isCheck = isCheck;
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }


}
