// Stand-in for the iFlytek framework's StringUtils: null-safe blank/empty/equality checks.
package com.iflytek.android.framework.util;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
