package com.welie.blessed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for blessed-android's BluetoothCentralManager (library not served). No radio exists:
 * a scan reports the devices in {@link #SIMULATED_DEVICES} that are not connected, and a
 * connection links a {@link BluetoothPeripheral} to the device with that address. Callbacks are
 * posted on the handler given to the constructor.
 */
public class BluetoothCentralManager {
    /** The devices "in range". A stand-in earbud is added here. */
    public static final List<SimulatedDevice> SIMULATED_DEVICES = new CopyOnWriteArrayList<>();
    /** The simulated adapter's power state. */
    public static volatile boolean adapterEnabled = true;

    private final BluetoothCentralManagerCallback callback;
    private final Handler handler;
    private final Map<String, BluetoothPeripheral> peripherals = new ConcurrentHashMap<>();
    private volatile boolean scanning = false;

    public BluetoothCentralManager(Context context, BluetoothCentralManagerCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    public boolean isBluetoothEnabled() {
        return adapterEnabled;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void scanForPeripherals() {
        scanForPeripheralsWithAddresses(null);
    }

    /** Reports each matching advertising device once per scan; the scan runs until stopScan. */
    public void scanForPeripheralsWithAddresses(String[] addresses) {
        if (!adapterEnabled) {
            return;
        }
        scanning = true;
        handler.post(() -> {
            for (SimulatedDevice device : SIMULATED_DEVICES) {
                BluetoothPeripheral peripheral = getPeripheral(device.getAddress());
                boolean wanted = addresses == null || Arrays.asList(addresses).contains(device.getAddress());
                if (scanning && wanted && peripheral.getState() == ConnectionState.DISCONNECTED) {
                    callback.onDiscoveredPeripheral(peripheral, scanResult(device));
                }
            }
        });
    }

    public void stopScan() {
        scanning = false;
    }

    public BluetoothPeripheral getPeripheral(String address) {
        BluetoothPeripheral peripheral = peripherals.get(address);
        if (peripheral == null) {
            peripheral = new BluetoothPeripheral(this, address, handler);
            peripherals.put(address, peripheral);
        }
        return peripheral;
    }

    /**
     * A direct connection, as the phone's stack makes it: connects and discovers services as soon
     * as a simulated device with that address is in range, waiting for it up to 30 s; then (or at
     * once with the adapter off) it fails.
     */
    public void connectPeripheral(BluetoothPeripheral peripheral, BluetoothPeripheralCallback peripheralCallback) {
        if (peripheral.getState() == ConnectionState.DISCONNECTING) {
            handler.post(() -> connectPeripheral(peripheral, peripheralCallback));
            return;
        }
        if (peripheral.getState() != ConnectionState.DISCONNECTED) {
            return;
        }
        peripheral.callback = peripheralCallback;
        peripheral.setState(ConnectionState.CONNECTING);
        long timeout = SystemClock.uptimeMillis() + 30_000;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (peripheral.getState() != ConnectionState.CONNECTING) {
                    return;
                }
                SimulatedDevice device = adapterEnabled ? find(peripheral.getAddress()) : null;
                if (device == null && adapterEnabled && SystemClock.uptimeMillis() < timeout) {
                    handler.postDelayed(this, 500);
                    return;
                }
                if (device == null) {
                    peripheral.setState(ConnectionState.DISCONNECTED);
                    callback.onConnectionFailed(peripheral, HciStatus.CONNECTION_FAILED_ESTABLISHMENT);
                    return;
                }
                peripheral.device = device;
                peripheral.setState(ConnectionState.CONNECTED);
                device.onConnectionChanged(peripheral, true);
                callback.onConnectedPeripheral(peripheral);
                peripheralCallback.onServicesDiscovered(peripheral);
            }
        });
    }

    public void cancelConnection(BluetoothPeripheral peripheral) {
        disconnected(peripheral, HciStatus.SUCCESS);
    }

    void disconnected(BluetoothPeripheral peripheral, HciStatus status) {
        if (peripheral.getState() == ConnectionState.DISCONNECTED) {
            return;
        }
        boolean wasConnected = peripheral.getState() == ConnectionState.CONNECTED;
        peripheral.setState(ConnectionState.DISCONNECTING);
        handler.post(() -> {
            peripheral.setState(ConnectionState.DISCONNECTED);
            if (wasConnected) {
                peripheral.device.onConnectionChanged(peripheral, false);
                callback.onDisconnectedPeripheral(peripheral, status);
            } else {
                callback.onConnectionFailed(peripheral, status);
            }
        });
    }

    static SimulatedDevice find(String address) {
        for (SimulatedDevice device : SIMULATED_DEVICES) {
            if (device.getAddress().equalsIgnoreCase(address)) {
                return device;
            }
        }
        return null;
    }

    private static ScanResult scanResult(SimulatedDevice device) {
        byte[] record = device.getScanRecord();
        if (record == null) {
            // flags (LE general discoverable, no BR/EDR) + complete local name
            byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
            record = new byte[5 + name.length];
            record[0] = 2;
            record[1] = 0x01;
            record[2] = 0x06;
            record[3] = (byte) (name.length + 1);
            record[4] = 0x09;
            System.arraycopy(name, 0, record, 5, name.length);
        }
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getAddress()),
                ScanRecord.parseFromBytes(record), -60, SystemClock.elapsedRealtimeNanos());
    }
}
