// Stand-in for the iFlytek framework's SingleRequestQueen: the one app-wide volley RequestQueue.
package com.iflytek.android.framework.base;

import android.content.Context;

import com.iflytek.android.framework.volley.RequestQueue;
import com.iflytek.android.framework.volley.toolbox.Volley;

public class SingleRequestQueen {

    private static SingleRequestQueen instance;

    private final RequestQueue requestQueue;

    private final Context application;

    private SingleRequestQueen(Context context) {
        application = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(application);
    }

    /** One queue per application: a new Application (as a host that restarts the app makes) gets its own. */
    public static synchronized SingleRequestQueen getInstance(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new SingleRequestQueen(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /** Cancels the requests tagged with the context or with its class's simple name. */
    public void quitRequest(Context context) {
        requestQueue.cancelAll(context);
        requestQueue.cancelAll(context.getClass().getSimpleName());
    }
}
