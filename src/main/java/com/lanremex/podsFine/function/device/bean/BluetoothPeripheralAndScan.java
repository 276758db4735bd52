/*
 * Pairs a BLESSED BluetoothPeripheral with the ScanResult that found it, so code that holds the
 * peripheral can still read that advertisement, for example its signal strength. Both references
 * are final and set only in the constructor.
 */
package com.lanremex.podsFine.function.device.bean;

import android.bluetooth.le.ScanResult;

import com.welie.blessed.BluetoothPeripheral;

/**
 * A discovered peripheral together with the advertisement it was found by.
 */
public class BluetoothPeripheralAndScan {
    private final BluetoothPeripheral bluetoothPeripheral;
    private final ScanResult scanResult;

    public BluetoothPeripheralAndScan(BluetoothPeripheral bluetoothPeripheral, ScanResult scanResult) {
        this.bluetoothPeripheral = bluetoothPeripheral;
        this.scanResult = scanResult;
    }

    public BluetoothPeripheral getBluetoothPeripheral() {
        return bluetoothPeripheral;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }
}
