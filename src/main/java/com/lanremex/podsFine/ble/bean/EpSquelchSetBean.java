/*
 * Holds squelch settings: an on value, a support count, a list of settable entries and the current
 * number, which start at 0 or null. Nothing here checks that the count matches the list size or
 * that the current number is in the list, and the list is stored by reference.
 */
package com.lanremex.podsFine.ble.bean;

import java.util.List;

public class EpSquelchSetBean {
    private int on;
    private int supportSquelchNums;
    private List<Integer> canSetSquelchMaps;
    private int curSquelchNum;

    public int getOn() {
        return on;
    }

    public void setOn(int on) {
        this.on = on;
    }

    public int getSupportSquelchNums() {
        return supportSquelchNums;
    }

    public void setSupportSquelchNums(int supportSquelchNums) {
        this.supportSquelchNums = supportSquelchNums;
    }

    public List<Integer> getCanSetSquelchMaps() {
        return canSetSquelchMaps;
    }

    public void setCanSetSquelchMaps(List<Integer> canSetSquelchMaps) {
        this.canSetSquelchMaps = canSetSquelchMaps;
    }

    public int getCurSquelchNum() {
        return curSquelchNum;
    }

    public void setCurSquelchNum(int curSquelchNum) {
        this.curSquelchNum = curSquelchNum;
    }
}
