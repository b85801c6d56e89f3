// Stand-in for mobileXCorebusiness' ComponentsResult: what a component's onExec answers to the page, as {"status":..,"data":..}.
package com.iflytek.mobileXCorebusiness.browserFramework.components;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComponentsResult {

    private final String status;
    private final Object data;

    public ComponentsResult(String status, String data) {
        this.status = status;
        this.data = data;
    }

    public ComponentsResult(JSONArray data) {
        this.status = "OK";
        this.data = data;
    }

    /** The JSON text the page receives. */
    @Override
    public String toString() {
        JSONObject o = new JSONObject();
        try {
            o.put("status", status);
            o.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return o.toString();
    }
}
