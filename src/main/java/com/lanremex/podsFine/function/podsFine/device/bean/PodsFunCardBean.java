/*
 * Describes one function card through a PodsFunction constant, a display name and an isAddFun
 * flag. getFunIcon maps the constant through a switch to a mipmap drawable id, and getStrFunName
 * maps it to a string resource id. Each returns -1 when the constant has no case. The class is
 * Serializable, and its enum field serializes along with it.
 */
package com.lanremex.podsFine.function.podsFine.device.bean;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.podsFine.home.adapter.PodsFunction;

import java.io.Serializable;

public class PodsFunCardBean implements Serializable {

    private PodsFunction function;
    private String funName;
    /**
     * False unless the three-argument constructor or setAddFun sets it.
     */
    private boolean isAddFun;

    public PodsFunCardBean() {
    }

    public PodsFunCardBean(PodsFunction function, String funName) {
        this.function = function;
        this.funName = funName;
    }

    public PodsFunCardBean(PodsFunction function, String funName, boolean isAddFun) {
        this.function = function;
        this.funName = funName;
        this.isAddFun = isAddFun;
    }

    public PodsFunction getFunction() {
        return function;
    }

    public void setFunction(PodsFunction function) {
        this.function = function;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public boolean isAddFun() {
        return isAddFun;
    }

    public void setAddFun(boolean addFun) {
        isAddFun = addFun;
    }

    /**
     * Each PodsFunction case listed here has its own icon. Any other constant returns -1, which a
     * caller has to tell apart from a real resource id. A null function makes the switch throw
     * NullPointerException.
     */
    public int getFunIcon() {
        switch (function) {
            case SETTING:
                return R.mipmap.icon_pods_device_fun_setting;
            case MESSAGE:
                return R.mipmap.icon_pods_device_fun_message;
            case WALLET:
                return R.mipmap.icon_pods_device_fun_wallet;
            case FIND_DEVICE:
                return R.mipmap.icon_pods_device_fun_find_device;
            case ALARM_SETTING:
                return R.mipmap.icon_pods_device_fun_alarm_setting;
            case CAMERA:
                return R.mipmap.icon_pods_device_fun_camera;
            case PUSH_WEATHER:
                return R.mipmap.icon_pods_device_fun_push_weather;
            case TIME_ZONE:
                return R.mipmap.icon_pods_device_fun_time_zone;
            case PHOTO_ALBUM:
                return R.mipmap.icon_pods_device_fun_photo_album;
            case SOUND_RECORD:
                return R.mipmap.icon_pods_device_fun_sound_secord;
            case LOCAL_MUSIC:
                return R.mipmap.icon_pods_device_fun_local_music;
            case CONTACT:
                return R.mipmap.icon_pods_device_fun_contact;
            case KEY_SETTING:
                return R.mipmap.icon_pods_device_fun_key_setting;
            case E_BOOK:
                return R.mipmap.icon_pods_device_fun_e_book;
        }
        return -1;
    }

    /**
     * This switch covers fewer constants than getFunIcon. PHOTO_ALBUM, SOUND_RECORD, LOCAL_MUSIC
     * and E_BOOK reach the -1 return, so for them only funName holds a label. A null function
     * throws NullPointerException here as well.
     */
    public int getStrFunName() {
        switch (function) {
            case SETTING:
                return R.string.text_setting;
            case MESSAGE:
                return R.string.tv_message_remind;
            case WALLET:
                return R.string.text_wallet;
            case FIND_DEVICE:
                return R.string.tv_setting_find_device;
            case ALARM_SETTING:
                return R.string.text_alarm_setting;
            case CAMERA:
                return R.string.camera_text;
            case PUSH_WEATHER:
                return R.string.text_push_weather;
            case TIME_ZONE:
                return R.string.time_zone_text;
            case CONTACT:
                return R.string.contact_title;
            case KEY_SETTING:
                return R.string.headphone_button_text;
        }
        return -1;
    }
}
