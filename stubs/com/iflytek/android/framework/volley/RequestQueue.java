// Stand-in for the iFlytek framework's volley RequestQueue: com.android.volley's queue (add, cancelAll, stop ...).
package com.iflytek.android.framework.volley;

import com.android.volley.Cache;
import com.android.volley.Network;

public class RequestQueue extends com.android.volley.RequestQueue {

    public RequestQueue(Cache cache, Network network) {
        super(cache, network);
    }
}
