/*
 * Maps the device's resolution code, read from AppConfig, to a fixed pixel width and height and a
 * matching aspect ratio, together with a rotate flag and a shape-expansion mode. getDeviceScreen
 * reuses one shared static instance and overwrites all its fields on each call, so an object
 * returned earlier changes when the method is called again. The rotate getters swap width, height
 * and the ratios when rotation is supported. The landscape getters swap width and height only when
 * shape expansion equals 2.
 */
package com.lanremex.podsFine.function.podsFine.device.logopower;

import com.lanremex.podsFine.AppConfig;

public class DeviceResolution {
    /**
     * 设备分辨率
     */
    private int relutionRatio;

    /**
     * 旋转
     */
    private boolean isSupRotate;
    private int width;
    private int height;
    /**
     * Ratios start at 1 so an instance that has not been resolved still reports 1:1.
     */
    private int ratioX = 1;
    private int ratioY = 1;

    /***
     * 圆型扩大至多方型/多方型扩大至圆型
     * 0:不支持，1:圆型扩大至多方型，2:多方型扩大至圆型
     */
    private int screenShapeExpansion;

    private DeviceResolution() {

    }

    private DeviceResolution(int width, int height, int ratioX, int ratioY) {
        this.width = width;
        this.height = height;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    /**
     * Single shared instance: every getDeviceScreen call mutates and returns this same object, so
     * callers hold no independent copy.
     */
    private static DeviceResolution deviceResolution = new DeviceResolution();


    /**
     * The three device settings are read fresh on each call, so changes in AppConfig show up on
     * the next call.
     */
    public static DeviceResolution getDeviceScreen() {
        int relutionRatio = AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio();
        boolean isSupRotate = AppConfig.getInstance().getDeviceFun().isSupportDiyRotate();
        int screenShapeExpansion = AppConfig.getInstance().getDeviceFun().getScreenShapeExpansion();
        return deviceResolution.getResolution(relutionRatio, isSupRotate, screenShapeExpansion);
    }

    /**
     * Resolution codes not listed, such as 0, 1 or any negative value, fall to the default of
     * 240x240 at 1:1. ratioX:ratioY matches width:height, e.g. code 4 gives 320x385, and dividing
     * both by 5 gives 64:77. Some codes keep the pixel values themselves as the ratio, e.g. code 9
     * uses 172:320.
     */
    protected DeviceResolution getResolution(int relutionRatio, boolean isSupRotate, int screenShapeExpansion) {
        setRelutionRatio(relutionRatio);
        int width = 0;
        int height = 0;
        int ratioX = 1;
        int ratioY = 1;
        this.isSupRotate = isSupRotate;
        this.screenShapeExpansion = screenShapeExpansion;

        switch (relutionRatio) {
            case 2:
                width = 240;
                height = 280;
                ratioX = 6;
                ratioY = 7;
                break;

            case 3:
                width = 240;
                height = 295;
                ratioX = 48;
                ratioY = 59;
                break;

            case 4:
                width = 320;
                height = 385;
                ratioX = 64;
                ratioY = 77;
                break;

            case 5:
                width = 360;
                height = 360;
                ratioX = 1;
                ratioY = 1;

                break;

            case 6:
                width = 240;
                height = 288;
                ratioX = 5;
                ratioY = 6;
                break;
            case 7:
                width = 320;
                height = 380;
                ratioX = 16;
                ratioY = 19;
                break;

            case 8:
                width = 320;
                height = 320;
                ratioX = 1;
                ratioY = 1;
                break;

            case 9:
                width = 172;
                height = 320;
                ratioX = 172;
                ratioY = 320;
                break;

            case 10:
                width = 240;
                height = 286;
                ratioX = 120;
                ratioY = 143;
                break;

            case 11:
                width = 240;
                height = 284;
                ratioX = 60;
                ratioY = 71;
                break;

            case 12:
                width = 240;
                height = 297;
                ratioX = 80;
                ratioY = 99;
                break;
            case 13:
                width = 240;
                height = 283;
                ratioX = 240;
                ratioY = 283;
                break;

            case 14:
                width = 320;
                height = 386;
                ratioX = 160;
                ratioY = 193;
                break;
            case 15:
                width = 240;
                height = 298;
                ratioX = 120;
                ratioY = 149;
                break;

            case 16:
                width = 240;
                height = 298;
                ratioX = 240;
                ratioY = 298;
                break;
            case 21:
                width = 240;
                height = 320;
                ratioX = 240;
                ratioY = 320;
                break;
            case 24:
                width = 160;
                height = 86;
                ratioX = 80;
                ratioY = 43;
                break;

            default:
                width = 240;
                height = 240;
                ratioX = 1;
                ratioY = 1;
                break;
        }
        // Fields are written only after the switch, so each call replaces the whole set together.
        setWidth(width);
        setHeight(height);
        setRatioX(ratioX);
        setRatioY(ratioY);
        return this;
    }

    public int getRelutionRatio() {
        return relutionRatio;
    }

    public void setRelutionRatio(int relutionRatio) {
        this.relutionRatio = relutionRatio;
    }

    public int getWidth() {
        return width;
    }

    private void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    private void setHeight(int height) {
        this.height = height;
    }

    public int getRatioX() {
        return ratioX;
    }

    private void setRatioX(int ratioX) {
        this.ratioX = ratioX;
    }

    public int getRatioY() {
        return ratioY;
    }

    private void setRatioY(int ratioY) {
        this.ratioY = ratioY;
    }

    public boolean isSupRotate() {
        return isSupRotate;
    }

    public int getScreenShapeExpansion() {
        return screenShapeExpansion;
    }

    /****** 根据方向返回宽高 */
    /**
     * 竖屏(或圆型）宽
     *
     * @return
     */
    public int getRotateWidth() {
        // With rotation supported, stored width and height trade places, e.g. code 2 (240x280)
        // gives a rotate width of 280 and a rotate height of 240.
        return isSupRotate ? getHeight() : getWidth();
    }

    /***
     * 竖屏(或圆型）高
     *
     * @return
     */
    public int getRotateHeight() {
        return isSupRotate ? getWidth() : getHeight();

    }

    /***
     * 竖屏（或圆型）ratioX
     *
     * @return
     */
    public int getRotateRatioX() {
        // Ratios swap in step with the sizes: code 2's 6:7 becomes 7:6 when rotation is supported.
        return isSupRotate ? getRatioY() : getRatioX();
    }

    /***
     * 竖屏（或圆型）ratioy
     *
     * @return
     */
    public int getRotateRatioY() {
        return isSupRotate ? getRatioX() : getRatioY();
    }


    /***
     * 横屏宽：方型扩大至圆型时候调用
     *
     * @return
     */
    public int getLandscapeWidth() {
        // Only shape expansion 2 swaps the sizes; 0, 1 or any other value returns the stored
        // width. E.g. code 24 (160x86) with mode 2 gives a landscape width of 86 and a landscape
        // height of 160.
        return screenShapeExpansion == 2 ? getHeight() : getWidth();
    }

    /***
     * 横屏高
     *
     * @return
     */
    public int getLandscapeHeight() {
        return screenShapeExpansion == 2 ? getWidth() : getHeight();
    }


}
