// Stand-in for the iFlytek framework's volley toolbox.Volley: a started queue over HttpURLConnection with a disk cache.
package com.iflytek.android.framework.volley.toolbox;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.iflytek.android.framework.volley.RequestQueue;

import java.io.File;

public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
