package com.lanremex.podsFine.event;

/**
 * OTA progress state reported by the device (2, 3 or 4).
 */
public class OtaStatusEvent {
    private int status;

    public OtaStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
