/*
 * Holds the string keys shared across the app: event names, broadcast actions, shared-preference
 * file and entry keys, and a file-provider authority, plus helpers that build the common query
 * parameters for network requests. Most fields are compile-time constants, which Java inlines at
 * each use, so reading them does not initialise this class. CONTACT_FILE_PATH and the two map
 * builders do initialise it, and they read MyApp.getApplication(). That value is only non-null
 * after MyApp.onCreate has run, so this class must not be initialised earlier, or its static
 * initialiser fails with a NullPointerException.
 */
package com.lanremex.podsFine;

import com.lanremex.podsFine.utils.PhoneDeviceUtil;
import com.lanremex.podsFine.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Constants {

    /**
     * Event names passed between components; each value only has to be unique among the other
     * event keys, since consumers match on the string.
     */
    public static final String EVENT_OPEN_CAMERA = "event_open_camera";
    public static final String EVENT_ONOFF_LOGO = "event_onoff_logo";
    public static final String EVENT_QR_CODE_RESET = "event_qr_code_reset";//重置二维码
    /**
     * Broadcast action that carries a login code back to the app; sender and receiver must use
     * this exact string.
     */
    public static final String ACTION_WECHAT_LOGIN_CODE = "com.lanremex.mefit.wechat_login_code";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String APP_QQ = "YOUR_QQ_APP_ID";
    public static final String DEVICE_INFO = "DEVICE_INFO";

    /**
     * Name of the preferences file; changing it leaves previously saved values in the old file,
     * where they are no longer read.
     */
    public static final String SHARED_PREFERENCES_FILE_NAME = "mtwearsp";
    public static final String SHAREDPREFERENCES_KEY_BT_MAC = "key_bt_mac";
    public static final String SHAREDPREFERENCES_KEY_SYNC_TO_ANOTHER_EARPHONE = "key_sync_to_another_earphone";
    public static final String SHAREDPREFERENCES_KEY_LAST_REQUEST_PERMISSION = "key_last_request_permission";

    /**
     * Preference keys; renaming one means data already saved under the old key is no longer found.
     */
    public static final String KEY_LANGUAGE_AUTO = "key_language_auto";
    public static final String KEY_ONOFF_LOGO = "key_logo";
    public static final String KEY_USER_INFO = "key_user_info";
    public static final String KEY_LOGIN_INFO = "key_login_info";
    public static final String KEY_IS_LOGIN = "key_is_login";
    public static final String KEY_SF_OTA_INFO = "key_sf_ota_info";
    /**
     * Key under which the last OTA-update check is stored.
     */
    public static final String KEY_CHECK_OTA_UPDATE_DATE = "key_check_ota_update_date";
    public static final String KEY_LAST_WEATHER = "key_last_weather";
    public static final String KEY_7_DAYS_WEATHER = "key_7_days_weather";
    public static final String KEY_DATA_STORAGE_TYPE = "key_data_storage_type";
    public static final String KEY_UPLOAD_TIME_RECORD = "key_upload_time_record";
    public static final String KEY_USER_HEAD_PATH = "key_user_head_path";
    public static final String KEY_CUSTOM_ID_PIC = "key_custom_id_pic";
    public static final String KEY_SELF_START = "key_self_start";
    public static final String KEY_CLEAR_NOTIFY_PACKAGE = "key_clear_notify_package";
    public static final String KEY_LIMIT_TIME = "key_limit_time";

    //APP同步缓存数据 类型：Boolean，Long，String
    public static final String KEY_SYNC_TIME = "key_sync_time";
    public static final String KEY_SYNC_CONTACT = "key_sync_contact";
    public static final String KEY_CONTACT_MD5 = "key_contact_md5";

    //表盘设置界面勾选的表盘id 类型：实体类
    public static final String KEY_PREVIEW_DIAL_CACHE = "key_preview_dial_cache";
    public static final String KEY_LIMIT_LIST = "key_limit_list";

    public static final String KEY_SELECT_CONTACT = "key_select_contact";

    /**
     * Keys for stored layout and settings data; the two card-order keys are kept separate so the
     * pod home screen and the other home screen each hold their own ordering.
     */
    public static final String CUSTOMIZE_WATCH_FACE_SETTING = "customize_watch_face_setting";//自定义表盘设置
    public static final String HOME_POD_CARD_ORDER = "home_pod_card_order";//首页卡片排序-pod
    public static final String HOME_CARD_ORDER = "home_card_order";//首页卡片排序
    public static final String LAST_STEP_SYNC = "last_step_sync";
    public static final String DEVICE_SETTING_INFO = "device_setting_info";//设备保存信息
    public static final String SPORT_LEVEL_LIST = "sport_level_list";
    //本地推送一级开关
    public static final String NOTIFICATION_MSG_NOTIFY = "notification_msg_notify";
    public static final String NOTIFICATION_MSG_NOTIFY_ALL = "notification_msg_notify_all";
    //总开关
    public static final String NOTIFICATION_MSG_RED_SWITCH = "notification_msg_red_switch";
    //APP列表
    public static final String NOTIFICATION_APP_LIST = "notification_app_list";
    /**
     * Authority string for a FileProvider; it has to equal the authorities value declared for the
     * provider, or content URIs built with it will not resolve.
     */
    public static final String APP_FILEPROVIDER = "com.lanremex.podsFine.fileprovider";
    /**
     * Keys for the most recent health readings and the step goal.
     */
    public static final String LAST_BLOOD_OXYGEN = "last_blood_oxygen";
    public static final String LAST_BLOOD_PRESSURE = "last_blood_pressure";
    public static final String LAST_HEART_RATE = "last_heart_rate";
    public static final String LAST_SLEEP_DATA = "last_sleep_data";
    public static final String LAST_GLUCOSE_DATA = "last_glucose_data";
    public static final String STEP_TARGET = "step_target";
    public static final String EVENT_DEVICE_CONNECTED = "event_device_connected";
    public static final String EVENT_DEVICE_CONNECT_FAIL = "event_device_connect_fail";
    public static final String EVENT_START_SYNC_DEVICE_DATA = "event_start_sync_device_data";
    public static final String EVENT_REFRESH_HOME_BOTTOM_VIEW = "event_refresh_home_bottom_view";
    public static final String EVENT_REFRESH_DEVICE_BATTERY = "event_refresh_device_battery";
    public static final String EVENT_CUSTOM_WATCH_FACE_ACK = "event_custom_watch_face_ack";
    public static final String EVENT_CUSTOM_WATCH_FACE_UPDATE = "event_custom_watch_face_update";
    public static final String EVENT_CUSTOM_DIAL_SETTING_UPDATE = "event_custom_dial_setting_update";
    public static final String EVENT_CUSTOM_ID_PIC_UPDATE = "event_custom_id_pic_update";
    public static final String EVENT_WATCH_FACE_UPDATE = "event_watch_face_update";
    public static final String EVENT_PUSH_WEATHER = "event_push_weather";

    public static final String EVENT_DEVICE_BIND_SUCCESS = "event_device_bind_success";
    public static final String EVENT_REMINDER_SETTING = "event_reminder_setting";
    public static final String EVENT_REMINDER_DELETE = "event_reminder_delete";
    public static final String EVENT_GET_WEATHER_INFO = "event_get_weather_info";
    public static final String EVENT_CLEAR_TODAY_DATA = "event_clear_today_data";
    public static final String EVENT_UNBIND_DEVICE = "event_unbind_device";
    public static final String PRIVACY_SHOW = "key_privacy_show";
    /**
     * Action string of a broadcast that is sent when a find-device notification is deleted.
     */
    public static final String ACTION_FIND_NOTIFICATION_DELETE = "com.lanremex.podsFine.notification_delete";

    //蓝牙广播
    public static final String ACTION_CREATE_BOND = "com.lanremex.podsFine.createBond";
    public static final String ACTION_NO_LOGIN = "com.lanremex.podsFine.no_login";
    public static final String ACTION_HOME_VIEW_UPDATE = "com.lanremex.podsFine.home_view_update";
    public static final String SET_SETTING_STATES = "set_setting_states";
    public static final String SKIN_TYPE = "skin_type";
    public final static String POWER_SAVING="power_saving";


    /**
     * Event names for earphone state updates; each suffix mirrors the kind of data the event
     * carries.
     */
    public static final String EVENT_EPDEVICENAME = "event_EpDeviceName";
    public static final String EVENT_EPFINDLEFT = "event_EpFindLeft";
    public static final String EVENT_EPFINDRIGHT = "event_EpFindRight";
    public static final String EVENT_EPBATTERYBEAN = "event_EpBatteryBean";
    public static final String EVENT_EPVOLUMEBEAN = "event_EpVolumeBean";
    public static final String EVENT_EPEQSETTINGBEAN = "event_EpEQSettingBean";
    public static final String EVENT_EPKEYFUNBEAN = "event_EpKeyFunBean";
    public static final String EVENT_EPANCSETTINGBEAN = "event_EpANCSettingBean";
    public static final String EVENT_EPTOUCHWAKEUPSWITCH = "event_EpTouchWakeupSwitch";
    public static final String EVENT_EPBRIGHTNESSBEAN = "event_EpBrightnessBean";
    public static final String EVENT_EPSQUELCHSETBEAN = "event_EpSquelchSetBean";
    public static final String EVENT_EPWORLDTIMEZONEBEAN = "event_EpWorldTimeZoneBean";
    public static final String EVENT_EP3DAUDIOSETBEAN = "event_Ep3DAudioSetBean";

    public static final String DEVICE_FUN_EVENT = "device_fun_event";
    /**
     * Computed once at class initialisation from the app's private files directory, giving
     * <filesDir>/contact/contact.bin; it is not a compile-time constant, so reading it runs this
     * class's static initialiser and needs MyApp.getApplication() to be non-null.
     */
    public static final String CONTACT_FILE_PATH = MyApp.getApplication().getFilesDir() + File.separator + "contact/contact.bin";

    public static final String WATCH_FACE_SETTING = "watch_face_setting";//自定义表盘
    public static final String WATCH_FACE_PAPER = "watch_face_paper";
    public static final String WATCH_FACE_PAPER_TEMP = "watch_face_paper_temp";

    /**
     * Chooses the app id by MyApp.isDebug(); because that method returns false, the release id is
     * always used, and the rest of the map comes from getQueryMap.
     */
    public static Map<String, String> getPubQueryMap() {
        return getQueryMap(MyApp.getApplication().isDebug() ? "YOUR_DEBUG_APP_ID" : "YOUR_RELEASE_APP_ID");
    }

    /**
     * Builds a new HashMap on each call with three entries: the given appid, the system language,
     * and a nonce from StringUtils.getRandomNum(). Callers can therefore add entries to the map
     * they get without changing any other caller's map.
     */
    public static Map<String, String> getQueryMap(String appid) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", appid);
        map.put("lang", PhoneDeviceUtil.getSystemLanguage());
        map.put("nonce", StringUtils.getRandomNum());
        return map;
    }

}
