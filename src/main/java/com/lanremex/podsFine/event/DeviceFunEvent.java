/*
 * Holds one device's capability set as plain fields with accessors and no logic: setters store
 * values unchecked and getters return them unchanged. BleUtils.getDeviceFeature reads seven
 * boolean flags and four int fields from the copy kept in AppConfig, and packs them into five
 * bytes. Most fields have both a setter and a getter. Two groups are one-sided: the fields from
 * gpsFun down to gSenorFun have only a setter, and the per-app support and push pairs have only a
 * getter.
 */
package com.lanremex.podsFine.event;

/**
 * The device's feature flags, filled by the feature frame parser (NotifyWriteUtils), posted on
 * EventBus and kept as JSON under "device_fun_event". Every flag is false/0 until set. is8Bytes
 * and is565Bmp are public because callers read them directly. The per-app support/push flags are
 * only read; nothing sets them yet.
 */
public class DeviceFunEvent {
    /**
     * Public, so a caller may assign it directly as well as through setIs8Bytes; both paths end in
     * this one field.
     */
    public boolean is8Bytes;
    public boolean is565Bmp;
    private boolean binPreviewFlag;
    private int codeFormat;
    private boolean deviceInfo;
    private int deviceResolutionRatio;
    private int deviceShape;
    /**
     * The int fields here take any value; nothing in the class limits them to a byte or a set of
     * codes.
     */
    private int deviceType;
    private boolean drinkWater;
    private boolean gluRecord;
    private int hrFun;
    private boolean pairing;
    private int platform;
    private int screenShapeExpansion;
    private boolean support200Contact;
    private boolean support7Weather;
    private boolean supportANC;
    private boolean supportAlarm;
    private boolean supportBatteryReport;
    private boolean supportBleNotification;
    private boolean supportCamera;
    private boolean supportContact;
    private boolean supportDND;
    private boolean supportDiyRotate;
    private boolean supportEpBrightScreen;
    private boolean supportEpCmd;
    private boolean supportEpMsgNotify;
    private boolean supportEpMsgRedSwitch;
    private boolean supportEpRestart;
    private boolean supportEpSMsgNotifyAll;
    private boolean supportEpShutdown;
    private boolean supportEpVolume;
    private boolean supportEpWorldTime;
    private boolean supportFindDevice;
    private boolean supportHeadsetKEY;
    private boolean supportHid;
    private boolean supportKeySetSynOther;
    private boolean supportMessageReminder;
    private boolean supportNewWeather;
    private boolean supportOnOffLogo;
    private boolean supportSos;
    private boolean supportSportDataUpload;
    private boolean supportSquelch;
    private boolean supportUnitSetting;
    private boolean supportUserName;
    private boolean supportWatchFaceCustomize;
    private boolean supportWatchFacePush;
    private boolean supportWatchFaceSet;
    private boolean supportWeather;
    private int gpsFun;
    private boolean have24Setting;
    private boolean haveCarousel;
    private boolean haveGSenor;
    private boolean haveGps;
    private boolean haveHr;
    private boolean haveSedentary;
    private boolean language5Bytes;
    private boolean newMessageProtocol;
    private int nfcFlag;
    /**
     * OTA and supportOta are separate fields with separate setters; setting one leaves the other
     * as it was.
     */
    private boolean OTA;
    private int sleepSetting;
    private boolean support20Notification;
    private boolean supportDiyOnlineWpaper;
    private boolean supportDiyRdefault;
    private boolean supportEventReminder;
    private boolean supportNucleicAcidCode;
    private boolean supportOta;
    private boolean supportProfileSetting;
    private boolean supportQrCode;
    private boolean supportRaiseToWakeTimeSet;
    private boolean supportScreenTime;
    private boolean supportStrPayQR;
    private boolean supportStrSocialQR;
    private boolean supportWorkoutPush;
    /**
     * A different field from haveGSenor, just as gpsFun and hrFun are separate from haveGps and
     * haveHr.
     */
    private int gSenorFun;
    /**
     * From here to the end, each app has a support flag and a push flag as separate fields;
     * nothing keeps a pair consistent, so any true/false combination can be read.
     */
    private boolean supportAlipay;
    private boolean pushAlipay;
    private boolean supportDingTalk;
    private boolean pushDingTalk;
    private boolean supportFlickr;
    private boolean pushFlickr;
    private boolean supportGmail;
    private boolean pushGmail;
    private boolean supportGooglechat;
    private boolean pushGooglechat;
    private boolean supportKaKaoTalk;
    private boolean pushKaKaoTalk;
    private boolean supportLinkedin;
    private boolean pushLinkedin;
    private boolean supportMessenger;
    private boolean pushMessenger;
    private boolean supportOther;
    private boolean pushOther;
    private boolean supportOutLook;
    private boolean pushOutLook;
    private boolean supportPinterest;
    private boolean pushPinterest;
    private boolean supportSnapchat;
    private boolean pushSnapchat;
    private boolean supportTeams;
    private boolean pushTeams;
    private boolean supportTelegram;
    private boolean pushTelegram;
    private boolean supportTikTok;
    private boolean pushTikTok;
    private boolean supportTumblr;
    private boolean pushTumblr;
    private boolean supportVk;
    private boolean pushVk;
    private boolean supportWeiBo;
    private boolean pushWeiBo;
    private boolean supportYouTube;
    private boolean pushYouTube;
    private boolean supportZalo;
    private boolean pushZalo;

    /**
     * The doubled prefix comes from the field name. getDeviceFeature calls this exact name for bit
     * 3 (value 8) of its flags byte, so renaming it means changing that caller too.
     */
    public boolean isIs8Bytes() {
        return is8Bytes;
    }

    /**
     * When a caller passes this flag on to OTAUtils as is8Bytes, the last byte of the transfer's
     * start packet is 1 instead of 0.
     */
    public void setIs8Bytes(boolean is8Bytes) {
        this.is8Bytes = is8Bytes;
    }

    /**
     * getDeviceFeature reads this as bit 4 (value 16). With is8Bytes also true and every other
     * flag false, the flags byte is 16 + 8 = 24.
     */
    public boolean isIs565Bmp() {
        return is565Bmp;
    }

    public void setIs565Bmp(boolean is565Bmp) {
        this.is565Bmp = is565Bmp;
    }

    /**
     * Bit 2 (value 4) of getDeviceFeature's flags byte.
     */
    public boolean isBinPreviewFlag() {
        return binPreviewFlag;
    }

    public void setBinPreviewFlag(boolean binPreviewFlag) {
        this.binPreviewFlag = binPreviewFlag;
    }

    /**
     * Byte 0 of getDeviceFeature's array. The cast there keeps only the low 8 bits, so 257 would
     * be sent as 1.
     */
    public int getCodeFormat() {
        return codeFormat;
    }

    /**
     * No range check: values wider than a byte are kept whole here and are only cut down where
     * getDeviceFeature casts them.
     */
    public void setCodeFormat(int codeFormat) {
        this.codeFormat = codeFormat;
    }

    public boolean isDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(boolean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Byte 2 of getDeviceFeature's array, cut to its low 8 bits in the same way.
     */
    public int getDeviceResolutionRatio() {
        return deviceResolutionRatio;
    }

    /**
     * Stored unchecked, like codeFormat.
     */
    public void setDeviceResolutionRatio(int deviceResolutionRatio) {
        this.deviceResolutionRatio = deviceResolutionRatio;
    }

    /**
     * Byte 3 of getDeviceFeature's array; 256 would arrive there as 0.
     */
    public int getDeviceShape() {
        return deviceShape;
    }

    /**
     * Stored unchecked, like codeFormat.
     */
    public void setDeviceShape(int deviceShape) {
        this.deviceShape = deviceShape;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isDrinkWater() {
        return drinkWater;
    }

    public void setDrinkWater(boolean drinkWater) {
        this.drinkWater = drinkWater;
    }

    public boolean isGluRecord() {
        return gluRecord;
    }

    public void setGluRecord(boolean gluRecord) {
        this.gluRecord = gluRecord;
    }

    public int getHrFun() {
        return hrFun;
    }

    public void setHrFun(int hrFun) {
        this.hrFun = hrFun;
    }

    public boolean isPairing() {
        return pairing;
    }

    public void setPairing(boolean pairing) {
        this.pairing = pairing;
    }

    /**
     * Byte 1 of getDeviceFeature's array, low 8 bits only.
     */
    public int getPlatform() {
        return platform;
    }

    /**
     * Stored unchecked, like codeFormat.
     */
    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getScreenShapeExpansion() {
        return screenShapeExpansion;
    }

    public void setScreenShapeExpansion(int screenShapeExpansion) {
        this.screenShapeExpansion = screenShapeExpansion;
    }

    /**
     * A separate field from supportContact; each is read on its own.
     */
    public boolean isSupport200Contact() {
        return support200Contact;
    }

    public void setSupport200Contact(boolean support200Contact) {
        this.support200Contact = support200Contact;
    }

    /**
     * One of three separate weather flags, along with supportNewWeather and supportWeather;
     * nothing here derives one from another.
     */
    public boolean isSupport7Weather() {
        return support7Weather;
    }

    public void setSupport7Weather(boolean support7Weather) {
        this.support7Weather = support7Weather;
    }

    public boolean isSupportANC() {
        return supportANC;
    }

    public void setSupportANC(boolean supportANC) {
        this.supportANC = supportANC;
    }

    public boolean isSupportAlarm() {
        return supportAlarm;
    }

    public void setSupportAlarm(boolean supportAlarm) {
        this.supportAlarm = supportAlarm;
    }

    public boolean isSupportBatteryReport() {
        return supportBatteryReport;
    }

    public void setSupportBatteryReport(boolean supportBatteryReport) {
        this.supportBatteryReport = supportBatteryReport;
    }

    public boolean isSupportBleNotification() {
        return supportBleNotification;
    }

    public void setSupportBleNotification(boolean supportBleNotification) {
        this.supportBleNotification = supportBleNotification;
    }

    public boolean isSupportCamera() {
        return supportCamera;
    }

    public void setSupportCamera(boolean supportCamera) {
        this.supportCamera = supportCamera;
    }

    public boolean isSupportContact() {
        return supportContact;
    }

    public void setSupportContact(boolean supportContact) {
        this.supportContact = supportContact;
    }

    public boolean isSupportDND() {
        return supportDND;
    }

    public void setSupportDND(boolean supportDND) {
        this.supportDND = supportDND;
    }

    /**
     * Bit 1 (value 2) of getDeviceFeature's flags byte. Bit 0 is never set there, so that byte is
     * always even.
     */
    public boolean isSupportDiyRotate() {
        return supportDiyRotate;
    }

    public void setSupportDiyRotate(boolean supportDiyRotate) {
        this.supportDiyRotate = supportDiyRotate;
    }

    public boolean isSupportEpBrightScreen() {
        return supportEpBrightScreen;
    }

    public void setSupportEpBrightScreen(boolean supportEpBrightScreen) {
        this.supportEpBrightScreen = supportEpBrightScreen;
    }

    public boolean isSupportEpCmd() {
        return supportEpCmd;
    }

    public void setSupportEpCmd(boolean supportEpCmd) {
        this.supportEpCmd = supportEpCmd;
    }

    public boolean isSupportEpMsgNotify() {
        return supportEpMsgNotify;
    }

    public void setSupportEpMsgNotify(boolean supportEpMsgNotify) {
        this.supportEpMsgNotify = supportEpMsgNotify;
    }

    public boolean isSupportEpMsgRedSwitch() {
        return supportEpMsgRedSwitch;
    }

    public void setSupportEpMsgRedSwitch(boolean supportEpMsgRedSwitch) {
        this.supportEpMsgRedSwitch = supportEpMsgRedSwitch;
    }

    public boolean isSupportEpRestart() {
        return supportEpRestart;
    }

    public void setSupportEpRestart(boolean supportEpRestart) {
        this.supportEpRestart = supportEpRestart;
    }

    public boolean isSupportEpSMsgNotifyAll() {
        return supportEpSMsgNotifyAll;
    }

    public void setSupportEpSMsgNotifyAll(boolean supportEpSMsgNotifyAll) {
        this.supportEpSMsgNotifyAll = supportEpSMsgNotifyAll;
    }

    public boolean isSupportEpShutdown() {
        return supportEpShutdown;
    }

    public void setSupportEpShutdown(boolean supportEpShutdown) {
        this.supportEpShutdown = supportEpShutdown;
    }

    public boolean isSupportEpVolume() {
        return supportEpVolume;
    }

    public void setSupportEpVolume(boolean supportEpVolume) {
        this.supportEpVolume = supportEpVolume;
    }

    public boolean isSupportEpWorldTime() {
        return supportEpWorldTime;
    }

    public void setSupportEpWorldTime(boolean supportEpWorldTime) {
        this.supportEpWorldTime = supportEpWorldTime;
    }

    public boolean isSupportFindDevice() {
        return supportFindDevice;
    }

    public void setSupportFindDevice(boolean supportFindDevice) {
        this.supportFindDevice = supportFindDevice;
    }

    public boolean isSupportHeadsetKEY() {
        return supportHeadsetKEY;
    }

    public void setSupportHeadsetKEY(boolean supportHeadsetKEY) {
        this.supportHeadsetKEY = supportHeadsetKEY;
    }

    public boolean isSupportHid() {
        return supportHid;
    }

    public void setSupportHid(boolean supportHid) {
        this.supportHid = supportHid;
    }

    public boolean isSupportKeySetSynOther() {
        return supportKeySetSynOther;
    }

    public void setSupportKeySetSynOther(boolean supportKeySetSynOther) {
        this.supportKeySetSynOther = supportKeySetSynOther;
    }

    public boolean isSupportMessageReminder() {
        return supportMessageReminder;
    }

    public void setSupportMessageReminder(boolean supportMessageReminder) {
        this.supportMessageReminder = supportMessageReminder;
    }

    public boolean isSupportNewWeather() {
        return supportNewWeather;
    }

    public void setSupportNewWeather(boolean supportNewWeather) {
        this.supportNewWeather = supportNewWeather;
    }

    public boolean isSupportOnOffLogo() {
        return supportOnOffLogo;
    }

    public void setSupportOnOffLogo(boolean supportOnOffLogo) {
        this.supportOnOffLogo = supportOnOffLogo;
    }

    public boolean isSupportSos() {
        return supportSos;
    }

    public void setSupportSos(boolean supportSos) {
        this.supportSos = supportSos;
    }

    public boolean isSupportSportDataUpload() {
        return supportSportDataUpload;
    }

    public void setSupportSportDataUpload(boolean supportSportDataUpload) {
        this.supportSportDataUpload = supportSportDataUpload;
    }

    public boolean isSupportSquelch() {
        return supportSquelch;
    }

    public void setSupportSquelch(boolean supportSquelch) {
        this.supportSquelch = supportSquelch;
    }

    public boolean isSupportUnitSetting() {
        return supportUnitSetting;
    }

    public void setSupportUnitSetting(boolean supportUnitSetting) {
        this.supportUnitSetting = supportUnitSetting;
    }

    public boolean isSupportUserName() {
        return supportUserName;
    }

    public void setSupportUserName(boolean supportUserName) {
        this.supportUserName = supportUserName;
    }

    /**
     * Bit 6 (value 64) of getDeviceFeature's flags byte.
     */
    public boolean isSupportWatchFaceCustomize() {
        return supportWatchFaceCustomize;
    }

    public void setSupportWatchFaceCustomize(boolean supportWatchFaceCustomize) {
        this.supportWatchFaceCustomize = supportWatchFaceCustomize;
    }

    /**
     * Bit 5 (value 32) of getDeviceFeature's flags byte. This is a single device-level flag,
     * separate from the per-app push getters.
     */
    public boolean isSupportWatchFacePush() {
        return supportWatchFacePush;
    }

    public void setSupportWatchFacePush(boolean supportWatchFacePush) {
        this.supportWatchFacePush = supportWatchFacePush;
    }

    /**
     * Bit 7 (value 128) of getDeviceFeature's flags byte. Because it is the top bit, the cast
     * makes that byte negative in Java: 128 alone reads back as -128.
     */
    public boolean isSupportWatchFaceSet() {
        return supportWatchFaceSet;
    }

    public void setSupportWatchFaceSet(boolean supportWatchFaceSet) {
        this.supportWatchFaceSet = supportWatchFaceSet;
    }

    public boolean isSupportWeather() {
        return supportWeather;
    }

    public void setSupportWeather(boolean supportWeather) {
        this.supportWeather = supportWeather;
    }

    public void setGpsFun(int gpsFun) {
        this.gpsFun = gpsFun;
    }

    public void setHave24Setting(boolean have24Setting) {
        this.have24Setting = have24Setting;
    }

    public void setHaveCarousel(boolean haveCarousel) {
        this.haveCarousel = haveCarousel;
    }

    /**
     * Writes only haveGSenor; gSenorFun is set separately, through setgSenorFun.
     */
    public void setHaveGSenor(boolean haveGSenor) {
        this.haveGSenor = haveGSenor;
    }

    /**
     * Writes only haveGps; gpsFun has its own setter.
     */
    public void setHaveGps(boolean haveGps) {
        this.haveGps = haveGps;
    }

    /**
     * Writes only haveHr; hrFun is set through setHrFun.
     */
    public void setHaveHr(boolean haveHr) {
        this.haveHr = haveHr;
    }

    public void setHaveSedentary(boolean haveSedentary) {
        this.haveSedentary = haveSedentary;
    }

    /**
     * Only stores the flag. DeviceLanguageUtils.isSupportLanguage takes its bitmap from the device
     * setting info, not from this field.
     */
    public void setLanguage5Bytes(boolean language5Bytes) {
        this.language5Bytes = language5Bytes;
    }

    public void setNewMessageProtocol(boolean newMessageProtocol) {
        this.newMessageProtocol = newMessageProtocol;
    }

    public void setNfcFlag(int nfcFlag) {
        this.nfcFlag = nfcFlag;
    }

    /**
     * Writes only the OTA field; supportOta is changed through setSupportOta.
     */
    public void setOTA(boolean OTA) {
        this.OTA = OTA;
    }

    public void setSleepSetting(int sleepSetting) {
        this.sleepSetting = sleepSetting;
    }

    public void setSupport20Notification(boolean support20Notification) {
        this.support20Notification = support20Notification;
    }

    public void setSupportDiyOnlineWpaper(boolean supportDiyOnlineWpaper) {
        this.supportDiyOnlineWpaper = supportDiyOnlineWpaper;
    }

    public void setSupportDiyRdefault(boolean supportDiyRdefault) {
        this.supportDiyRdefault = supportDiyRdefault;
    }

    public void setSupportEventReminder(boolean supportEventReminder) {
        this.supportEventReminder = supportEventReminder;
    }

    public void setSupportNucleicAcidCode(boolean supportNucleicAcidCode) {
        this.supportNucleicAcidCode = supportNucleicAcidCode;
    }

    /**
     * Independent of setOTA.
     */
    public void setSupportOta(boolean supportOta) {
        this.supportOta = supportOta;
    }

    public void setSupportProfileSetting(boolean supportProfileSetting) {
        this.supportProfileSetting = supportProfileSetting;
    }

    public void setSupportQrCode(boolean supportQrCode) {
        this.supportQrCode = supportQrCode;
    }

    public void setSupportRaiseToWakeTimeSet(boolean supportRaiseToWakeTimeSet) {
        this.supportRaiseToWakeTimeSet = supportRaiseToWakeTimeSet;
    }

    public void setSupportScreenTime(boolean supportScreenTime) {
        this.supportScreenTime = supportScreenTime;
    }

    public void setSupportStrPayQR(boolean supportStrPayQR) {
        this.supportStrPayQR = supportStrPayQR;
    }

    public void setSupportStrSocialQR(boolean supportStrSocialQR) {
        this.supportStrSocialQR = supportStrSocialQR;
    }

    public void setSupportWorkoutPush(boolean supportWorkoutPush) {
        this.supportWorkoutPush = supportWorkoutPush;
    }

    /**
     * Stores the int unchecked; the method name is spelled with a lower-case g after set.
     */
    public void setgSenorFun(int gSenorFun) {
        this.gSenorFun = gSenorFun;
    }

    /**
     * Each of these getters returns its own field alone; a support value of true says nothing
     * about the matching push value.
     */
    public boolean isSupportAlipay() {
        return supportAlipay;
    }

    public boolean isPushAlipay() {
        return pushAlipay;
    }

    public boolean isSupportDingTalk() {
        return supportDingTalk;
    }

    public boolean isPushDingTalk() {
        return pushDingTalk;
    }

    public boolean isSupportFlickr() {
        return supportFlickr;
    }

    public boolean isPushFlickr() {
        return pushFlickr;
    }

    public boolean isSupportGmail() {
        return supportGmail;
    }

    public boolean isPushGmail() {
        return pushGmail;
    }

    public boolean isSupportGooglechat() {
        return supportGooglechat;
    }

    public boolean isPushGooglechat() {
        return pushGooglechat;
    }

    public boolean isSupportKaKaoTalk() {
        return supportKaKaoTalk;
    }

    public boolean isPushKaKaoTalk() {
        return pushKaKaoTalk;
    }

    public boolean isSupportLinkedin() {
        return supportLinkedin;
    }

    public boolean isPushLinkedin() {
        return pushLinkedin;
    }

    public boolean isSupportMessenger() {
        return supportMessenger;
    }

    public boolean isPushMessenger() {
        return pushMessenger;
    }

    /**
     * supportOther and pushOther form a pair in the same way as the named apps; this class gives
     * them no special handling.
     */
    public boolean isSupportOther() {
        return supportOther;
    }

    public boolean isPushOther() {
        return pushOther;
    }

    public boolean isSupportOutLook() {
        return supportOutLook;
    }

    public boolean isPushOutLook() {
        return pushOutLook;
    }

    public boolean isSupportPinterest() {
        return supportPinterest;
    }

    public boolean isPushPinterest() {
        return pushPinterest;
    }

    public boolean isSupportSnapchat() {
        return supportSnapchat;
    }

    public boolean isPushSnapchat() {
        return pushSnapchat;
    }

    public boolean isSupportTeams() {
        return supportTeams;
    }

    public boolean isPushTeams() {
        return pushTeams;
    }

    public boolean isSupportTelegram() {
        return supportTelegram;
    }

    public boolean isPushTelegram() {
        return pushTelegram;
    }

    public boolean isSupportTikTok() {
        return supportTikTok;
    }

    public boolean isPushTikTok() {
        return pushTikTok;
    }

    public boolean isSupportTumblr() {
        return supportTumblr;
    }

    public boolean isPushTumblr() {
        return pushTumblr;
    }

    public boolean isSupportVk() {
        return supportVk;
    }

    public boolean isPushVk() {
        return pushVk;
    }

    public boolean isSupportWeiBo() {
        return supportWeiBo;
    }

    public boolean isPushWeiBo() {
        return pushWeiBo;
    }

    public boolean isSupportYouTube() {
        return supportYouTube;
    }

    public boolean isPushYouTube() {
        return pushYouTube;
    }

    public boolean isSupportZalo() {
        return supportZalo;
    }

    public boolean isPushZalo() {
        return pushZalo;
    }
}
