// Stand-in for the iFlytek framework's volley AuthFailureError: com.android.volley's, so getParams/getHeaders overrides may throw it.
package com.iflytek.android.framework.volley;

public class AuthFailureError extends com.android.volley.AuthFailureError {
}
