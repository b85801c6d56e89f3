// Stand-in for mobileXCorebusiness' AbsComponents: a JavaScript bridge object; the page's exec(action, callback, argsJson) reaches onExec.
package com.iflytek.mobileXCorebusiness.browserFramework.components;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import org.json.JSONArray;

public abstract class AbsComponents {

    protected abstract void onInit(Context context, BrowserCore browserCore);

    protected abstract ComponentsResult onExec(String action, String callBackMethod, JSONArray args) throws Exception;

    /** Called by BaseWebView.registerComponents. */
    public void init(Context context, BrowserCore browserCore) {
        onInit(context, browserCore);
    }

    /**
     * The bridge call the page makes: args is a JSON array text (blank for none). Answers the JSON text of
     * onExec's ComponentsResult, "" when it gives none, or {"status":"ERROR",...} when it fails.
     */
    @JavascriptInterface
    public String exec(String action, String callBackMethod, String args) {
        try {
            JSONArray array = args == null || args.trim().length() == 0 ? new JSONArray() : new JSONArray(args);
            ComponentsResult result = onExec(action, callBackMethod, array);
            return result == null ? "" : result.toString();
        } catch (Exception e) {
            Log.e("AbsComponents", "exec " + action + " failed", e);
            return new ComponentsResult("ERROR", String.valueOf(e)).toString();
        }
    }
}
