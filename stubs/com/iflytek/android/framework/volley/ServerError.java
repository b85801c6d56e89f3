// Stand-in for the iFlytek framework's volley ServerError: the framework's form of com.android.volley.ServerError.
package com.iflytek.android.framework.volley;

public class ServerError extends VolleyError {

    public ServerError(Throwable cause) {
        super(cause);
    }
}
