/*
 * Keeps app-wide runtime state in one lazily created singleton. Most fields live only in memory,
 * but several getters load their value from SpUtils storage on first use and fall back to a new
 * empty bean, and some setters write back to that storage. getNotificationAppPackageName builds
 * the notification package set from a saved list or from the built-in arrays, and it runs a
 * one-time reset of the saved list. setIs5610Type rewrites the OTA UUID fields in BleConstants for
 * the whole process. addLimitTime counts call timestamps and sets a persisted limit time when 100
 * calls fall within one hour.
 */
package com.lanremex.podsFine;

import com.google.gson.reflect.TypeToken;
import com.lanremex.podsFine.bean.UploadTimeBean;
import com.lanremex.podsFine.ble.bean.AlarmBean;
import com.lanremex.podsFine.ble.bean.DeviceBatteryBean;
import com.lanremex.podsFine.ble.bean.DeviceSettingInfoBean;
import com.lanremex.podsFine.ble.bean.DrinkWaterBean;
import com.lanremex.podsFine.ble.bean.Ep3DAudioSetBean;
import com.lanremex.podsFine.ble.bean.EpANCSettingBean;
import com.lanremex.podsFine.ble.bean.EpBatteryBean;
import com.lanremex.podsFine.ble.bean.EpBrightnessBean;
import com.lanremex.podsFine.ble.bean.EpEQSettingBean;
import com.lanremex.podsFine.ble.bean.EpKeyFunBean;
import com.lanremex.podsFine.ble.bean.EpSquelchSetBean;
import com.lanremex.podsFine.ble.bean.EpVolumeBean;
import com.lanremex.podsFine.ble.bean.EpWorldTimeZoneBean;
import com.lanremex.podsFine.ble.bean.QrInfoBean;
import com.lanremex.podsFine.enums.DataStorageType;
import com.lanremex.podsFine.event.DeviceFunEvent;
import com.lanremex.podsFine.network.bean.NetWeatherBean;
import com.lanremex.podsFine.network.bean.UUIDLoginBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.skin.SkinType;
import com.ys.module.log.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;

public class AppConfig {

    /**
     * volatile so that a thread outside the lock in getInstance never sees a half-built instance
     * through the double-checked lock.
     */
    private static volatile AppConfig instance;

    /**
     * Default notification package names. getNotificationAppPackageName reads positions 0, 2 and
     * 17 by index, so reordering or inserting entries changes which names it patches into saved
     * lists.
     */
    private final String[] commonAppArr = new String[]{"com.android.mms", "com.android.mms.service",
            "com.samsung.android.messaging", "com.tencent.mobileqq", "com.tencent.timTIM",
            "com.tencent.qqlite", "com.tencent.mm", "com.skype.raider", "com.skype.rover", "com.whatsapp",
            "com.whatsapp.w4b", "com.facebook.katana", "com.facebook.orca", "com.twitter.android",
            "jp.naver.line.android", "com.kakao.talk", "com.instagram.android",
            "com.google.android.apps.messaging", "com.zing.zalo"};

    /**
     * Extra default package names, added only when no saved list exists and the device function
     * flags support BLE notification.
     */
    private final String[] commonNewAppArr = new String[]{
            "com.kakao.talk", //kakao talk
            "com.google.android.youtube", //youtube
            "com.facebook.orca",//facebook messenger
            "com.google.android.gm",//google mail
            "com.snapchat.android",//snapchat
            "com.zhiliaoapp.musically", //tiktok
            "com.pinterest", //pinterest
            "com.google.android.apps.dynamite", //google chat hangout
            "com.linkedin.android",//linkedin
            "com.tumblr",//tumblr
            "com.flickr.android", //flickr
            "com.vkontakte.android", //vk
            "com.zing.zalo",//zalo
            "com.alibaba.android.rimet", //ding talk
            "com.sina.weibo",//sina weibo
            "com.eg.android.AlipayGphone", //alipay
            "com.microsoft.teams",//Microsoft team
            "org.telegram.messenger",//Telegram
            "com.microsoft.office.outlook",//outlook
    };

    /**
     * Cache that only setDeviceFun fills. getDeviceFun does not store what it loads here.
     */
    private DeviceFunEvent deviceFun = null;
    private NetWeatherBean.DayWeatherBean dayWeatherBean;
    private QrInfoBean qrInfoBean;
    private QrInfoBean acidQrInfoBean;
    private NetWeatherBean netWeatherBean;
    private UploadTimeBean uploadTimeBean;
    private AlarmBean alarmBean;
    private String cityName;
    private boolean isMetric = true;
    private boolean isCelsius = true;
    private String otaUniqueCode = "";
    private String otaProductCode = "";
    private String clientNameCode = "";
    private String clientProductCode = "";
    private String firmwareName = "";
    private String firmwareVersion = "";
    /**
     * 当前SDK是否限制用户发送提醒
     */
    private long limitTime = (long) SpUtils.getData("key_limit_time", 0L);
    /**
     * Loaded from storage on the first addLimitTime call and kept in memory after that.
     */
    private List<Long> limitList = null;
    /**
     * 检测到设备有新版本
     */
    private boolean otaHasNewVersion = false;
    private boolean is5610Type = false;
    private boolean is5610TypeAndDFU = false;
    private DataStorageType dataStorageType;
    /**
     * 需要提醒用户是否有手机在第三方应用清理APP
     */
    private int show_tips;
    /**
     * 执行解绑
     */
    private boolean performUnbind = false;
    /**
     * volatile because getNotificationAppPackageName reads it outside the lock and publishes it
     * only once it is filled.
     */
    private volatile Set<String> notificationAppPackageName;


    /**
     * Double-checked locking. The second null check inside the lock stops two threads that both
     * passed the first check from each creating an instance.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    private AppConfig() {

    }


    public DrinkWaterBean waterBean = new DrinkWaterBean(0, 0, 15, 8, 22, 127);
    private EpBatteryBean epBatteryBean;
    /**
     * Unlike the other Ep beans, this one starts as a non-null default.
     */
    private EpEQSettingBean epEQSettingBean = new EpEQSettingBean();
    private EpANCSettingBean epANCSettingBean;
    private Ep3DAudioSetBean ep3DAudioSetBean;
    private EpSquelchSetBean epSquelchSetBean;
    private String epDeviceName;
    private EpBrightnessBean epBrightnessBean;
    private EpVolumeBean epVolumeBean;
    private EpKeyFunBean epKeyFunBean;
    private EpWorldTimeZoneBean epWorldTimeZoneBean;
    //默认关闭
    private int epTouchWakeupSwitch;
    private int epBeepSwitch;

    public boolean isIs5610Type() {
        // Logs on every call, so callers polling this flag add a log line each time.
        LogUtils.d("is5610Type: " + is5610Type);
        return is5610Type;
    }


    /**
     * Changes static fields in BleConstants that are shared by the whole process. Code that reads
     * the OTA service, characteristic or write UUIDs sees the 5610 set or the _ELSE set depending
     * on the last call here, so call this before any OTA connection uses them.
     */
    public void setIs5610Type(boolean is5610Type) {
        this.is5610Type = is5610Type;
        if (is5610Type) {
            BleConstants.OTA_SERVICE_UUID = BleConstants.OTA_SERVICE_UUID_5610;
            BleConstants.OTA_CHARACTERISTIC_UUID = BleConstants.OTA_CHARACTERISTIC_UUID_5610;
            BleConstants.OTA_WRITE_UUID = BleConstants.OTA_WRITE_UUID_5610;
        } else {
            BleConstants.OTA_SERVICE_UUID = BleConstants.OTA_SERVICE_UUID_ELSE;
            BleConstants.OTA_CHARACTERISTIC_UUID = BleConstants.OTA_CHARACTERISTIC_UUID_ELSE;
            BleConstants.OTA_WRITE_UUID = BleConstants.OTA_WRITE_UUID_ELSE;
        }
    }


    public boolean isIs5610TypeAndDFU() {
        return is5610TypeAndDFU;
    }

    public void setIs5610TypeAndDFU(boolean is5610TypeAndDFU) {
        this.is5610TypeAndDFU = is5610TypeAndDFU;
    }

    /**
     * Builds the set once and then returns the cached reference. Inside the lock, a null check
     * returns early if another thread finished first. The returned set is a CopyOnWriteArraySet,
     * so callers can iterate it while it is being changed.
     */
    public Set<String> getNotificationAppPackageName() {
        if (notificationAppPackageName == null) {
            synchronized (this) {
                if (this.notificationAppPackageName != null) {
                    return this.notificationAppPackageName;
                }
                // Filled locally and published only once complete.
                Set<String> notificationAppPackageName = new CopyOnWriteArraySet<>();
                // One-time reset: the flag defaults to true, so the first run clears the saved
                // list and stores false. The null branch below then rebuilds the set from the
                // defaults. Later runs skip this step.
                boolean clearNotifyPackage = (boolean) SpUtils.getData("key_clear_notify_package", true);
                if (clearNotifyPackage) {
                    SpUtils.saveData("key_clear_notify_package", false);
                    SpUtils.clearShareData("notification_app_list");
                }
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                List<String> shareData = SpUtils.getShareData("notification_app_list", listType);
                // With no saved list, the set is built from the defaults and is not written back
                // here.
                if (shareData == null) {
                    notificationAppPackageName.addAll(Arrays.asList(commonAppArr));
                    // getDeviceFun may read storage or return a fresh DeviceFunEvent when nothing
                    // is saved. In that case the result depends on that object's default flag.
                    if (AppConfig.getInstance().getDeviceFun().isSupportBleNotification()) {
                        notificationAppPackageName.addAll(Arrays.asList(commonNewAppArr));
                    }
                } else {
                    notificationAppPackageName.addAll(shareData);
                    // Patch rule: if the saved list holds entry 0 but lacks entry 2 or entry 17,
                    // both are added. For example, a saved list of [arr[0], arr[5]] yields the set
                    // {arr[0], arr[5], arr[2], arr[17]}, and arr[2] and arr[17] are appended to
                    // the saved list and persisted.
                    if (notificationAppPackageName.contains(commonAppArr[0]) &&
                            (!notificationAppPackageName.contains(commonAppArr[2]) ||
                                    !notificationAppPackageName.contains(commonAppArr[17]))) {
                        //如果存在，却不包含其他两个消息应用
                        notificationAppPackageName.add(commonAppArr[2]);
                        notificationAppPackageName.add(commonAppArr[17]);
                        // The contains checks stop the saved list from getting a duplicate of the
                        // entry it already had.
                        if (!shareData.contains(commonAppArr[2])) {
                            shareData.add(commonAppArr[2]);
                        }
                        if (!shareData.contains(commonAppArr[17])) {
                            shareData.add(commonAppArr[17]);
                        }
                        SpUtils.saveJsonData("notification_app_list", shareData);
                    }
                }
                this.notificationAppPackageName = notificationAppPackageName;
                return notificationAppPackageName;
            }


        }
        return notificationAppPackageName;
    }

    /**
     * Replaces the cached set as given and does not persist it. Passing null makes the next get
     * rebuild the set from storage.
     */
    public void setNotificationAppPackageName(Set<String> notificationAppPackageName) {
        this.notificationAppPackageName = notificationAppPackageName;
    }

    /**
     * Returns the field's own array, not a copy, so writes by a caller change the defaults used
     * above.
     */
    public String[] getCommonAppArr() {
        return commonAppArr;
    }

    private UUIDLoginBean loginInfo;

    /**
     * Loads from storage on first use. If nothing is stored, it returns an empty UUIDLoginBean, so
     * this getter does not return null.
     */
    public UUIDLoginBean getLoginInfo() {
        if (loginInfo == null) {
            loginInfo = SpUtils.getShareData("key_login_info", UUIDLoginBean.class);
            if (loginInfo == null) {
                loginInfo = new UUIDLoginBean();
            }
        }
        return loginInfo;
    }

    /**
     * A non-null bean is saved as JSON along with the current time and a logged-in flag, and its
     * uid is passed to the application. Null skips storage and only clears the cache, so the next
     * getLoginInfo reloads the stored bean.
     */
    public void setLoginInfo(UUIDLoginBean loginInfo) {
        if (loginInfo != null) {
            SpUtils.saveJsonData("key_login_info", loginInfo);
            SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
            SpUtils.saveData("key_is_login", true);
            MyApp.getApplication().updateUid(loginInfo.getUid());
        }
        this.loginInfo = loginInfo;
    }


    /**
     * When nothing has been set, each call reads storage again or builds a new DeviceFunEvent.
     * Changes made to that returned object are lost unless they are passed back through
     * setDeviceFun.
     */
    public DeviceFunEvent getDeviceFun() {
        if (deviceFun != null) {
            return deviceFun;
        }
        DeviceFunEvent shareData = SpUtils.getShareData("device_fun_event", DeviceFunEvent.class);
        return shareData == null ? new DeviceFunEvent() : shareData;
    }

    /**
     * Persists first and then caches, so later getDeviceFun calls return this object without
     * reading storage.
     */
    public void setDeviceFun(DeviceFunEvent deviceFun) {
        SpUtils.saveJsonData("device_fun_event", deviceFun);
        this.deviceFun = deviceFun;
    }

    private DeviceSettingInfoBean deviceSettingInfo;

    /**
     * Same lazy pattern as getLoginInfo: it loads once and falls back to an empty bean.
     */
    public DeviceSettingInfoBean getDeviceSettingInfo() {
        if (deviceSettingInfo == null) {
            deviceSettingInfo = SpUtils.getShareData("device_setting_info", DeviceSettingInfoBean.class);
            if (deviceSettingInfo == null) {
                deviceSettingInfo = new DeviceSettingInfoBean();
            }
        }
        return deviceSettingInfo;
    }

    /**
     * Null clears only the in-memory copy, so the next get reloads the stored settings.
     */
    public void setDeviceSettingInfo(DeviceSettingInfoBean deviceSettingInfo) {
        if (deviceSettingInfo != null) {
            SpUtils.saveJsonData("device_setting_info", deviceSettingInfo);
        }
        this.deviceSettingInfo = deviceSettingInfo;
    }

    /**
     * 获取当前皮肤，分为深色风格和浅色风格两种
     *
     * @return 0 深色 1 浅色
     */
    public int getSkinType() {
        int skinType = (int) SpUtils.getData("skin_type", 0);
        SkinType type = SkinType.valueOf(skinType);
        // Only the two light skin types map to 1. Every other value, including the stored default
        // 0 after conversion, maps to 0.
        return (type == SkinType.SKIN_LIST_LIGHT || type == SkinType.SKIN_CARD_LIGHT) ? 1 : 0;
    }

    /**
     * 设备电量
     */
    private DeviceBatteryBean batteryBean;

    /**
     * Posts a plain String event even when the bean is null, so String subscribers on the default
     * EventBus refresh after every call.
     */
    public void setBatteryBean(DeviceBatteryBean batteryBean) {
        this.batteryBean = batteryBean;
        EventBus.getDefault().post("event_refresh_device_battery");
    }

    public DeviceBatteryBean getBatteryBean() {
        return batteryBean;
    }


    public String getOtaUniqueCode() {
        return otaUniqueCode;
    }

    public void setOtaUniqueCode(String otaUniqueCode) {
        this.otaUniqueCode = otaUniqueCode;
    }


    public QrInfoBean getQrInfoBean() {
        return qrInfoBean;
    }

    public void setQrInfoBean(QrInfoBean qrInfoBean) {
        this.qrInfoBean = qrInfoBean;
    }


    public String getOtaProductCode() {
        return otaProductCode;
    }

    public void setOtaProductCode(String otaProductCode) {
        this.otaProductCode = otaProductCode;
    }


    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }


    public boolean isMetric() {
        return isMetric;
    }

    public void setMetric(boolean metric) {
        isMetric = metric;
    }

    public boolean isCelsius() {
        return isCelsius;
    }

    public void setCelsius(boolean celsius) {
        isCelsius = celsius;
    }


    /**
     * Converts the stored int once and caches the enum. setDataStorageType updates both the cache
     * and storage.
     */
    public DataStorageType getDataStorageType() {
        if (dataStorageType == null) {
            int data = (int) SpUtils.getData("key_data_storage_type", 0);
            dataStorageType = DataStorageType.valueOf(data);
        }
        return dataStorageType;
    }

    public void setDataStorageType(int dataStorageType) {
        this.dataStorageType = DataStorageType.valueOf(dataStorageType);
        SpUtils.saveData("key_data_storage_type", dataStorageType);
    }

    public QrInfoBean getAcidQrInfoBean() {
        return acidQrInfoBean;
    }

    public void setAcidQrInfoBean(QrInfoBean acidQrInfoBean) {
        this.acidQrInfoBean = acidQrInfoBean;
    }

    /**
     * Loaded from storage once and may stay null if nothing is saved. The setter does not persist,
     * so a value set there lasts only for this process.
     */
    public NetWeatherBean getNetWeatherBean() {
        if (netWeatherBean == null) {
            netWeatherBean = SpUtils.getShareData("key_7_days_weather", NetWeatherBean.class);
        }
        return netWeatherBean;
    }

    public void setNetWeatherBean(NetWeatherBean netWeatherBean) {
        this.netWeatherBean = netWeatherBean;
    }

    public NetWeatherBean.DayWeatherBean getDayWeatherBean() {
        return dayWeatherBean;
    }

    public void setDayWeatherBean(NetWeatherBean.DayWeatherBean dayWeatherBean) {
        this.dayWeatherBean = dayWeatherBean;
    }

    public AlarmBean getAlarmBean() {
        return alarmBean;
    }

    public void setAlarmBean(AlarmBean alarmBean) {
        this.alarmBean = alarmBean;
    }

    /**
     * Rate check over a sliding list of timestamps. It is synchronized because the ArrayList and
     * the check-then-act on limitTime are not thread-safe. Nothing is recorded while a limit is
     * set. At 100 entries, if last minus first is under 3,600,000 ms, the limit is set to time,
     * saved, and the list is emptied. Otherwise the oldest entry is dropped so the list holds 99.
     * Example: first=0, last=3,599,999 sets the limit, while last=3,600,000 only drops the first
     * entry.
     */
    public synchronized void addLimitTime(long time) {
        if (limitTime == 0) {
            if (limitList == null) {
                Type listType = new TypeToken<List<Long>>() {
                }.getType();
                limitList = SpUtils.getShareData("key_limit_list", listType);
                if (limitList == null) {
                    limitList = new ArrayList<>();
                }
            }
            limitList.add(time);
            if (limitList.size() == 100) {//有100条记录算一次，进行一次判断
                Long lastValue = limitList.get(limitList.size() - 1);
                Long firstValue = limitList.get(0);
                long span = lastValue - firstValue;
                if (span < 1000 * 60 * 60) {
                    //一个小时内调用100次，需要加入黑名单
                    limitTime = time;
                    SpUtils.saveData("key_limit_time", limitTime);
                    limitList = new ArrayList<>();
                } else {
                    limitList.remove(0);
                }
            }
            // Saves the list after every recorded call so the count survives a restart. After a
            // limit is set, this saves the empty list.
            SpUtils.saveJsonData("key_limit_list", limitList);
        }
    }

    public long getLimitTime() {
        return limitTime;
    }

    /**
     * Setting 0 re-enables counting in addLimitTime. Any nonzero value stops it.
     */
    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
        SpUtils.saveData("key_limit_time", limitTime);
    }

    /**
     * Lazy load with an empty-bean fallback. The setter keeps the value in memory only.
     */
    public UploadTimeBean getUploadTimeBean() {
        if (uploadTimeBean == null) {
            uploadTimeBean = SpUtils.getShareData("key_upload_time_record", UploadTimeBean.class);
            if (uploadTimeBean == null) {
                uploadTimeBean = new UploadTimeBean();
            }
        }
        return uploadTimeBean;
    }

    public void setUploadTimeBean(UploadTimeBean uploadTimeBean) {
        this.uploadTimeBean = uploadTimeBean;
    }


    public String getClientNameCode() {
        return clientNameCode;
    }

    public void setClientNameCode(String clientNameCode) {
        this.clientNameCode = clientNameCode;
    }


    public String getClientProductCode() {
        return clientProductCode;
    }

    public void setClientProductCode(String clientProductCode) {
        this.clientProductCode = clientProductCode;
    }

    public boolean isOtaHasNewVersion() {
        return otaHasNewVersion;
    }

    public void setOtaHasNewVersion(boolean otaHasNewVersion) {
        this.otaHasNewVersion = otaHasNewVersion;
    }

    public int getShow_tips() {
        return show_tips;
    }

    public void setShow_tips(int show_tips) {
        this.show_tips = show_tips;
    }

    public boolean isPerformUnbind() {
        return performUnbind;
    }

    public void setPerformUnbind(boolean performUnbind) {
        this.performUnbind = performUnbind;
    }

    /**
     * The field is also public, so it can be replaced without this setter.
     */
    public DrinkWaterBean getWaterBean() {
        return waterBean;
    }

    public void setWaterBean(DrinkWaterBean waterBean) {
        this.waterBean = waterBean;
    }

    public EpBatteryBean getEpBatteryBean() {
        return epBatteryBean;
    }

    public void setEpBatteryBean(EpBatteryBean epBatteryBean) {
        this.epBatteryBean = epBatteryBean;
    }

    public EpEQSettingBean getEpEQSettingBean() {
        return epEQSettingBean;
    }

    public void setEpEQSettingBean(EpEQSettingBean epEQSettingBean) {
        this.epEQSettingBean = epEQSettingBean;
    }

    public EpANCSettingBean getEpANCSettingBean() {
        return epANCSettingBean;
    }

    public void setEpANCSettingBean(EpANCSettingBean epANCSettingBean) {
        this.epANCSettingBean = epANCSettingBean;
    }

    public Ep3DAudioSetBean getEp3DAudioSetBean() {
        return ep3DAudioSetBean;
    }

    public void setEp3DAudioSetBean(Ep3DAudioSetBean ep3DAudioSetBean) {
        this.ep3DAudioSetBean = ep3DAudioSetBean;
    }

    public EpSquelchSetBean getEpSquelchSetBean() {
        return epSquelchSetBean;
    }

    public void setEpSquelchSetBean(EpSquelchSetBean epSquelchSetBean) {
        this.epSquelchSetBean = epSquelchSetBean;
    }

    public String getEpDeviceName() {
        return epDeviceName;
    }

    public void setEpDeviceName(String epDeviceName) {
        this.epDeviceName = epDeviceName;
    }


    public EpBrightnessBean getEpBrightnessBean() {
        return epBrightnessBean;
    }

    public void setEpBrightnessBean(EpBrightnessBean epBrightnessBean) {
        this.epBrightnessBean = epBrightnessBean;
    }


    public EpVolumeBean getEpVolumeBean() {
        return epVolumeBean;
    }

    public void setEpVolumeBean(EpVolumeBean epVolumeBean) {
        this.epVolumeBean = epVolumeBean;
    }

    public EpKeyFunBean getEpKeyFunBean() {
        return epKeyFunBean;
    }

    public void setEpKeyFunBean(EpKeyFunBean epKeyFunBean) {
        this.epKeyFunBean = epKeyFunBean;
    }

    public EpWorldTimeZoneBean getEpWorldTimeZoneBean() {
        return epWorldTimeZoneBean;
    }

    public void setEpWorldTimeZoneBean(EpWorldTimeZoneBean epWorldTimeZoneBean) {
        this.epWorldTimeZoneBean = epWorldTimeZoneBean;
    }

    public int getEpTouchWakeupSwitch() {
        return epTouchWakeupSwitch;
    }

    public void setEpTouchWakeupSwitch(int epTouchWakeupSwitch) {
        this.epTouchWakeupSwitch = epTouchWakeupSwitch;
    }

    public int getEpBeepSwitch() {
        return epBeepSwitch;
    }

    public void setEpBeepSwitch(int epBeepSwitch) {
        this.epBeepSwitch = epBeepSwitch;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public void setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }
}
