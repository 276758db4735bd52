package com.lanremex.podsFine.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.home.activity.MainActivity;

/**
 * Foreground service that keeps the app process (and with it the BLE link and notification
 * forwarding) alive while the app is in the background. Its ongoing notification opens the app.
 */
public class MsgPushService extends Service {
    private static final int NOTIFICATION_ID = 10012;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, "com.lanremex.podsFine.notification")
                : new Notification.Builder(this);
        Notification notification = builder.setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.msg_push_running))
                .setSmallIcon(R.mipmap.notification_logo)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
