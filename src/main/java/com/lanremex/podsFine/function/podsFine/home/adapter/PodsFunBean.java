/*
 * Wraps one PodsFunction value, plus a show flag, as a serializable list item. getFunIcon and
 * getStrFunName switch over the wrapped value to pick a mipmap or string resource id. They return
 * -1 when no resource is chosen, and PodsFunAdapter clears the image or text in that case. The
 * function must be set, through a constructor or setFunction, before either getter runs.
 */
package com.lanremex.podsFine.function.podsFine.home.adapter;

import com.lanremex.podsFine.R;

import java.io.Serializable;

public class PodsFunBean implements Serializable {

    /**
     * This value drives both resource lookups. Switching on a null enum throws
     * NullPointerException, so a bean left null makes getFunIcon and getStrFunName throw.
     */
    private PodsFunction function;

    /**
     * Leaves function null, so setFunction has to be called before the bean is bound to a row.
     */
    public PodsFunBean() {
    }

    public PodsFunBean(PodsFunction function) {
        this.function = function;
    }

    public PodsFunBean(PodsFunction function, boolean isShow) {
        this.function = function;
        this.isShow = isShow;
    }

    /**
     * Defaults to false with the one-argument and no-argument constructors. Only the two-argument
     * constructor or setShow changes it.
     */
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public PodsFunction getFunction() {
        return function;
    }

    public void setFunction(PodsFunction function) {
        this.function = function;
    }

    /**
     * Every one of the fifteen PodsFunction values has a case here, so a non-null function always
     * yields a real mipmap id. The -1 default is kept only if a value has no case.
     */
    public int getFunIcon() {
        int funImg = -1;
        switch (function) {

            case MESSAGE:
                funImg = R.mipmap.icon_pods_device_fun_message;
                break;
            case FIND_DEVICE:
                funImg = R.mipmap.icon_pods_device_fun_find_device;
                break;
            case PUSH_WEATHER:
                funImg = R.mipmap.icon_pods_device_fun_push_weather;
                break;
            case SETTING:
                funImg = R.mipmap.icon_pods_device_fun_setting;
                break;
            case TIME_ZONE:
                funImg = R.mipmap.icon_pods_device_fun_time_zone;
                break;
            case ALARM_SETTING:
                funImg = R.mipmap.icon_pods_device_fun_alarm_setting;
                break;
            case CAMERA:
                funImg = R.mipmap.icon_pods_device_fun_camera;
                break;
            case WALLET:
                funImg = R.mipmap.icon_pods_device_fun_wallet;
                break;
            case PHOTO_ALBUM:
                funImg = R.mipmap.icon_pods_device_fun_photo_album;
                break;
            case SOUND_RECORD:
                funImg = R.mipmap.icon_pods_device_fun_sound_secord;
                break;
            case LOCAL_MUSIC:
                funImg = R.mipmap.icon_pods_device_fun_local_music;
                break;
            case CONTACT:
                funImg = R.mipmap.icon_pods_device_fun_contact;
                break;

            case KEY_SETTING:
                funImg = R.mipmap.icon_pods_device_fun_key_setting;
                break;
            case E_BOOK:
                funImg = R.mipmap.icon_pods_device_fun_e_book;
                break;
            // CUSTOM_LOGO reuses the switch_power icon, matching its switch-power label in
            // getStrFunName.
            case CUSTOM_LOGO:
                funImg = R.mipmap.icon_pods_device_fun_switch_power;
                break;

        }
        return funImg;
    }

    /**
     * Starts at -1 and keeps it wherever a case sets nothing. For example, PHOTO_ALBUM returns -1,
     * so the adapter shows its icon with an empty label.
     */
    public int getStrFunName() {
        int strRes = -1;
        switch (function) {

            case MESSAGE:
                strRes = R.string.tv_message_remind;
                break;
            case FIND_DEVICE:
                strRes = R.string.tv_setting_find_device;
                break;
            case PUSH_WEATHER:
                strRes = R.string.text_push_weather;
                break;
            case SETTING:
                strRes = R.string.text_setting;
                break;
            case TIME_ZONE:
                strRes = R.string.time_zone_text;
                break;
            case ALARM_SETTING:
                strRes = R.string.text_alarm_setting;
                break;
            case CAMERA:
                strRes = R.string.camera_text;
                break;
            case WALLET:
                strRes = R.string.text_wallet;
                break;
            // Four cases leave strRes at -1: PHOTO_ALBUM, SOUND_RECORD, LOCAL_MUSIC and E_BOOK.
            // Their rows show an icon without text.
            case PHOTO_ALBUM:
                break;
            case SOUND_RECORD:
                break;
            case LOCAL_MUSIC:
                break;
            case CONTACT:
                strRes = R.string.contact_title;
                break;
            case KEY_SETTING:
                strRes = R.string.headphone_button_text;
                break;
            case E_BOOK:
                break;
            case CUSTOM_LOGO:
                strRes = R.string.pods_cs_switch_power_text;
                break;
        }
        return strRes;
    }
}
