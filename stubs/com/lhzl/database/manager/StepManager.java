package com.lhzl.database.manager;

// Stand-in for the maker's database module (not served): the device's hourly step records.

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lhzl.database.bean.health.StepDataBean;
import com.lhzl.database.bean.health.StepHourData;

import java.util.ArrayList;
import java.util.List;

public class StepManager {

    /** Stores the day's hourly records, replacing those kept for the same user, day and device. */
    public void save(StepDataBean bean) {
        String[] args = {DaoManager.arg(bean.getUid()), bean.getDate(), DaoManager.arg(bean.getMac())};
        SQLiteDatabase db = DaoManager.db();
        db.beginTransaction();
        try {
            db.delete("step_hour", "uid = ? AND date = ? AND mac = ?", args);
            for (StepHourData hour : bean.getHourData()) {
                ContentValues values = new ContentValues();
                values.put("uid", args[0]);
                values.put("date", args[1]);
                values.put("mac", args[2]);
                values.put("hour", hour.getHour());
                values.put("step", hour.getStep());
                values.put("distance", hour.getDistance());
                values.put("calorie", hour.getCalorie());
                db.insert("step_hour", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The day's record (date "yyyy-MM-dd") of the user and device, or null when none is stored. */
    public StepDataBean queryByDate(String uid, String date, String mac) {
        List<StepHourData> hours = new ArrayList<>();
        try (Cursor c = DaoManager.db().query("step_hour", null, "uid = ? AND date = ? AND mac = ?",
                new String[]{DaoManager.arg(uid), date, DaoManager.arg(mac)}, null, null, "hour")) {
            while (c.moveToNext()) {
                hours.add(new StepHourData(c.getInt(c.getColumnIndexOrThrow("hour")), c.getInt(c.getColumnIndexOrThrow("step")),
                        c.getInt(c.getColumnIndexOrThrow("distance")), c.getInt(c.getColumnIndexOrThrow("calorie"))));
            }
        }
        return hours.isEmpty() ? null : new StepDataBean(uid, date, mac, hours);
    }
}
