/*
 * Holds the alarm state the device reports: counts and ring options at the top level, and one
 * Alarm object per alarm in a map. Both classes are plain holders whose setters store values as
 * given, with no range or consistency checks. Whoever fills them must keep the counts and the map
 * in step.
 */
package com.lanremex.podsFine.ble.bean;

import java.util.Map;

/**
 * The device's alarms (0x06 key 8): capacity, ring choices and the alarms keyed by their index.
 */
public class AlarmBean {
    /**
     * Nothing ties maxNum or currentNum to the size of alarmList, so a caller that adds or removes
     * entries must update these counts itself.
     */
    private int maxNum;
    private int currentNum;
    private int ringModeNum;
    private int ringNum;
    /**
     * Null until setAlarmList is called. The setter keeps the caller's map itself, so later edits
     * to that map show through getAlarmList.
     */
    private Map<Integer, Alarm> alarmList;

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public int getRingModeNum() {
        return ringModeNum;
    }

    public void setRingModeNum(int ringModeNum) {
        this.ringModeNum = ringModeNum;
    }

    public int getRingNum() {
        return ringNum;
    }

    public void setRingNum(int ringNum) {
        this.ringNum = ringNum;
    }

    public Map<Integer, Alarm> getAlarmList() {
        return alarmList;
    }

    public void setAlarmList(Map<Integer, Alarm> alarmList) {
        this.alarmList = alarmList;
    }

    /**
     * One alarm: repeat is a week mask; powerSwitch, action and index are the packed flags.
     */
    public static class Alarm {
        /**
         * hour and minute hold any int the setters receive, since nothing here limits them to
         * clock ranges.
         */
        private int hour;
        private int minute;
        private int repeat;
        private int ringMode;
        private int ring;
        private int powerSwitch;
        private int action;
        /**
         * index is stored apart from the map key, so when an alarm moves to another key both must
         * be changed together.
         */
        private int index;

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public int getRepeat() {
            return repeat;
        }

        public void setRepeat(int repeat) {
            this.repeat = repeat;
        }

        public int getRingMode() {
            return ringMode;
        }

        public void setRingMode(int ringMode) {
            this.ringMode = ringMode;
        }

        public int getRing() {
            return ring;
        }

        public void setRing(int ring) {
            this.ring = ring;
        }

        public int getPowerSwitch() {
            return powerSwitch;
        }

        public void setPowerSwitch(int powerSwitch) {
            this.powerSwitch = powerSwitch;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
