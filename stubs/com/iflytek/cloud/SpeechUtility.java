// Stand-in for the iFlytek speech SDK's SpeechUtility: takes the app's speech settings ("appid=..."), which the stand-in does not need.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
