package com.lanremex.podsFine.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the older home tab after a sync to upload device data to the cloud. The network
 * layer defines no upload request, so the service has nothing to send and stops at once.
 */
public class UploadDeviceDataService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
