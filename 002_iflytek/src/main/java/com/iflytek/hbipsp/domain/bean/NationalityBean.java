/*
 * Describes one nationality option. getPath returns its request path only for selector
 * WHICH_PATH_FOR_NATIONLITY (1) and null for any other value from getWhitchPath(), while
 * getClassType always gives a List<NationalityBean> type for Gson.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.List;

public class NationalityBean extends BaseBean {

    public String id;
    public String value;
    public String nationlity;

    public static final int WHICH_PATH_FOR_NATIONLITY = 1;

    @Override
    public String getPath() {
        String path = null;
        switch (getWhitchPath()) {
            case WHICH_PATH_FOR_NATIONLITY:
                path = "PARTY1101";
                break;

        }
        return path;
    }

    @Override
    public Type getClassType() {
        Type result = new TypeToken<List<NationalityBean>>() {
        }.getType();

        return result;
    }

}
