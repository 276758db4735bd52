package com.lanremex.podsFine.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lanremex.podsFine.appstatus.AppStatusHelper;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.listener.BleStateListener;
import com.lanremex.podsFine.ble.utils.SoundPlayUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The host screen that owns the device session. It registers itself with EventBus, with
 * MBleManager as BleStateListener, and (through the subclass) with AppStatusHelper. MBleManager
 * starts the SYNCHRONIZE session on each new link and reconnects the bound device after a loss.
 * mHandler message 101 stops the find-phone sound.
 */
public abstract class BaseReconnectBlueActivity extends BaseActivity implements BleStateListener, AppStatusHelper.AppStatusListener {
    /** True while the app is in the foreground. */
    public static boolean isNeedSync = true;
    protected boolean isNotifyOpen;

    {
        mHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 101) {
                SoundPlayUtil.getLostPlayUtil().stop(true);
            }
            return true;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {
        MBleManager.getInstance().addConnectStateListener(this);
    }

    @Override
    public void onStatusChange(boolean isNeedSync) {
    }

    @Override
    public void onStartConnect() {
    }

    @Override
    public void onConnectSuccess() {
    }

    @Override
    public void onConnectFail() {
    }

    @Override
    public void onDisConnected() {
        isNotifyOpen = false;
    }

    @Override
    public void onNotifySuccess(String uuid) {
    }

    @Override
    public void onNotifyFail(String uuid) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        AppStatusHelper.getInstance().unRegisterAppStatusListener(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
