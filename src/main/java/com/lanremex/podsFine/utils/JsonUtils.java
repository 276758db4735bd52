package com.lanremex.podsFine.utils;

import com.google.gson.Gson;

/**
 * Gson helpers for the JSON kept in intent extras and preferences.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
