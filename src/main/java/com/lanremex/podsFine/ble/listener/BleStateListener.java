package com.lanremex.podsFine.ble.listener;

/**
 * Link state callbacks from MBleManager, delivered on the main thread.
 */
public interface BleStateListener {
    void onStartConnect();

    void onConnectSuccess();

    void onConnectFail();

    void onDisConnected();

    void onNotifySuccess(String uuid);

    void onNotifyFail(String uuid);
}
