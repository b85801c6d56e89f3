/*
 * Carries the msg field of a report request. getPath gives the path only for selector
 * WHICH_PATH_FOR_REPORT (1) from getWhitchPath() and null otherwise, and the response is parsed as
 * one ReportBean.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;

public class ReportBean extends BaseBean {

    public static final int WHICH_PATH_FOR_REPORT = 1;
    public String msg;
    @Override
    public String getPath() {
        String path = null;
        switch (getWhitchPath()) {
            case WHICH_PATH_FOR_REPORT:
                path = "PARTY1002";
                break;

        }
        return path;
    }

    @Override
    public Type getClassType() {
        Type result = new TypeToken<ReportBean>() {
        }.getType();
        return result;
    }
}
