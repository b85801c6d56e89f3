// Stand-in for the iFlytek speech SDK's user-data session (obfuscated name B): an in-process "cloud" that keeps
// what is uploaded (by data name) and hands the latest upload back on download.
package com.iflytek.thirdparty;

import android.content.Context;

import com.iflytek.cloud.SpeechError;

import java.util.HashMap;

public class B {

    private static final HashMap<String, byte[]> STORE = new HashMap<String, byte[]>();

    private static String lastName;

    public B(Context context, HashMap<String, String> params, String action) {
    }

    /** Download: the latest uploaded data, then completion. */
    public void a(z.a listener) throws SpeechError {
        byte[] data;
        synchronized (STORE) {
            data = lastName == null ? null : STORE.get(lastName);
        }
        if (data != null) {
            listener.onBufferReceived(data);
        }
        listener.onCompleted(null);
    }

    /** Upload: keeps the data under its name, then completion. */
    public void a(z.a listener, String dataName, byte[] data) throws SpeechError {
        synchronized (STORE) {
            STORE.put(dataName, data);
            lastName = dataName;
        }
        listener.onCompleted(null);
    }
}
