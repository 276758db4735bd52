package com.lanremex.podsFine.ble.listener;

import android.bluetooth.le.ScanResult;

import com.welie.blessed.BluetoothPeripheral;

/**
 * Scan callbacks from MBleManager, delivered on the main thread.
 */
public interface BleScanListener {
    void onScanStart();

    void onScanStop();

    void onDiscoverDevice(BluetoothPeripheral bluetoothPeripheral, ScanResult scanResult);

    void onScanFail();
}
