package com.lanremex.podsFine.ble.listener;

/**
 * GATT data callbacks from MBleManager, delivered on the main thread. UUIDs are lower-case
 * strings; compare them with equalsIgnoreCase.
 */
public interface BleDataListener {
    /** A notification (a read value is reported here too). */
    void onChange(String uuid, byte[] data);

    void onRead(String uuid, byte[] data);

    void onWrite(String uuid, boolean result);
}
