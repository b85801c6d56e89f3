// Stand-in for the iFlytek framework's BaseToast: one reused Toast, so a new message replaces the shown one instead of queueing.
package com.iflytek.android.framework.toast;

import android.content.Context;
import android.widget.Toast;

public class BaseToast {

    private static Toast toast;

    public static void showToastNotRepeat(Context context, String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    public static void showToastNotRepeat(Context context, int resId, int duration) {
        showToastNotRepeat(context, context.getString(resId), duration);
    }
}
