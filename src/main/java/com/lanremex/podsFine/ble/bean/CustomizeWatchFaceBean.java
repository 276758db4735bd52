/*
 * Holds the settings of a customised watch face: its code string, the time position as x and y, a
 * colour int, the aboveTime and belowTime values and a bgUpdate value.
 */
package com.lanremex.podsFine.ble.bean;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can be written out whole by Java serialization, and every
 * field is a String or an int, so none of them blocks that.
 */
public class CustomizeWatchFaceBean implements Serializable {
    private String faceCode;// 表盘自定义编码
    /**
     * Every int starts at 0 and faceCode at null until a setter runs.
     */
    private int timeX;
    private int timeY;
    private int color;
    private int aboveTime;
    private int belowTime;
    private int bgUpdate;

    public String getFaceCode() {
        return faceCode;
    }

    public void setFaceCode(String faceCode) {
        this.faceCode = faceCode;
    }

    public int getTimeX() {
        return timeX;
    }

    public void setTimeX(int timeX) {
        this.timeX = timeX;
    }

    public int getTimeY() {
        return timeY;
    }

    public void setTimeY(int timeY) {
        this.timeY = timeY;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAboveTime() {
        return aboveTime;
    }

    public void setAboveTime(int aboveTime) {
        this.aboveTime = aboveTime;
    }

    public int getBelowTime() {
        return belowTime;
    }

    public void setBelowTime(int belowTime) {
        this.belowTime = belowTime;
    }

    public int getBgUpdate() {
        return bgUpdate;
    }

    public void setBgUpdate(int bgUpdate) {
        this.bgUpdate = bgUpdate;

    }
}
