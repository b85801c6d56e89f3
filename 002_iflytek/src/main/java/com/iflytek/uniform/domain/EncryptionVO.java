/*
 * A pair of strings with no setters. In EncryptionService output, key is the Base64 AES key and
 * data is the Base64 IV followed by the ciphertext.
 */
package com.iflytek.uniform.domain;

/**
 * 传输信封：表单参数 k（密钥，不加密时为空串）和 d（数据）；服务端的回复也以此格式返回，data 为 ResponseData 的 JSON。
 */
public class EncryptionVO {

    private String key;

    private String data;

    public EncryptionVO(String key, String data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public String getData() {
        return data;
    }
}
