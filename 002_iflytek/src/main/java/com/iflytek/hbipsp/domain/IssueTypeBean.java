/*
 * Bean pairing a String id with a String qstType, both read and written through plain getters and
 * setters.
 */
package com.iflytek.hbipsp.domain;

public class IssueTypeBean {
    private String id;
    private String qstType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQstType() {
        return qstType;
    }

    public void setQstType(String qstType) {
        this.qstType = qstType;
    }
}
