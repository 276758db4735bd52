/*
 * Main two-page home screen that keeps a ViewPager and a RadioGroup in step and coordinates the
 * connected BLE device with the app. Startup runs in onCreateMap and then init. These steps build
 * the pages, register the not-exported receivers and the listener objects that onDestroy later
 * releases, decide the data-storage setup from stored or fetched user info, and query a connected
 * device. After that, BLE notify callbacks, EventBus events, broadcasts and delayed runnables on
 * the shared mHandler drive the work: the find-phone alert, the camera permission flow, bond
 * retries and a once-a-day OTA version check. The static isNeedSync flag and isNotifyOpen decide
 * whether realtime-sport and camera commands are sent.
 */
package com.lanremex.podsFine.function.home.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lhzl.sportmodule.SportConfigure;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.MyApp;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.aider.NPNotificationService;
import com.lanremex.podsFine.aider.NotificationMsgUtil;
import com.lanremex.podsFine.aider.PushAiderHelper;
import com.lanremex.podsFine.appstatus.AppStatusHelper;
import com.lanremex.podsFine.base.activity.BaseReconnectBlueActivity;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.bean.OtaUpdateInfoBean;
import com.lanremex.podsFine.ble.enums.DataStatus;
import com.lanremex.podsFine.ble.ota.OTANotifyWriteUtils;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.HexUtil;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.ble.utils.SoundPlayUtil;
import com.lanremex.podsFine.enums.DataStorageType;
import com.lanremex.podsFine.event.DataSyncCompleteEvent;
import com.lanremex.podsFine.event.FindPhoneEvent;
import com.lanremex.podsFine.function.camera.activity.BaseCameraTakePhotoActivity;
import com.lanremex.podsFine.function.camera.cfg.CameraSateHelper;
import com.lanremex.podsFine.function.device.Device5610OtaActivity;
import com.lanremex.podsFine.function.device.DeviceOtaActivity;
import com.lanremex.podsFine.function.login.activity.NewLoginActivity;
import com.lanremex.podsFine.function.podsFine.home.DeviceFragment;
import com.lanremex.podsFine.function.podsFine.home.MyFragment;
import com.lanremex.podsFine.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.podsFine.function.userinfo.update.UserListener;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.OtaUpdateInfo;
import com.lanremex.podsFine.network.bean.UUIDLoginBean;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.network.request.RequestUtils;
import com.lanremex.podsFine.receiver.NotificationDeleteReceiver;
import com.lanremex.podsFine.service.MsgPushService;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.skin.SkinChangeHelper;
import com.lanremex.podsFine.utils.DateUtil;
import com.lanremex.podsFine.utils.SignUtils;
import com.lanremex.podsFine.utils.Utils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * Registers itself as permission callback, camera callback, user-info listener and skin listener.
 * Each registration made in onCreateMap or init is undone in onDestroy, so both methods must keep
 * those pairs matched.
 */
public class MainActivity extends BaseReconnectBlueActivity implements PermissionCallback, CameraSateHelper.CameraCallback, UserListener, SkinChangeHelper.SkinChangeListener {

    @BindView(R.id.main_tab_rg)
    RadioGroup tabRg;
    @BindView(R.id.main_container_vp)
    ViewPager containerVp;

    /**
     * Holds the requester for the permission request in progress. A non-null value is what
     * onGetAllPermission and onRequestPermissionsResult test before acting, and it is cleared once
     * the camera screen has been opened.
     */
    private YCPermissionRequester ycPermissionRequester = null;

    private DeviceFragment deviceFragment;

    private MyFragment myFragment;

    private QMUIDialog findPhoneDialog;

    private Notification findPhoneNotification;

    private NotificationManager notificationManager;

    /**
     * The same id is used to post the find-phone notification and to cancel it, so each cancel
     * removes the one notification this screen posts.
     */
    private int notificationId = 10011;

    private  QMUIDialog requestNotificationDialog;

    /**
     * List order fixes the page index: 0 is the device page and 1 is the personal page. onClick,
     * onPageSelected and instantiateItem all rely on that order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        SkinChangeHelper.getInstance().registerListener(this);
       setStatusBar();

        // After recreation the activity fields start out null, so new fragments are built here.
        // The pager adapter then returns any fragment the FragmentManager already restored for a
        // position in place of the one in the list.
        if (savedInstanceState == null) {
            deviceFragment = new DeviceFragment();
            myFragment = new MyFragment();
        } else {
            if (myFragment == null) {
                myFragment = new MyFragment();
            }
            if (deviceFragment == null) {
                deviceFragment = new DeviceFragment();
            }
        }
        // The list is a fresh, empty instance field for each activity object, so exactly two pages
        // are added here.
        fragments.add(deviceFragment);
        fragments.add(myFragment);
        // With only two pages, a limit of 5 keeps both fragments attached at all times.
        containerVp.setOffscreenPageLimit(5);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is moved to RESUMED.
        // The page that is not shown stays at STARTED.
        containerVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // FragmentPagerAdapter reuses a fragment it finds by tag in the FragmentManager.
                // Re-pointing myFragment at that instance means onPageSelected refreshes the
                // fragment that is actually on screen.
                Object item = super.instantiateItem(container, position);
                if (position == 1 && item instanceof MyFragment) {
                    myFragment = (MyFragment) item;
                }
                return item;
            }
        });
        containerVp.setCurrentItem(0,false);
        containerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tabRg.check(R.id.main_tab_device_rbtn);
                        break;
                    case 1:
                        if (myFragment != null) {
                            // Calls onResume directly each time the personal page is selected, so
                            // it refreshes on every switch and not only on lifecycle changes.
                            myFragment.onResume();
                        }
                        tabRg.check(R.id.main_tab_my_rbtn);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHigh = displayMetrics.heightPixels;
        // Stores the screen width in pixels under "resolution".
        SpUtils.saveData("resolution", screenWidth);
        // From Android O the service is started in the foreground, and only when fine location is
        // granted. Any exception from the start is caught and printed so screen creation
        // continues. Older versions use a plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                try {
                    startForegroundService(new Intent(this, MsgPushService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            startService(new Intent(this, MsgPushService.class));
        }
    }

    /**
     * Checks the matching radio button and moves the pager with a smooth scroll. onPageSelected
     * then re-checks the same button, which keeps the two views consistent.
     */
    @OnClick({R.id.main_tab_device_rbtn, R.id.main_tab_my_rbtn})
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.main_tab_device_rbtn:
                tabRg.check(R.id.main_tab_device_rbtn);
                containerVp.setCurrentItem(0);
                break;
            case R.id.main_tab_my_rbtn:
                tabRg.check(R.id.main_tab_my_rbtn);
                containerVp.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The theme has to be applied before the layout is inflated to take effect. Skin type 0
     * selects the dark card theme and every other value selects the light one.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (AppConfig.getInstance().getSkinType() == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        super.init();
        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        initTab();
        AppStatusHelper.getInstance().registerAppStatusListener(this);

        // If notification access is off, the prompt appears after 1.5 s. If it is on, a check 60 s
        // later confirms that the listener service is running. When it is not, a non-cancelable
        // dialog offers the settings page.
        if (!PushAiderHelper.getAiderHelper().isNotifyEnable(MyApp.getApplication())) {
            mHandler.postDelayed(() -> {
                showOpenNotificationAccess();
            }, 1500);
        } else {
            mHandler.postDelayed(() -> {
                if (!NotificationMsgUtil.isServiceExisted(this, NPNotificationService.class)) {
                    QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.open_notification_fail)
                            .addAction(R.string.cancenl, (dialog, index) -> {
                                dialog.dismiss();
                            })
                            .addAction(R.string.text_confirm, (dialog, index) -> {
                                PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(MyApp.getApplication());
                                dialog.dismiss();
                            }).create();
                    qmuiDialog.setCancelable(false);
                    qmuiDialog.show();
                }
            }, 60000);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from within the app
            // itself.
            registerReceiver(tokenReceiver, new IntentFilter("com.lanremex.podsFine.no_login"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(tokenReceiver, new IntentFilter("com.lanremex.podsFine.no_login"));
        }


        // The manager and the prebuilt notification must exist before findPhoneSuccess,
        // onStatusChange or onDestroy use them. All three dereference these fields.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        initFindPhoneNotification();
        // These four actions are the only ones this filter delivers to mStateReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("M2Wear.com.simpleCamera.enterCamera_for_app");
        intentFilter.addAction("com.lanremex.podsFine.createBond");
        intentFilter.addAction("com.lanremex.podsFine.notification_delete");
        intentFilter.addAction("com.lanremex.podsFine.home_view_update");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mStateReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mStateReceiver, intentFilter);
        }

        UpdateInfoUtils.init().addListener(this);
        CameraSateHelper.getInstance().registerCallback(this);
        // A stored dataStorage of 0 opens DataStorageActivity with request code 1. Any other value
        // is copied into AppConfig only when no type is set yet or the type is UNKNOWN. Without
        // stored info, the profile is fetched: institution 1 means metric and temp_unit 1 means
        // Celsius. The profile is saved and the same storage rule applies. Fetch errors are
        // ignored.
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean != null) {
            if (userInfoBean.getDataStorage() == 0) {
                showActivity(DataStorageActivity.class, 1);
            } else {
                if (AppConfig.getInstance().getDataStorageType() == null || AppConfig.getInstance().getDataStorageType() == DataStorageType.UNKNOWN) {
                    AppConfig.getInstance().setDataStorageType(userInfoBean.getDataStorage());
                }
            }

        } else {
            RequestUtils.getUserInfo((userInfo) -> {
                UserInfoBean userInfoBean1 = userInfo.getDecodeInfo();
                AppConfig.getInstance().setMetric(userInfoBean1.getInstitution() == 1);
                AppConfig.getInstance().setCelsius(userInfoBean1.getTemp_unit() == 1);
                SpUtils.saveJsonData("key_user_info", userInfoBean1);
                if (userInfoBean1.getDataStorage() == 0) {
                    showActivity(DataStorageActivity.class, 1);
                } else {
                    AppConfig.getInstance().setDataStorageType(userInfoBean1.getDataStorage());
                }

            }, throwable -> {

            });
        }

        // A device that is already connected is marked as synchronizing and, after 1 s, asked for
        // product id, features and device info. A device that is still connecting is disconnected
        // instead.
        if (MBleManager.getInstance().isConnect()) {
            NotifyWriteUtils.getInstance().setDataStatus(DataStatus.SYNCHRONIZE);

            mHandler.postDelayed(() -> {
                NotifyWriteUtils.getInstance().write(CommandUtils.getProductId());
                NotifyWriteUtils.getInstance().write(CommandUtils.getDeviceFeatures());
                NotifyWriteUtils.getInstance().write(CommandUtils.getDeviceInfo());
            }, 1000);
        } else if (MBleManager.getInstance().isConnecting()) {
            MBleManager.getInstance().disconnect();
        }

        // Pushes the stored profile into the sport module right away.
        update();

    }

    /**
     * Any earlier find-phone dialog is dismissed so only one is shown. The dialog is built on the
     * top activity, and without one nothing happens at all. Both the cancel button and a
     * back-press cancel the notification and post message 101 to mHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void findPhoneSuccess(FindPhoneEvent event) {
        if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
            findPhoneDialog.dismiss();
        }
        Activity activity = MyApp.getApplication().getTopActivity();
        if (activity == null) {
            return;
        }
        SoundPlayUtil.getLostPlayUtil().play();
        notificationManager.notify(notificationId, findPhoneNotification);
        findPhoneDialog = new QMUIDialog.MessageDialogBuilder(MyApp.getApplication().getTopActivity())
                .setMessage(getString(R.string.text_phone_found))
                .addAction(getString(R.string.cancenl), (dialog, index) -> {
                    notificationManager.cancel(notificationId);
                    mHandler.sendEmptyMessage(101);
                    dialog.dismiss();
                }).create();
        findPhoneDialog.setOnCancelListener(dialogInterface -> {
            notificationManager.cancel(notificationId);
            mHandler.sendEmptyMessage(101);
        });
        findPhoneDialog.setCancelable(true);
        findPhoneDialog.show();
    }

    /**
     * Runs only for a synchronizing event. A realtimeSport setting of 2 blocks the realtime
     * command; any other value sends 1 or 0 from isNeedSync. The OTA check is scheduled when the
     * stored last-check time is not today, which includes the 0 default on first run, and no OTA
     * screen is open. Removing the callback before posting keeps at most one check pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataSyncComplete(DataSyncCompleteEvent event) {
        if (event.isSynchronizing()) {
            LogUtils.e("dataSyncComplete: " + AppConfig.getInstance().getDeviceSettingInfo().getRealtimeSport() + " isNeedSync: " + isNeedSync);
            if (AppConfig.getInstance().getDeviceSettingInfo().getRealtimeSport() != 2) {
                NotifyWriteUtils.getInstance().write(CommandUtils.setRealtimeSport(isNeedSync ? 1 : 0));
            }
            if (!DateUtil.isToday((Long) SpUtils.getData("key_check_ota_update_date", 0L))
                    && !ActivityCollectorUtils.isActivityExist(DeviceOtaActivity.class) && !ActivityCollectorUtils.isActivityExist(Device5610OtaActivity.class)) {
                mHandler.removeCallbacks(getOtaRun);
                mHandler.postDelayed(getOtaRun, 5000);
            }
        }

    }

    /**
     * Clears the stored login time, login info and storage type, then opens the login screen
     * without a back button. It closes every other activity except the login screen and finishes
     * this one.
     */
    private final BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SpUtils.clearShareData("key_last_login_time");
            SpUtils.clearShareData("key_login_info");
            SpUtils.clearShareData("key_data_storage_type");
            Intent intent1 = new Intent(MainActivity.this, NewLoginActivity.class);
            intent1.putExtra("showBackBtn", false);
            startActivity(intent1);
            ActivityCollectorUtils.finishOther(NewLoginActivity.class);
            finish();
        }
    };

    /**
     * Polls every 5 s until the device is idle, then requests the OTA unique code. Removing before
     * re-posting keeps exactly one pending copy.
     */
    private final Runnable getOtaRun = new Runnable() {
        @Override
        public void run() {
            if (BleUtils.isDeviceIdle(false)) {
                NotifyWriteUtils.getInstance().write(CommandUtils.getOtaUniqueCode());
            } else {
                mHandler.removeCallbacks(getOtaRun);
                mHandler.postDelayed(getOtaRun, 5000);
            }
        }
    };

    /**
     * The camera action is acted on only while isNeedSync is true. createBond stores the remote
     * address bytes, resets the retry counter and starts connectRun after 3 s. notification_delete
     * closes the find-phone dialog and posts message 101.
     */
    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "M2Wear.com.simpleCamera.enterCamera_for_app":
                    if (isNeedSync) {
                        requestCameraPermission(true);
                    }
                    break;
                case "com.lanremex.podsFine.createBond":
                    bluetoothDeviceMac = intent.getByteArrayExtra("remoteDeviceMac");
                    connectTimes = 0;
                    mHandler.postDelayed(connectRun, 3000);
                    break;
                case PowerManager.ACTION_POWER_SAVE_MODE_CHANGED:
                    LogUtils.e("ACTION_POWER_SAVE_MODE_CHANGED ----- ACTION_POWER_SAVE_MODE_CHANGED");
                    break;
                case PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED:
                    LogUtils.e("ACTION_DEVICE_IDLE_MODE_CHANGED ----- ACTION_DEVICE_IDLE_MODE_CHANGED");
                    break;
                case "com.lanremex.podsFine.notification_delete":
                    if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
                      findPhoneDialog.dismiss();
                    }
                    mHandler.sendEmptyMessage(101);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Raw address bytes taken from the createBond broadcast. getRemoteDevice expects a 6-byte
     * hardware address.
     */
    private byte[] bluetoothDeviceMac;

    /**
     * Counts bond attempts, reset to 0 by each createBond broadcast.
     */
    private int connectTimes;

    /**
     * Each run starts a bond only while the device is in BOND_NONE, counting the attempt. It
     * re-runs after 35 s while not connected, not yet bonded and under 3 attempts. Traced: attempt
     * 1 at 3 s, attempt 2 at 38 s, attempt 3 at 73 s, after which 3 < 3 fails and it stops. On
     * Android S and later, missing BLUETOOTH_CONNECT ends the run with no retry.
     */
    private final Runnable connectRun = new Runnable() {
        @Override
        public void run() {
            if (bluetoothDeviceMac != null && bluetoothDeviceMac.length > 0) {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(bluetoothDeviceMac);
                boolean hasPermission = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    hasPermission = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                }
                if (hasPermission) {
                    LogUtils.e("ACTION_CREATE_BOND: mac== " + HexUtil.encodeHexStr(bluetoothDeviceMac) + " BondState == " + remoteDevice.getBondState());

                    if (remoteDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                        connectTimes++;
                        remoteDevice.createBond();
                    }
                    if (!isConnectForNull() && remoteDevice.getBondState() != BluetoothDevice.BOND_BONDED && connectTimes < 3) {
                        mHandler.removeCallbacks(this);
                        mHandler.postDelayed(this, 35000);
                    }

                }
            }

        }
    };

    /**
     * Records a limit time when sync becomes needed and stores the flag in the static field. 500
     * ms later it sends the realtime-sport switch, but only if the device is idle and
     * notifications are open. Any visible find-phone dialog is closed along with its notification.
     */
    @Override
    public void onStatusChange(boolean isNeedSync) {
        LogUtils.e("app main status change == " + isNeedSync);
        if (isNeedSync) {
            AppConfig.getInstance().addLimitTime(System.currentTimeMillis());
        }
        MainActivity.isNeedSync = isNeedSync;
        mHandler.postDelayed(() -> {
            if (BleUtils.isDeviceIdle(false) && isNotifyOpen) {
                NotifyWriteUtils.getInstance().write(CommandUtils.setRealtimeSport(isNeedSync ? 1 : 0));
            }
        }, 500);

        if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
            findPhoneDialog.dismiss();
            mHandler.sendEmptyMessage(101);
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * Undoes init: unregistering a receiver that was never registered throws, so init must have
     * run. Removing all callbacks also stops any pending getOtaRun and connectRun loops.
     */
    @Override
    protected void onDestroy() {
        notificationManager.cancel(notificationId);
        MBleManager.getInstance().disconnect();
        unregisterReceiver(tokenReceiver);
        unregisterReceiver(mStateReceiver);
        SkinChangeHelper.getInstance().unRegisterListener(this);
        CameraSateHelper.getInstance().unRegisterCallback(this);
        UpdateInfoUtils.init().removeListener(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Re-checks the login token on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        login();
    }

    @Override
    public boolean isDisableStatusBar() {
        return true;
    }

    /**
     * Back sends the whole task to the background instead of finishing the screen. Every other key
     * returns false as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.e("keyCode: KEYCODE_BACK");
            this.moveTaskToBack(true);
            return true;
        }
        return false;
    }

    @Override
    public void onStartConnect() {

    }

    /**
     * UUIDs are compared case-insensitively. 2aac opens the normal channel: it posts the connected
     * event, leaves OTA mode and queries the device after 1 s. 2AA8 enters OTA mode unless the
     * Device5610 OTA screen is open. 1107 enters OTA mode unconditionally.
     */
    @Override
    public void onNotifySuccess(String uuidStr) {
        LogUtils.e("ble onNotifySuccess: " + uuidStr);
        if (uuidStr.equalsIgnoreCase("00002aac-0000-1000-8000-00805f9b34fb")) {
            EventBus.getDefault().post("event_device_connected");
            isNotifyOpen = true;
            NotifyWriteUtils.getInstance().setNotifyOpen(isNotifyOpen);
            NotifyWriteUtils.getInstance().setOTA(false);
            mHandler.postDelayed(() -> {
                NotifyWriteUtils.getInstance().write(CommandUtils.getProductId());
                NotifyWriteUtils.getInstance().write(CommandUtils.getDeviceFeatures());
                NotifyWriteUtils.getInstance().write(CommandUtils.getDeviceInfo());
            }, 1000);

        } else if (uuidStr.equalsIgnoreCase("00002AA8-0000-1000-8000-00805F9B34FB")) {
            if (ActivityCollectorUtils.isActivityExist(Device5610OtaActivity.class)) {
                return;
            }
            NotifyWriteUtils.getInstance().setOTA(true);
            NotifyWriteUtils.getInstance().resetAll();
            OTANotifyWriteUtils.getInstance().setOTAReady();
        } else if (uuidStr.equalsIgnoreCase("00001107-0000-1000-8000-00805F9B34FB")) {
            NotifyWriteUtils.getInstance().setOTA(true);
            NotifyWriteUtils.getInstance().resetAll();
            OTANotifyWriteUtils.getInstance().setOTAReady();
        }
    }

    @Override
    public void onNotifyFail(String uuidStr) {

    }

    /**
     * On Android P and below it asks for camera plus write storage. On later versions it asks for
     * camera plus read storage when needSync is true, otherwise camera alone. Both message
     * expressions use the same SDK split and pick the same text.
     */
    public void requestCameraPermission(boolean needSync) {
        RequestPermissionInfo permissionInfo = new RequestPermissionInfo();
        String[] permissionArr;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissionArr = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            if (needSync) {
                permissionArr = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
            } else {
                permissionArr = new String[]{Manifest.permission.CAMERA};
            }

        }

        permissionInfo.setPermissionArr(permissionArr);
        permissionInfo.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        permissionInfo.setPermissionMessage(getString(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ? R.string.take_photo_message_camera_sdcard : R.string.take_photo_message));
        permissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        permissionInfo.setPermissionSureText(getString(android.R.string.ok));

        permissionInfo.setAgainPermissionMessage(getString(Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? R.string.take_photo_message : R.string.take_photo_message_camera_sdcard));
        permissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        permissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(permissionInfo);
    }

    /**
     * Each call replaces any earlier requester, so callbacks always refer to the latest request.
     */
    public void requestPermission(RequestPermissionInfo info) {
        if (info == null) {
            LogUtils.e("权限列表为空，不请求");
            return;
        }
        ycPermissionRequester = new YCPermissionRequester(info);
        ycPermissionRequester.requestPermission(this, this);
    }

    /**
     * Acts only while connected. After 300 ms it opens the camera if the requester is still set,
     * then clears it, so a repeated grant callback finds null and opens nothing.
     */
    @Override
    public void onGetAllPermission() {
        LogUtils.e("有权限，打开相机");
        if (MBleManager.getInstance().isConnect()) {
            mHandler.postDelayed(() -> {
                if (ycPermissionRequester != null) {
                    showActivity(BaseCameraTakePhotoActivity.class);
                }
                ycPermissionRequester = null;
            }, 300);
        }

    }

    /**
     * A denial that includes read storage retries with needSync false, which asks for camera alone
     * above P. Any other denial checks for never-ask-again and tells the device to leave camera
     * mode. That happens only when an again-message is set, and requestCameraPermission always
     * sets one.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissionList) {
        boolean isAndrio13 = false;
        for (String str : deniedPermissionList) {
            if (str.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                LogUtils.i("拒绝了READ_EXTERNAL_STORAGE权限");
                isAndrio13 = true;
                break;
            }
        }
        if (isAndrio13) {
            requestCameraPermission(false);
            return;
        }

        RequestPermissionInfo requestPermissionInfo = ycPermissionRequester.getPermissionInfo();
        if (requestPermissionInfo != null && !TextUtils.isEmpty(requestPermissionInfo.getAgainPermissionMessage())) {
            ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, deniedPermissionList);
            Intent intent = new Intent("M2Wear.com.simpleCamera.exitCamera_for_dev");
            sendBroadcast(intent);
        }
    }


    /**
     * Forwards the result to the active requester, which then calls the grant or deny callbacks.
     * It always broadcasts the camera-exit action afterwards, whatever the outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ycPermissionRequester != null) {
            ycPermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
            Intent intent = new Intent("M2Wear.com.simpleCamera.exitCamera_for_dev");
            sendBroadcast(intent);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {

    }

    /**
     * 开启通知权限提示
     */
    private void showOpenNotificationAccess() {
        // The dialog is built once and reused, and it is shown only when not already visible, so
        // repeated calls never stack copies.
        if (requestNotificationDialog == null) {
            requestNotificationDialog = new QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.hint_text)
                    .setMessage(R.string.open_notification_access)
                    .addAction(R.string.cancenl, (dialog, index) -> {
                        dialog.dismiss();
                    })
                    .addAction(R.string.go_set, (dialog, index) -> {
                        PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(MyApp.getApplication());
                        dialog.dismiss();
                    })
                    .create();
            requestNotificationDialog.setCancelable(false);
        }
        if (!requestNotificationDialog.isShowing()) {
            requestNotificationDialog.show();
        }
    }

    /**
     * Copies the stored nickname, head path, sex, stature and weight into the sport module
     * profile. Nothing is pushed when no user info is stored.
     */
    @Override
    public void update() {
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        if (userInfoBean == null) {
            return;
        }
        com.lhzl.sportmodule.bean.UserInfoBean userInfo = new com.lhzl.sportmodule.bean.UserInfoBean();
        userInfo.setUserName(userInfoBean.getNickname());
        userInfo.setHeadImgPath(headPath);
        userInfo.setGender(userInfoBean.getSex());
        userInfo.setHeight(userInfoBean.getStature());
        userInfo.setWeight(userInfoBean.getWeight());
        SportConfigure.getInstance().setUserInfo(userInfo);
    }

    /**
     * Request code 10000 stops the lost-phone sound, with stop(true) on the player.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            SoundPlayUtil.getLostPlayUtil().stop(true);
        }
    }

    /**
     * Moves the pager back to the first page. It runs at creation and on every skin change.
     */
    private void setStatusBar() {
        int skinType = AppConfig.getInstance().getSkinType();
        View decorView = getWindow().getDecorView();
        // 代码控制显示哪个到导航页
        containerVp.setCurrentItem(0,false);
    }

    private void initTab() {

    }

    /**
     * A skin change returns the pager to the first page via setStatusBar.
     */
    @Override
    public void onSkinChange() {
        setStatusBar();
    }


    /**
     * Built once and reused for every find-phone alert. Tapping it opens MainActivity, and swiping
     * it away broadcasts notification_cancelled to NotificationDeleteReceiver. FLAG_IMMUTABLE is
     * added where the platform supports it. From Android O the notification is tied to the app's
     * notification channel.
     */
    private void initFindPhoneNotification() {
        Intent myIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0, myIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Intent cancelledIntent = new Intent(this, NotificationDeleteReceiver.class);
        cancelledIntent.setAction("notification_cancelled");
        PendingIntent cancelledPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            cancelledPendingIntent = PendingIntent.getBroadcast(this, 0, cancelledIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            cancelledPendingIntent = PendingIntent.getBroadcast(this, 0, cancelledIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }


        Notification.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(this, "com.lanremex.podsFine.notification");
        } else {
            notificationBuilder = new Notification.Builder(this);
        }
        notificationBuilder
                .setContentIntent(pendingIntent)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.device_is_found_phone))
                .setSmallIcon(R.mipmap.notification_logo).setAutoCancel(true)
                .setDeleteIntent(cancelledPendingIntent);

        findPhoneNotification = notificationBuilder.build();
    }

    /**
     * Renews the token once more than half its lifetime has passed. The stored time is in ms and
     * the lifetime in s. Example: last login 1,000,000,000 ms becomes 1,000,000 s, and with
     * expires_in 7200 renewal starts past 1,003,600 s. A renewal copies authcode, uid and
     * expires_in back into login info and ignores failures. An expired login opens the login
     * screen without finishing this one. getLoginInfo must not return null here.
     */
    private void login() {
        long lastLoginTime = (long) SpUtils.getData("key_last_login_time", 0L);
        UUIDLoginBean uuidLoginBean = AppConfig.getInstance().getLoginInfo();
        long currenTime = System.currentTimeMillis() / 1000L;
        int expires_in = uuidLoginBean.getExpires_in();
        if (currenTime > (lastLoginTime / 1000L + expires_in / 2)) {
            Map<String, String> params = Constants.getPubQueryMap();
            String sign = SignUtils.getSign(params, true);
            params.put("sign", sign);
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginRenew(params), result -> {
                        UUIDLoginBean uuidLoginBean1 = AppConfig.getInstance().getLoginInfo();
                        uuidLoginBean1.setAuthcode(result.getAuthcode());
                        uuidLoginBean1.setUid(result.getUid());
                        uuidLoginBean1.setExpires_in(result.getExpires_in());
                        AppConfig.getInstance().setLoginInfo(uuidLoginBean1);
                    }, throwable -> {

                    }

            );
            RequestUtils.postAddMemberLife();
        } else if (Utils.isLoginExpire()) {
            Intent intent1 = new Intent(MainActivity.this, NewLoginActivity.class);
            intent1.putExtra("showBackBtn", false);
            startActivity(intent1);
        } else {
            RequestUtils.postAddMemberLife();
        }
    }

    /**
     * event_open_camera starts the permission flow while sync is needed. Otherwise it sends the
     * camera-close command with argument 2. OTA_INFO_READY fetches update info unless an OTA
     * screen is already open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String message) {
        if ("event_open_camera".equals(message)) {
            if (isNeedSync) {
                requestCameraPermission(true);
            } else {
                NotifyWriteUtils.getInstance().write(CommandUtils.sendCameraClose(2));
            }
        } else if ("OTA_INFO_READY".equals(message)) {
            if (!ActivityCollectorUtils.isActivityExist(DeviceOtaActivity.class) && !ActivityCollectorUtils.isActivityExist(Device5610OtaActivity.class)) {
                getOtaUpdateInfo();
            }

        }
    }

    /**
     * Last bin list returned by the OTA server, read by sendVersionCode.
     */
    private List<OtaUpdateInfo.BinListDTO> binList;

    /**
     * Needs both the unique code and the product code, and returns quietly if either is empty. A
     * signed request follows. Any success stores the current time, which makes dataSyncComplete
     * skip further checks that day. Versions are sent only for a non-empty list with showTips
     * equal to 1. Errors are ignored.
     */
    private void getOtaUpdateInfo() {
        String otaUssicCode = AppConfig.getInstance().getOtaUniqueCode();
        String otaProductCode = AppConfig.getInstance().getOtaProductCode();
        if (TextUtils.isEmpty(otaUssicCode) || TextUtils.isEmpty(otaProductCode)) {
            return;
        }
        Map<String, String> params = Constants.getQueryMap("YOUR_OTA_APP_KEY");
        params.put("unique_code", otaUssicCode);
        params.put("product_code", otaProductCode);
        String sign = SignUtils.getSign(params, false, "YOUR_OTA_APP_SECRET");
        params.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOtaUpdateInfo(params), result -> {
                    SpUtils.saveData("key_check_ota_update_date", System.currentTimeMillis());
                    if (result.getBinList() != null && result.getBinList().size() != 0 && result.getShowTips() == 1) {
                        binList = result.getBinList();
                        if (!ActivityCollectorUtils.isActivityExist(DeviceOtaActivity.class) && !ActivityCollectorUtils.isActivityExist(Device5610OtaActivity.class)) {
                            sendVersionCode();
                        }
                    }
                }, throwable -> {

                }

        );
    }

    /**
     * Packs up to ten versions into 20 bytes, two big-endian bytes per source. Only status 0
     * entries count, and sources 1 to 10 pass the range test. Example: source 3 with version
     * 0x0102 gives index 5, so byte 4 is 0x01 and byte 5 is 0x02. Unused slots stay 0, only the
     * low 16 bits of a version are kept, and a later entry for the same source overwrites an
     * earlier one.
     */
    private void sendVersionCode() {
        if (binList != null && binList.size() > 0) {
            byte[] versionInfoBytes = new byte[20];
            for (int i = 0; i < binList.size(); i++) {
                OtaUpdateInfo.BinListDTO otaVersionCodeBean = binList.get(i);
                if (otaVersionCodeBean.getStatus() == 0) {
                    int versionCode = otaVersionCodeBean.getVersion();
                    int sourceId = otaVersionCodeBean.getSourceId() * 2 - 1;
                    if (sourceId < 20 && sourceId > 0) {
                        versionInfoBytes[sourceId - 1] = (byte) (versionCode >> 8);
                        versionInfoBytes[sourceId] = (byte) (versionCode);
                    }
                }
            }
            NotifyWriteUtils.getInstance().write(CommandUtils.sendVersionInfo(versionInfoBytes));
        }
    }

    /**
     * A successful photo sends the photo-capture command to the device.
     */
    @Override
    public void onTakePhotoSuccess(String path) {
        NotifyWriteUtils.getInstance().write(CommandUtils.sendPhotoCap());
    }

    /**
     * A failed photo sends the same capture command as a success, so the device gets the identical
     * reply either way.
     */
    @Override
    public void onTakePhotoFailure(int errorCode) {
        NotifyWriteUtils.getInstance().write(CommandUtils.sendPhotoCap());
    }

    /**
     * Ignored while an OTA screen is open. Otherwise the tip is shown when the bean reports any
     * update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otaUpdateInfo(OtaUpdateInfoBean otaUpdateInfoBean) {
        if (ActivityCollectorUtils.isActivityExist(DeviceOtaActivity.class) || ActivityCollectorUtils.isActivityExist(Device5610OtaActivity.class)) {
            return;
        }
        if (otaUpdateInfoBean != null && otaUpdateInfoBean.isAnyUpdate()) {
            showOtaUpdateTip();
        }
    }

    /**
     * A new non-cancelable dialog is built on each call. Choosing update opens DeviceOtaActivity.
     */
    private void showOtaUpdateTip() {
        QMUIDialog mQMUIDialog = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.hint_text)
                .setMessage(R.string.ota_can_update)
                .addAction(R.string.cancenl, (dialog, index) -> {
                    dialog.dismiss();
                }).addAction(R.string.text_update, (dialog, index) -> {
                    dialog.dismiss();
                    showActivity(DeviceOtaActivity.class);
                })
                .create();
        mQMUIDialog.setCancelable(false);
        mQMUIDialog.show();
    }


}
