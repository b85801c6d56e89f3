// Stand-in for the iFlytek framework's volley NetworkError: the framework's form of com.android.volley.NetworkError.
package com.iflytek.android.framework.volley;

public class NetworkError extends VolleyError {

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
