// Stand-in for jsbridge's default handler (callers use its obfuscated name `h`): takes page calls no named handler takes and answers them empty.
package com.github.lzyzsd.jsbridge;

public class h implements a {

    @Override
    public void handler(String data, g callback) {
        if (callback != null) {
            callback.onCallBack("");
        }
    }
}
