// Stand-in for the iFlytek framework's volley RetryPolicy: com.android.volley's retry policy.
package com.iflytek.android.framework.volley;

public interface RetryPolicy extends com.android.volley.RetryPolicy {
}
