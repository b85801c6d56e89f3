// Stand-in for the iFlytek speech SDK's SpeechRecognizer: the "spoken" words come from the system property
// speech.text; a session answers begin, end and one final result in the SDK's iat JSON ({"ws":[{"cw":[{"w":...}]}]}).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** Setting that holds the words the user "says". */
    public static final String TEXT_PROPERTY = "speech.text";

    /** Error of a session in which nothing was said (speech.text unset or empty). */
    public static final int ERROR_NO_SPEECH = 10118;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Map<String, String> parameters = new HashMap<String, String>();

    private boolean listening;

    private SpeechRecognizer() {
    }

    /** The init listener is told 0 (ready) on the main thread. */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /** ("params", null) clears all parameters; a null value removes one. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public boolean isListening() {
        return listening;
    }

    /** Starts a session; callbacks arrive on the main thread. Returns 0. */
    public int startListening(final RecognizerListener listener) {
        final String text = System.getProperty(TEXT_PROPERTY, "");
        listening = true;
        handler.post(new Runnable() {
            public void run() {
                listener.onBeginOfSpeech();
                listener.onVolumeChanged(text.isEmpty() ? 0 : 20, new byte[0]);
            }
        });
        handler.post(new Runnable() {
            public void run() {
                listening = false;
                listener.onEndOfSpeech();
            }
        });
        handler.post(new Runnable() {
            public void run() {
                if (text.isEmpty()) {
                    listener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
                } else {
                    listener.onResult(new RecognizerResult(iatResult(text)), true);
                }
            }
        });
        return 0;
    }

    /** Ends capture; what was said is still recognised and delivered. */
    public void stopListening() {
        listening = false;
    }

    /** Drops the session: no further callbacks. */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        listening = false;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private static String iatResult(String text) {
        JsonObject word = new JsonObject();
        word.addProperty("sc", 0);
        word.addProperty("w", text);
        JsonArray cw = new JsonArray();
        cw.add(word);
        JsonObject ws = new JsonObject();
        ws.addProperty("bg", 0);
        ws.add("cw", cw);
        JsonArray wsList = new JsonArray();
        wsList.add(ws);
        JsonObject result = new JsonObject();
        result.addProperty("sn", 1);
        result.addProperty("ls", true);
        result.addProperty("bg", 0);
        result.addProperty("ed", 0);
        result.add("ws", wsList);
        return result.toString();
    }
}
