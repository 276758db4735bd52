/*
 * Holds the integer codes that DeviceQrCodeActivity sends as the "value" extra, in two groups
 * numbered 0 to 4.
 */
package com.lanremex.podsFine.function.qrcode.strqr;

public class QrCodeType {
    //设备名片
    public static final  int CODE_WECHAT = 2;
    public static final int CODE_PAYPAL = 1;
    public static final int CODE_QQ = 3;
    public static final int CODE_OTHER = 4;

    //社交名片
    public static final int SOCIAL_CODE_WECHAT = 0;
    public static final int SOCIAL_CODE_FACEBOOK = 2;
    public static final int SOCIAL_COD_QQ = 1;
    public static final int SOCIAL_CODE_TWITTER = 3;
    public static final int SOCIAL_CODE_OTHER = 4;

    /**
     * With this value the payment group fills 0 to 4, so the same numbers repeat in the social
     * group.
     */
    public static final  int CODE_ZFB = 0;
}
