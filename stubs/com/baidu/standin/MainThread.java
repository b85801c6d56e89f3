// Stand-in helper for the Baidu SDK stand-ins: hands SDK callbacks to the app on the main looper, as the SDK does.
package com.baidu.standin;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

    private static Handler handler;

    private MainThread() {
    }

    public static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Runs the callback later on the main looper, never inside the caller's own call. */
    public static void post(Runnable r) {
        handler().post(r);
    }
}
