package com.welie.blessed;

import java.util.UUID;

/**
 * Stand-in hook (not part of blessed-android, which is not served here): the device side of a
 * simulated peripheral. Register one in {@link BluetoothCentralManager#SIMULATED_DEVICES}; the
 * stand-in central then finds it in scans and connects to it. The device answers the app through
 * {@link BluetoothPeripheral#deviceNotify}.
 */
public interface SimulatedDevice {
    String getName();

    /** "AA:BB:CC:DD:EE:FF", upper case. */
    String getAddress();

    /** Raw advertising bytes; null lets the central build flags plus the complete local name. */
    default byte[] getScanRecord() {
        return null;
    }

    default void onConnectionChanged(BluetoothPeripheral link, boolean connected) {
    }

    /** A characteristic write from the app. */
    void onWrite(BluetoothPeripheral link, UUID service, UUID characteristic, byte[] value);

    /** The value of a read, or null when the characteristic is not readable. */
    byte[] onRead(UUID service, UUID characteristic);
}
