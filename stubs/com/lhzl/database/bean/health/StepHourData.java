package com.lhzl.database.bean.health;

// Stand-in for the maker's database module (not served): one hour of a day's steps.

public class StepHourData {

    private final int hour;
    private final int step;
    private final int distance;
    private final int calorie;

    public StepHourData(int hour, int step, int distance, int calorie) {
        this.hour = hour;
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
    }

    public int getHour() {
        return hour;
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
