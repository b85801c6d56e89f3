/*
 * Process-wide HTTP client that sends RequestData as form fields k and d by Volley POST and turns
 * replies back into ResponseData. getInstance hands out the shared instance. init must run before
 * any request, because both post methods add to the queue that init creates. The dataEncrypt flag
 * given to init decides both how getParameters encodes a request and how parseResponseData decodes
 * a reply. httpPost reports through IResponseListener callbacks, while syncHttpPost returns a
 * RequestFuture whose raw string the caller passes to parseResponseData.
 */
package com.iflytek.uniform;

import android.content.Context;

import com.iflytek.android.framework.volley.AuthFailureError;
import com.iflytek.android.framework.volley.DefaultRetryPolicy;
import com.iflytek.android.framework.volley.Request;
import com.iflytek.android.framework.volley.RequestQueue;
import com.iflytek.android.framework.volley.Response;
import com.iflytek.android.framework.volley.RetryPolicy;
import com.iflytek.android.framework.volley.VolleyError;
import com.iflytek.android.framework.volley.toolbox.RequestFuture;
import com.iflytek.android.framework.volley.toolbox.StringRequest;
import com.iflytek.android.framework.volley.toolbox.Volley;
import com.iflytek.uniform.domain.EncryptionVO;
import com.iflytek.uniform.domain.RequestData;
import com.iflytek.uniform.domain.ResponseData;
import com.iflytek.uniform.utils.JsonUtil;
import com.iflytek.uniform.utils.UnicLog;
import com.iflytek.uniform.utils.security.EncryptionService;

import java.util.HashMap;
import java.util.Map;

public class HttpConnector {
    private static final String TAG = HttpConnector.class.getSimpleName();
    private static final String LOG_FAILED_PARSE = "Gson Parse Failed.";
    private static HttpConnector sInstance = null;
    private Context mContext = null;
    private RequestQueue mRequestQueue = null;
    /**
     * Timeout in milliseconds for each post method; with 0 retries, one timeout ends the request.
     */
    private int mTimeOut = 30000;
    private ILog mLog = new Log();
    private boolean mDataEncrypt;

    private HttpConnector() {
    }

    public static HttpConnector getInstance() {
        if (sInstance == null) {
            synchronized (HttpConnector.class) {
                if (sInstance == null) {
                    sInstance = new HttpConnector();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, boolean dataEncrypt) {
        // Keeps the application context, so the long-lived singleton holds no reference to the
        // caller's screen.
        mContext = context.getApplicationContext();
        // Calling init again stops the previous queue before replacing it, so requests still
        // pending there are left in the stopped queue.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        mRequestQueue = Volley.newRequestQueue(mContext);
        mDataEncrypt = dataEncrypt;
    }

    public RequestFuture syncHttpPost(String url, final RequestData requestData) {
        // The future acts as both the success and the error listener, so the caller gets the raw
        // reply string or the error by waiting on it; parsing is left to parseResponseData.
        final RequestFuture future = RequestFuture.newFuture();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, future, future) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The result of the super call is discarded; only the map built by getParameters
                // is sent.
                super.getParams();
                return getParameters(requestData);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                super.getHeaders();
                return getFixHeads();
            }
        };
        // Linking the request lets a cancel on the future cancel the queued request.
        future.setRequest(stringRequest);
        RetryPolicy retryPolicy = new DefaultRetryPolicy(mTimeOut, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        mRequestQueue.add(stringRequest);
        return future;
    }

    private Map<String, String> getParameters(RequestData requestData) {
        Map<String, String> parameters = new HashMap<String, String>();
        // With encryption off, the JSON of requestData is sent as d and k is empty. With it on,
        // EncryptionService supplies the key for k and the encrypted text for d.
        String s = JsonUtil.toJson(requestData);
        mLog.print(TAG, "req:" + s);
        if (mDataEncrypt) {
            EncryptionVO encrypt = EncryptionService.encrypt(s, mContext);
            parameters.put("k", encrypt.getKey());
            parameters.put("d", encrypt.getData());
        } else {
            parameters.put("k", "");
            parameters.put("d", s);
        }
        return parameters;
    }

    private Map<String, String> getFixHeads() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json; charset=UTF-8");
        return headers;
    }

    public ResponseData parseResponseData(String s) {
        ResponseData response = null;
        EncryptionVO encryption = JsonUtil.fromJson(s, EncryptionVO.class);
        // Returns null when the outer envelope does not parse, or when the inner text does not
        // yield a ResponseData; in the second case the log shows the inner text.
        if (encryption != null) {
            String orignalStr;
            if (mDataEncrypt) {
                orignalStr = EncryptionService.decrypt(encryption, mContext);
            } else {
                orignalStr = encryption.getData();
            }
            response = JsonUtil.fromJson(orignalStr, ResponseData.class);
            mLog.print(TAG, "resp：" + (response == null ? ("nil, orignalStr:" + orignalStr) : response.toString()));
        }
        return response;
    }

    public void httpPost(String url, final RequestData requestData, final IResponseListener resp) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ResponseData response = parseResponseData(s);
                // A null parse is reported as an error, but a parsed response whose isSuccess is
                // false still goes to onResponse; success only changes the log text.
                if (response == null) {
                    mLog.print(TAG, LOG_FAILED_PARSE);
                    resp.onError(new VolleyError(LOG_FAILED_PARSE));
                } else {
                    mLog.print(TAG, (response.isSuccess() ? "POST请求结果成功:" : "POST请求结果失败:") + response.toString());
                    resp.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mLog.print(TAG, "POST请求失败");
                resp.onError(volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                return getParameters(requestData);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                super.getHeaders();
                return getFixHeads();
            }
        };
        // Same policy as syncHttpPost: mTimeOut per attempt and no retry.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(mTimeOut, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        mRequestQueue.add(stringRequest);
    }

    public interface IResponseListener {
        void onResponse(ResponseData response);

        void onError(VolleyError error);
    }

    /**
     * Default ILog, forwarding every line to UnicLog.d.
     */
    private static class Log implements ILog {
        @Override
        public void print(String tag, String content) {
            UnicLog.d(tag, content);
        }
    }
}
