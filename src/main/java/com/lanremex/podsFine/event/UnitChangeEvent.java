package com.lanremex.podsFine.event;

/**
 * Posted when the user changes the distance or temperature unit.
 */
public class UnitChangeEvent {
    private boolean metric;
    private boolean celsius;

    public UnitChangeEvent(boolean metric, boolean celsius) {
        this.metric = metric;
        this.celsius = celsius;
    }

    public boolean isMetric() {
        return metric;
    }

    public boolean isCelsius() {
        return celsius;
    }
}
