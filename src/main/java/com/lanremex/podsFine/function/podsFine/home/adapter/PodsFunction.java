/*
 * Lists the device functions that PodsFunBean maps to an icon and a label resource.
 */
package com.lanremex.podsFine.function.podsFine.home.adapter;

public enum PodsFunction {

    MESSAGE,
    FIND_DEVICE,
    PUSH_WEATHER,
    SETTING,
    TIME_ZONE,
    ALARM_SETTING,
    CAMERA,
    WALLET,
    PHOTO_ALBUM,
    SOUND_RECORD,
    LOCAL_MUSIC,
    CONTACT,
    KEY_SETTING,
    E_BOOK,
    CUSTOM_LOGO,
}
