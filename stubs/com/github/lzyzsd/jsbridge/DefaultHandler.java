// Stand-in for jsbridge's default handler: takes page calls no named handler takes and answers them empty.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction callback) {
        if (callback != null) {
            callback.onCallBack("");
        }
    }
}
