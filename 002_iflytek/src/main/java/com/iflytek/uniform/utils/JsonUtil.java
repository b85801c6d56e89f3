/*
 * Shares one Gson instance for every conversion. fromJson logs malformed text and returns null for
 * it. Gson also yields null for null or empty input instead of throwing.
 */
package com.iflytek.uniform.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON 与对象互转；无法解析时返回 null。
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            UnicLog.w("JsonUtil", "parse failed: " + json);
            return null;
        }
    }
}
