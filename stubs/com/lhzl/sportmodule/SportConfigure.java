package com.lhzl.sportmodule;

// Stand-in for the maker's sport module (not served): keeps the configuration the app passes
// (notification icon and channel, fonts, user id, skin, user info), read by SportActivity.

import android.content.Context;
import android.graphics.Typeface;

import com.lhzl.sportmodule.bean.UserInfoBean;

public class SportConfigure {

    private static final SportConfigure instance = new SportConfigure();
    private Context context;
    private int notificationIconId;
    private String channelId;
    private Typeface numberTypeface;
    private Typeface pingFangBoldTypeface;
    private String userId;
    private int skinType;
    private UserInfoBean userInfo;

    public static SportConfigure getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getNotificationIconId() {
        return notificationIconId;
    }

    public void setNotificationIconId(int notificationIconId) {
        this.notificationIconId = notificationIconId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Typeface getNumberTypeface() {
        return numberTypeface;
    }

    public void setNumberTypeface(Typeface numberTypeface) {
        this.numberTypeface = numberTypeface;
    }

    public Typeface getPingFangBoldTypeface() {
        return pingFangBoldTypeface;
    }

    public void setPingFangBoldTypeface(Typeface pingFangBoldTypeface) {
        this.pingFangBoldTypeface = pingFangBoldTypeface;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSkinType() {
        return skinType;
    }

    public void setSkinType(int skinType) {
        this.skinType = skinType;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
