/*
 * Collects a device's settings in one mutable holder: int switches and values, a list of language
 * strings, a five-byte language support array and nested HrAutoTestBean, SedentaryRemindBean,
 * SleepSettingBean and DNDRaiseBean objects. The int fields carry defaults, so a setting that was
 * never read from the device still holds a value. The nested beans and the list start null, so
 * callers must check them before use. Only the language byte setter does more than assign.
 */
package com.lanremex.podsFine.ble.bean;

import java.util.List;

public class DeviceSettingInfoBean {
    private int handBright;
    /**
     * wearing starts at 1, while most other int settings start at 0.
     */
    private int wearing = 1;
    private int language;
    private int profile;
    private int deviceInfo;
    private int realtimeSport;
    private int realtimeHealth;
    private int setting24Hour = 0;
    private int carousel = 0;
    /**
     * The raise-to-wake window defaults to 480 and 1320, these values are stored as given, and
     * nothing in this class checks that the start comes before the end.
     */
    private int raiseToWakeStartTime = 480;
    private int raiseToWakeEndTime = 1320;
    private int distanceUnit = 0;
    private int temperatureUnit = 0;
    private int screenTime = 0;

    private int epMsgRedSwitch = 0;// 红点开关 0 未开启 1 开启
    /**
     * epMsgNotify and epMsgAllSwitch start at 0, like the red-dot switch above them.
     */
    private int epMsgNotify = 0;
    private int epMsgAllSwitch = 0;
    /**
     * These nested beans and the language list start null and change only through their setters.
     */
    private HrAutoTestBean hrAutoTestBean;
    private SedentaryRemindBean sedentaryRemindBean;
    private List<String> languageList;
    private SleepSettingBean sleepSettingBean;
    private DNDRaiseBean dndBean;
    /**
     * Each instance gets its own five-byte array from this initializer, and its length never
     * changes because the setter writes into it in place rather than replacing it.
     */
    private byte[] deviceSupportLanguageBytes = {(byte) 0b11000000, 0x00, 0x00, 0x00, 0x00};


    public int getHandBright() {
        return handBright;
    }

    public void setHandBright(int handBright) {
        this.handBright = handBright;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getRealtimeSport() {
        return realtimeSport;
    }

    public void setRealtimeSport(int realtimeSport) {
        this.realtimeSport = realtimeSport;
    }

    public int getRealtimeHealth() {
        return realtimeHealth;
    }

    public void setRealtimeHealth(int realtimeHealth) {
        this.realtimeHealth = realtimeHealth;
    }

    public List<String> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(List<String> languageList) {
        this.languageList = languageList;
    }

    public SleepSettingBean getSleepSettingBean() {
        return sleepSettingBean;
    }

    public void setSleepSettingBean(SleepSettingBean sleepSettingBean) {
        this.sleepSettingBean = sleepSettingBean;
    }

    public int getWearing() {
        return wearing;
    }

    public void setWearing(int wearing) {
        this.wearing = wearing;
    }

    public HrAutoTestBean getHrAutoTestBean() {
        return hrAutoTestBean;
    }

    public void setHrAutoTestBean(HrAutoTestBean hrAutoTestBean) {
        this.hrAutoTestBean = hrAutoTestBean;
    }

    public SedentaryRemindBean getSedentaryRemindBean() {
        return sedentaryRemindBean;
    }

    public void setSedentaryRemindBean(SedentaryRemindBean sedentaryRemindBean) {
        this.sedentaryRemindBean = sedentaryRemindBean;
    }

    public int getSetting24Hour() {
        return setting24Hour;
    }

    public void setSetting24Hour(int setting24Hour) {
        this.setting24Hour = setting24Hour;
    }

    public int getCarousel() {
        return carousel;
    }

    public void setCarousel(int carousel) {
        this.carousel = carousel;
    }

    public int getRaiseToWakeStartTime() {
        return raiseToWakeStartTime;
    }

    public void setRaiseToWakeStartTime(int raiseToWakeStartTime) {
        this.raiseToWakeStartTime = raiseToWakeStartTime;
    }

    public int getRaiseToWakeEndTime() {
        return raiseToWakeEndTime;
    }

    public void setRaiseToWakeEndTime(int raiseToWakeEndTime) {
        this.raiseToWakeEndTime = raiseToWakeEndTime;
    }

    public DNDRaiseBean getDndBean() {
        return dndBean;
    }

    public void setDndBean(DNDRaiseBean dndBean) {
        this.dndBean = dndBean;
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public int getProfile() {
        return profile;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public int getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(int deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Returns the internal array itself, so writes by the caller change this bean's state, and an
     * array fetched earlier also shows any later call to the setter.
     */
    public byte[] getDeviceSupportLanguageBytes() {
        return deviceSupportLanguageBytes;
    }

    /**
     * Copies at most five bytes into the fixed array and fills the rest with zeros. Passing {0x01,
     * 0x02} leaves {0x01, 0x02, 0, 0, 0}, passing nothing clears all five, and bytes past the
     * fifth are dropped. An explicit null array throws NullPointerException at the first length
     * check.
     */
    public void setDeviceSupportLanguageBytes(byte... deviceSupportLanguageBytes) {
        for (int i = 0; i < this.deviceSupportLanguageBytes.length; i++) {
            if (deviceSupportLanguageBytes.length > i) {
                this.deviceSupportLanguageBytes[i] = deviceSupportLanguageBytes[i];
            } else {
                this.deviceSupportLanguageBytes[i] = (byte) 0x00;
            }
        }
    }

    public int getScreenTime() {
        return screenTime;
    }

    public void setScreenTime(int screenTime) {
        this.screenTime = screenTime;
    }

    public int getEpMsgRedSwitch() {
        return epMsgRedSwitch;
    }

    public void setEpMsgRedSwitch(int epMsgRedSwitch) {
        this.epMsgRedSwitch = epMsgRedSwitch;
    }

    public int getEpMsgNotify() {
        return epMsgNotify;
    }

    public void setEpMsgNotify(int epMsgNotify) {
        this.epMsgNotify = epMsgNotify;
    }

    public int getEpMsgAllSwitch() {
        return epMsgAllSwitch;
    }

    public void setEpMsgAllSwitch(int epMsgAllSwitch) {
        this.epMsgAllSwitch = epMsgAllSwitch;
    }
}
