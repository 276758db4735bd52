package com.lanremex.podsFine.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lanremex.podsFine.appstatus.AppStatusHelper;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.enums.DataStatus;
import com.lanremex.podsFine.ble.listener.BleStateListener;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.ble.utils.SoundPlayUtil;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The host screen that owns the device session. It registers itself with EventBus, with
 * MBleManager as BleStateListener, and (through the subclass) with AppStatusHelper. Each new link
 * starts a SYNCHRONIZE session (the bind handshake needs it); a lost link closes the write queue,
 * and while a bound device ("DEVICE_INFO") exists it is reconnected, at start and 5 s after a
 * disconnect or failure. mHandler message 101 stops the find-phone sound.
 */
public abstract class BaseReconnectBlueActivity extends BaseActivity implements BleStateListener, AppStatusHelper.AppStatusListener {
    private static final long RECONNECT_DELAY = 5000;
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

    private final Runnable reconnectRun = () -> {
        DeviceBean device = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        MBleManager manager = MBleManager.getInstance();
        if (device != null && device.isBind() && device.getMac() != null
                && !manager.isConnect() && !manager.isConnecting() && !manager.isScanning()) {
            manager.connect(device.getMac());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Posted, so the subclass's init (which drops a connect still in progress) runs first.
     */
    @Override
    protected void init() {
        MBleManager.getInstance().addConnectStateListener(this);
        mHandler.post(reconnectRun);
    }

    @Override
    public void onStatusChange(boolean isNeedSync) {
    }

    @Override
    public void onStartConnect() {
    }

    @Override
    public void onConnectSuccess() {
        mHandler.removeCallbacks(reconnectRun);
        NotifyWriteUtils.getInstance().setDataStatus(DataStatus.SYNCHRONIZE);
    }

    @Override
    public void onConnectFail() {
        mHandler.removeCallbacks(reconnectRun);
        mHandler.postDelayed(reconnectRun, RECONNECT_DELAY);
    }

    @Override
    public void onDisConnected() {
        isNotifyOpen = false;
        NotifyWriteUtils.getInstance().resetAll();
        mHandler.removeCallbacks(reconnectRun);
        mHandler.postDelayed(reconnectRun, RECONNECT_DELAY);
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
