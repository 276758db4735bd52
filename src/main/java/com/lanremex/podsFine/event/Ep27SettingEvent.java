package com.lanremex.podsFine.event;

/**
 * Ack of a command 0x27 setting write: key is the setting key, success is the ack status 0, value
 * the raw status byte. Both are exposed unsigned.
 */
public class Ep27SettingEvent {
    private byte key;
    private boolean success;
    private byte value;

    public Ep27SettingEvent(byte key, boolean success, byte value) {
        this.key = key;
        this.success = success;
        this.value = value;
    }

    public int getKey() {
        return key & 0xFF;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getValue() {
        return value & 0xFF;
    }
}
