/*
 * On each periodic run, reads the saved device and asks MBleManager to connect. It does so only
 * when the device is bound, has a MAC, and the link is neither up nor being set up.
 */
package com.lanremex.podsFine.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

/**
 * The keep-alive job: when a device is bound but neither connected nor connecting, connect to it.
 */
public class KeepAliveJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        DeviceBean deviceBean = SpUtils.getShareData(Constants.DEVICE_INFO, DeviceBean.class);
        MBleManager manager = MBleManager.getInstance();
        // The isConnecting check keeps a run from starting a second attempt while one is in
        // progress.
        if (deviceBean != null && deviceBean.isBind() && deviceBean.getMac() != null
                && !manager.isConnect() && !manager.isConnecting()) {
            manager.connect(deviceBean.getMac());
        }
        // false reports the job as finished at once, because the only work is the call to connect.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false means nothing to reschedule when stopped early, since the next periodic run checks
        // again.
        return false;
    }
}
