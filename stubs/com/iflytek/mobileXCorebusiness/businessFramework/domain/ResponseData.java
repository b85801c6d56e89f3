// Stand-in for mobileXCorebusiness' ResponseData: the Gson bean inside EncryptionVO.data; result holds the reply JSON as text.
package com.iflytek.mobileXCorebusiness.businessFramework.domain;

public class ResponseData {

    private String result;

    public String getResult() {
        return result;
    }
}
