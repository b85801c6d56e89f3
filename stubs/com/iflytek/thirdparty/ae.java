// Stand-in for the iFlytek speech SDK's face request session (obfuscated name ae): answers each request with
// {"ret":0}, then completion; a() cancels.
package com.iflytek.thirdparty;

import android.content.Context;

import com.iflytek.cloud.RequestListener;

import java.nio.charset.Charset;
import java.util.HashMap;

public class ae {

    private boolean cancelled;

    public ae(Context context, HashMap<String, String> params) {
    }

    public void a() {
        cancelled = true;
    }

    /** Returns 0 once the request is sent. */
    public int a(byte[] data, RequestListener listener) {
        if (!cancelled) {
            listener.onBufferReceived("{\"ret\":0}".getBytes(Charset.forName("UTF-8")));
            listener.onCompleted(null);
        }
        return 0;
    }
}
