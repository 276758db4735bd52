/*
 * Application subclass that starts the app's shared services once per process and holds a few
 * app-wide values. onCreate first stores the singleton, then sets up the database, networking,
 * broadcast receivers, activity tracking, BLE, notification channels, unit preferences, fonts and
 * the sport module. It then loads a native library, may start the scheduled job, and starts crash
 * reporting. The screen and power-saving flags are plain fields that other code reads and sets
 * through the accessors. getApplication() returns null until onCreate has run.
 */
package com.lanremex.podsFine;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.lhzl.database.manager.DaoManager;
import com.lhzl.sportmodule.SportConfigure;
import com.lhzl.sportmodule.utils.SystemUtils;
import com.lanremex.podsFine.aider.PushAiderHelper;
import com.lanremex.podsFine.appstatus.ActivityLifecycleListener;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.ble.utils.SoundPlayUtil;
import com.lanremex.podsFine.cameraModule.CameraSateReceiver;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.receiver.ScreenStateReceiver;
import com.lanremex.podsFine.service.JobSchedulerManager;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.ys.module.log.LogUtils;
import com.ys.module.log.WriteLogUtils;

public class MyApp extends Application {

    /**
     * Set at the start of onCreate; code that calls getApplication() earlier, such as Constants'
     * static initialiser, gets null.
     */
    private static MyApp instance;

    public static MyApp getApplication() {
        return instance;
    }
    private final boolean isDebug = false;
    private Typeface numberTypeface;
    private Typeface pingFangBoldTypeface;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any other setup, so that components started below can already reach the
        // application through getApplication().
        instance = this;
        DaoManager.init(this);
        NetWorkManager.getInstance().init();
        PushAiderHelper.getAiderHelper().start(this);
        CameraSateReceiver receiver = new CameraSateReceiver();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            registerReceiver(receiver, CameraSateReceiver.createIntentFilter(),Context.RECEIVER_EXPORTED);
        }else {
            registerReceiver(receiver, CameraSateReceiver.createIntentFilter());
        }

        // Kept in a field because getTopActivity() asks this listener for the current top
        // activity.
        lifecycleListener = new ActivityLifecycleListener();
        registerActivityLifecycleCallbacks(lifecycleListener);

        closeLog();
        initBle();
        SoundPlayUtil.init(this);
        // The sport channel id must equal the id passed to SportConfigure.setChannelId below, so
        // that the sport module's notifications go to a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.lanremex.podsFine.notification","Podsfine", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel sportChannel = new NotificationChannel("com.lanremex.podsFine.notification.sport","Podsfine", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            notificationManager.createNotificationChannel(sportChannel);
        }
        // Applies saved unit choices: a stored institution of 1 selects metric and temp_unit 1
        // selects Celsius, so saved values of 2 and 0 give imperial and non-Celsius. With no saved
        // user, AppConfig keeps its own defaults.
        UserInfoBean bean = SpUtils.getShareData(Constants.KEY_USER_INFO, UserInfoBean.class);
        if (bean != null) {
            AppConfig.getInstance().setMetric(bean.getInstitution() == 1);
            AppConfig.getInstance().setCelsius(bean.getTemp_unit() == 1);
        }
        // Fonts are loaded once here and shared through the getters and the sport module, instead
        // of being read from assets again for each view.
        numberTypeface = Typeface.createFromAsset(getAssets(), "BebasNeue.otf");
        pingFangBoldTypeface = Typeface.createFromAsset(getAssets(), "PingFangBold.ttf");
        SportConfigure sportConfigure = SportConfigure.getInstance();
        sportConfigure.init(this);
        sportConfigure.setNotificationIconId(R.mipmap.notification_logo);
        sportConfigure.setChannelId("com.lanremex.podsFine.notification.sport");
        sportConfigure.setNumberTypeface(numberTypeface);
        sportConfigure.setPingFangBoldTypeface(pingFangBoldTypeface);
        sportConfigure.setUserId(AppConfig.getInstance().getLoginInfo().getUid());
        sportConfigure.setSkinType(AppConfig.getInstance().getSkinType());
        // The stored value is cast to boolean; the false default keeps the flag off when nothing
        // has been saved.
        isPowerSavingOn = (boolean)SpUtils.getData(Constants.POWER_SAVING,false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            registerReceiver(new ScreenStateReceiver(),intentFilter,Context.RECEIVER_EXPORTED);
        }else {
            registerReceiver(new ScreenStateReceiver(),intentFilter);
        }
        // Throws UnsatisfiedLinkError if the native library is not packaged for the device's ABI.
        System.loadLibrary("hello-libs");
        // && binds tighter than ||, so the job starts when the language status is false, or when
        // it is true and the saved self-start flag is true. For example, a true status with the
        // flag unset or false leaves the job unstarted.
        if (SystemUtils.getSystemLanguageStatus() && (boolean)SpUtils.getData(Constants.KEY_SELF_START,false) || !SystemUtils.getSystemLanguageStatus()) {
            startJob();
        }

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        WriteLogUtils.init(this);

    }


    public void startJob() {

        JobSchedulerManager.getJobSchedulerInstance(this).startJobScheduler();
    }


    private ActivityLifecycleListener lifecycleListener;


    private void initBle() {
        MBleManager.getInstance().init(this);
        NotifyWriteUtils.getInstance();
    }

    /**
     * Always returns false, so Constants.getPubQueryMap() picks the release app id.
     */
    public boolean isDebug() {
        return false;
    }

    /**
     * Despite the method's name, it passes true to LogUtils.setLog.
     */
    private void closeLog() {
        LogUtils.setLog(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so that classes in secondary dex files
        // can be loaded on platforms without built-in multidex support.
        MultiDex.install(this);
    }

    /**
     * 获取数字typeface
     *
     * @return
     */
    public Typeface getNumberTypeface() {
        return numberTypeface;
    }

    /**
     * 獲取苹果粗体typeface
     *
     * @return
     */
    public Typeface getPingFangBoldTypeface() {
        return pingFangBoldTypeface;
    }

    /**
     * Screen state starts as on; the flag only changes through setScreenOn.
     */
    private boolean  isScreenOn = true;
    private boolean isPowerSavingOn = false;

    public boolean isScreenOn() {
        return isScreenOn;
    }

    public void setScreenOn(boolean screenOn) {
        isScreenOn = screenOn;
    }

    public boolean isPowerSavingOn() {
        return isPowerSavingOn;
    }

    public void setPowerSavingOn(boolean powerSavingOn) {
        isPowerSavingOn = powerSavingOn;
    }

    /**
     * Returns null before onCreate has created the listener, or whenever the listener has no top
     * activity.
     */
    public Activity getTopActivity(){
        if (lifecycleListener != null){
            return lifecycleListener.getTopActivity();
        }
        return null;
    }

    /**
     * 更新运动模块的用户id
     * @param uid
     */
    public void updateUid(String uid){
        SportConfigure.getInstance().setUserId(uid);
    }
}
