package com.lhzl.database.manager;

// Stand-in for the maker's database module (not served): the device's health records (type 1 heart
// rate, 2 blood pressure value/value2 = systolic/diastolic, 3 blood oxygen, 4 sleep minutes,
// 5 glucose), one per user, type and time.

import android.content.ContentValues;
import android.database.Cursor;

import com.lhzl.database.bean.health.HealthData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HealthManager {

    /** Stores the record, replacing one of the same user, type and time. */
    public void save(String uid, HealthData data) {
        ContentValues values = new ContentValues();
        values.put("uid", DaoManager.arg(uid));
        values.put("type", data.getType());
        values.put("time", data.getTime());
        values.put("value", data.getValue());
        values.put("value2", data.getValue2());
        DaoManager.db().replace("health", null, values);
    }

    /** The user's records of the type with start <= time < end (epoch ms), oldest first. */
    public List<HealthData> query(String uid, int type, long start, long end) {
        List<HealthData> list = new ArrayList<>();
        try (Cursor c = DaoManager.db().query("health", null, "uid = ? AND type = ? AND time >= ? AND time < ?",
                new String[]{DaoManager.arg(uid), String.valueOf(type), String.valueOf(start), String.valueOf(end)},
                null, null, "time")) {
            while (c.moveToNext()) {
                list.add(new HealthData(type, c.getLong(c.getColumnIndexOrThrow("time")),
                        c.getInt(c.getColumnIndexOrThrow("value")), c.getInt(c.getColumnIndexOrThrow("value2"))));
            }
        }
        return list;
    }

    /** Deletes the user's records of the day, date "yyyy-MM-dd". */
    void deleteDay(String uid, String date) {
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
            DaoManager.db().delete("health", "uid = ? AND time >= ? AND time < ?",
                    new String[]{DaoManager.arg(uid), String.valueOf(start), String.valueOf(start + 86400000L)});
        } catch (ParseException ignored) {
            // not a date: nothing to delete
        }
    }
}
