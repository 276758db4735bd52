package com.lanremex.podsFine.ble.infoutils;

import com.lhzl.database.bean.health.HealthData;
import com.lhzl.database.bean.health.StepDataBean;
import com.lhzl.database.bean.health.StepHourData;
import com.lhzl.database.manager.DataManagerFactory;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.MyApp;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.podsFine.ble.bean.DNDRaiseBean;
import com.lanremex.podsFine.ble.bean.DevBaseDataUtils;
import com.lanremex.podsFine.ble.bean.DeviceDateBean;
import com.lanremex.podsFine.ble.bean.DeviceSettingInfoBean;
import com.lanremex.podsFine.ble.bean.HeartRateLastBean;
import com.lanremex.podsFine.ble.bean.OtaUpdateInfoBean;
import com.lanremex.podsFine.ble.bean.WatchFaceBean;
import com.lanremex.podsFine.ble.enums.DataStatus;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.HexUtil;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.SyncDataEvent;
import com.lanremex.podsFine.event.TodayStepEvent;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.DateUtil;
import com.ys.module.log.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Parses the device's data frames that NotifyWriteUtils hands over. Frames are DF frames (layout
 * in NotifyWriteUtils); "frame" arguments are whole frames with the payload from index 9, and
 * "payload" arguments start at the payload. Multi-byte numbers are big-endian. Payload layouts:
 * <pre>
 * cmd 2 key 6 (answer to CommandUtils.getSettingInfo, 2/6), 17 bytes:
 *   [0] language code  [1..5] supported-language bitmap (bit 7 of [1] = code 0)
 *   [6] 24-hour 0/1  [7] realtime sport  [8] realtime health  [9] screen time (1..5 s, 255 = always)
 *   [10] DND switch  [11..12] DND start (minutes)  [13..14] DND end (minutes)
 *   [15] distance unit  [16] temperature unit
 * cmd 2 key 31 (answer to requestScreenTime): [screen time]
 * cmd 3 (health), key = type (1 heart rate, 2 blood pressure, 3 blood oxygen):
 *   n records of [date 2 B, as DevBaseDataUtils][hour][minute][value] (blood pressure: [sys][dia])
 * cmd 4 (sport): n records of [date 2 B][hour][minute][steps u16][distance m u16][calories u16]
 * cmd 0x0B key 9 (answer to getFaceCode, 0x0B/1):
 *   [c = code length][current code, c B][n][n codes, c B each][dial size u32][wallpaper size u32]
 * cmd 0x0B key 5 (answer to getCustomizeFaceInfo, 0x0B/4): the layout CommandUtils.setCustomWatchFace
 *   writes: [code 2 B (8 B when the payload is 17 B)][timeX u16][timeY u16][color u16][above][below][bgUpdate]
 * cmd 0x0C key 0 (answer to getOtaUniqueCode): the unique code bytes
 * cmd 0x0C key 1 (answer to getOtaProductCode): the product code, ASCII
 * cmd 0x0C key 2 (answer to sendVersionInfo): [1 = an update is available, 0 = none]
 * </pre>
 */
public class BleDataUtils {

    private BleDataUtils() {
    }

    /** A settings reply during sync: stores the device settings and posts them. */
    public static void handleSettingInfo(byte[] frame) {
        DeviceSettingInfoBean info = AppConfig.getInstance().getDeviceSettingInfo();
        int p = 9;
        if (frame[6] == CommandUtils.SETTING_SCREEN_TIME_REQUEST) {
            info.setScreenTime(frame[p] & 255);
        } else if (frame[6] == CommandUtils.SETTING_INFO_KEY) {
            info.setLanguage(frame[p] & 255);
            info.setDeviceSupportLanguageBytes(Arrays.copyOfRange(frame, p + 1, p + 6));
            String[] names = MyApp.getApplication().getResources().getStringArray(R.array.language_arr);
            List<String> languages = new ArrayList<>();
            byte[] bits = info.getDeviceSupportLanguageBytes();
            for (int code = 0; code < names.length && code < bits.length * 8; code++) {
                if ((bits[code / 8] & (0x80 >> (code % 8))) != 0) {
                    languages.add(names[code]);
                }
            }
            info.setLanguageList(languages);
            info.setSetting24Hour(frame[p + 6] & 255);
            info.setRealtimeSport(frame[p + 7] & 255);
            info.setRealtimeHealth(frame[p + 8] & 255);
            info.setScreenTime(frame[p + 9] & 255);
            DNDRaiseBean dnd = new DNDRaiseBean();
            dnd.setPowerSwitch(frame[p + 10] & 255);
            dnd.setStartTime(u16(frame, p + 11));
            dnd.setEndTime(u16(frame, p + 13));
            info.setDndBean(dnd);
            info.setDistanceUnit(frame[p + 15] & 255);
            info.setTemperatureUnit(frame[p + 16] & 255);
        } else {
            return;
        }
        AppConfig.getInstance().setDeviceSettingInfo(info);
        EventBus.getDefault().post(info);
    }

    /** Health records are stored for the history pages; the latest heart rate is kept as "last_heart_rate". */
    public static void handleHealthData(byte[] frame) {
        int type = frame[6];
        int size = type == 2 ? 6 : 5;
        HeartRateLastBean last = null;
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        for (int i = 9; i + size <= frame.length; i += size) {
            DataManagerFactory.getInstance().getHealthManager().save(uid, new HealthData(type, recordTime(frame, i),
                    frame[i + 4] & 255, type == 2 ? frame[i + 5] & 255 : 0));
            if (type == 1) {
                last = new HeartRateLastBean(recordTime(frame, i), frame[i + 4] & 255);
            }
        }
        if (last != null) {
            SpUtils.saveJsonData("last_heart_rate", last);
        }
        EventBus.getDefault().post(new SyncDataEvent(type, true));
    }

    /**
     * Sport records are stored as each day's hourly steps of the bound device (an hour the frame
     * holds replaces the stored one); today's totals are posted as a TodayStepEvent.
     */
    public static void handleSportData(byte[] frame) {
        int step = 0, distance = 0, calorie = 0;
        boolean today = false;
        Map<String, Map<Integer, int[]>> days = new TreeMap<>();
        for (int i = 9; i + 10 <= frame.length; i += 10) {
            int[] hour = days.computeIfAbsent(DateUtil.yyyy_MM_dd.format(new Date(recordTime(frame, i))), d -> new TreeMap<>())
                    .computeIfAbsent((int) frame[i + 2], h -> new int[3]);
            hour[0] += u16(frame, i + 4);
            hour[1] += u16(frame, i + 6);
            hour[2] += u16(frame, i + 8);
            if (DateUtil.isToday(recordTime(frame, i))) {
                today = true;
                step += u16(frame, i + 4);
                distance += u16(frame, i + 6);
                calorie += u16(frame, i + 8);
            }
        }
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        DeviceBean device = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        String mac = device != null && device.getMac() != null ? device.getMac() : "";
        for (Map.Entry<String, Map<Integer, int[]>> day : days.entrySet()) {
            Map<Integer, StepHourData> hours = new TreeMap<>();
            StepDataBean stored = DataManagerFactory.getInstance().getStepManager().queryByDate(uid, day.getKey(), mac);
            if (stored != null) {
                for (StepHourData h : stored.getHourData()) {
                    hours.put(h.getHour(), h);
                }
            }
            for (Map.Entry<Integer, int[]> h : day.getValue().entrySet()) {
                hours.put(h.getKey(), new StepHourData(h.getKey(), h.getValue()[0], h.getValue()[1], h.getValue()[2]));
            }
            DataManagerFactory.getInstance().getStepManager().save(new StepDataBean(uid, day.getKey(), mac, new ArrayList<>(hours.values())));
        }
        if (today) {
            EventBus.getDefault().post(new TodayStepEvent(step, distance, calorie));
        }
        EventBus.getDefault().post(new SyncDataEvent(0, true));
    }

    /** Face list (key 9) and custom face (key 5) replies, stored for the dial screens. */
    public static void handleWatchFaceInfo(byte key, byte[] payload) {
        if (key == 9) {
            int c = payload[0] & 255;
            String current = HexUtil.formatHexString(Arrays.copyOfRange(payload, 1, 1 + c)).toUpperCase();
            int n = payload[1 + c] & 255;
            int p = 2 + c;
            String[] codes = new String[n];
            for (int i = 0; i < n; i++, p += c) {
                codes[i] = HexUtil.formatHexString(Arrays.copyOfRange(payload, p, p + c)).toUpperCase();
            }
            SpUtils.saveJsonData("watch_face_setting", new WatchFaceBean(current, codes, u32(payload, p), u32(payload, p + 4)));
        } else if (key == 5) {
            int c = payload.length >= 17 ? 8 : 2;
            CustomizeWatchFaceBean bean = new CustomizeWatchFaceBean();
            bean.setFaceCode(HexUtil.formatHexString(Arrays.copyOfRange(payload, 0, c)).toUpperCase());
            bean.setTimeX(u16(payload, c));
            bean.setTimeY(u16(payload, c + 2));
            bean.setColor(u16(payload, c + 4));
            bean.setAboveTime(payload[c + 6] & 255);
            bean.setBelowTime(payload[c + 7] & 255);
            bean.setBgUpdate(payload[c + 8] & 255);
            SpUtils.saveJsonData("customize_watch_face_setting", bean);
        }
    }

    /**
     * OTA check: the unique code (key 0) is stored and the product code requested; the product
     * code (key 1) is stored and "OTA_INFO_READY" starts the server query; key 2 tells whether
     * the device can take an update.
     */
    public static void handleOtaInfo(byte key, byte[] payload) {
        if (key == 0) {
            AppConfig.getInstance().setOtaUniqueCode(HexUtil.formatHexString(payload, false).toUpperCase());
            NotifyWriteUtils.getInstance().write(CommandUtils.getOtaProductCode());
        } else if (key == 1) {
            AppConfig.getInstance().setOtaProductCode(new String(payload, StandardCharsets.US_ASCII).trim());
            LogUtils.d("otaProductCode: " + AppConfig.getInstance().getOtaProductCode());
            EventBus.getDefault().post("OTA_INFO_READY");
        } else if (key == 2) {
            boolean anyUpdate = payload.length > 0 && payload[0] == 1;
            AppConfig.getInstance().setOtaHasNewVersion(anyUpdate);
            EventBus.getDefault().post(new OtaUpdateInfoBean(anyUpdate));
        }
    }

    /** A setting the device accepted. After the system time (key 8) the sync asks for the settings. */
    public static void settingSuccess(byte key) {
        if (key == CommandUtils.SETTING_SYNC_TIME && NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.SYNCHRONIZE) {
            NotifyWriteUtils.getInstance().write(CommandUtils.getSettingInfo());
        }
    }

    private static int u16(byte[] b, int i) {
        return ((b[i] & 255) << 8) | (b[i + 1] & 255);
    }

    private static long u32(byte[] b, int i) {
        return ((long) u16(b, i) << 16) | u16(b, i + 2);
    }

    /** Epoch millis of a record starting with [date 2 B][hour][minute]. */
    private static long recordTime(byte[] b, int i) {
        DeviceDateBean date = DevBaseDataUtils.getDateBean(new byte[]{b[i], b[i + 1]});
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2000 + date.getYear(), date.getMonth() - 1, date.getDay(), b[i + 2], b[i + 3]);
        return calendar.getTimeInMillis();
    }
}
