package com.lanremex.podsFine.function.podsFine.device.logopower;

/**
 * One power-on/off logo choice. Type 0..2 = built-in image (resId), -1 = album picture (imgPath),
 * 3 = text logo (imgPath of the rendered text plus its two lines). Stored with Gson as "key_logo".
 */
public class WallpaperUIItem {
    private int resId;
    private String imgPath;
    private String name;
    private int type;
    private String oneText;
    private String twoText;

    public WallpaperUIItem(int resId, String name, int type) {
        this.resId = resId;
        this.name = name;
        this.type = type;
    }

    public WallpaperUIItem(String imgPath, String name) {
        this.imgPath = imgPath;
        this.name = name;
        this.type = -1;
    }

    public WallpaperUIItem(String imgPath, String oneText, String twoText, int type) {
        this.imgPath = imgPath;
        this.oneText = oneText;
        this.twoText = twoText;
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getOneText() {
        return oneText;
    }

    public String getTwoText() {
        return twoText;
    }
}
