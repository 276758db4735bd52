/*
 * Wraps the system JobScheduler so that KeepAliveJobService runs periodically. A lazily created
 * singleton keeps the application context, and startJobScheduler builds and submits the job each
 * time it is called.
 */
package com.lanremex.podsFine.service;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * Schedules the periodic keep-alive job (KeepAliveJobService), which reconnects the bound device
 * when the link is down.
 */
public class JobSchedulerManager {
    /**
     * A fixed id means scheduling again replaces the existing job instead of adding a second one.
     */
    private static final int JOB_ID = 1001;
    private static JobSchedulerManager instance;
    private final Context context;

    private JobSchedulerManager(Context context) {
        // The application context keeps the singleton from holding an activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized JobSchedulerManager getJobSchedulerInstance(Context context) {
        if (instance == null) {
            instance = new JobSchedulerManager(context);
        }
        return instance;
    }

    public void startJobScheduler() {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Fifteen minutes is the smallest period JobScheduler allows. The system may run the job
        // anywhere within each period.
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, KeepAliveJobService.class))
                .setPeriodic(15 * 60 * 1000L)
                .build();
        scheduler.schedule(jobInfo);
    }
}
