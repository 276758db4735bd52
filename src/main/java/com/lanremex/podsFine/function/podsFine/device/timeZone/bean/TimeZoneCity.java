package com.lanremex.podsFine.function.podsFine.device.timeZone.bean;

/**
 * Cities offered for time zones. Each constant needs a case in TimeZoneCityBean.getTimeZoneCity(),
 * or that method returns null for it.
 */
public enum TimeZoneCity {

    /**
     * 1 AMSTERDAM
     */
    TIMEZONE_AMSTERDAM,

    /**
     * 2 BAGHDAD
     */
    TIMEZONE_BAGHDAD,

    /**
     * 3 BEIJING
     */
    TIMEZONE_BEIJING,

    /**
     * 4 BERLIN
     */
    TIMEZONE_BERLIN,

    /**
     * 5 BRASILIA
     */
    TIMEZONE_BRASILIA,

    /**
     * 6 BUENOS_AIRES
     */
    TIMEZONE_BUENOS_AIRES,

    /**
     * 7 PANAMA
     */
    TIMEZONE_PANAMA,

    /**
     * 8 PARIS
     */
    TIMEZONE_PARIS,

    /**
     * 9 DAMASCUS
     */
    TIMEZONE_DAMASCUS,

    /**
     * 10 DUBAI
     */
    TIMEZONE_DUBAI,

    /**
     * 11 TEHRAN
     */
    TIMEZONE_TEHRAN,

    /**
     * 12 TOKYO
     */
    TIMEZONE_TOKYO,

    /**
     * 13 TORONTO
     */
    TIMEZONE_TORONTO,

    /**
     * 14 WARSAW
     */
    TIMEZONE_WARSAW,

    /**
     * 15 HO CHI MINH
     */
    TIMEZONE_HO_CHI_MINH,

    /**
     * 16 KIEV
     */
    TIMEZONE_KIEV,

    /**
     * 17 QATAR
     */
    TIMEZONE_QATAR,

    /**
     * 18 LONDON
     */
    TIMEZONE_LONDON,

    /**
     * 19 ROME
     */
    TIMEZONE_ROME,

    /**
     * 20 LISBON
     */
    TIMEZONE_LISBON,

    /**
     * 21 MADRID
     */
    TIMEZONE_MADRID,

    /**
     * 22 BANGKOK
     */
    TIMEZONE_BANGKOK,

    /**
     * 23 NEW YORK
     */
    TIMEZONE_NEW_YORK,

    /**
     * 24 PYONGYANG
     */
    TIMEZONE_PYONGYANG,

    /**
     * 25 GENEVA
     */
    TIMEZONE_GENEVA,

    /**
     * 26 STOCKHOLM
     */
    TIMEZONE_STOCKHOLM,

    /**
     * 27 SEOUL
     */
    TIMEZONE_SEOUL,

    /**
     * 28 TAIPEI
     */
    TIMEZONE_TAIPEI,

    /**
     * 29 ULAANBAATAR
     */
    TIMEZONE_ULAANBAATAR,

    /**
     * 30 SYDNEY
     */
    TIMEZONE_SYDNEY,

    /**
     * 31 ATHENS
     */
    TIMEZONE_ATHENS,

    /**
     * 32 YANGON
     */
    TIMEZONE_YANGON,

    /**
     * 33 ISLAMABAD
     */
    TIMEZONE_ISLAMABAD,

    /**
     * 34 ISTANBUL
     */
    TIMEZONE_ISTANBUL,

}
