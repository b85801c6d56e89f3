// Stand-in for mobileXCorebusiness' RequestData: the Gson bean sent as form field "d", {"methodId": id, "params": "<JSON of the params>"}.
package com.iflytek.mobileXCorebusiness.businessFramework.domain;

public class RequestData {

    private String methodId;

    private String params;

    public void setMethodId(String methodId) {
        this.methodId = methodId;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
