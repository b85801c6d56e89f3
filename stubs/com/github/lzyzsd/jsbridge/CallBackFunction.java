// Stand-in for jsbridge's callback type: carries one answer back to the caller.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
