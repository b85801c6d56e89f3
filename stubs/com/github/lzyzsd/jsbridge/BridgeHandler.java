// Stand-in for jsbridge's handler type: Java code the page calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    /** Called with the page's data; the handler may answer the page through the callback. */
    void handler(String data, CallBackFunction callback);
}
