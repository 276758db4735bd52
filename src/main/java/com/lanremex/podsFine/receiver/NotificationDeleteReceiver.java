package com.lanremex.podsFine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanremex.podsFine.Constants;

/**
 * Delete intent of the find-phone notification: re-broadcasts it inside the app, where
 * MainActivity closes the find-phone dialog and stops the sound.
 */
public class NotificationDeleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("notification_cancelled".equals(intent.getAction())) {
            context.sendBroadcast(new Intent(Constants.ACTION_FIND_NOTIFICATION_DELETE).setPackage(context.getPackageName()));
        }
    }
}
