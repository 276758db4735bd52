package com.lanremex.podsFine.event;

/**
 * Posted when a device data sync ends; synchronizing tells whether a sync is still running.
 */
public class DataSyncCompleteEvent {
    private boolean synchronizing;

    public DataSyncCompleteEvent(boolean synchronizing) {
        this.synchronizing = synchronizing;
    }

    public boolean isSynchronizing() {
        return synchronizing;
    }
}
