/*
 * Has no setters or constructor, so its fields come from JSON deserialization. toString prints the
 * success flag and the full result text.
 */
package com.iflytek.uniform.domain;

/**
 * 回复体：是否成功，以及结果（JSON 文本）。
 */
public class ResponseData {

    private boolean success;

    private String result;

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "ResponseData{success=" + success + ", result=" + result + "}";
    }
}
