/*
 * Carries a byte array of reminder support data from constructor to getter.
 */
package com.lanremex.podsFine.event;

/**
 * Raw reminder-support bytes from the device.
 */
public class ReminderSupportEvent {
    private byte[] supportBytes;

    public ReminderSupportEvent(byte[] supportBytes) {
        this.supportBytes = supportBytes;
    }

    /**
     * Hands back the same array reference the constructor stored, with no copy.
     */
    public byte[] getSupportBytes() {
        return supportBytes;
    }
}
