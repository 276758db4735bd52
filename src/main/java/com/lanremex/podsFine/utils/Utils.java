/*
 * Collects static helpers used across the app: lists of dates for weeks, months and years built on
 * the default Calendar and DateUtil's formatters, screen and window helpers, package and location
 * checks, query-string parsing, and device-type detection. Device detection reads the stored
 * DEVICE_INFO record through SpUtils, plus the firmware name and device features held by
 * AppConfig, so its answers depend on those being filled in first. The only state held here is the
 * shared DecimalFormat, which every getDecimalFormat call repatterns.
 */
package com.lanremex.podsFine.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.event.DeviceFunEvent;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Utils {
    /**
     * Fixed to the US English locale so the decimal separator is always a dot and grouping uses a
     * comma, whatever the device language.
     */
    private static final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));

    /**
     * Returns the one shared instance after applying the pattern, so a caller that keeps the
     * result sees its pattern change when another caller asks for a different one; use the result
     * at once.
     */
    public static DecimalFormat getDecimalFormat(String pattern) {
        decimalFormat.applyPattern(pattern);
        return decimalFormat;
    }

    public static void goAppSettingPage(Context context) {
        Intent intent = new Intent();
        // NEW_TASK is needed because context may be an application or service context, and
        // startActivity from those fails without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Targets the system detail page of this app's own package, where the user can change its
        // permissions.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 是否是系统应用
     */
    public static boolean isSystemApp(ApplicationInfo info) {
        //是否是系统应用
        return ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) || ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }

    /**
     * 判断登录是否过期
     */
    public static boolean isLoginExpire() {
        // Stored login time in milliseconds; it is 0 when nothing has been saved, so the check
        // then reports expired.
        long currentLoginTime = (long) SpUtils.getData("key_last_login_time", 0L);
        int maxLoginTime = AppConfig.getInstance().getLoginInfo().getExpires_in();
        // expires_in is in seconds; the 1000L factor turns it into milliseconds in long
        // arithmetic, so large values do not overflow int. Example: a login at t ms with
        // expires_in 7200 expires after t + 7,200,000 ms.
        return System.currentTimeMillis() > currentLoginTime + maxLoginTime * 1000L;
    }

    /**
     * 判断 GPS是否开启
     */
    public static boolean isLocationOn(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with network location on but GPS off
        // reports false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 获取本周及之前三周的日期（从今天往前倒序）
     */
    public static List<String> getLast4WeekDate() {
        List<String> weekDayList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        weekDayList.add(DateUtil.yyyy_MM_dd.format(c.getTime()));
        //西方的周日为一周的第一天，所以这里计算要特殊处理一下
        int weekDay = c.get(Calendar.DAY_OF_WEEK) == 1 ? 7 : c.get(Calendar.DAY_OF_WEEK) - 1;
        // weekDay is today's position in a Monday-first week (Monday 1, Sunday 7); adding 20
        // reaches back through three more full weeks. Example: on a Wednesday weekDay is 3, the
        // loop steps back 23 days, and the list holds 24 dates, newest first, ending on the Monday
        // three weeks before this week's Monday.
        weekDay = weekDay + 20;
        for (int i = 0; i < weekDay; i++) {
            c.add(Calendar.DATE, -1); //日期减1
            weekDayList.add(DateUtil.yyyy_MM_dd.format(c.getTime()));
        }
        return weekDayList;
    }

    /**
     * 获取偏移flag天后所在周（周一至周日）的日期
     *
     * @param flag 相对今天偏移的天数
     */
    public static List<String> getWeekDate(int flag) {
        List<String> weekDayList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // flag may be negative or span several weeks; Calendar carries into the month and year as
        // needed, so flag -7 gives last week.
        c.add(Calendar.DATE, flag);
        //西方的周日为一周的第一天，所以这里计算要特殊处理一下
        int weekDay = c.get(Calendar.DAY_OF_WEEK) == 1 ? 6 : c.get(Calendar.DAY_OF_WEEK) - 2;
        // Steps back to Monday: Sunday goes back 6 days and any other day DAY_OF_WEEK - 2 days, so
        // Wednesday (4) goes back 2. The seven dates then run Monday to Sunday, oldest first.
        c.add(Calendar.DATE, -weekDay);
        weekDayList.add(DateUtil.yyyy_MM_dd.format(c.getTime()));
        for (int i = 0; i < 6; i++) {
            c.add(Calendar.DATE, 1);
            weekDayList.add(DateUtil.yyyy_MM_dd.format(c.getTime()));
        }
        return weekDayList;
    }
    /**
     * 获取偏移flag天后所在周（周日至周六）的日期
     *
     * @param flag 相对今天偏移的天数
     */
    public static List<String> getWeek2Date(int flag) {
        List<String> weekDayList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, flag);
        // Stepping back DAY_OF_WEEK - 1 days lands on the Sunday on or before the date, whatever
        // the default locale's first day of week is.
        c.add(Calendar.DATE, -(c.get(Calendar.DAY_OF_WEEK) - 1));
        // Seven dates are produced, Sunday through Saturday, oldest first.
        weekDayList.add(DateUtil.yyyy_MM_dd.format(c.getTime()));
        for (int i = 0; i < 6; i++) {
            c.add(Calendar.DATE, 1);
            weekDayList.add(DateUtil.yyyy_MM_dd.format(c.getTime()));
        }
        return weekDayList;
    }
    /**
     * 获取偏移flag个月后那个月的全部日期
     *
     * @param flag 相对本月偏移的月数
     */
    public static List<String> getMonthDate(int flag) {
        List<String> monthDayList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // Adding months can clamp the day, as 31 January plus one month lands at the end of
        // February, but setting the day to 1 next makes that harmless.
        c.add(Calendar.MONTH, flag);
        c.set(Calendar.DATE, 1);
        monthDayList.add(DateUtil.yyyy_MM_dd.format(c.getTime()));
        // The day count is read from c on each pass and stays correct because c does not leave the
        // month until the last date is added. A 30-day month yields 30 dates, the 1st to the 30th.
        for (int i = 0; i < getMonthDayNum(c) - 1; i++) {
            c.add(Calendar.DATE, 1);
            monthDayList.add(DateUtil.yyyy_MM_dd.format(c.getTime()));
        }
        return monthDayList;
    }

    /**
     * 获取某月天数
     */
    public static int getMonthDayNum(Calendar calendar) {
        // Works on a copy so the caller's Calendar keeps its date.
        Calendar c = Calendar.getInstance();
        c.setTime(calendar.getTime());
        c.set(Calendar.DATE, 1);
        // roll changes only the day field and wraps within the month, so stepping back one from
        // the 1st lands on the last day; February of a leap year gives 29.
        c.roll(Calendar.DATE, -1);
        return c.get(Calendar.DATE);
    }

    /**
     * 获取偏移flag年后的年份
     *
     * @param flag 相对今年偏移的年数
     */
    public static String getYear(int flag) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, flag);
        // Formatted with DateUtil's year format; flag -1 gives last year.
        return DateUtil.yyyySmp.format(c.getTime());
    }

    public static void removeSelfFromParent(View view) {
        if (view != null) {
            // The cast assumes any parent is a ViewGroup; a view with no parent, or a null view,
            // is left alone.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
    }

    /**
     * 根据屏幕高度自适应适配比例
     */
    public static float fitWithScreenHeight(Context context) {
        float defaultHeight = 1920f;
        float defaultWidth = 1080f;
        float rate = 1.3f;
        // Ratios are taken against a 1080 by 1920 baseline, the width ratio is raised by 1.3, and
        // the smaller one is returned. Example: a 720 by 1280 screen gives heightRate 0.667 and
        // widthRate 0.867, so 0.667 is returned; on a wide screen the width ratio wins.
        float heightRate = QMUIDisplayHelper.getScreenHeight(context) / defaultHeight;
        float widthRate = QMUIDisplayHelper.getScreenWidth(context) / defaultWidth * rate;

        return heightRate > widthRate ? widthRate : heightRate;
    }

    public static String getSysCode() {
        // Compares the manufacturer name without regard to case and maps four makers to their
        // system UI codes; any other maker gives "others".
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            return "miui";
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            return "emui";
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
            return "coloros";
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            return "funtouch";
        }
        return "others";
    }

    public static Uri getUri(Context context, String path) {
        File file = new File(path);
        Uri contentUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                contentUri = FileProvider.getUriForFile(context, "com.lanremex.podsFine.fileprovider", file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            contentUri = Uri.fromFile(file);
        }
        return contentUri;
    }

    /**
     * 做用:检查是否安装某用用程序用来检查的包名
     *
     * @param context     当前上下文
     * @param packageName 某个包名
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // Null or empty names report not installed without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Both flags also match packages uninstalled with their data kept; the call is made
            // only for its NameNotFoundException, which means not found.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            } else {
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Parses the query of a URL-like string into an insertion-ordered map of decoded keys and
     * values; the map is empty for null input, input without "://", input that fails to parse, or
     * no query.
     */
    public static Map<String, String> getUrlParams(String param) {
        Map<String, String> map = new LinkedHashMap<>(0);
        //暂不对#号后面的数据作处理
        URL url = stringToURL(param);
        if (url == null) {
            return map;
        }
        try {
            String query = url.getQuery();
            if (query == null) {
                return map;
            }
            if (query.startsWith("url=") || query.contains("&url=")) {
                int idx = query.startsWith("url=") ? 0 : query.indexOf("&url=") + 1;
                String ent = query.substring(idx + 4);
                map.put("url", URLDecoder.decode(ent, "UTF-8"));
                query = query.substring(0, idx);
            }
            if (query.length() > 0) {
                String[] paramArray = query.split("&");
                for (String paramItem : paramArray) {
                    int idx = paramItem.indexOf("=");
                    // Keeps only pairs with a non-empty key and a non-empty value, so "a=" and
                    // "=1" are skipped; a repeated key keeps its last value.
                    if (idx > 0 && idx < paramItem.length() - 1) {
                        String k = paramItem.substring(0, idx);
                        k = URLDecoder.decode(k, "UTF-8");
                        String v = paramItem.substring(idx + 1);
                        v = URLDecoder.decode(v, "UTF-8");
                        map.put(k, v);
                    }
                }
            }

        } catch (Exception e) {
            // A decoding error stops parsing, but pairs already added are still returned.
            e.printStackTrace();
        }

        return map;
    }

    private static URL stringToURL(String url) {
        if (url == null || url.length() == 0 || !url.contains("://")) {
            return null;
        }
        try {
            return new URL("http" + url.substring(url.indexOf("://")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加黑色半透明背景
     */
    public static void backgroundAlpha(float bgAlpha, Activity mActivity) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // The changed attributes must be set back on the window for the new alpha to take effect.
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Picks the device type from the stored device name, the firmware name and the resolution
     * type, in a fixed order where the first match returns; without a stored device record the
     * answer is C01.
     */
    public static String getDeviceType() {
        //当前的设备类型
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        String deviceType = "C01";
        if (deviceBean == null) {
            return deviceType;
        }

        // ratioType stays 0 when no device function info is known.
        DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
        int ratioType = 0;
        if (deviceFunEvent != null) {
            ratioType = deviceFunEvent.getDeviceResolutionRatio();
        }
        String firmwareName = AppConfig.getInstance().getFirmwareName();
        String deciveName = deviceBean.getName();
        // Device-name checks run first on upper-cased names, so they win over any firmware name.
        if (!TextUtils.isEmpty(deciveName) && (deciveName.toUpperCase().contains("LE-EP") || deciveName.toUpperCase().contains("8120 BOX") || deciveName.toUpperCase().contains("A98 BOX")||deciveName.toUpperCase().contains("J-60 PLUS"))) {
            return "C03";
        }
        if (!TextUtils.isEmpty(deciveName) && deciveName.toUpperCase().contains("SE-ONE")){
            return "SE-ONE";
        }
        if (!TextUtils.isEmpty(deciveName) && deciveName.toUpperCase().contains("SE-TWO")){
            return "SE-TWO";
        }
        // With a firmware name, only these exact full names match and the device name is not
        // consulted here; an unmatched firmware name falls through to the final checks. Without
        // one, the device name is matched instead, the Di-X7 check being case-sensitive.
        if (!TextUtils.isEmpty(firmwareName)) {
            if ("C03_A98_HSW[DMPB-25 BOX]_SS1_240x320_Podsfine[5636]_Mute".equals(firmwareName) || "C03_A98_HSW[TF20 BOX]_SS1_240x320_Podsfine[5636]_Mute".equals(firmwareName)){
                return "C03";
            } else if ("C09_Di-X7_JL[Di-X7]_SS1_298x240_Podsfine".equals(firmwareName)){
                return "C09";
            }
        }else {
            if(!TextUtils.isEmpty(deciveName) && (deciveName.toUpperCase().contains("DMPB-25 BOX") || deciveName.toUpperCase().contains("TF20 BOX"))){
                return "C03";
            }else if(!TextUtils.isEmpty(deciveName) && (deciveName.contains("Di-X7"))){
                return "C09";
            }
        }
        // && binds tighter than ||, so ratioType 21 alone gives C03 even with an empty name; with
        // no match at all the result stays C01.
        if (!TextUtils.isEmpty(deciveName) && deciveName.toUpperCase().contains("C03") || ratioType == 21) {
            deviceType = "C03";
        }  else if (!TextUtils.isEmpty(deciveName)&& deciveName.toUpperCase().contains("SE-ONE")){
            deviceType = "SE-ONE";
        }
        return deviceType;
    }

    public static boolean checkDMPB25Box() {
        String firmwareName = AppConfig.getInstance().getFirmwareName();
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        // A known firmware name decides alone, even when the stored device name would match; both
        // names are compared case-sensitively.
        if (!TextUtils.isEmpty(firmwareName)) {
            return firmwareName.contains("DMPB-25 BOX");
        }else if(deviceBean != null && !TextUtils.isEmpty(deviceBean.getName())){
            return deviceBean.getName().contains("DMPB-25 BOX");
        }
        return false;
    }

    /**
     * Same order as checkDMPB25Box, accepting either box name.
     */
    public static boolean checkDMPB25BoxAndTF20BOX() {
        String firmwareName = AppConfig.getInstance().getFirmwareName();
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (!TextUtils.isEmpty(firmwareName)) {
            return firmwareName.contains("DMPB-25 BOX") || firmwareName.contains("TF20 BOX");
        }else if(deviceBean != null && !TextUtils.isEmpty(deviceBean.getName())){
            return deviceBean.getName().contains("DMPB-25 BOX") || deviceBean.getName().contains("TF20 BOX");
        }
        return false;
    }

    public static boolean isDeviceTypeC03(String s) {
        // s must not be null; matching is case-sensitive, unlike the upper-cased name checks in
        // getDeviceType.
        return s.contains("C03") || s.contains("LE-EP")|| s.contains("8120 BOX")|| s.contains("A98 BOX");
    }

    public static int getRGB565(int rgb) {
        int blue = (rgb & 0xFF);     //0-255(5bit 0-31)
        int green = (rgb & 0xFF00) >> 8;  //(6bit 0-63)
        int red = (rgb & 0xFF0000) >> 16;//(5bit 0-31)
        red = red >> 3;
        green = green >> 2;
        blue = blue >> 3;
        // Keeps the top 5, 6 and 5 bits of red, green and blue and packs them as RGB565, dropping
        // any alpha byte. Example: 0xFF8040 gives red 31, green 32, blue 8, so 63488 + 1024 + 8 =
        // 0xFC08.
        return (red << 11) + (green << 5) + (blue);
    }
}
