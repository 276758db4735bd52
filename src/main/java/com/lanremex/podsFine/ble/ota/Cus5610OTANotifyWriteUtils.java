package com.lanremex.podsFine.ble.ota;

/**
 * The "5610" devices' 18A8 channel (notify 2AA8, write 2AA9). It carries the same file protocol
 * as OTANotifyWriteUtils, so answers and write results are handed to that transfer.
 */
public class Cus5610OTANotifyWriteUtils {
    private static Cus5610OTANotifyWriteUtils instance;

    private Cus5610OTANotifyWriteUtils() {
    }

    public static synchronized Cus5610OTANotifyWriteUtils getInstance() {
        if (instance == null) {
            instance = new Cus5610OTANotifyWriteUtils();
        }
        return instance;
    }

    public void onChange(byte[] data) {
        OTANotifyWriteUtils.getInstance().onChange(data);
    }

    public void onWrite(boolean result) {
        OTANotifyWriteUtils.getInstance().onWrite(result);
    }
}
