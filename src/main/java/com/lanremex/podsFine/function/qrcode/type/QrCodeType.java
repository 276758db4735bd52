/*
 * A second set of five payment codes, 0 to 4; its values differ from the same names in the strqr
 * package.
 */
package com.lanremex.podsFine.function.qrcode.type;

public class QrCodeType {
    public static final  int CODE_WECHAT = 0;
    public static final  int CODE_ZFB = 1;
    public static final int CODE_QQ = 2;
    public static final int CODE_PAYPAL = 3;
    public static final int CODE_OTHER = 4;

}
