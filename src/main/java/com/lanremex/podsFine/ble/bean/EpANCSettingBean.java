/*
 * Has the same shape as Ep3DAudioSetBean for ANC: a support count, a list of settable entries and
 * the current number, with no check that they agree. The list stays null until setCanSetAncMaps
 * stores a reference to the caller's list.
 */
package com.lanremex.podsFine.ble.bean;

import java.util.List;

public class EpANCSettingBean {
    private int supportAncNums;
    private List<Integer> canSetAncMaps;
    private int curAncNum;

    public int getSupportAncNums() {
        return supportAncNums;
    }

    public void setSupportAncNums(int supportAncNums) {
        this.supportAncNums = supportAncNums;
    }

    public List<Integer> getCanSetAncMaps() {
        return canSetAncMaps;
    }

    public void setCanSetAncMaps(List<Integer> canSetAncMaps) {
        this.canSetAncMaps = canSetAncMaps;
    }

    public int getCurAncNum() {
        return curAncNum;
    }

    public void setCurAncNum(int curAncNum) {
        this.curAncNum = curAncNum;
    }
}
