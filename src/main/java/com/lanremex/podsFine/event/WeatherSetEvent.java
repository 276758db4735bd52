package com.lanremex.podsFine.event;

/**
 * Ack of a weather push: success and the raw status byte.
 */
public class WeatherSetEvent {
    private boolean success;
    private byte value;

    public WeatherSetEvent(boolean success, byte value) {
        this.success = success;
        this.value = value;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getValue() {
        return value & 0xFF;
    }
}
