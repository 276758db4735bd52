/*
 * Wraps one private preferences file, looked up again from the application on every call, with
 * typed reads and writes plus JSON storage of whole objects. Every write ends with apply, so the
 * change is visible to reads at once but reaches disk later, after the call has returned. A key
 * must be read back the way it was saved: a key saved with saveData is read with getData and a
 * default of the same type, and a key saved with saveJsonData is read with getShareData.
 */
package com.lanremex.podsFine.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.MyApp;

import java.lang.reflect.Type;

/**
 * The app's key-value store: the SharedPreferences file Constants.SHARED_PREFERENCES_FILE_NAME.
 * Plain values are stored by their runtime type, objects as Gson JSON strings.
 */
public class SpUtils {
    private static final Gson GSON = new Gson();

    private static SharedPreferences sp() {
        return MyApp.getApplication().getSharedPreferences(Constants.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text, e.g. a Double 1.5 becomes "1.5" and
            // reads back only as a String; a null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * Reads the value with the type of defValue (a null defValue reads a String).
     */
    public static Object getData(String key, Object defValue) {
        // The default's type also chooses the getter, so a String default on a key saved as an
        // Integer throws ClassCastException rather than returning the default.
        SharedPreferences sp = sp();
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    public static void saveJsonData(String key, Object value) {
        // A null value is stored as the JSON text "null", which getShareData turns back into null.
        sp().edit().putString(key, GSON.toJson(value)).apply();
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public static <T> T getShareData(String key, Class<T> cls) {
        String json = sp().getString(key, null);
        return json == null ? null : GSON.fromJson(json, cls);
    }

    /**
     * Takes a Type such as a TypeToken's type, so generic values like List<Foo> come back with
     * their element class.
     */
    public static <T> T getShareData(String key, Type type) {
        String json = sp().getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    public static void clearShareData(String key) {
        sp().edit().remove(key).apply();
    }
}
