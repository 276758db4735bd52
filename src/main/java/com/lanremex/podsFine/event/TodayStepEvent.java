/*
 * Holds three int totals, step, distance and calorie, set once in the constructor and only read
 * afterwards through getters.
 */
package com.lanremex.podsFine.event;

/**
 * Today's step, distance and calorie totals.
 */
public class TodayStepEvent {
    private int step;
    private int distance;
    private int calorie;

    public TodayStepEvent(int step, int distance, int calorie) {
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
    }

    public int getStep() {
        return step;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }
}
