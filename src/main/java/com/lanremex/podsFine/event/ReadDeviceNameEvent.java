package com.lanremex.podsFine.event;

/**
 * The device name read back from the earbuds.
 */
public class ReadDeviceNameEvent {
    private String deviceName;

    public ReadDeviceNameEvent(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
