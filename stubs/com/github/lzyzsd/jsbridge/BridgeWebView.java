// Stand-in for jsbridge's BridgeWebView: a WebView keeping the Java handlers the page may call by name and the calls Java makes to the page.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    /** One call from Java to a page function: its name and its data. */
    public static class PageCall {
        public final String handlerName;
        public final String data;

        PageCall(String handlerName, String data) {
            this.handlerName = handlerName;
            this.data = data;
        }
    }

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    private final List<PageCall> pageCalls = new ArrayList<PageCall>();
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        super(context);
    }

    /** The handler for page calls whose name has no handler registered. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Registers a Java handler the page calls under this name. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page function of this name with data; the call is kept until the page answers. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        pageCalls.add(new PageCall(handlerName, data));
    }

    /** What the page's own callHandler reaches: runs the Java handler of that name, else the default handler. */
    public void handlePageCall(String handlerName, String data, CallBackFunction callback) {
        BridgeHandler handler = messageHandlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(data, callback);
        }
    }

    /** The calls Java made to the page, oldest first. */
    public List<PageCall> getPageCalls() {
        return Collections.unmodifiableList(pageCalls);
    }
}
