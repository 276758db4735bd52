/*
 * Unpacks a two-byte packed date into a DeviceDateBean through one static method, and the private
 * constructor stops anyone from creating an instance.
 */
package com.lanremex.podsFine.ble.bean;

public class DevBaseDataUtils {

    private DevBaseDataUtils() {
    }


    public static DeviceDateBean getDateBean(byte[] data) {
        DeviceDateBean dateBean = new DeviceDateBean();
        // Year is bits 6..1 of byte 0, month joins bit 0 of byte 0 with the top three bits of byte
        // 1, and day is the low five bits of byte 1. For {0x2F, 0x6A} this gives year 23, month
        // 11, day 10. Bit 7 of byte 0 is ignored, no range is checked, and fewer than two bytes
        // throws ArrayIndexOutOfBoundsException.
        int b1 = data[0] & 0xFF;
        int b2 = data[1] & 0xFF;
        dateBean.setYear((b1 & 0x7F) >> 1);//右移一位
        dateBean.setMonth(((b1 & 0x01) << 3) + ((b2 & 0xE0) >> 5));
        dateBean.setDay(b2 & 0x1F);
        return dateBean;
    }
}
