// Stand-in for jsbridge's handler type (callers use its obfuscated name `a`): Java code the page calls by name.
package com.github.lzyzsd.jsbridge;

public interface a {
    /** Called with the page's data; the handler may answer the page through the callback. */
    void handler(String data, g callback);
}
