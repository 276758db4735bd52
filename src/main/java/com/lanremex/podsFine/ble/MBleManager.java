/*
 * Shared state is peripheral (the current or last device), scanTargetMac (an address scan under
 * way), the reconnect and userDisconnect flags, and pendingReads. connect() links directly.
 * connectWithScan() scans by address, links in onDiscoveredPeripheral, or fails after 30 s. Once
 * services are found, the notify result goes to state listeners and data events go to data
 * listeners. A failed attempt or a lost link schedules reconnectRun 3 s later. init() must run
 * before any method that touches central.
 */
package com.lanremex.podsFine.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lanremex.podsFine.BleConstants;
import com.lanremex.podsFine.ble.enums.DataStatus;
import com.lanremex.podsFine.ble.listener.BleDataListener;
import com.lanremex.podsFine.ble.listener.BleScanListener;
import com.lanremex.podsFine.ble.listener.BleStateListener;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.welie.blessed.BluetoothCentralManager;
import com.welie.blessed.BluetoothCentralManagerCallback;
import com.welie.blessed.BluetoothPeripheral;
import com.welie.blessed.BluetoothPeripheralCallback;
import com.welie.blessed.ConnectionState;
import com.welie.blessed.GattStatus;
import com.welie.blessed.HciStatus;
import com.welie.blessed.WriteType;
import com.ys.module.log.LogUtils;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's only BLE central and GATT owner, on the blessed API. One device at a time. Every
 * listener callback runs on the main thread; UUIDs reach listeners as lower-case strings.
 * On each new link it marks the link as syncing (so the handshake in NotifyWriteUtils binds) and
 * enables notifications on 18AC/2AAC; on each link loss it resets the write queue.
 */
public class MBleManager {
    /**
     * Request code for enableBluetooth; the answer arrives in that activity's onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 1002;
    private static MBleManager instance;
    /**
     * Also given to the central, so blessed callbacks, retries and timeouts all run on the main
     * thread and the fields need no locking.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let listeners add or remove themselves while a dispatch is iterating.
     */
    private final List<BleStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<BleDataListener> dataListeners = new CopyOnWriteArrayList<>();
    /** Characteristics with a read in flight, so their next update is reported as a read. */
    private final Set<UUID> pendingReads = ConcurrentHashMap.newKeySet();
    /**
     * Null until init(); isScanning, startScan, connect and the other central users need init
     * first.
     */
    private BluetoothCentralManager central;
    /**
     * Kept after a disconnect, so name and address queries still return the last device.
     */
    private BluetoothPeripheral peripheral;
    /**
     * Set by startScan and cleared by init; it gets discoveries only while no address scan is
     * running.
     */
    private BleScanListener scanListener;
    /** Address that connectWithScan is scanning for; null otherwise. */
    private String scanTargetMac;
    /**
     * Global auto-reconnect switch, changed only through setReconnect.
     */
    private boolean reconnect = true;
    /** Set by disconnect(), so the link loss that follows is not auto-reconnected. */
    private boolean userDisconnect = false;

    /** Reconnects to the bound device when the link is down and auto-reconnect is on. */
    private final Runnable reconnectRun = () -> {
        // The bound device is read from preferences on each run, so an unbind takes effect at the
        // next retry.
        DeviceBean device = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        // Skips when a link or attempt already exists (for example one the user started in the 3 s
        // gap), or when no device is bound or it has no address.
        if (reconnect && !isConnect() && !isConnecting() && device != null && device.isBind() && device.getMac() != null) {
            connect(device.getMac());
        }
    };

    /**
     * After a link loss or a failed attempt, tries the bound device again 3 s later, until it is
     * connected or the user disconnects or unbinds it.
     */
    private void reconnectLater() {
        if (reconnect && !userDisconnect) {
            // Chains retries: a retry that fails lands in onConnectionFailed and schedules another
            // 3 s later, so attempts come at t+3 s, t+6 s and so on.
            mainHandler.postDelayed(reconnectRun, 3000);
        }
    }

    private final Runnable connectScanTimeout = () -> {
        // If the target was found first, scanTargetMac is already null and the timeout does
        // nothing.
        if (scanTargetMac != null) {
            scanTargetMac = null;
            central.stopScan();
            for (BleStateListener l : stateListeners) {
                l.onConnectFail();
            }
        }
    };

    private final BluetoothCentralManagerCallback centralCallback = new BluetoothCentralManagerCallback() {
        @Override
        public void onDiscoveredPeripheral(BluetoothPeripheral p, ScanResult scanResult) {
            // During an address scan, discoveries serve only the connect path, and scanListener
            // gets none of them.
            if (scanTargetMac != null) {
                if (p.getAddress().equalsIgnoreCase(scanTargetMac)) {
                    mainHandler.removeCallbacks(connectScanTimeout);
                    scanTargetMac = null;
                    central.stopScan();
                    // peripheral is set before connecting, so isConnect and isConnecting track
                    // this device from here on.
                    peripheral = p;
                    central.connectPeripheral(p, peripheralCallback);
                }
                return;
            }
            if (scanListener != null) {
                scanListener.onDiscoverDevice(p, scanResult);
            }
        }

        @Override
        public void onConnectedPeripheral(BluetoothPeripheral p) {
            LogUtils.e("ble connected: " + p.getAddress());
            for (BleStateListener l : stateListeners) {
                l.onConnectSuccess();
            }
        }

        @Override
        public void onConnectionFailed(BluetoothPeripheral p, HciStatus status) {
            LogUtils.e("ble connect failed: " + p.getAddress() + " " + status);
            for (BleStateListener l : stateListeners) {
                l.onConnectFail();
            }
            // Only real connect failures retry; an address scan that times out reports
            // onConnectFail but schedules no retry.
            reconnectLater();
        }

        @Override
        public void onDisconnectedPeripheral(BluetoothPeripheral p, HciStatus status) {
            LogUtils.e("ble disconnected: " + p.getAddress() + " " + status);
            // Read marks are dropped, so a read started before the loss is not mistaken for a read
            // on the next link.
            pendingReads.clear();
            // The write queue is reset before listeners hear of the loss.
            NotifyWriteUtils.getInstance().resetAll();
            for (BleStateListener l : stateListeners) {
                l.onDisConnected();
            }
            reconnectLater();
        }
    };

    private final BluetoothPeripheralCallback peripheralCallback = new BluetoothPeripheralCallback() {
        @Override
        public void onServicesDiscovered(BluetoothPeripheral p) {
            // Must precede the feature request that follows the notify success: the handshake
            // binds only in SYNCHRONIZE.
            NotifyWriteUtils.getInstance().setDataStatus(DataStatus.SYNCHRONIZE);
            // setNotify acts only while isConnect() holds; the result comes back in
            // onNotificationStateUpdate.
            setNotify(BleConstants.SERVICE_UUID, BleConstants.CHARACTERISTIC_NOTIFY_UUID, true);
        }

        @Override
        public void onNotificationStateUpdate(BluetoothPeripheral p, BluetoothGattCharacteristic characteristic, GattStatus status) {
            String uuid = characteristic.getUuid().toString();
            // Any non-success status is reported as a failure, whether notifications were being
            // turned on or off.
            if (status != GattStatus.SUCCESS) {
                for (BleStateListener l : stateListeners) {
                    l.onNotifyFail(uuid);
                }
            } else if (p.isNotifying(characteristic.getUuid())) {
                for (BleStateListener l : stateListeners) {
                    l.onNotifySuccess(uuid);
                }
            }
        }

        @Override
        public void onCharacteristicUpdate(BluetoothPeripheral p, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {
            String uuid = characteristic.getUuid().toString();
            // remove() returns true only when a read was marked, and it clears the mark in the
            // same step.
            if (pendingReads.remove(characteristic.getUuid())) {
                for (BleDataListener l : dataListeners) {
                    l.onRead(uuid, value);
                }
                // A read value is also reported as a change: the battery level (2A19) is
                // handled only there.
                if (status != GattStatus.SUCCESS || value.length == 0) {
                    // A failed or empty read stops here: listeners get onRead but not onChange.
                    return;
                }
            }
            // Notifications, and successful non-empty reads, arrive here.
            for (BleDataListener l : dataListeners) {
                l.onChange(uuid, value);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothPeripheral p, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {
            String uuid = characteristic.getUuid().toString();
            for (BleDataListener l : dataListeners) {
                // Listeners get only success or failure, not the GATT status code.
                l.onWrite(uuid, status == GattStatus.SUCCESS);
            }
        }
    };

    private MBleManager() {
    }

    /**
     * Lazily creates the single instance; synchronized so two threads can't create two.
     */
    public static synchronized MBleManager getInstance() {
        if (instance == null) {
            instance = new MBleManager();
        }
        return instance;
    }

    /** Creates the central (with no link); the bound device is reconnected shortly after start. */
    public void init(Context context) {
        // Clears the link, address-scan and scan-listener state before the central is replaced.
        peripheral = null;
        scanTargetMac = null;
        scanListener = null;
        // Drops every pending retry and scan timeout from an earlier session.
        mainHandler.removeCallbacksAndMessages(null);
        central = new BluetoothCentralManager(context.getApplicationContext(), centralCallback, mainHandler);
        // The first reconnect attempt comes 1 s after init.
        mainHandler.postDelayed(reconnectRun, 1000);
    }

    public boolean isConnect() {
        return peripheral != null && peripheral.getState() == ConnectionState.CONNECTED;
    }

    public boolean isConnecting() {
        // True during an address scan even while peripheral is null or refers to an earlier
        // device.
        return scanTargetMac != null || (peripheral != null && peripheral.getState() == ConnectionState.CONNECTING);
    }

    public boolean isScanning() {
        return central.isScanning();
    }

    public boolean isBluetoothEnabled() {
        return central.isBluetoothEnabled();
    }

    public void enableBluetooth(Activity activity) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
        // Turning auto-reconnect off cancels a queued retry; turning it on schedules nothing until
        // the next failure or init.
        if (!reconnect) {
            mainHandler.removeCallbacks(reconnectRun);
        }
    }

    public void startScan(BleScanListener listener) {
        scanListener = listener;
        // With Bluetooth off, only onScanFail fires, though the listener is still stored.
        if (!central.isBluetoothEnabled()) {
            listener.onScanFail();
            return;
        }
        // Clears any address target, so this scan's discoveries go to the listener.
        scanTargetMac = null;
        listener.onScanStart();
        central.scanForPeripherals();
    }

    public void stopScan() {
        // Captured before stopping, so onScanStop fires only if a scan was really running.
        boolean wasScanning = central.isScanning();
        central.stopScan();
        // Stopping an address scan is silent: neither onScanStop nor onConnectFail is sent.
        if (scanTargetMac != null) {
            mainHandler.removeCallbacks(connectScanTimeout);
            scanTargetMac = null;
        } else if (wasScanning && scanListener != null) {
            scanListener.onScanStop();
        }
    }

    public void connect(String mac) {
        // Upper-cased because Android's Bluetooth address check accepts only upper-case hex.
        BluetoothPeripheral target = central.getPeripheral(mac.toUpperCase());
        // Asking again for the device already linked or linking does nothing.
        if (target == peripheral && (isConnect() || isConnecting())) {
            return;
        }
        // Stops any scan first, including an address scan that is looking for a connect target.
        if (central.isScanning()) {
            stopScan();
        }
        // Switching devices drops the old device's link or attempt.
        if (peripheral != null && peripheral != target) {
            central.cancelConnection(peripheral);
        }
        // Cleared so that a later loss of this new link is reconnected again.
        userDisconnect = false;
        peripheral = target;
        for (BleStateListener l : stateListeners) {
            l.onStartConnect();
        }
        // The outcome arrives in onConnectedPeripheral or onConnectionFailed.
        central.connectPeripheral(target, peripheralCallback);
    }

    /** Scans for this address (at most 30 s) and connects when it is found. */
    public void connectWithScan(String mac) {
        if (central.isScanning()) {
            stopScan();
        }
        userDisconnect = false;
        scanTargetMac = mac.toUpperCase();
        for (BleStateListener l : stateListeners) {
            l.onStartConnect();
        }
        // The old timeout is removed first, so repeated calls keep a single 30 s window counted
        // from the latest call.
        mainHandler.removeCallbacks(connectScanTimeout);
        mainHandler.postDelayed(connectScanTimeout, 30000);
        // The scan reports only advertisements from this one address.
        central.scanForPeripheralsWithAddresses(new String[]{scanTargetMac});
    }

    /** Drops the link or the connection attempt; no auto-reconnect follows. */
    public void disconnect() {
        // Set before cancelling, so the disconnect callback that follows skips reconnectLater.
        userDisconnect = true;
        mainHandler.removeCallbacks(reconnectRun);
        if (scanTargetMac != null) {
            mainHandler.removeCallbacks(connectScanTimeout);
            scanTargetMac = null;
            central.stopScan();
        }
        // Cancels only when the device is not already disconnected.
        if (peripheral != null && peripheral.getState() != ConnectionState.DISCONNECTED) {
            central.cancelConnection(peripheral);
        }
    }

    /** The current (or last) device's address, "AA:BB:CC:DD:EE:FF"; "" before any connection. */
    public String getDeviceAddress() {
        return peripheral == null ? "" : peripheral.getAddress();
    }

    public String getDeviceName() {
        return peripheral == null || peripheral.getName() == null ? "" : peripheral.getName();
    }

    public int getPeripheralMtu() {
        // 23 is the BLE default ATT MTU, returned when no device is known.
        return peripheral == null ? 23 : peripheral.getCurrentMtu();
    }

    public void requestMtu(int mtu) {
        if (isConnect()) {
            // Ignored when not connected; the new MTU can be read afterwards through
            // getPeripheralMtu.
            peripheral.requestMtu(mtu);
        }
    }

    /** Writes one packet to the data characteristic 18AC/2AAD. */
    public boolean writeData(byte[] data) {
        return writeData(BleConstants.SERVICE_UUID, BleConstants.CHARACTERISTIC_WRITE_UUID, data);
    }

    public boolean writeData(String serviceUuid, String charUuid, byte[] data) {
        // False when not connected or when the write could not be queued. WITH_RESPONSE makes each
        // write end in onCharacteristicWrite.
        return isConnect() && peripheral.writeCharacteristic(UUID.fromString(serviceUuid), UUID.fromString(charUuid), data, WriteType.WITH_RESPONSE);
    }

    public boolean readData(String serviceUuid, String charUuid) {
        if (!isConnect()) {
            return false;
        }
        // Marked before the read is queued, so the update callback finds the mark and reports it
        // as a read.
        pendingReads.add(UUID.fromString(charUuid));
        return peripheral.readCharacteristic(UUID.fromString(serviceUuid), UUID.fromString(charUuid));
    }

    public void setNotify(String serviceUuid, String charUuid, boolean enable) {
        if (isConnect()) {
            // Ignored when not connected; the result arrives in onNotificationStateUpdate.
            peripheral.setNotify(UUID.fromString(serviceUuid), UUID.fromString(charUuid), enable);
        }
    }

    public void addBleDataListener(BleDataListener listener) {
        // A duplicate registration is ignored, so each data event reaches a listener once.
        if (!dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    public void addConnectStateListener(BleStateListener listener) {
        // A duplicate registration is ignored, so each state change reaches a listener once.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeConnectStateListener(BleStateListener listener) {
        stateListeners.remove(listener);
    }
}
