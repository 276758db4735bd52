package com.lanremex.podsFine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanremex.podsFine.MyApp;

/**
 * Keeps MyApp's screen-on flag: off on SCREEN_OFF, on again when the user unlocks.
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            MyApp.getApplication().setScreenOn(false);
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            MyApp.getApplication().setScreenOn(true);
        }
    }
}
