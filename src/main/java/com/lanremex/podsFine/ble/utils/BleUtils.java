package com.lanremex.podsFine.ble.utils;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.MyApp;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.enums.DataStatus;
import com.lanremex.podsFine.event.DeviceFunEvent;
import com.ys.module.toast.ToastTool;

public class BleUtils {

    private BleUtils() {
    }

    /** Same as isDeviceIdle(true): tells the user why the device cannot be used now. */
    public static boolean isDeviceIdle() {
        return isDeviceIdle(true);
    }

    /**
     * True when the device is connected, not syncing and not in a file transfer. With showTip a
     * toast says why not.
     */
    public static boolean isDeviceIdle(boolean showTip) {
        int tip = 0;
        if (!MBleManager.getInstance().isConnect()) {
            tip = R.string.device_unconnect_text;
        } else if (NotifyWriteUtils.getInstance().getDataStatus() != DataStatus.IDLE || NotifyWriteUtils.getInstance().isOTA()) {
            tip = R.string.wait_sync_finish_text;
        }
        if (tip != 0 && showTip) {
            ToastTool.showNormalShort(MyApp.getApplication(), tip);
        }
        return tip == 0;
    }

    /**
     * The watch-face capabilities the dial server filters by, from the stored feature frame:
     * [codeFormat][platform][resolution ratio][shape][flags: b7 face set, b6 face customize,
     * b5 face push, b4 565 bmp, b3 8-byte code, b2 bin preview, b1 DIY rotate].
     */
    public static byte[] getDeviceFeature() {
        DeviceFunEvent fun = AppConfig.getInstance().getDeviceFun();
        int flags = (fun.isSupportWatchFaceSet() ? 128 : 0) | (fun.isSupportWatchFaceCustomize() ? 64 : 0)
                | (fun.isSupportWatchFacePush() ? 32 : 0) | (fun.isIs565Bmp() ? 16 : 0) | (fun.isIs8Bytes() ? 8 : 0)
                | (fun.isBinPreviewFlag() ? 4 : 0) | (fun.isSupportDiyRotate() ? 2 : 0);
        return new byte[]{(byte) fun.getCodeFormat(), (byte) fun.getPlatform(), (byte) fun.getDeviceResolutionRatio(),
                (byte) fun.getDeviceShape(), (byte) flags};
    }
}
