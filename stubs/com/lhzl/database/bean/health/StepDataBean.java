package com.lhzl.database.bean.health;

// Stand-in for the maker's database module (not served): a day's step record of one device.

import java.util.List;

public class StepDataBean {

    private final String uid;
    private final String date;
    private final String mac;
    private final List<StepHourData> hourData;

    public StepDataBean(String uid, String date, String mac, List<StepHourData> hourData) {
        this.uid = uid;
        this.date = date;
        this.mac = mac;
        this.hourData = hourData;
    }

    public String getUid() {
        return uid;
    }

    public String getDate() {
        return date;
    }

    public String getMac() {
        return mac;
    }

    public List<StepHourData> getHourData() {
        return hourData;
    }
}
