package com.lhzl.database.manager;

// Stand-in for the maker's database module (not served): the phone sport sessions table.

import android.content.ContentValues;
import android.database.Cursor;

import com.lhzl.database.bean.SportDataBean;

import java.util.ArrayList;
import java.util.List;

public class SportDataManager {

    /** Inserts the session (id 0) or replaces the stored row with its id; sets the id. */
    public void save(SportDataBean bean) {
        ContentValues values = new ContentValues();
        if (bean.getId() > 0) {
            values.put("_id", bean.getId());
        }
        values.put("uid", DaoManager.arg(bean.getUid()));
        values.put("sport_mode", bean.getSportMode());
        values.put("start_time", bean.getStartTime());
        values.put("duration", bean.getDuration());
        values.put("distance", bean.getDistance());
        values.put("calorie", bean.getCalorie());
        values.put("is_end", bean.isEnd() ? 1 : 0);
        bean.setId(DaoManager.db().replace("sport", null, values));
    }

    public List<SportDataBean> queryAll() {
        return query(null, null);
    }

    public List<SportDataBean> queryAllEnd(String uid) {
        return query("uid = ? AND is_end = 1", new String[]{DaoManager.arg(uid)});
    }

    public List<SportDataBean> queryAllByMode(String uid, int mode) {
        return query("uid = ? AND sport_mode = ?", new String[]{DaoManager.arg(uid), String.valueOf(mode)});
    }

    private List<SportDataBean> query(String where, String[] args) {
        List<SportDataBean> list = new ArrayList<>();
        try (Cursor c = DaoManager.db().query("sport", null, where, args, null, null, "start_time")) {
            while (c.moveToNext()) {
                SportDataBean bean = new SportDataBean();
                bean.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                bean.setUid(c.getString(c.getColumnIndexOrThrow("uid")));
                bean.setSportMode(c.getInt(c.getColumnIndexOrThrow("sport_mode")));
                bean.setStartTime(c.getLong(c.getColumnIndexOrThrow("start_time")));
                bean.setDuration(c.getLong(c.getColumnIndexOrThrow("duration")));
                bean.setDistance(c.getInt(c.getColumnIndexOrThrow("distance")));
                bean.setCalorie(c.getInt(c.getColumnIndexOrThrow("calorie")));
                bean.setEnd(c.getInt(c.getColumnIndexOrThrow("is_end")) == 1);
                list.add(bean);
            }
        }
        return list;
    }
}
