package com.lanremex.podsFine.ble.bean;

/**
 * The device's watch faces (0x0B key 9, SpUtils "watch_face_setting"): the installed face codes
 * (upper-case hex; the last slot takes pushed faces), the face shown now, and the size limits in
 * bytes of a pushed dial and of a custom wallpaper.
 */
public class WatchFaceBean {
    private String currentCode;
    private String[] watchFaceCodeArr;
    private long defaultDialSize;
    private long defaultPaperSize;

    public WatchFaceBean() {
    }

    public WatchFaceBean(String currentCode, String[] watchFaceCodeArr, long defaultDialSize, long defaultPaperSize) {
        this.currentCode = currentCode;
        this.watchFaceCodeArr = watchFaceCodeArr;
        this.defaultDialSize = defaultDialSize;
        this.defaultPaperSize = defaultPaperSize;
    }

    public String getCurrentCode() {
        return currentCode;
    }

    /** The stored array itself, so edits to it are saved with the bean. */
    public String[] getWatchFaceCodeArr() {
        return watchFaceCodeArr;
    }

    public long getDefaultDialSize() {
        return defaultDialSize;
    }

    public long getDefaultPaperSize() {
        return defaultPaperSize;
    }
}
