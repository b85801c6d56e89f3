// Stand-in for the iFlytek speech SDK's internal log helper (obfuscated name X): writes to the Android log.
package com.iflytek.thirdparty;

import android.util.Log;

public class X {

    private static final String TAG = "MscSpeechLog";

    public static void a(String msg) {
        Log.d(TAG, msg);
    }

    public static void a(Throwable e) {
        Log.w(TAG, e);
    }
}
