// Stand-in for the iFlytek speech SDK's RequestListener: callbacks of a face request.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RequestListener {

    void onBufferReceived(byte[] buffer);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, Bundle params);
}
