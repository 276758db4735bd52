package com.lanremex.podsFine.cameraModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;

/**
 * App-wide camera broadcasts for the device side: "exitCamera_for_dev" (sent by MainActivity
 * after a camera permission result) tells the device to leave its camera mode (6/3 [2]).
 */
public class CameraSateReceiver extends BroadcastReceiver {
    public static final String ACTION_EXIT_CAMERA_FOR_DEV = "M2Wear.com.simpleCamera.exitCamera_for_dev";

    public static IntentFilter createIntentFilter() {
        return new IntentFilter(ACTION_EXIT_CAMERA_FOR_DEV);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_EXIT_CAMERA_FOR_DEV.equals(intent.getAction())) {
            NotifyWriteUtils.getInstance().write(CommandUtils.sendCameraClose(2));
        }
    }
}
