// Stand-in for the Tencent (QQ) SDK's IUiListener: the answer to a sign-in or API call.
package com.tencent.tauth;

public interface IUiListener {

    /** The answer, a JSONObject (its toString() is the JSON text). */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
