/*
 * Thin wrappers over android.util.Log at debug, info and warn level, using the caller's tag. log()
 * writes at debug level under the fixed UnicLog tag.
 */
package com.iflytek.uniform.utils;

import android.util.Log;

/**
 * 统一日志输出。
 */
public class UnicLog {

    private static final String TAG = "UnicLog";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
