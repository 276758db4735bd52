/*
 * Holds watch-face management state: a list of strings, the selected and custom positions, the
 * same time layout fields that CustomizeWatchFaceBean has, and isBaseColor and isLastPush flags.
 * The defaults give every layout field a value before any setter runs.
 */
package com.lanremex.podsFine.ble.bean;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class FaceManagementBean {
    /**
     * The list is created here and never replaced, so a reference taken from getDataList stays
     * valid after setDataList.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Both positions start at -1, which lies outside any list index, until a setter changes them.
     */
    private int selectPosition = -1;
    private int customPosition = -1;

    private int timeX = 20;
    private int timeY = 20;
    /**
     * The text colour defaults to Color.WHITE, an Android ARGB colour int.
     */
    private int timeTextColor = Color.WHITE;
    private int bgUpdate = 2;
    private int aboveTime = 1;
    private int belowTime = 4;
    private boolean isBaseColor = true;
    private boolean isLastPush = false;

    public List<String> getDataList() {
        return dataList;
    }

    /**
     * Copies the given items into the existing list instead of keeping the caller's list. Because
     * clear runs first, passing the list returned by getDataList empties it, and passing null
     * clears the list before throwing NullPointerException.
     */
    public void setDataList(List<String> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }


    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getCustomPosition() {
        return customPosition;
    }

    public void setCustomPosition(int customPosition) {
        this.customPosition = customPosition;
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

    public int getTimeTextColor() {
        return timeTextColor;
    }

    public void setTimeTextColor(int timeTextColor) {
        this.timeTextColor = timeTextColor;
    }

    public int getBgUpdate() {
        return bgUpdate;
    }

    public void setBgUpdate(int bgUpdate) {
        this.bgUpdate = bgUpdate;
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

    public boolean isBaseColor() {
        return isBaseColor;
    }

    public void setBaseColor(boolean baseColor) {
        isBaseColor = baseColor;
    }

    public boolean isLastPush() {
        return isLastPush;
    }

    public void setLastPush(boolean lastPush) {
        isLastPush = lastPush;
    }
}
