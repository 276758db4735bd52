/*
 * Holds one event reminder's type, repeat mask, enabled flag and list of times.
 */
package com.lanremex.podsFine.ble.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One event reminder: up to three times (minutes since midnight) and a repeat mask (bits 1-7).
 */
public class EventReminderBean {
    private int type;
    private int repeat;
    private boolean enabled;
    /**
     * Starts as an empty list and has no setter, so it is never null. getTimeList returns this
     * list itself, so callers add times to it directly, and nothing here caps it at three.
     */
    private List<Integer> timeList = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<Integer> getTimeList() {
        return timeList;
    }
}
