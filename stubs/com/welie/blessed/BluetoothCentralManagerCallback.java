package com.welie.blessed;

import android.bluetooth.le.ScanResult;

/** Stand-in for blessed-android's BluetoothCentralManagerCallback (library not served). */
public abstract class BluetoothCentralManagerCallback {
    public void onConnectedPeripheral(BluetoothPeripheral peripheral) {
    }

    public void onConnectionFailed(BluetoothPeripheral peripheral, HciStatus status) {
    }

    public void onDisconnectedPeripheral(BluetoothPeripheral peripheral, HciStatus status) {
    }

    public void onDiscoveredPeripheral(BluetoothPeripheral peripheral, ScanResult scanResult) {
    }
}
