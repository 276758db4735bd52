package com.lanremex.podsFine.event;

/**
 * A named event with one int value, e.g. "event_EpFindLeft" with the find state.
 */
public class StringValueEvent {
    private String event;
    private int value;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
