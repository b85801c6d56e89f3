// Stand-in for the iFlytek framework's volley Response: the listener types the framework's requests report to.
package com.iflytek.android.framework.volley;

public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
