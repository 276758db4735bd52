/*
 * A serializable holder of eight int settings for a device logo: the power-on image, the frame to
 * show and its content, a standby control, and the animation switch, frame count, period and
 * repeat count. It has only getters and setters. Every field starts at 0, and nothing checks its
 * range.
 */
package com.lanremex.podsFine.function.podsFine.device.bean;

import java.io.Serializable;

/**
 * Serializable lets a whole instance pass through Java serialization, and all of its fields are
 * primitives.
 */
public class LogoFunBean implements Serializable {
    //开机logo需要的图片
    private int openPower;
    //需要显示的帧
    private int  imageId;
    //显示的帧内容
    private int  logoShow;
//待机控制

    private int  onOffShareLogo;
//动画开关

    private int  animLogo;
//动画帧数

    private int  animLogoFrameNum;
//动画周期
    private int  animLogoPeriod;

//循环播放的次数

    private int  animLogoRepeatCount;

    public int getOpenPower() {
        return openPower;
    }

    public void setOpenPower(int openPower) {
        this.openPower = openPower;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getLogoShow() {
        return logoShow;
    }

    public void setLogoShow(int logoShow) {
        this.logoShow = logoShow;
    }

    public int getOnOffShareLogo() {
        return onOffShareLogo;
    }

    public void setOnOffShareLogo(int onOffShareLogo) {
        this.onOffShareLogo = onOffShareLogo;
    }

    public int getAnimLogo() {
        return animLogo;
    }

    public void setAnimLogo(int animLogo) {
        this.animLogo = animLogo;
    }

    public int getAnimLogoFrameNum() {
        return animLogoFrameNum;
    }

    public void setAnimLogoFrameNum(int animLogoFrameNum) {
        this.animLogoFrameNum = animLogoFrameNum;
    }

    public int getAnimLogoPeriod() {
        return animLogoPeriod;
    }

    public void setAnimLogoPeriod(int animLogoPeriod) {
        this.animLogoPeriod = animLogoPeriod;
    }

    public int getAnimLogoRepeatCount() {
        return animLogoRepeatCount;
    }

    public void setAnimLogoRepeatCount(int animLogoRepeatCount) {
        this.animLogoRepeatCount = animLogoRepeatCount;
    }
}
