/*
 * Holds 3D audio settings: a support count, a list of settable entries and the current number. The
 * list is stored by reference as given, and nothing checks that the count matches the list size or
 * that the current number is in the list.
 */
package com.lanremex.podsFine.ble.bean;

import java.util.List;

public class Ep3DAudioSetBean {
    private int support3DAudioNums;
    private List<Integer> canSet3DAudioMaps;
    private int cur3DAudioNum;

    public int getSupport3DAudioNums() {
        return support3DAudioNums;
    }

    public void setSupport3DAudioNums(int support3DAudioNums) {
        this.support3DAudioNums = support3DAudioNums;
    }

    public List<Integer> getCanSet3DAudioMaps() {
        return canSet3DAudioMaps;
    }

    public void setCanSet3DAudioMaps(List<Integer> canSet3DAudioMaps) {
        this.canSet3DAudioMaps = canSet3DAudioMaps;
    }

    public int getCur3DAudioNum() {
        return cur3DAudioNum;
    }

    public void setCur3DAudioNum(int cur3DAudioNum) {
        this.cur3DAudioNum = cur3DAudioNum;
    }
}
