// Stand-in for the iFlytek framework's volley Request: a com.android.volley.Request whose errors reach a framework ErrorListener.
package com.iflytek.android.framework.volley;

import java.util.Collections;
import java.util.Map;

public abstract class Request<T> extends com.android.volley.Request<T> {

    public Request(int method, String url, final Response.ErrorListener listener) {
        super(method, url, listener == null ? null : new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                listener.onErrorResponse(VolleyError.from(error));
            }
        });
    }

    /** Form params of a POST body; none by default. */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }
}
