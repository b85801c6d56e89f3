// Stand-in for the iFlytek push client's PushManager: starting binds this device (did from the push.did setting) and stopping unbinds it, told to the app's PushReceivers.
package com.iflytek.pushclient;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class PushManager {

    /** Setting (System property) for the device id a bind answers with. */
    public static final String PROP_DID = "push.did";

    private static final String TAG = "PushManager";

    private PushManager() {
    }

    public static void startWork(Context context) {
        tellReceivers(context, PushReceiver.ACTION_BIND);
    }

    public static void stopWork(Context context) {
        tellReceivers(context, PushReceiver.ACTION_UNBIND);
    }

    /** Sends the action, with did and code 0, to each receiver of the app's manifest that is a PushReceiver. */
    private static void tellReceivers(Context context, String action) {
        ActivityInfo[] receivers;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            receivers = info.receivers;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no package info", e);
            return;
        }
        if (receivers == null) {
            return;
        }
        for (ActivityInfo receiver : receivers) {
            try {
                if (!PushReceiver.class.isAssignableFrom(Class.forName(receiver.name))) {
                    continue;
                }
            } catch (ClassNotFoundException e) {
                continue;
            }
            Intent intent = new Intent(action);
            intent.setClassName(context, receiver.name);
            intent.putExtra(PushReceiver.EXTRA_DID, System.getProperty(PROP_DID, "push-device-0001"));
            intent.putExtra(PushReceiver.EXTRA_CODE, 0);
            context.sendBroadcast(intent);
        }
    }
}
