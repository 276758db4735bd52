package com.lanremex.podsFine.ble.bean;

/**
 * The device's QR-code area: file size in bytes and the side length in pixels.
 */
public class QrInfoBean {
    private int fileSize;
    private int size;

    public QrInfoBean() {
    }

    public QrInfoBean(int fileSize, int size) {
        this.fileSize = fileSize;
        this.size = size;
    }
}
