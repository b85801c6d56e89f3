// Stand-in for mobileXCorebusiness' EncryptionVO: the Gson bean of the reply envelope; data holds the ResponseData JSON.
package com.iflytek.mobileXCorebusiness.base.utils.security;

public class EncryptionVO {

    private String data;

    public String getData() {
        return data;
    }
}
