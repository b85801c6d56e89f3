// Stand-in for the iFlytek framework's volley VolleyError: a com.android.volley.VolleyError the framework's listeners receive.
package com.iflytek.android.framework.volley;

public class VolleyError extends com.android.volley.VolleyError {

    public VolleyError() {
    }

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

    /** The framework's error for an error raised by com.android.volley. */
    static VolleyError from(com.android.volley.VolleyError e) {
        if (e instanceof VolleyError) {
            return (VolleyError) e;
        }
        if (e instanceof com.android.volley.TimeoutError) {
            return new TimeoutError(e);
        }
        if (e instanceof com.android.volley.NetworkError) {
            return new NetworkError(e);
        }
        if (e instanceof com.android.volley.ServerError) {
            return new ServerError(e);
        }
        return new VolleyError(e);
    }
}
