package com.welie.blessed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for blessed-android's BluetoothPeripheral (library not served). There is no radio: a
 * connected peripheral is a link to a {@link SimulatedDevice}. Every operation is queued and its
 * callback is posted on the central's handler (the main looper), as blessed does.
 */
public class BluetoothPeripheral {
    private final BluetoothCentralManager central;
    private final String address;
    private final Handler handler;
    private final Set<UUID> notifying = ConcurrentHashMap.newKeySet();
    private volatile ConnectionState state = ConnectionState.DISCONNECTED;
    private volatile int mtu = 23;
    SimulatedDevice device;
    BluetoothPeripheralCallback callback;

    BluetoothPeripheral(BluetoothCentralManager central, String address, Handler handler) {
        this.central = central;
        this.address = address;
        this.handler = handler;
    }

    public String getAddress() {
        return address;
    }

    /** The advertised name of the simulated device with this address, or "" when none is in range. */
    public String getName() {
        SimulatedDevice d = BluetoothCentralManager.find(address);
        return d == null ? "" : d.getName();
    }

    public ConnectionState getState() {
        return state;
    }

    public int getCurrentMtu() {
        return mtu;
    }

    public boolean isNotifying(UUID characteristic) {
        return notifying.contains(characteristic);
    }

    void setState(ConnectionState state) {
        this.state = state;
        if (state == ConnectionState.DISCONNECTED) {
            notifying.clear();
            mtu = 23;
        }
    }

    public boolean setNotify(UUID service, UUID characteristic, boolean enable) {
        if (state != ConnectionState.CONNECTED) {
            return false;
        }
        handler.post(() -> {
            if (enable) {
                notifying.add(characteristic);
            } else {
                notifying.remove(characteristic);
            }
            callback.onNotificationStateUpdate(this, characteristic(characteristic), GattStatus.SUCCESS);
        });
        return true;
    }

    public boolean writeCharacteristic(UUID service, UUID characteristic, byte[] value, WriteType writeType) {
        if (state != ConnectionState.CONNECTED) {
            return false;
        }
        byte[] copy = value.clone();
        handler.post(() -> {
            if (state != ConnectionState.CONNECTED) {
                return;
            }
            device.onWrite(this, service, characteristic, copy);
            callback.onCharacteristicWrite(this, copy, characteristic(characteristic), GattStatus.SUCCESS);
        });
        return true;
    }

    public boolean readCharacteristic(UUID service, UUID characteristic) {
        if (state != ConnectionState.CONNECTED) {
            return false;
        }
        handler.post(() -> {
            byte[] value = device.onRead(service, characteristic);
            callback.onCharacteristicUpdate(this, value == null ? new byte[0] : value.clone(), characteristic(characteristic),
                    value == null ? GattStatus.READ_NOT_PERMITTED : GattStatus.SUCCESS);
        });
        return true;
    }

    public boolean requestMtu(int requested) {
        if (state != ConnectionState.CONNECTED) {
            return false;
        }
        handler.post(() -> {
            mtu = Math.max(23, Math.min(517, requested));
            callback.onMtuChanged(this, mtu, GattStatus.SUCCESS);
        });
        return true;
    }

    /**
     * Device side: sends a notification to the app. It is delivered only while the app has
     * notifications enabled on that characteristic.
     */
    public void deviceNotify(UUID service, UUID characteristic, byte[] value) {
        byte[] copy = value.clone();
        handler.post(() -> {
            if (state == ConnectionState.CONNECTED && notifying.contains(characteristic)) {
                callback.onCharacteristicUpdate(this, copy, characteristic(characteristic), GattStatus.SUCCESS);
            }
        });
    }

    /** Device side: drops the link (shutdown, restart). */
    public void deviceDisconnect() {
        central.disconnected(this, HciStatus.REMOTE_USER_TERMINATED_CONNECTION);
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid) {
        return new BluetoothGattCharacteristic(uuid, 0, 0);
    }
}
