// Stand-in for the iFlytek framework's volley DefaultRetryPolicy: com.android.volley's (timeout, retries, backoff).
package com.iflytek.android.framework.volley;

public class DefaultRetryPolicy extends com.android.volley.DefaultRetryPolicy implements RetryPolicy {

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
