/*
 * Stores a maximum rank and a current rank as ints, and nothing here keeps curRank within maxRank.
 */
package com.lanremex.podsFine.ble.bean;

public class EpBrightnessBean {
    private int maxRank;
    private int curRank;

    public int getCurRank() {
        return curRank;
    }

    public void setCurRank(int curRank) {
        this.curRank = curRank;
    }

    public int getMaxRank() {
        return maxRank;
    }

    public void setMaxRank(int maxRank) {
        this.maxRank = maxRank;
    }
}
