package com.lhzl.database.bean.health;

// Stand-in for the maker's database module (not served): one health record of the device; time
// in epoch ms, value2 only for blood pressure (diastolic).

public class HealthData {

    private final int type;
    private final long time;
    private final int value;
    private final int value2;

    public HealthData(int type, long time, int value, int value2) {
        this.type = type;
        this.time = time;
        this.value = value;
        this.value2 = value2;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public int getValue() {
        return value;
    }

    public int getValue2() {
        return value2;
    }
}
