/*
 * Holds Bluetooth LE service and characteristic UUID strings, device name filter strings and scan
 * marker strings. Most are final constants. The three OTA_* fields without a suffix are mutable
 * and are reassigned by AppConfig.setIs5610Type, which copies in either the _5610 set or the _ELSE
 * set.
 */
package com.lanremex.podsFine;

public class BleConstants {

    public static final String BATTERY_SERVICE_UUID = "0000180F-0000-1000-8000-00805F9B34FB";
    public static final String BATTERY_CHARACTERISTIC_UUID = "00002a19-0000-1000-8000-00805F9B34FB";

    public static final String NAME_SERVICE_UUID = "00001800-0000-1000-8000-00805F9B34FB";
    public static final String NAME_CHARACTERISTIC_UUID = "00002a00-0000-1000-8000-00805F9B34FB";


    public static final String NAME_FILTER_C01 = "C01";
    public static final String NAME_FILTER_C03 = "C03";
    public static final String NAME_FILTER_C09 = "C09";
    public static final String NAME_FILTER_SE_ONE = "SE-ONE";
    public static final String NAME_FILTER_SE_TWO = "SE-TWO";
    public static final String NAME_FILTER_C03_DMPB25 = "DMPB-25 BOX";
    public static final String NAME_FILTER_C03_TF20 = "TF20 BOX";

    public static final String SERVICE_UUID = "000018ac-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_NOTIFY_UUID = "00002aac-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_WRITE_UUID = "00002aad-0000-1000-8000-00805f9b34fb";

    //DFU方式升级的标识 脉搏编号:
    public static final  String  SCANBYTES_DFU = ":56:10";

    //耳机升级的标识编号
    public static final  String SCAN_BYTES = ":00:01";

    /**
     * Not final. Their starting strings equal the _ELSE constants, so until setIs5610Type(true)
     * runs, readers get the same values as the non-5610 set. Read them at use time rather than
     * caching them early.
     */
    public static  String OTA_SERVICE_UUID = "000018A8-0000-1000-8000-00805F9B34FB";
    public static  String OTA_CHARACTERISTIC_UUID = "00002AA8-0000-1000-8000-00805F9B34FB";
    /**
     * setIs5610Type does not change this field or the other two camel-case 5610 fields.
     */
    public static  String OTANotifyUuid5610 = "00002AA8-0000-1000-8000-00805F9B34FB";
    public static  String OTA_WRITE_UUID = "00002AA9-0000-1000-8000-00805F9B34FB";
    public static  String OTAWriteUuid5610 = "00002AA9-0000-1000-8000-00805F9B34FB";
    public static  String OTAServerUuid5610 = "000018A8-0000-1000-8000-00805F9B34FB";

    public static final String OTA_SERVICE_UUID_ELSE = "000018A8-0000-1000-8000-00805F9B34FB";
    public static final String OTA_CHARACTERISTIC_UUID_ELSE = "00002AA8-0000-1000-8000-00805F9B34FB";
    public static final String OTA_WRITE_UUID_ELSE = "00002AA9-0000-1000-8000-00805F9B34FB";

    /**
     * Copied into the mutable OTA fields when setIs5610Type(true) is called.
     */
    public static final String OTA_SERVICE_UUID_5610 = "00001106-0000-1000-8000-00805F9B34FB";
    public static final String OTA_CHARACTERISTIC_UUID_5610 = "00001107-0000-1000-8000-00805F9B34FB";
    public static final String OTA_WRITE_UUID_5610 = "00001108-0000-1000-8000-00805F9B34FB";

}
