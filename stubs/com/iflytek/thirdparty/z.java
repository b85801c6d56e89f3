// Stand-in for the iFlytek speech SDK's internal base of DataUploader/DataDownloader (obfuscated name z):
// holds the context (a_4), the parameters (b_3) and the running session (d); z.a hands callbacks to the main thread.
package com.iflytek.thirdparty;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechListener;

public abstract class z extends y {

    protected Context a_4;

    protected Object d;

    public z(Context context) {
        a_4 = context;
    }

    /** The action name of a session ("upload", "download"). */
    protected String a(String action) {
        return action;
    }

    protected abstract boolean b_();

    /** Forwards a session's callbacks to the listener on the main thread. */
    public static class a implements SpeechListener {

        private final SpeechListener listener;

        private final Handler handler = new Handler(Looper.getMainLooper());

        public a(SpeechListener listener) {
            this.listener = listener;
        }

        public void onBufferReceived(final byte[] buffer) {
            handler.post(new Runnable() {
                public void run() {
                    if (listener != null) listener.onBufferReceived(buffer);
                }
            });
        }

        public void onCompleted(final SpeechError error) {
            handler.post(new Runnable() {
                public void run() {
                    if (listener != null) listener.onCompleted(error);
                }
            });
        }

        public void onEvent(final int eventType, final Bundle params) {
            handler.post(new Runnable() {
                public void run() {
                    if (listener != null) listener.onEvent(eventType, params);
                }
            });
        }
    }
}
