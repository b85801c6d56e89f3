// Stand-in for jsbridge's callback type (callers use its obfuscated name `g`): carries one answer back to the caller.
package com.github.lzyzsd.jsbridge;

public interface g {
    void onCallBack(String data);
}
