// Stand-in for KLog (socks): log lines handed on to android.util.Log; json() pretty-prints JSON text.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KLog {

    private static final String DEFAULT_TAG = "KLog";

    private KLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String msg) {
        Log.d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void json(String json) {
        json(DEFAULT_TAG, json);
    }

    /**
     * Only the formatted text is logged in this stub, unlike KLog, which also prints the caller's
     * class and line and draws border lines around the JSON.
     */
    public static void json(String tag, String json) {
        Log.d(tag, format(json));
    }

    private static String format(String json) {
        if (json == null || json.trim().isEmpty()) {
            return "Empty/Null json content";
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(4);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(4);
            }
        } catch (JSONException e) {
            // Not valid JSON: logged as it is.
        }
        return text;
    }
}
