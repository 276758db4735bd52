package com.lanremex.podsFine.event;

/**
 * Result of a data sync; type 1 is heart rate.
 */
public class SyncDataEvent {
    private int type;
    private boolean success;

    public SyncDataEvent(int type, boolean success) {
        this.type = type;
        this.success = success;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }
}
