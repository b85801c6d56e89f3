// Stand-in for the medical part's obfuscated log helper com.b.a.b: b() logs at debug and c() at info level through android.util.Log.
package com.b.a;

import android.util.Log;

public class b {

    private static final String TAG = "Log";

    private b() {
    }

    public static void b(String msg) {
        Log.d(TAG, msg);
    }

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }
}
