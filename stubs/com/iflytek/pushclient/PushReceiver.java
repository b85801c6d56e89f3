// Stand-in for the iFlytek push client's PushReceiver: a BroadcastReceiver that hands push broadcasts to onBind/onUnBind/onMessage/onClickNotification.
package com.iflytek.pushclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushReceiver extends BroadcastReceiver {

    /** Broadcast actions, one per callback. */
    public static final String ACTION_BIND = "com.iflytek.pushclient.action.BIND";
    public static final String ACTION_UNBIND = "com.iflytek.pushclient.action.UNBIND";
    public static final String ACTION_MESSAGE = "com.iflytek.pushclient.action.MESSAGE";
    public static final String ACTION_CLICK_NOTIFICATION = "com.iflytek.pushclient.action.CLICK_NOTIFICATION";

    /** Extras: did, userId, code (int) for bind/unbind; messageId, payload (byte[]), title, content, extras for messages. */
    public static final String EXTRA_DID = "did";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_PAYLOAD = "payload";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_EXTRAS = "extras";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_BIND.equals(action)) {
            onBind(context, intent.getStringExtra(EXTRA_DID), intent.getStringExtra(EXTRA_USER_ID),
                    intent.getIntExtra(EXTRA_CODE, 0));
        } else if (ACTION_UNBIND.equals(action)) {
            onUnBind(context, intent.getStringExtra(EXTRA_DID), intent.getStringExtra(EXTRA_USER_ID),
                    intent.getIntExtra(EXTRA_CODE, 0));
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getByteArrayExtra(EXTRA_PAYLOAD));
        } else if (ACTION_CLICK_NOTIFICATION.equals(action)) {
            onClickNotification(context, intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getStringExtra(EXTRA_TITLE),
                    intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_EXTRAS));
        }
    }

    /** The device is registered for push under did; code 0 means success. */
    protected abstract void onBind(Context context, String did, String userId, int code);

    protected abstract void onUnBind(Context context, String did, String userId, int code);

    /** A push message; payload is its body (the app reads it as JSON text). */
    protected abstract void onMessage(Context context, String messageId, byte[] payload);

    protected abstract void onClickNotification(Context context, String messageId, String title, String content,
            String extras);
}
