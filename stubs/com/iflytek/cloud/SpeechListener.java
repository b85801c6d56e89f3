// Stand-in for the iFlytek speech SDK's SpeechListener: callbacks of a user-data upload or download.
package com.iflytek.cloud;

import android.os.Bundle;

public interface SpeechListener {

    void onBufferReceived(byte[] buffer);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, Bundle params);
}
