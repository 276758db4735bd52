package com.lhzl.database.manager;

// Stand-in for the maker's database module (not served): DaoManager opens the module's one local
// SQLite database; this helper holds every table (sport sessions, hourly step records, health records).

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DaoManager extends SQLiteOpenHelper {

    private static DaoManager instance;

    private DaoManager(Context context) {
        super(context, "lhzl_data.db", null, 1);
    }

    public static void init(Context context) {
        instance = new DaoManager(context.getApplicationContext());
        instance.getWritableDatabase();
    }

    static SQLiteDatabase db() {
        return instance.getWritableDatabase();
    }

    /** Query arguments are strings; a missing uid (not logged in yet) is kept as "". */
    static String arg(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sport (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, sport_mode INTEGER,"
                + " start_time INTEGER, duration INTEGER, distance INTEGER, calorie INTEGER, is_end INTEGER)");
        db.execSQL("CREATE TABLE step_hour (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, date TEXT, mac TEXT,"
                + " hour INTEGER, step INTEGER, distance INTEGER, calorie INTEGER)");
        db.execSQL("CREATE TABLE health (uid TEXT, type INTEGER, time INTEGER, value INTEGER, value2 INTEGER,"
                + " PRIMARY KEY (uid, type, time))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
