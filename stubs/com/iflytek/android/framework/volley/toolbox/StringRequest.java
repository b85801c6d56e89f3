// Stand-in for the iFlytek framework's volley StringRequest: a request whose body is delivered as text (UTF-8 unless the reply says otherwise).
package com.iflytek.android.framework.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.iflytek.android.framework.volley.Request;
import com.iflytek.android.framework.volley.Response;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {

    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return com.android.volley.Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
