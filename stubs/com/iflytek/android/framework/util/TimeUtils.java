// Stand-in for the iFlytek framework's TimeUtils: formats a millisecond time as yyyy-MM-dd HH:mm:ss.
package com.iflytek.android.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String getTime(long timeInMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeInMillis));
    }
}
