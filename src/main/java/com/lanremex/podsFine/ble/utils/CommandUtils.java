/*
 * Builds every outgoing byte frame for a Bluetooth wearable and earphone protocol, as static
 * methods that return byte arrays without sending anything. Each public builder packs its
 * arguments, a stored profile or a bean into a payload. Multi-byte fields are big-endian, and
 * dates and values are bit-packed. The payload is then passed to generalSendBytes, which wraps it
 * in the shared 8-byte header carrying a command id and a sub command taken from the byte
 * constants declared alongside. The static DEVICE_VERSION is copied into every frame, so it must
 * be set before frames are built. A few builders also read shared preferences, AppConfig device
 * functions or the BLE manager's MTU.
 */
package com.lanremex.podsFine.ble.utils;

import android.text.TextUtils;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.bean.AlarmBean;
import com.lanremex.podsFine.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.podsFine.ble.bean.DNDRaiseBean;
import com.lanremex.podsFine.ble.bean.DrinkWaterBean;
import com.lanremex.podsFine.ble.bean.Ep3DAudioSetBean;
import com.lanremex.podsFine.ble.bean.EpANCSettingBean;
import com.lanremex.podsFine.ble.bean.EpBrightnessBean;
import com.lanremex.podsFine.ble.bean.EpEQSettingBean;
import com.lanremex.podsFine.ble.bean.EpKeyFunBean;
import com.lanremex.podsFine.ble.bean.EpSquelchSetBean;
import com.lanremex.podsFine.ble.bean.EpVolumeBean;
import com.lanremex.podsFine.ble.bean.EpWorldTimeZoneBean;
import com.lanremex.podsFine.ble.bean.EventReminderBean;
import com.lanremex.podsFine.ble.bean.HrAutoTestBean;
import com.lanremex.podsFine.ble.bean.SedentaryRemindBean;
import com.lanremex.podsFine.ble.bean.SleepSettingBean;
import com.lanremex.podsFine.function.podsFine.device.bean.LogoFunBean;
import com.lanremex.podsFine.network.bean.NetWeatherBean;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.JsonUtils;
import com.lanremex.podsFine.utils.WriteLogUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

/**
 * 指令通用字
 */
public class CommandUtils {

    /**
     * Byte 0 of every frame produced by both generalSendBytes overloads.
     */
    public static final byte ACK_HEADER = (byte) 0xdf;
    public static final byte ACK_RESPONSE_HEADER = (byte) 0xfd;

    /**
     * Mutable shared value whose low 8 bits are copied into byte 4 of every frame. It starts at 0,
     * and each frame carries whatever value is set when it is built, so it should be assigned
     * before any builder is called.
     */
    public static int DEVICE_VERSION;

    /***********身体数据指令**********/
    public static final byte TIME_ZONE_ID = 9;
    /**
     * Command ids fill byte 3 of a frame, and the keys further down fill byte 5. A key only has
     * meaning together with the command id it is paired with, so equal numeric values do not
     * clash. For example, 0x26 is both a settings key and the world-time command id.
     */
    public static final byte WATCH_FACE_ID = 0x0B;
    public static final byte OTA_INFO_ID = 0x0C;
    public static final byte QR_CODE_ID = 0x0D;
    public static final byte MSG_PUSH_ID = 10;
    public static final byte SETTING_ID = 2;
    public static final byte SYNC_ID = 1;
    public static final byte HEALTH_DATA_ID = 3;
    public static final byte SPORTS_DATA_ID = 4;
    public static final byte WEATHER_INFO_ID = 5;
    public static final byte COMMAND_ID_DEVICE_INFO = (byte) 0xF3;
    public static final byte CONTROL_DEVICE_ID = 0x06;
    public static final byte BIND_DEVICE_ID = 0x08;
    public static final byte PHONE_CALL_ID = 0x0E;
    public static final byte BT_3_ID = 0x0F;
    public static final byte BATTERY_ID = 0X11;
    public static final byte EVENT_REMINDER_ID = 0X13;
    public static final byte COMMAND_ID_EARPHONE_CMD = 0X25;
    public static final byte COMMAND_ID_EARPHONE_WORLDTIME = 0X26;
    public static final byte COMMAND_ID_EARPHONE_SET = 0X27;
    public static final byte PRODUCT_ID = 0x14;

    /**
     * Sub commands for SYNC_ID: syncData asks for all data with 0, and getTodayData asks for the
     * current day with 1.
     */
    public static final byte SYNC_ALL_DATA_KEY = 0; //同步全部数据
    public static final byte SYNC_TODAY_DATA_KEY = 1; //同步今日数据


    /***********设备设置指令**********/
    public static final byte SETTING_LANGUAGE_KEY = 1; //设置语言
    /**
     * Keys from here on go in byte 5 of frames whose command id is SETTING_ID. Their numeric
     * values do not follow the order of declaration.
     */
    public static final byte SETTING_REALTIME_SPORT_KEY = 2;// 实时运动上报
    public static final byte SETTING_REALTIME_HEALTH_KEY = 3; //实时健康上报
    public static final byte SETTING_STEP_TARGET_KEY = 5;// 设置步数目标
    public static final byte SETTING_USER_INFO_KEY = 4;//设置用户信息
    public static final byte SETTING_INFO_KEY = 6;//获取设备设置信息
    public static final byte SETTING_SLEEP_MONITOR = 7;//开启/设置睡眠监测
    public static final byte SETTING_SYNC_TIME = 8;//同步时间
    public static final byte SETTING_RESTORE_FACTORY = 9;//恢复出厂设置
    public static final byte SETTING_WEARING = 10;//佩戴
    public static final byte SETTING_HEART_RATE_AUTO_TEST = 11;//开启/设置心率自动检测
    public static final byte SETTING_SEDENTARY_REMIND = 12;//久坐提醒
    public static final byte SETTING_24_HOUR = 13;//24小时格式设置
    public static final byte SETTING_CAROUSEL = 14;//表盘轮播切换
    public static final byte SETTING_PROFILE = 19;//情景设置
    public static final byte SETTING_SOS_KEY = 20;//SOS设置
    public static final byte SETTING_HAND_BRIGHT_KEY = 0; //抬手亮屏设置
    public static final byte SETTING_USER_NAME_KEY = 32;
    public static final byte SETTING_SCREEN_TIME = 28;  // 屏幕亮屏时常设置
    public static final byte SETTING_SCREEN_TIME_REQUEST = 31;  // 屏幕亮屏时常获取


    public static final byte SETTING_UNIT = 18; //单位
    public static final byte SETTING_ALARM = 16; //设置闹钟
    public static final byte SETTING_DEVICE_INFO_KEY = 23;// 获取设备固件版本和蓝牙版本信息
    public static final byte SETTING_DND = 17;// 设置勿扰
    /**
     * Command id, not a SETTING_ID key: requestOTAInfo and requestStartOTA put it in byte 3 with
     * sub commands 1 and 2.
     */
    public static final byte COMMAND_ID_OTA_NEW = 0X20; //新OTA、
    /**
     * Command id for the frame built by sendLogoValue, paired there with sub command
     * EPALGO_CMD_SEND_LOGO.
     */
    public static final byte ONOFF_LOGO = 0x17;        //开关机logo设置和显示自定义 id

    // 喝水提醒
    public static final byte COMMAND_ID_DRINK_REMINDER = 0X22;//  饮水提醒
    /**
     * Keys 0x21 and 0x26 to 0x28 are SETTING_ID keys, even though the drink reminder query uses
     * its own command id 0x22.
     */
    public static final byte KEY_SETTING_DRINK_WATER = 0x21;// 饮水提醒设置
    public static final byte KEY_SETTING_MSG_RED_SWITCH = 0X26; // 消息红点开关
    public static final byte KEY_SETTING_MSG_NOTIFY = 0X27; // 消息通知开关
    public static final byte KEY_SETTING_MSG_NOTIFY_ALL = 0X28; //消息通知总开关


    //微信、qq、微信支付码、付款码、是否支持东南亚支付指令
    public static final byte KEY_SETTING_PAYMENT_CODE = 0x23; //微信、qq、微信支付码、付款码、是否支持东南亚支付指令
    /**
     * The payment and social code keys share one payload layout: a type byte, a 16-bit length,
     * then UTF-8 text.
     */
    public static final byte KEY_SETTING_SOCIAL_CODE = 0x24; //社交二维码配置

    /**
     * 组装带数据的指令包
     *
     * @param command_id
     * @param command_sub_cmd
     * @param data
     * @return
     */
    private static byte[] generalSendBytes(byte command_id, byte command_sub_cmd, byte[] data) {
        // Frame layout: header, 16-bit big-endian length counting everything after byte 2 (5 fixed
        // bytes plus data), command id, DEVICE_VERSION, sub command, 16-bit data length, then the
        // data. For a 4-byte payload the array is 12 bytes, bytes 1-2 are 00 09 and bytes 6-7 are
        // 00 04. A null data array throws NullPointerException at data.length.
        byte[] bytes = new byte[8 + data.length];
        bytes[0] = ACK_HEADER;
        int bytesLen = 5 + data.length;
        bytes[1] = (byte) (bytesLen >> 8);
        bytes[2] = (byte) (bytesLen & 0xff);
        bytes[3] = command_id;
        bytes[4] = (byte) DEVICE_VERSION;
        bytes[5] = command_sub_cmd;
        bytes[6] = (byte) (data.length >> 8);
        bytes[7] = (byte) (data.length & 0xff);

        // The data is copied, so later changes to the caller's array do not alter the returned
        // frame.
        System.arraycopy(data, 0, bytes, 8, data.length);
        return bytes;
    }


    /**
     * Header-only variant that yields exactly the 8 bytes the private overload gives for an empty
     * array: length 5 and data length 0. Builders with no data use either form interchangeably.
     */
    public static byte[] generalSendBytes(byte command_id, byte command_sub_cmd) {

        byte[] bytes = new byte[8];
        bytes[0] = ACK_HEADER;
        int bytesLen = 5;
        bytes[1] = (byte) (bytesLen >> 8);
        bytes[2] = (byte) (bytesLen & 0xff);
        bytes[3] = command_id;
        bytes[4] = (byte) DEVICE_VERSION;
        bytes[5] = command_sub_cmd;
        bytes[6] = (byte) (0 >> 8);
        bytes[7] = (byte) (0 & 0xff);
        return bytes;
    }


    /**
     * 查询设备信息
     *
     * @return
     */
    public static byte[] getDeviceInfo() {
        return generalSendBytes(COMMAND_ID_DEVICE_INFO, (byte) 0);
    }

    /**
     * 查询功能列表
     *
     * @return
     */
    public static byte[] getDeviceFeatures() {
        // Uses command id 0 with sub command 0 and no data.
        return generalSendBytes((byte) 0x0, (byte) 0x00, new byte[]{});
    }


    /**
     * 设置用户信息
     *
     * @param
     */
    public static byte[] setUserInfo() {
        /**
         * 从本地缓存获取用户数据
         */
        byte[] params = new byte[4];
        // These defaults are used when no profile is stored. They also apply per field when a
        // stored value is missing: an empty birthday, or a zero height or weight.
        int sex = 1;
        int age = 18;
        int height = 170;
        int weight = 50;

        // Reads the cached profile under key_user_info; a null result keeps every default.
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean != null) {
            sex = userInfoBean.getSex();
            // Stored sex 2 is sent as 0, and 0, 1 or any other value is sent as 1, because the
            // packed layout gives sex a single bit.
            if (sex == 0 || sex == 1) {
                sex = 1;
            } else if (sex == 2) {
                sex = 0;
            } else {
                sex = 1;
            }

            if (!TextUtils.isEmpty(userInfoBean.getBirthday())) {
                // DateUtils.getAge returns text that is parsed here; text that is not an integer
                // makes parseInt throw NumberFormatException out of this method.
                age = Integer.parseInt(DateUtils.getAge(userInfoBean.getBirthday()));
            }
            if (userInfoBean.getStature() != 0) {
                height = userInfoBean.getStature();
            }
            if (userInfoBean.getWeight() != 0) {
                weight = userInfoBean.getWeight();
            }
        }


        // Packs four values into 32 bits. Byte 0 holds sex in bit 7 and age in its low 7 bits.
        // Height takes 9 bits: 8 in byte 1 and the last in bit 7 of byte 2. Weight takes 8 bits:
        // the upper 5 in byte 2 and the lower 3 in the top of byte 3. The defaults 1, 18, 170, 50
        // give 0x92, 0x55, 0x06, 0x40. Age must stay within 0-127, height 0-511 and weight 0-255
        // to fit these widths.
        params[0] = (byte) ((sex << 7) + (age));
        params[1] = (byte) (height >> 1);
        params[2] = (byte) (((height & 0x01) << 7) + (weight >> 3));
        params[3] = (byte) ((weight & 0x07) << 5);
        return generalSendBytes(SETTING_ID, SETTING_USER_INFO_KEY, params);
    }


    /**
     * 设置用户步数
     *
     * @param TargetSteps 目标步数 (sent as 4 bytes, high byte first)
     */
    public static byte[] setStepTarget(int TargetSteps) {
        // Sends the target as a 32-bit big-endian value, so 10000 (0x2710) becomes 00 00 27 10.
        byte[] param = new byte[]{(byte) (TargetSteps >> 24), (byte) (TargetSteps >> 16), (byte) (TargetSteps >> 8), (byte) TargetSteps};
        return generalSendBytes(SETTING_ID, SETTING_STEP_TARGET_KEY, param);
    }


    /**
     * 获取设备设置信息
     */
    public static byte[] getSettingInfo() {
        return generalSendBytes(SETTING_ID, SETTING_INFO_KEY, new byte[]{});
    }

    /**
     * 同步数据
     */
    public static byte[] syncData() {
        return generalSendBytes(SYNC_ID, SYNC_ALL_DATA_KEY, new byte[]{});
    }

    /**
     * 设置抬手亮屏
     *
     * @param
     */
    public static byte[] handBright(int paramsBytes) {
        // Only the low 8 bits of paramsBytes are sent, as a single payload byte under key 0.
        return generalSendBytes(SETTING_ID, SETTING_HAND_BRIGHT_KEY, new byte[]{(byte) paramsBytes});
    }

    /**
     * 设置抬手亮屏
     *
     * @param mode      0,关闭；1，打开
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public static byte[] raiseToWake(int mode, int startTime, int endTime) {

        byte[] params = new byte[]{};
        return generalSendBytes(SETTING_ID, SETTING_HAND_BRIGHT_KEY, params);
    }

    /**
     * 设置设备语言
     *
     * @param language 语言
     */
    public static byte[] setLanguage(int language) {

        // The language code is sent as one byte; only its low 8 bits survive the cast.
        byte[] params = new byte[]{(byte) language};
        return generalSendBytes(SETTING_ID, SETTING_LANGUAGE_KEY, params);
    }

    /**
     * 上报实时运动
     *
     * @param status 0，关闭；1，打开
     */
    public static byte[] setRealtimeSport(int status) {
        byte[] params = new byte[]{(byte) status};
        return generalSendBytes(SETTING_ID, SETTING_REALTIME_SPORT_KEY, params);
    }

    /**
     * 上报实时健康数据
     *
     * @param status 0，关闭；1，打开
     */
    public static byte[] setRealtimeHealth(int status) {
        byte[] params = new byte[]{(byte) status};
        return generalSendBytes(SETTING_ID, SETTING_REALTIME_HEALTH_KEY, params);
    }

    /**
     * 查找手表
     */
    public static byte[] findWatch() {
        byte[] params = new byte[]{};
        // CONTROL_DEVICE_ID sub commands select the action: 0 find, 1 open camera, 2 capture, 3
        // close camera, 4 heart rate, 5 blood pressure, 6 blood oxygen, 8 alarm query, and 9 and
        // 0x0A the two power actions.
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x00, params);
    }

    /**
     * 读取今日数据
     */
    public static byte[] getTodayData() {
        return generalSendBytes(SYNC_ID, SYNC_TODAY_DATA_KEY, new byte[]{});
    }

    public static byte[] sendCameraOpen() {
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x01, new byte[]{});
    }

    public static byte[] sendPhotoCap() {
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x02, new byte[]{});
    }

    /**
     * @param type
     */
    public static byte[] sendCameraClose(int type) {
        // Closing the camera is the only control action that carries data: one byte taken from
        // type.
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x03, new byte[]{(byte) type});
    }

    /**
     * 开关机
     *
     * @return
     */
    public static byte[] getEpShtudown() {
        // Calls WriteLogUtils.initWrite before building the frame, which carries sub command 0x09
        // with no data.
        WriteLogUtils.initWrite("");
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x09, new byte[]{});
    }

    /**
     * 开关机
     *
     * @return
     */
    public static byte[] getEpRestart() {
        // Same as getEpShtudown except for sub command 0x0A.
        WriteLogUtils.initWrite("");
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x0A, new byte[]{});
    }


    /**
     * 读取心率
     */
    public static byte[] sendRequestHeartRate() {
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x04, new byte[]{});
    }

    /**
     * 读取血压
     */
    public static byte[] sendRequestBloodPressure() {

        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x05, new byte[]{});
    }

    /**
     * 读取动态血氧
     */
    public static byte[] sendRequestBloodOxygen() {
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x06, new byte[]{});
    }

    /**
     * 发送今日天气信息
     */
    public static byte[] sendWeatherInfo(String code, int tempCur, int aqi, int temMax, int temMin, int temSpace,
                                         int pressure, byte humidity, String cityName) {
        byte[] textByte;
        if (cityName != null) {
            // The city name uses the platform default charset via getBytes(), unlike the UTF-8
            // used for messages. A null name sends no text.
            textByte = cityName.getBytes();
        } else {
            textByte = new byte[]{};
        }
        // Ten fixed bytes are followed by the raw city name with no length prefix, so the receiver
        // must take the text length from the frame's data length.
        byte[] params = new byte[10 + textByte.length];
        try {
            // code is expected as year, month and day separated by dashes. A missing field or
            // non-number throws; the catch prints it, and the partly filled params are still
            // framed and returned.
            String[] split = code.split("-");
            // Date packing shared by all three weather builders. Byte 0 holds (year - 2000) in its
            // upper 7 bits and bit 3 of the month in bit 0. Byte 1 holds the month's low 3 bits at
            // the top and the day in the low 5. Subtraction binds tighter than <<, so the offset
            // is what gets shifted. For year offset 5, month 12, day 31: byte 0 = 10 + 1 = 11 and
            // byte 1 = (4 << 5) + 31 = 159.
            params[0] = (byte) ((Integer.parseInt(split[0]) - 2000 << 1) + ((Integer.parseInt(split[1]) & 15) >> 3));
            params[1] = (byte) (((Integer.parseInt(split[1]) & 7) << 5) + (Integer.parseInt(split[2]) & 0x1F));
            params[2] = (byte) tempCur;
            params[3] = (byte) aqi;

            // Temperature encoding reused for max, min and spread: bit 6 set means above zero, and
            // the low 6 bits hold the magnitude. 25 gives 0x40 + 25 = 0x59, -5 gives 0x05 while 5
            // gives 0x45, and 0 gives 0x00. Magnitudes above 63 lose their high bits.
            if (temMax > 0) {
                params[4] = (byte) (0x40 + (temMax & 0x3F));
            } else {
                params[4] = (byte) (Math.abs(temMax) & 0x3F);
            }
            if (temMin > 0) {
                params[5] = (byte) (0x40 + (temMin & 0x3F));
            } else {
                params[5] = (byte) (Math.abs(temMin) & 0x3F);
            }
            if (temSpace > 0) {
                params[6] = (byte) (0x40 + (temSpace & 0x3F));
            } else {
                params[6] = (byte) (Math.abs(temSpace) & 0x3F);
            }
            // Pressure is sent as a 16-bit big-endian value, and humidity is passed through as one
            // byte.
            params[7] = (byte) (pressure >> 8);
            params[8] = (byte) (pressure & 0xFF);
            params[9] = humidity;
            System.arraycopy(textByte, 0, params, 10, textByte.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return generalSendBytes(WEATHER_INFO_ID, (byte) 0x00, params);
    }

    /**
     * 发送多日天气信息
     *
     * @param cityName 城市名
     */
    public static byte[] sendWeatherInfo(List<NetWeatherBean.DayWeatherBean> week, String cityName) {
        byte[] textByte;
        if (cityName != null) {
            textByte = cityName.getBytes();
        } else {
            textByte = new byte[]{};
        }
        // week must be non-null. Its size goes out as one count byte and each day takes 5 bytes,
        // so 7 days plus a 6-byte name make a payload of 1 + 35 + 6 = 42 bytes.
        int weekSize = week.size();
        byte[] params = new byte[1 + weekSize * 5 + textByte.length];
        try {
            params[0] = (byte) weekSize;
            for (int i = 0; i < week.size(); i++) {
                NetWeatherBean.DayWeatherBean dayWeatherBean = week.get(i);
                // Per-day buffer of which only the first 5 bytes are written. Those 5 bytes are
                // copied into the slot at 1 + 5 * i, so day 0 lands at offset 1 and day 1 at
                // offset 6.
                byte[] dayInfo = new byte[10];
                String[] split = dayWeatherBean.getDate().split("-");
                dayInfo[0] = (byte) ((Integer.parseInt(split[0]) - 2000 << 1) + ((Integer.parseInt(split[1]) & 15) >> 3));
                dayInfo[1] = (byte) (((Integer.parseInt(split[1]) & 7) << 5) + (Integer.parseInt(split[2]) & 0x1F));
                // The weather condition code is sent as one byte.
                dayInfo[2] = (byte) dayWeatherBean.getWeatherCode();
                //取整数部分再加1
                int max = (int) Math.ceil(dayWeatherBean.getTempMax());
                // The ceiling of the max and the floor of the min widen the range outward; for
                // example, 20.3 and 12.7 become 21 and 12.
                if (max > 0) {
                    dayInfo[3] = (byte) (0x40 + (max & 0x3F));
                } else {
                    dayInfo[3] = (byte) (Math.abs(max) & 0x3F);
                }
                int min = (int) Math.floor(dayWeatherBean.getTempMin());
                // When both round to the same integer, the min is lowered by one so the two bytes
                // never match; for example, 20.0 and 20.0 are sent as 20 and 19.
                if (max == min) {
                    min = min - 1;
                }
                if (min > 0) {
                    dayInfo[4] = (byte) (0x40 + (min & 0x3F));
                } else {
                    dayInfo[4] = (byte) (Math.abs(min) & 0x3F);
                }
                System.arraycopy(dayInfo, 0, params, 1 + 5 * (i), 5);
            }


            // The city name follows the last day slot, again without a length prefix.
            System.arraycopy(textByte, 0, params, 1 + weekSize * 5, textByte.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sub command 1 marks the multi-day frame, apart from the single-day (0) and extended
        // single-day (2) frames.
        return generalSendBytes(WEATHER_INFO_ID, (byte) 0x01, params);
    }

    /**
     * 发送天气信息
     *
     * @param dayWeatherBean 某一天的天气数据
     * @param cityName       城市名
     */
    public static byte[] sendNewWeatherInfo(NetWeatherBean.DayWeatherBean dayWeatherBean, String cityName) {
        // Extended single-day layout: 16 fixed bytes, then the city name in the default charset.
        byte[] textByte = cityName != null ? cityName.getBytes() : new byte[]{};
        byte[] params = new byte[16 + textByte.length];
        try {
            String[] split = dayWeatherBean.getDate().split("-");
            params[0] = (byte) ((Integer.parseInt(split[0]) - 2000 << 1) + ((Integer.parseInt(split[1]) & 15) >> 3));
            params[1] = (byte) (((Integer.parseInt(split[1]) & 7) << 5) + (Integer.parseInt(split[2]) & 0x1F));
            params[2] = (byte) dayWeatherBean.getWeatherCode();
            // Without air pollution data, byte 3 stays 0.
            if (dayWeatherBean.getAirPollution() != null) {
                params[3] = (byte) dayWeatherBean.getAirPollution().getAir();
            }

            // The current temperature uses the same sign-bit encoding as the other weather fields.
            if (dayWeatherBean.getTemperature() > 0) {
                params[4] = (byte) (0x40 + (dayWeatherBean.getTemperature() & 0x3F));
            } else {
                params[4] = (byte) (Math.abs(dayWeatherBean.getTemperature()) & 0x3F);
            }
            //取整数部分再加1
            int max = (int) Math.ceil(dayWeatherBean.getTempMax());
            if (max > 0) {
                params[5] = (byte) (0x40 + (max & 0x3F));
            } else {
                params[5] = (byte) (Math.abs(max) & 0x3F);
            }
            int min = (int) Math.floor(dayWeatherBean.getTempMin());
            if (max == min) {
                //取整后，最大最小温度相等的时候，最低温度-1
                min = min - 1;
            }
            if (min > 0) {
                params[6] = (byte) (0x40 + (min & 0x3F));
            } else {
                params[6] = (byte) (Math.abs(min) & 0x3F);
            }
            // Ground-level pressure is truncated to int. The 0xFF00 mask before the shift keeps
            // only bits 8-15, so values above 65535 lose their upper bits.
            int pressure = (int) dayWeatherBean.getGrndLevel();


            params[7] = (byte) (((pressure & 0xFF00) >> 8));
            params[8] = (byte) (pressure & 0xFF);
            // Humidity, wind speed, wind direction and visibility are truncated to integers; wind
            // direction and visibility take two big-endian bytes each.
            params[9] = (byte) ((int) dayWeatherBean.getHumidity() & 0xFF);
            params[10] = (byte) (((int) dayWeatherBean.getWindSpeed()) & 0xFF);
            int windDeg = (int) dayWeatherBean.getWindDeg();
            params[11] = (byte) ((windDeg & 0xFF00) >> 8);
            params[12] = (byte) (windDeg & 0xFF);

            int visibility = dayWeatherBean.getVisibility();
            params[13] = (byte) ((visibility & 0xFF00) >> 8);
            params[14] = (byte) ((visibility & 0xFF));

            // The precipitation probability is scaled by 100 and truncated, so 0.5 is sent as 50.
            params[15] = (byte) (((int) (dayWeatherBean.getRainPop() * 100)) & 0xFF);
            System.arraycopy(textByte, 0, params, 16, textByte.length);
        } catch (Exception ev) {

        }
        // Any exception in the block above, including a null dayWeatherBean or a malformed date,
        // is swallowed without output. The frame is still built from whatever bytes were filled.
        return generalSendBytes(WEATHER_INFO_ID, (byte) 0x02, params);
    }

    /**
     * 设置睡眠监测
     */
    public static byte[] sendSleepSetting(SleepSettingBean bean) {
        // Five bytes: the switch, then start and end as minutes after midnight in 16-bit
        // big-endian. For example, 22:30 is 1350 = 05 46 and 07:00 is 420 = 01 A4.
        byte[] param = new byte[5];
        param[0] = (byte) bean.getPowerSwitch();
        //开始时间
        int startTime = bean.getStartHour() * 60 + bean.getStartMinute();
        param[1] = (byte) (startTime >> 8);
        param[2] = (byte) (startTime & 0xFF);

        int endTime = bean.getEndHour() * 60 + bean.getEndMinute();
        param[3] = (byte) (endTime >> 8);
        param[4] = (byte) (endTime & 0xFF);

        return generalSendBytes(SETTING_ID, SETTING_SLEEP_MONITOR, param);
    }


    /**
     * 同步日期时间
     */
    public static byte[] sendSystemTime() {
        LogUtils.w("");
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to send 1-12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        byte[] systemTime = new byte[4];
        // Packs local time into 32 bits: 6-bit year offset from 2000, 4-bit month, 5-bit day,
        // 5-bit hour, 6-bit minute and 6-bit second. Fields run across byte borders; the month's
        // upper 2 bits end byte 0, and the hour's top bit is bit 0 of byte 1. At 13:45:30, byte 2
        // = (13 << 4) + (45 >> 2) = 219 and byte 3 = ((45 & 3) << 6) + 30 = 94. Year offsets above
        // 63 do not fit.
        systemTime[0] = (byte) ((year - 2000 << 2) + ((month & 0xff) >> 2));
        systemTime[1] = (byte) (((month & 3) << 6) + (day << 1) + (hour >> 4));
        systemTime[2] = (byte) (((hour & 0xf) << 4) + (minute >> 2));
        systemTime[3] = (byte) (((minute & 3) << 6) + second);

        return generalSendBytes(SETTING_ID, SETTING_SYNC_TIME, systemTime);
    }


    /**
     * 恢复出厂设置
     */
    public static byte[] sendRestoreFactory() {
        byte[] params = new byte[]{};
        return generalSendBytes(SETTING_ID, SETTING_RESTORE_FACTORY, params);
    }


    /**
     * 发送佩戴指令
     */
    public static byte[] sendWearing(int param) {
        byte[] params = new byte[]{(byte) param};
        return generalSendBytes(SETTING_ID, SETTING_WEARING, params);
    }


    /**
     * 绑定设备
     */
    public static byte[] sendBindDevice(byte[] params) {
        // The bind payload comes from the caller and is copied into the frame unchanged under sub
        // command 0; unbinding uses sub command 1 with no data.
        return generalSendBytes(BIND_DEVICE_ID, (byte) 0x00, params);
    }


    /**
     * 注销设备
     */
    public static byte[] sendUnbindDevice() {
        byte[] params = new byte[]{};
        return generalSendBytes(BIND_DEVICE_ID, (byte) 0x01, params);
    }

    /**
     * 发送心率自动检测
     *
     * @param bean
     * @return
     */
    public static byte[] sendHrAutoTestSetting(HrAutoTestBean bean) {

        byte[] params = new byte[8];
        // Eight bytes: the switch, a fixed zero byte, and the 16-bit repeat cycle. Then start and
        // end follow as 16-bit minutes after midnight, each computed as hour * 60 + minute.
        params[0] = (byte) (bean.getPowerSwitch());
        params[1] = (byte) 0;
        params[2] = (byte) (bean.getRepeatCycle() >> 8);
        params[3] = (byte) (bean.getRepeatCycle() & 0xFF);


        //开始时间
        int startTime = bean.getStartHour() * 60 + bean.getStartMinute();
        params[4] = (byte) (startTime >> 8);
        params[5] = (byte) (startTime & 0xFF);

        int endTime = bean.getEndHour() * 60 + bean.getEndMinute();
        params[6] = (byte) (endTime >> 8);
        params[7] = (byte) (endTime & 0xFF);

        return generalSendBytes(SETTING_ID, SETTING_HEART_RATE_AUTO_TEST, params);
    }


    /**
     * 发送时区
     */
    public static byte[] setTimeZone(int zone) {
        // Sign-magnitude encoding: byte 0 is 1 for a negative zone and 0 otherwise, and byte 1 is
        // the absolute value. So -5 sends 01 05 and 8 sends 00 08.
        LogUtils.w("" + zone);
        byte[] params = new byte[2];
        params[0] = (byte) (zone < 0 ? 0x01 : 0x00);
        params[1] = (byte) (Math.abs(zone));
        return generalSendBytes(TIME_ZONE_ID, (byte) 0x00, params);
    }


    /**
     * 久坐提醒
     */
    public static byte[] sendSedentaryRemind(SedentaryRemindBean bean) {
        // Eight one-byte fields in fixed order. The third is always 0, and each value keeps only
        // its low 8 bits after the cast. Only start and end hours are sent, not minutes.
        byte dndSw = (byte) bean.getDndSwitch();//勿扰开关：0，关闭；1，打开
        byte switchOn = (byte) bean.getPowerSwitch();
        byte temp = 0;
        byte threshold = (byte) (bean.getThreshold());//久坐阈值
        byte sedentaryTime = (byte) (bean.getTime());//坐下时间
        byte hourStart = (byte) (bean.getStartHour());     // 开始时间
        byte hourEnd = (byte) (bean.getEndHour());       // 结束时间
        byte weekFlag = bean.getRepeat();
        byte params[] = {dndSw, switchOn, temp, threshold, sedentaryTime, hourStart, hourEnd, weekFlag};

        return generalSendBytes(SETTING_ID, SETTING_SEDENTARY_REMIND, params);
    }


    /**
     * 发送消息提醒
     */
    public static byte[] sendMsg(int msgType, long timeStamp, String AppName, String title, String msg) {
        // Strings are encoded to UTF-8 first, so the limits below count bytes, not characters; a
        // null title, app name or msg throws NullPointerException here.
        byte[] titleBytes = title.getBytes(StandardCharsets.UTF_8);
        byte[] appIdBytes = AppName.getBytes(StandardCharsets.UTF_8);
        byte[] subBytes = msg.getBytes(StandardCharsets.UTF_8);

        int titleLen = titleBytes.length, appIdLen = appIdBytes.length, subLen = subBytes.length;


        // The default payload budget is the peripheral MTU minus 12 bytes of framing overhead, so
        // an MTU of 244 leaves 232.
        int mtu = MBleManager.getInstance().getPeripheralMtu() - 12;
        //平台为7 ，表示支持503的扩展包
        if (AppConfig.getInstance().getDeviceFun() != null) {
            // Platform 7 replaces the budget with 503. Platforms 1 and 2 keep the MTU budget but
            // cap the body, app id and title at 300, 50 and 30 bytes. With no device function
            // info, none of these adjustments apply.
            if (AppConfig.getInstance().getDeviceFun().getPlatform() == 7) {
                mtu = 503;
            } else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 1 || AppConfig.getInstance().getDeviceFun().getPlatform() == 2) {
                subLen = Math.min(subBytes.length, 300);
                appIdLen = Math.min(appIdBytes.length, 50);
                titleLen = Math.min(titleBytes.length, 30);
            }
        }


        //头部最小的长度
        int minLen = 1 + 1 + 4 + 1 + 1 + 2;


        // The fixed part is 10 bytes: 2 type, 4 timestamp, 1 app id length, 1 title length and 2
        // body length. If the app id and title alone do not fit, the method returns null, so
        // callers must check for null before sending.
        if (mtu < minLen + titleLen + appIdLen) {
            return null;
        }

        // Otherwise only the body is shortened to fill the remaining room. With a budget of 232, a
        // 10-byte app id and a 20-byte title leave 232 - 40 = 192 body bytes.
        if (minLen + titleLen + appIdLen + subLen > mtu) {
            subLen = mtu - (minLen + titleLen + appIdLen);
        }

        //整条数据包的长度
        int packageLen = titleLen + appIdLen + subLen + minLen;
        // packageLen equals the fixed bytes plus the three possibly shortened lengths, which fixes
        // where each field lands below.
        byte[] params = new byte[packageLen];


        int startIndex = 0;
        //消息类型
        params[startIndex] = (byte) (msgType >> 8);
        startIndex += 1;

        params[startIndex] = (byte) (msgType & 0xFF);
        startIndex += 1;

        //时间戳
        params[startIndex] = (byte) (timeStamp >> 24);
        startIndex += 1;
        params[startIndex] = (byte) (timeStamp >> 16);
        startIndex += 1;
        params[startIndex] = (byte) (timeStamp >> 8);
        startIndex += 1;
        params[startIndex] = (byte) (timeStamp & 0xFF);
        startIndex += 1;

        //appId长度，Appid，标题长度，标题信息,长度
        params[startIndex] = (byte) appIdLen;
        startIndex += 1;

        // Only appIdLen bytes are copied, so a capped app id or title is cut to its first bytes.
        System.arraycopy(appIdBytes, 0, params, startIndex, appIdLen);
        startIndex += appIdLen;

        params[startIndex] = (byte) titleLen;
        startIndex += 1;

        System.arraycopy(titleBytes, 0, params, startIndex, titleLen);
        startIndex += titleLen;

        params[startIndex] = (byte) (subLen >> 8);
        startIndex += 1;

        params[startIndex] = (byte) (subLen & 0xFF);
        startIndex += 1;

        // packageLen - startIndex equals subLen at this point, so exactly the kept body bytes are
        // copied.
        System.arraycopy(subBytes, 0, params, startIndex, packageLen - startIndex);

        return generalSendBytes(MSG_PUSH_ID, (byte) 0x00, params);

    }


    /**
     * 发送消息提醒
     */
    public static byte[] sendMsgNewProtocol(int msgType, int packageId, long timeStamp,
                                            String AppName, String title, String msg) {
        // Logs the app name, title and full content before encoding.
        LogUtils.i("发送消息推送指令 appName: " + AppName + "  title: " + title + "  content: " + msg);
        byte[] titleBytes = title.getBytes(StandardCharsets.UTF_8);
        byte[] appIdBytes = AppName.getBytes(StandardCharsets.UTF_8);
        byte[] subBytes = msg.getBytes(StandardCharsets.UTF_8);

        int titleLen = titleBytes.length, appIdLen = appIdBytes.length, subLen = subBytes.length;


        // The budget depends only on platform: 199 for platform 10 and 503 otherwise, without
        // consulting the BLE MTU. getDeviceFun() must be non-null when this runs.
        int mtu = 0;
        //平台为10 ，表示支持199的MTU,其余为503
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 10) {
            mtu = 199;
        } else {
            mtu = 503;
        }

        //头部最小的长度
        int minLen = 1 + 1 + 4 + 1 + 1 + 1 + 2;

        // The fixed part is 11 bytes, one more than in sendMsg, and null is returned when the app
        // id and title do not fit. With a budget of 199, a 20-byte app id and a 30-byte title
        // leave 199 - 61 = 138 body bytes.
        if (mtu < minLen + titleLen + appIdLen) {
            return null;
        }

        if (minLen + titleLen + appIdLen + subLen > mtu) {
            subLen = mtu - (minLen + titleLen + appIdLen);
        }

        //整条数据包的长度
        int packageLen = titleLen + appIdLen + subLen + minLen;
        byte[] params = new byte[packageLen];

        // The layout matches sendMsg, except that a one-byte packet number (the low 8 bits of
        // packageId) follows the timestamp.
        int startIndex = 0;
        //消息类型
        params[startIndex] = (byte) (msgType >> 8);
        startIndex += 1;

        params[startIndex] = (byte) (msgType & 0xFF);
        startIndex += 1;

        //时间戳
        params[startIndex] = (byte) (timeStamp >> 24);
        startIndex += 1;
        params[startIndex] = (byte) (timeStamp >> 16);
        startIndex += 1;
        params[startIndex] = (byte) (timeStamp >> 8);
        startIndex += 1;
        params[startIndex] = (byte) (timeStamp & 0xFF);
        startIndex += 1;

        //1byte：包序号
        params[startIndex] = (byte) (packageId);
        startIndex += 1;

        //appId长度，Appid，标题长度，标题信息,长度
        params[startIndex] = (byte) appIdLen;
        startIndex += 1;

        System.arraycopy(appIdBytes, 0, params, startIndex, appIdLen);
        startIndex += appIdLen;

        params[startIndex] = (byte) titleLen;
        startIndex += 1;

        System.arraycopy(titleBytes, 0, params, startIndex, titleLen);
        startIndex += titleLen;

        params[startIndex] = (byte) (subLen >> 8);
        startIndex += 1;

        params[startIndex] = (byte) (subLen & 0xFF);
        startIndex += 1;

        System.arraycopy(subBytes, 0, params, startIndex, packageLen - startIndex);

        return generalSendBytes(MSG_PUSH_ID, (byte) 0x00, params);

    }


    /**
     * 发送删除某条消息提醒
     */
    public static byte[] sendDeleteMsg(int msgType) {
        LogUtils.w("");
        // Deletion carries only the 16-bit big-endian message type, under sub command 1.
        return generalSendBytes(MSG_PUSH_ID, (byte) 0x01, new byte[]{(byte) (msgType >> 8), (byte) (msgType & 0xFF)});
    }

    /**
     * 设置表盘
     *
     * @param faceType 表盘类型
     */
    public static byte[] setWatchFace(String faceType) {
        LogUtils.e("" + faceType);
        // faceType is a hex string that HexUtil decodes into the raw payload bytes.
        return generalSendBytes(WATCH_FACE_ID, (byte) 0x03, HexUtil.hexStringToBytes(faceType));
    }

    /**
     * 设置自定义表盘
     */
    public static byte[] setCustomWatchFace(CustomizeWatchFaceBean bean) {

        LogUtils.e("");
        byte[] params = new byte[11];
        // The decoded face code must hold at least 2 bytes. Only the first 2 are copied, and a
        // shorter array makes System.arraycopy throw IndexOutOfBoundsException.
        byte[] faceCode = HexUtil.hexStringToBytes(bean.getFaceCode());


        System.arraycopy(faceCode, 0, params, 0, 2);

        // Next come time X, time Y and color as 16-bit big-endian values. Three single bytes
        // follow for above-time, below-time and background update, making 11 bytes in all.
        params[2] = (byte) (bean.getTimeX() >> 8);
        params[3] = (byte) (bean.getTimeX() & 0xFF);


        params[4] = (byte) (bean.getTimeY() >> 8);
        params[5] = (byte) (bean.getTimeY() & 0xFF);


        params[6] = (byte) (bean.getColor() >> 8);
        params[7] = (byte) (bean.getColor() & 0xFF);

        params[8] = (byte) (bean.getAboveTime());
        params[9] = (byte) (bean.getBelowTime());

        params[10] = (byte) (bean.getBgUpdate());

        return generalSendBytes(WATCH_FACE_ID, (byte) 0x05, params);
    }


    /**
     * 设置8位自定义表盘
     */
    public static byte[] setCustomWatchFace8(CustomizeWatchFaceBean bean) {

        LogUtils.e("" + JsonUtils.toJson(bean));
        // Same layout and sub command as setCustomWatchFace, but with an 8-byte face code. Every
        // later field moves 6 bytes along, the payload grows to 17 bytes, and the decoded code
        // needs at least 8 bytes.
        byte[] params = new byte[17];
        byte[] faceCode = HexUtil.hexStringToBytes(bean.getFaceCode());


        System.arraycopy(faceCode, 0, params, 0, 8);
        params[8] = (byte) (bean.getTimeX() >> 8);
        params[9] = (byte) (bean.getTimeX() & 0xFF);


        params[10] = (byte) (bean.getTimeY() >> 8);
        params[11] = (byte) (bean.getTimeY() & 0xFF);


        params[12] = (byte) (bean.getColor() >> 8);
        params[13] = (byte) (bean.getColor() & 0xFF);

        params[14] = (byte) (bean.getAboveTime());
        params[15] = (byte) (bean.getBelowTime());

        params[16] = (byte) (bean.getBgUpdate());

        return generalSendBytes(WATCH_FACE_ID, (byte) 0x05, params);
    }


    /**
     * 获取表盘
     */
    public static byte[] getFaceCode() {
        // WATCH_FACE_ID sub commands: 1 queries the current face, 3 sets a face, 4 queries custom
        // parameters and 5 sets a custom face.
        return generalSendBytes(WATCH_FACE_ID, (byte) 0x01, new byte[]{});
    }


    /**
     * 查询自定义表盘的参数
     */
    public static byte[] getCustomizeFaceInfo() {
        return generalSendBytes(WATCH_FACE_ID, (byte) 0x04, new byte[]{});
    }


    /**
     * 24小时格式设置
     *
     * @param value
     * @return
     */
    public static byte[] set24Hour(int value) {
        return generalSendBytes(SETTING_ID, SETTING_24_HOUR, new byte[]{(byte) value});
    }

    /**
     * @param value
     * @return
     */
    public static byte[] setCarousel(int value) {
        return generalSendBytes(SETTING_ID, SETTING_CAROUSEL, new byte[]{(byte) value});
    }


    /**
     * 获取设备唯一码
     *
     * @return
     */
    public static byte[] getOtaUniqueCode() {
        // OTA_INFO_ID sub commands 0-3: two code queries, then sub command 2 copies a
        // caller-supplied code unchanged, and 3 queries OTA status.
        return generalSendBytes(OTA_INFO_ID, (byte) 0x00, new byte[]{});
    }

    /**
     * 获取任务唯一码
     *
     * @return
     */
    public static byte[] getOtaProductCode() {
        return generalSendBytes(OTA_INFO_ID, (byte) 0x01, new byte[]{});
    }

    /**
     * OTA 固件唯一码给到固件
     */
    public static byte[] sendVersionInfo(byte[] bytes) {
        return generalSendBytes(OTA_INFO_ID, (byte) 0x02, bytes);
    }

    /**
     * 获取OTA状态
     */
    public static byte[] getDeviceOtaStatus() {
        return generalSendBytes(OTA_INFO_ID, (byte) 0x03, new byte[]{});
    }

    /**
     * 获取二维码信息
     */
    public static byte[] getQrCodeInfo() {
        return generalSendBytes(QR_CODE_ID, (byte) 0x00, new byte[]{});
    }

    /**
     * 重置
     */
    public static byte[] resetQrCode(int mode) {
        return generalSendBytes(QR_CODE_ID, (byte) 0x01, new byte[]{(byte) mode});
    }

    /**
     * 发送设备系统版本
     */
    public static byte[] sendSystemVersion(int version) {
        // Three-byte payload with only byte 0 set from version; bytes 1 and 2 stay 0. The frame
        // uses command id 0x10, which has no named constant.
        byte[] param = new byte[3];
        param[0] = (byte) version;
        return generalSendBytes((byte) 0x10, (byte) 0x00, param);
    }

    /**
     * 接收和发送SOS信息
     */
    public static byte[] sendSosInfo(String sos1, String sos2) {
        // Two UTF-8 strings, each preceded by a one-byte length, so "12" and an empty string give
        // 02 31 32 00. Each length byte holds only the low 8 bits of its string's byte count.
        byte[] bytes1 = sos1.getBytes(StandardCharsets.UTF_8);
        byte[] bytes2 = sos2.getBytes(StandardCharsets.UTF_8);
        int len1 = bytes1.length;
        int len2 = bytes2.length;

        byte[] param = new byte[len1 + len2 + 2];
        param[0] = (byte) len1;
        System.arraycopy(bytes1, 0, param, 1, len1);
        param[len1 + 1] = (byte) len2;
        System.arraycopy(bytes2, 0, param, len1 + 2, len2);
        return generalSendBytes(SETTING_ID, SETTING_SOS_KEY, param);
    }

    /**
     * 发送屏幕亮屏时长数据
     *
     * @param value
     * @return
     */
    public static byte[] sendScreenTime(int value) {
        return generalSendBytes(SETTING_ID, SETTING_SCREEN_TIME, new byte[]{(byte) value});
    }

    /**
     * 请求屏幕亮屏时长
     *
     * @return
     */
    public static byte[] requestScreenTime() {
        // Uses the header-only overload, which gives the same frame as passing an empty array.
        return generalSendBytes(SETTING_ID, SETTING_SCREEN_TIME_REQUEST);
    }

    public static byte[] requestBattery() {
        return generalSendBytes(BATTERY_ID, (byte) 0x00, new byte[]{});
    }


    /**
     * 发送接听挂断状态
     */
    public static byte[] sendPhoneCallState(int state, String name, String number) {
        // The name is cut to 30 characters and the number to 20 before encoding, so the name's
        // byte count can still exceed 30 when it has multi-byte characters.
        name = name.length() > 30 ? name.substring(0, 30) : name;
        number = number.length() > 20 ? number.substring(0, 20) : number;

        // The name uses the platform default charset. The number is encoded as US-ASCII, where
        // Java replaces unmappable characters with '?'.
        byte[] nameBytes = name.getBytes();
        byte[] numberBytes = number.getBytes(StandardCharsets.US_ASCII);
        // Layout: state, name length, name, number length, number, hence 3 bytes beyond the two
        // strings.
        int params_len = 3 + nameBytes.length + numberBytes.length;
        byte[] params = new byte[params_len];
        params[0] = (byte) state;
        //名称
        params[1] = (byte) nameBytes.length;
        int startIndex_1 = 1 + 1;
        System.arraycopy(nameBytes, 0, params, startIndex_1, nameBytes.length);

        //号码
        params[1 + 1 + nameBytes.length] = (byte) numberBytes.length;
        int startIndex_2 = 1 + 1 + nameBytes.length + 1;

        System.arraycopy(numberBytes, 0, params, startIndex_2, numberBytes.length);

        return generalSendBytes(PHONE_CALL_ID, (byte) 0x00, params);

    }

    /**
     * 发送勿扰设置
     */
    public static byte[] setDND(DNDRaiseBean bean) {
        WriteLogUtils.initWrite("发送设置勿扰指令");
        // The switch is followed by 16-bit big-endian start and end values taken directly from the
        // bean.
        byte[] params = new byte[1 + 2 * 2];
        params[0] = (byte) bean.getPowerSwitch();
        //开始时间
        params[1] = (byte) (bean.getStartTime() >> 8);
        params[2] = (byte) (bean.getStartTime() & 0xFF);
        //结束时间
        params[3] = (byte) (bean.getEndTime() >> 8);
        params[4] = (byte) (bean.getEndTime() & 0xFF);

        return generalSendBytes(SETTING_ID, SETTING_DND, params);
    }

    /**
     * 请求闹钟
     */
    public static byte[] getAlarm() {
        WriteLogUtils.initWrite("发送请求闹钟指令");
        return generalSendBytes(CONTROL_DEVICE_ID, (byte) 0x08, new byte[]{});
    }


    /**
     * 发送设置闹钟
     */
    public static byte[] setAlarm(AlarmBean bean) {
        WriteLogUtils.initWrite("发送设置闹钟指令");
        // Two header bytes plus 5 bytes per alarm, sized by getCurrentNum; the alarm list must
        // hold that many entries or get(i) throws. Byte 0 packs the max count (upper nibble) with
        // the current count (lower). Byte 1 packs the ring-mode count with the ring count. Max 5
        // and current 2 give 0x52 and a 12-byte payload.
        byte[] params = new byte[2 + bean.getCurrentNum() * 5];
        params[0] = (byte) ((bean.getMaxNum() << 4) + bean.getCurrentNum());
        params[1] = (byte) ((bean.getRingModeNum() << 4) + bean.getRingNum());


        for (int i = 0; i < bean.getCurrentNum(); i++) {
            AlarmBean.Alarm alarm = bean.getAlarmList().get(i);
            // Each alarm has hour, minute, repeat mask, then ring mode and ring in nibbles. Its
            // last byte holds the power switch shifted to bit 6, action shifted to bit 4 and index
            // in the low bits. Alarm i starts at offset 2 + 5 * i.
            params[2 + i * 5] = (byte) alarm.getHour();
            params[3 + i * 5] = (byte) alarm.getMinute();
            params[4 + i * 5] = (byte) alarm.getRepeat();
            params[5 + i * 5] = (byte) ((alarm.getRingMode() << 4) + alarm.getRing());
            params[6 + i * 5] = (byte) ((alarm.getPowerSwitch() << 6) + (alarm.getAction() << 4) + alarm.getIndex());
        }
        return generalSendBytes(SETTING_ID, SETTING_ALARM, params);
    }


    /**
     * 设置单位
     */
    public static byte[] setUnit(int distance, int temp) {
        // The distance unit, then the temperature unit, one byte each.
        return generalSendBytes(SETTING_ID, SETTING_UNIT, new byte[]{(byte) distance, (byte) temp});
    }


    /**
     * 获取事件提醒支持情况
     */
    public static byte[] getSupportEventReminder() {
        return generalSendBytes(EVENT_REMINDER_ID, (byte) 0x00, new byte[]{});
    }

    /**
     * 获取某种事件提醒的信息
     */
    public static byte[] getEventReminder(byte[] eventType) {
        // The event type bytes are copied into the frame as given.
        return generalSendBytes(EVENT_REMINDER_ID, (byte) 0x01, eventType);
    }

    /**
     * 设置情景
     */
    public static byte[] setProfile(int profile) {
        return generalSendBytes(SETTING_ID, SETTING_PROFILE, new byte[]{(byte) profile});
    }


    /**
     * 设置事件提醒
     */
    public static byte[] sendEventReminder(EventReminderBean bean) {
        // Eleven bytes: a 32-bit big-endian type, one repeat and switch byte, then three
        // hour/minute pairs.
        byte[] params = new byte[11];
        int startIndex = 0;

        //事件类型
        params[startIndex] = (byte) (bean.getType() >> 24 & 0xff);
        startIndex += 1;
        params[startIndex] = (byte) (bean.getType() >> 16 & 0xff);
        startIndex += 1;
        params[startIndex] = (byte) (bean.getType() >> 8 & 0xff);
        startIndex += 1;
        params[startIndex] = (byte) (bean.getType() & 0xff);
        startIndex += 1;
        //重复+开关
        params[startIndex] = (byte) ((bean.getRepeat() & 0xfe) + (bean.isEnabled() ? 1 : 0));
        startIndex += 1;

        // Times are minutes after midnight split into hour and minute, so 510 becomes 8 and 30.
        // Only the first three list entries are sent, and missing slots are filled with FF FF.
        for (int i = 0; i < 3; i++) {
            if (i < bean.getTimeList().size()) {
                params[startIndex + 2 * i] = (byte) (bean.getTimeList().get(i) / 60);
                params[startIndex + 2 * i + 1] = (byte) (bean.getTimeList().get(i) % 60);
            } else {
                //不足的时间下发FF
                params[startIndex + 2 * i] = (byte) 0xFF;
                params[startIndex + 2 * i + 1] = (byte) 0xFF;
            }
        }

        return generalSendBytes(EVENT_REMINDER_ID, (byte) 0x02, params);
    }

    /**
     * 删除事件提醒
     */
    public static byte[] sendDeleteEventReminder(int type) {
        byte[] params = new byte[]{};
        return generalSendBytes(EVENT_REMINDER_ID, (byte) 0x03, params);
    }

    /**
     * 获取Product ID
     */
    public static byte[] getProductId() {
        return generalSendBytes(PRODUCT_ID, (byte) 0x00, new byte[]{});
    }

    /**
     * @param
     * @return
     * @descri 获取设备的固件版本和蓝牙版本
     */
    public static byte[] getDeviceNameVersion() {
        // Header-only frame under SETTING_ID with the key that asks for firmware and Bluetooth
        // versions.
        return generalSendBytes(SETTING_ID, SETTING_DEVICE_INFO_KEY);
    }

    /**
     * 请求固件迭代信息
     */
    public static byte[] requestOTAInfo() {
        return generalSendBytes(COMMAND_ID_OTA_NEW, (byte) 1);
    }

    /**
     * 请求设备进入OTA模式
     */
    public static byte[] requestStartOTA() {
        return generalSendBytes(COMMAND_ID_OTA_NEW, (byte) 0x02, new byte[]{});
    }

    /**
     * 设置用户名
     */
    public static byte[] settingUserName() {
        // Reads the nickname from the cached profile; with no profile the name is empty and the
        // payload is the single byte 0.
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        String userName = "";
        if (userInfoBean != null) {
            LogUtils.e("" + userInfoBean.getNickname());
            userName = userInfoBean.getNickname();
        }


        byte[] nameBytes = userName.getBytes(StandardCharsets.UTF_8);
        byte[] params = new byte[1 + nameBytes.length];

        //名称长度
        params[0] = (byte) nameBytes.length;
        // Length-prefixed UTF-8 name, where the prefix holds only the low 8 bits of the byte
        // count.
        System.arraycopy(nameBytes, 0, params, 1, nameBytes.length);
        return generalSendBytes(SETTING_ID, SETTING_USER_NAME_KEY, params);
    }


    /**
     * 查询饮水提醒
     */
    public static byte[] requestDrinkReminder() {
        return generalSendBytes(COMMAND_ID_DRINK_REMINDER, (byte) 0);
    }


    /**
     * 设置饮水提醒
     */
    public static byte[] settingDrinkWater(DrinkWaterBean bean) {
        LogUtils.e("" + bean.toString());

        // Six one-byte fields. The interval is sent in units of 15, so a time of 60 becomes 4 and
        // any remainder is dropped.
        byte[] params = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        params[0] = (byte) bean.getLunchBreak();
        params[1] = (byte) bean.getSwitchCtr();
        params[2] = (byte) (bean.getTime() / 15);
        params[3] = (byte) bean.getStartTime();
        params[4] = (byte) bean.getEndTime();
        params[5] = (byte) bean.getRepeat();

        return generalSendBytes(SETTING_ID, KEY_SETTING_DRINK_WATER, params);
    }

    /**
     * 发送微信、qq、微信支付码、付款码、是否支持东南亚支付
     */
    public static byte[] sendPaymentCode(int type, String code) {

        byte[] bytes;
        // A null or empty code sends length 0, giving a 3-byte payload of the type and two zero
        // length bytes.
        if (TextUtils.isEmpty(code)) {
            bytes = new byte[0];
        } else {
            bytes = code.getBytes(StandardCharsets.UTF_8);
        }

        int param_len = 3 + bytes.length;
        byte[] params = new byte[param_len];
        params[0] = (byte) type;
        int len = bytes.length;
        // The 16-bit big-endian byte count of the UTF-8 code, so 300 bytes give 01 2C.
        params[1] = (byte) ((len & 0xff00) >> 8);
        params[2] = (byte) (len & 0x00ff);
        if (len > 0) {
            System.arraycopy(bytes, 0, params, 3, bytes.length);
        }


        return generalSendBytes(SETTING_ID, KEY_SETTING_PAYMENT_CODE, params);

    }

    /**
     * 发送 facebook line等二维码
     */
    public static byte[] sendSocialCode(int type, String code) {

        byte[] bytes;
        // Same layout as sendPaymentCode, differing only in the key.
        if (TextUtils.isEmpty(code)) {
            bytes = new byte[0];
        } else {
            bytes = code.getBytes(StandardCharsets.UTF_8);
        }

        int param_len = 3 + bytes.length;
        byte[] params = new byte[param_len];
        params[0] = (byte) type;
        int len = bytes.length;
        params[1] = (byte) ((len & 0xff00) >> 8);
        params[2] = (byte) (len & 0x00ff);
        if (len > 0) {
            System.arraycopy(bytes, 0, params, 3, bytes.length);
        }


        return generalSendBytes(SETTING_ID, KEY_SETTING_SOCIAL_CODE, params);
    }

    /**
     * 设置消息红点开关
     *
     * @param value
     * @return
     */
    public static byte[] setMsgRedSwitch(boolean value) {
        // The boolean is sent as one byte, 1 for true and 0 for false; the three message switches
        // differ only in their key.
        return generalSendBytes(SETTING_ID, KEY_SETTING_MSG_RED_SWITCH, new byte[]{(byte) (value ? 1 : 0)});
    }

    /**
     * 设置消息通知开关
     *
     * @param value
     * @return
     */
    public static byte[] setMsgNotifySwitch(boolean value) {
        return generalSendBytes(SETTING_ID, KEY_SETTING_MSG_NOTIFY, new byte[]{(byte) (value ? 1 : 0)});
    }

    /**
     * 设置消息通知总开关
     *
     * @param value
     * @return
     */
    public static byte[] setMsgNotifyAllSwitch(boolean value) {
        return generalSendBytes(SETTING_ID, KEY_SETTING_MSG_NOTIFY_ALL, new byte[]{(byte) (value ? 1 : 0)});
    }

    /**
     * ESP指令
     */
    private static final byte COMMAND_ID_EARPHONE_CMD_REQUST = 0x00;//查询左右耳电量状态
    /**
     * Sub commands for COMMAND_ID_EARPHONE_CMD. From 0x02 to 0x18, each feature takes a query, a
     * set and a report value in that order.
     */
    private static final byte COMMAND_ID_EARPHONE_CMD_UPLOAD = 0x01; //上传左右耳电量状态
    private static final byte COMMAND_ID_EARPHONE_CMD_REQUEST_EQ_SETTING = 0x02; //查询可设置EQ值及类型甜美
    private static final byte COMMAND_ID_EP_CMD_SEND_EQ_SETTING = 0x03; //下发左右耳EQ甜美类型设置
    private static final byte COMMAND_ID_EP_CMD_RESPONSE_EQ_SETTING = 0x04; //回复左右耳EQ甜美类型设置
    private static final byte COMMAND_ID_EP_CMD_TRACK_LOST_L = 0x05; //查找左耳
    private static final byte COMMAND_ID_EP_CMD_TRACK_LOST_R = 0x06; //查找右耳
    private static final byte COMMAND_ID_EP_CMD_REQUEST_ANC = 0x07; //查询左右耳ANC设置
    private static final byte COMMAND_ID_EP_CMD_SEND_ANC = 0x08; //下发左右耳ANC设置
    private static final byte COMMAND_ID_EP_CMD_RESPONSE_ANC = 0x09; //回复左右耳ANC设置
    private static final byte COMMAND_ID_EP_CMD_REQUEST_3D_AUDIO = 0x0A; //查询左右耳3D音效设置
    private static final byte COMMAND_ID_EP_CMD_SEND_3D_AUDIO = 0x0B; //下发左右耳3D音效设置
    private static final byte COMMAND_ID_EP_CMD_RESPONSE_3D_AUDIO = 0x0C; //回复左右耳3D音效设置
    private static final byte COMMAND_ID_EP_CMD_REQUST_NOISE_RED = 0x0D; //查询左右耳噪声抑制及等级
    private static final byte COMMAND_ID_EP_CMD_SEND_NOISE_RED = 0x0E; //下发左右耳噪声抑制及等级
    private static final byte COMMAND_ID_EP_CMD_UPLOAD_NOISE_RED = 0x0F; //上传左右耳噪声抑制及等级
    private static final byte COMMAND_ID_EP_CMD_REQUST_TOUCH = 0x10; //查询贴耳开启状态
    private static final byte COMMAND_ID_EP_CMD_SEND_TOUCH = 0x11; //下发贴耳开启状态
    private static final byte COMMAND_ID_EP_CMD_UPLOAD_TOUCH = 0x12; //上传贴耳开启状态
    private static final byte COMMAND_ID_EP_CMD_REQUST_REMIND = 0x13; //查询左右耳提示音
    private static final byte COMMAND_ID_EP_CMD_SEND_REMIND = 0x14; //下发左右耳提示音
    private static final byte COMMAND_ID_EP_CMD_UPLOAD_REMIND = 0x15; //上传左右耳提示音
    private static final byte COMMAND_ID_EP_CMD_REQUST_KEY = 0x16; //查询左右耳按键功能
    private static final byte COMMAND_ID_EP_CMD_SEND_KEY = 0x17; //下发左右耳按键功能
    private static final byte COMMAND_ID_EP_CMD_RESPONSE_KEY = 0x18; //回复左右耳按键功能
    private static final byte COMMAND_ID_EP_CMD_TRACK_LOST_L_CLOSE = 0x19; //查找左耳停止
    private static final byte COMMAND_ID_EP_CMD_TRACK_LOST_R_CLOSE = 0x1A; //查找右耳停止
    private static final byte COMMAND_ID_EP_CMD_SEND_NAME = 0x1C;


    /**
     * ESP指令
     */
    public static byte[] requestEpBattery() {
        // Every earphone builder puts COMMAND_ID_EARPHONE_CMD in byte 3; the query and report
        // variants carry no data.
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EARPHONE_CMD_REQUST, new byte[]{});
    }

    public static byte[] sendUploadEpBattery() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EARPHONE_CMD_UPLOAD, new byte[]{});
    }

    public static byte[] requestEpEQSetting() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EARPHONE_CMD_REQUEST_EQ_SETTING, new byte[]{});
    }


    /**
     * 下发EQ
     *
     * @return
     */
    public static byte[] sendEpEQSetting(EpEQSettingBean eqSettingBean) {
        // Payload: the supported count, one byte per settable EQ type, the current EQ and the
        // number of values per set. Every value of every parameter set follows, flattened in list
        // order.
        List<Integer> canSetEQMaps = eqSettingBean.getCanSetEQMaps();
        int oneEQParamNums = eqSettingBean.getOneEQParamNums();
        List<EpEQSettingBean.EQParamBean> canSetEQParamList = eqSettingBean.getCanSetEQParamList();
        // The size assumes each parameter set holds exactly oneEQParamNums values. 2 types and 3
        // sets of 4 give 3 + 2 + 12 = 17 bytes; a set with extra values throws
        // ArrayIndexOutOfBoundsException.
        byte[] params = new byte[3 + 1 * canSetEQMaps.size() + canSetEQParamList.size() * oneEQParamNums];
        int func_index = 1;
        params[0] = (byte) eqSettingBean.getSupportEQNum();
        for (Integer integer : canSetEQMaps) {
            params[func_index] = (byte) integer.intValue();
            func_index++;
        }

        params[func_index] = (byte) eqSettingBean.getCurEQSet();
        func_index++;

        params[func_index] = (byte) (oneEQParamNums);
        func_index = func_index + 1;


        for (EpEQSettingBean.EQParamBean paramBean : canSetEQParamList) {
            for (Integer integer : paramBean.getEqParamList()) {
                // Integer.byteValue keeps the low 8 bits, the same as the casts used elsewhere.
                params[func_index] = integer.byteValue();
                func_index++;
            }
        }

        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_SEND_EQ_SETTING, params);
    }

    /**
     * 上报EQ
     *
     * @return
     */
    public static byte[] sendUploadEpEQSetting() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_RESPONSE_EQ_SETTING, new byte[]{});
    }

    public static byte[] requestEpFindLeft() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_TRACK_LOST_L, new byte[]{});
    }

    public static byte[] requestEpFindRight() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_TRACK_LOST_R, new byte[]{});
    }

    /**
     * 查询ANC模式
     */
    public static byte[] requestEpANCSetting() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_REQUEST_ANC, new byte[]{});
    }


    /**
     * 下发ANC模式
     *
     * @return
     */
    public static byte[] setEpANCSetting(EpANCSettingBean bean) {
        List<Integer> canSetAncMaps = bean.getCanSetAncMaps();
        // The supported count, one byte per settable mode, then the current mode right after the
        // last entry, for 2 + n bytes. The 3D audio builder below uses the same shape.
        byte[] params = new byte[2 + 1 * canSetAncMaps.size()];
        int func_index = 1;
        params[0] = (byte) bean.getSupportAncNums();
        for (Integer integer : canSetAncMaps) {
            params[func_index] = (byte) integer.intValue();
            func_index++;
        }
        params[func_index] = (byte) bean.getCurAncNum();
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_SEND_ANC, params);
    }

    /**
     * 上报ANC模式
     *
     * @return
     */
    public static byte[] uploadEpANCSetting() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_RESPONSE_ANC, new byte[]{});
    }

    /**
     * 查询3D音效
     *
     * @return
     */
    public static byte[] requestEp3DAudioSetting() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_REQUEST_3D_AUDIO, new byte[]{});
    }


    /**
     * 下发3D音效
     *
     * @return
     */
    public static byte[] setEp3DAudioSetting(Ep3DAudioSetBean bean) {
        List<Integer> canSet3DAudioMaps = bean.getCanSet3DAudioMaps();
        byte[] params = new byte[2 + 1 * canSet3DAudioMaps.size()];
        int func_index = 1;
        params[0] = (byte) bean.getSupport3DAudioNums();
        for (Integer integer : canSet3DAudioMaps) {
            params[func_index] = (byte) integer.intValue();
            func_index++;
        }
        params[func_index] = (byte) bean.getCur3DAudioNum();
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_SEND_3D_AUDIO, params);
    }

    /**
     * 上报3D音效
     *
     * @return
     */
    public static byte[] uploadEp3DAudioSetting() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_RESPONSE_3D_AUDIO, new byte[]{});
    }


    /**
     * 查询降噪
     *
     * @return
     */
    public static byte[] requestEpSquelchSetting(boolean isSupportSpace) {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_REQUST_NOISE_RED, new byte[]{});
    }

    /**
     * 下发降噪
     *
     * @return
     */
    public static byte[] setEpSquelchSetting(EpSquelchSetBean bean) {

        List<Integer> canSetSquelchMaps = bean.getCanSetSquelchMaps();
        // A leading on/off byte comes before the count, so the mode entries start at index 2 and
        // the size is 3 + n.
        byte[] params = new byte[3 + 1 * canSetSquelchMaps.size()];

        int func_index = 2;
        params[0] = (byte) bean.getOn();
        params[1] = (byte) bean.getSupportSquelchNums();
        for (Integer integer : canSetSquelchMaps) {
            params[func_index] = (byte) integer.intValue();
            func_index++;
        }

        params[func_index] = (byte) bean.getCurSquelchNum();
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_SEND_NOISE_RED, params);
    }


    /**
     * 上报降噪
     *
     * @return
     */
    public static byte[] uploadEpSquelchSetting() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_UPLOAD_NOISE_RED, new byte[]{});
    }

    /**
     * 查询贴耳开关
     *
     * @return
     */
    public static byte[] requestEpTouchWakeupSwitch() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_REQUST_TOUCH, new byte[]{});
    }

    /**
     * 设置贴耳开关
     *
     * @return
     */
    public static byte[] setEpTouchWakeupSwitch(boolean isOpen) {
        // The switch is sent as one byte, 1 when open.
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_SEND_TOUCH, new byte[]{(byte) (isOpen ? 1 : 0)});
    }

    /**
     * 上报贴耳开关
     *
     * @return
     */
    public static byte[] uploadEpTouchWakeupSwitch() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_UPLOAD_TOUCH, new byte[]{});
    }

    /**
     * 查询提示音
     *
     * @return
     */
    public static byte[] requestEpBeepSwitch() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_REQUST_REMIND, new byte[]{});
    }

    /**
     * 设置提示音
     *
     * @return
     */
    public static byte[] setEpBeepSwitch() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_SEND_REMIND, new byte[]{});
    }

    /**
     * 上报提示音
     *
     * @return
     */
    public static byte[] uploadEpBeepSwitch() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_UPLOAD_REMIND, new byte[]{});
    }

    /**
     * 查询按键功能
     *
     * @return
     */
    public static byte[] requestEpKeyFunSetting() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_REQUST_KEY, new byte[]{});
    }

    /**
     * 下发按键功能
     *
     * @return
     */
    public static byte[] setEpKeyFunSetting(EpKeyFunBean bean) {
        // Payload: key count, key map, function count, function map, then the left and right
        // current-function arrays, all copied as raw bytes. The length is the sum of the four
        // arrays plus the two count bytes.
        int lenth = 1 + bean.getKeyMap().length + 1 + bean.getFunMap().length + bean.getCurFunLeft().length + bean.getCurFunRight().length;
        byte[] params = new byte[lenth];
        params[0] = (byte) (bean.getKeyNum());
        System.arraycopy(bean.getKeyMap(), 0, params, 1, bean.getKeyMap().length);
        int index1 = 1 + bean.getKeyMap().length;
        params[index1] = (byte) (bean.getFunNum());
        index1 = index1 + 1;
        System.arraycopy(bean.getFunMap(), 0, params, index1, bean.getFunMap().length);
        index1 = index1 + bean.getFunMap().length;
        int index2 = index1;
        byte[] curFunLeft = bean.getCurFunLeft();
        System.arraycopy(curFunLeft, 0, params, index2, curFunLeft.length);
        index2 = index2 + curFunLeft.length;
        byte[] curFunRight = bean.getCurFunRight();
        System.arraycopy(curFunRight, 0, params, index2, curFunRight.length);

        // 是否支持按键设置同步另一只耳机
        if (AppConfig.getInstance().getDeviceFun().isSupportKeySetSynOther()) {
            // When the device reports support for syncing keys to the other earbud, a copy one
            // byte longer is sent with the bean's sync flag last. getDeviceFun() must be non-null
            // here.
            byte[] param = new byte[lenth + 1];
            System.arraycopy(params, 0, param, 0, params.length);
            param[param.length - 1] = (byte) bean.getSynAnother();
            return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_SEND_KEY, param);
        }


        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_SEND_KEY, params);
    }

    /**
     * 上报按键功能
     *
     * @return
     */
    public static byte[] uploadEpKeyFunSetting() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_RESPONSE_KEY, new byte[]{});
    }

    /**
     * 关闭左耳查找
     *
     * @return
     */
    public static byte[] requestEpFindLeftClose() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_TRACK_LOST_L_CLOSE, new byte[]{});
    }

    /**
     * 关闭右耳查找
     *
     * @return
     */
    public static byte[] requestEpFindRightClose() {
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_TRACK_LOST_R_CLOSE, new byte[]{});
    }

    /**
     * 获取耳机名称
     */
    public static byte[] requestEpDeviceName() {
        // Sub command 0x1B queries the earphone name, and 0x1C (used by sendEpDeviceName) sets it.
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, (byte) 0x1B, new byte[]{});
    }


    public static byte[] sendEpDeviceName(String deviceName) {
        byte[] bytes = deviceName.getBytes(StandardCharsets.UTF_8);

        // One length byte holding the low 8 bits of the byte count, then the UTF-8 name.
        byte[] params = new byte[1 + bytes.length];
        int func_index = 0;

        params[func_index] = (byte) (bytes.length);
        func_index++;
        System.arraycopy(bytes, 0, params, func_index, bytes.length);
        return generalSendBytes(COMMAND_ID_EARPHONE_CMD, COMMAND_ID_EP_CMD_SEND_NAME, params);
    }

    /**
     * 下发城市时区
     */
    private static final byte COMMAND_ID_EP_CMD_SEND_WORLDTIME_ZONE = 0x01; //世界城市时区
    /**
     * Sub commands for COMMAND_ID_EARPHONE_WORLDTIME.
     */
    private static final byte COMMAND_ID_EP_CMD_REQUEST_WORLDTIME_ZONE = 0x02; //请求世界城市时区
    private static final byte COMMAND_ID_EP_CMD_UPOLOAD_WORLDTIME_ZONE = 0x03; //上传时区信息

    public static byte[] sendEpWorldTimeZone(EpWorldTimeZoneBean cityTimeZoneBean) {
        List<EpWorldTimeZoneBean.CityItem> cityItemList = cityTimeZoneBean.getCityItemList();
        // The first pass only sizes the payload: one count byte, then for each city a length byte,
        // its UTF-8 name and its time bytes.
        int lenth = 1;
        for (EpWorldTimeZoneBean.CityItem cityItem : cityItemList) {
            byte[] bytes = cityItem.getCityName().getBytes(StandardCharsets.UTF_8);
            byte[] time = cityItem.getTime();
            lenth = lenth + bytes.length + 1 + time.length;
        }
        int index = 0;
        byte[] params = new byte[lenth];
        // The count comes from getCityNum, not the list size. The second pass encodes each name
        // again and writes the cities in the same order as the first pass.
        params[index] = (byte) (cityTimeZoneBean.getCityNum());
        index = index + 1;
        for (EpWorldTimeZoneBean.CityItem cityItem : cityItemList) {
            byte[] bytes = cityItem.getCityName().getBytes(StandardCharsets.UTF_8);
            params[index] = (byte) (bytes.length);
            index = index + 1;
            System.arraycopy(bytes, 0, params, index, bytes.length);
            index = index + bytes.length;
            byte[] time = cityItem.getTime();
            // Time bytes are copied raw with no length prefix, so the receiver must know their
            // fixed size.
            System.arraycopy(time, 0, params, index, time.length);
            index = index + time.length;
        }
        return generalSendBytes(COMMAND_ID_EARPHONE_WORLDTIME, COMMAND_ID_EP_CMD_SEND_WORLDTIME_ZONE, params);
    }

    /**
     * 查询城市时区
     */
    public static byte[] requestEpWorldTimeZone() {
        return generalSendBytes(COMMAND_ID_EARPHONE_WORLDTIME, COMMAND_ID_EP_CMD_REQUEST_WORLDTIME_ZONE, new byte[]{});
    }

    /**
     * 上传时区信息
     */
    public static byte[] uploadEpWorldTimeZone() {
        return generalSendBytes(COMMAND_ID_EARPHONE_WORLDTIME, COMMAND_ID_EP_CMD_UPOLOAD_WORLDTIME_ZONE, new byte[]{});
    }


    /**
     * 设置logo和动图参数
     */
    private static final byte EPALGO_CMD_SEND_LOGO = 0x02;               //设置logo和动图参数

    /**
     * Sub commands for COMMAND_ID_EARPHONE_SET: 0 queries brightness, 2 sets brightness, 3 queries
     * volume and 5 sets volume.
     */
    private static final byte COMMAND_ID_EP_CMD_REQUEST_BRIGHTNESS = 0x00; //查询耳机亮度

    private static final byte COMMAND_ID_EP_CMD_SET_BRIGHTNESS = 0x02; //设置耳机亮度

    /**
     * 查询耳机亮度设置
     *
     * @return
     */
    public static byte[] requestEpBrightness() {
        return generalSendBytes(COMMAND_ID_EARPHONE_SET, COMMAND_ID_EP_CMD_REQUEST_BRIGHTNESS, new byte[]{});
    }

    /**
     * 设置耳机亮度
     */
    public  static byte[] sendEpBrightness(EpBrightnessBean bean) {
        byte[] params = new byte[1 + 1];
        // The current and then the maximum brightness level, one byte each.
        params[0] = (byte) bean.getCurRank();
        params[1] = (byte) bean.getMaxRank();
        return generalSendBytes(COMMAND_ID_EARPHONE_SET, COMMAND_ID_EP_CMD_SET_BRIGHTNESS, params);
    }


    /**
     * 查询获取耳机音量
     */
    private static final byte COMMAND_ID_EP_CMD_REQUEST_VOLUM = 0x03; //查询耳机音量信息

    private static final byte COMMAND_ID_EP_CMD_SEND_VOLUM = 0x05; //设置耳机音量

    public static byte[] requestEpVolume() {
        return generalSendBytes(COMMAND_ID_EARPHONE_SET, COMMAND_ID_EP_CMD_REQUEST_VOLUM, new byte[]{});
    }

    /**
     * 设置耳机音量
     */
    public  static byte[] sendEpVolume(EpVolumeBean bean) {
        byte[] params = new byte[1];
        params[0] = (byte) bean.getCurRank();
        return generalSendBytes(COMMAND_ID_EARPHONE_SET, COMMAND_ID_EP_CMD_SEND_VOLUM, params);
    }


    /**
     * 设置logo和动图参数
     */
    public  static byte[] sendLogoValue(LogoFunBean logoFunBean) {
        byte[] params = new byte[]{};
        // A null bean sends an empty payload. Otherwise the payload is 11 bytes: power, a 16-bit
        // image id, logo show, shared-logo switch, animation flag and frame count. A 16-bit period
        // and a 16-bit repeat count follow, all big-endian.
        if (logoFunBean != null){
            params = new byte[11];
            int index = 0;
            params[index] = (byte) (logoFunBean.getOpenPower());
            index = index + 1;
            params[index] = (byte) ((logoFunBean.getImageId() & 0XFF00) >> 8);
            index = index + 1;
            params[index] = (byte) ((logoFunBean.getImageId()) & 0x00FF);
            index = index + 1;
            params[index] = (byte) (logoFunBean.getLogoShow());
            index = index + 1;
            params[index] = (byte) (logoFunBean.getOnOffShareLogo());
            index = index + 1;
            params[index] = (byte) (logoFunBean.getAnimLogo());
            index = index + 1;
            params[index] = (byte) (logoFunBean.getAnimLogoFrameNum());
            index = index + 1;
            params[index] = (byte) ((logoFunBean.getAnimLogoPeriod() & 0XFF00) >> 8);
            index = index + 1;
            params[index] = (byte) ((logoFunBean.getAnimLogoPeriod()) & 0x00FF);
            index = index + 1;
            params[index] = (byte) ((logoFunBean.getAnimLogoRepeatCount() & 0XFF00) >> 8);
            index = index + 1;
            params[index] = (byte) ((logoFunBean.getAnimLogoRepeatCount()) & 0x00FF);
            index = index + 1;
        }
        // EPALGO_CMD_SEND_LOGO has the same value as the brightness set key, but it is paired with
        // the ONOFF_LOGO command id, so the frames differ in byte 3.
        return generalSendBytes(ONOFF_LOGO, EPALGO_CMD_SEND_LOGO, params);
    }
}
