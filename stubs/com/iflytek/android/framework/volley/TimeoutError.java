// Stand-in for the iFlytek framework's volley TimeoutError: the framework's form of com.android.volley.TimeoutError.
package com.iflytek.android.framework.volley;

public class TimeoutError extends VolleyError {

    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
