package com.lanremex.podsFine.ble.enums;

/**
 * What the device link is busy with. Only IDLE accepts user-started commands (BleUtils.isDeviceIdle).
 */
public enum DataStatus {
    IDLE, SYNCHRONIZE, SYNC_DIAL, SYNC_TODAY_DATA
}
