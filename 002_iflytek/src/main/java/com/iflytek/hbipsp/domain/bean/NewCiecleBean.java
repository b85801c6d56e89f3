/*
 * Carries the fields of a circle label and serves three requests chosen by the selector from
 * getWhitchPath(): creating a circle (0), renaming (1) and checking a circle (2). Only the create
 * request declares a response type, NewCiecleBean itself; the other two requests and any unmatched
 * selector give null.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;

public class NewCiecleBean extends BaseBean {

    public static final int WHICH_PATH_FOR_NEW_CIRCLE = 0;

    public static final int WHICH_PATH_FOR_RENAME = 1;

    public static final int WHICH_PATH_FOR_CHECK_CIRCLE = 2;

    public String labelUserId;
    public String labelName;
    public String labelUserName;
    public String labelId;

    @Override
    public String getPath() {
        String path = null;
        // The cases are ordered differently from the constants, but each constant maps to exactly
        // one path; a selector outside 0 to 2 returns null.
        switch (getWhitchPath()) {
            case WHICH_PATH_FOR_CHECK_CIRCLE:
                path = "NAFC0721";
                break;
            case WHICH_PATH_FOR_NEW_CIRCLE:
                path = "NAFC0720";
                break;
            case WHICH_PATH_FOR_RENAME:
                path = "NAFC0717";
                break;

        }

        return path;
    }

    @Override
    public Type getClassType() {
        Type result = null;
        switch (getWhitchPath()) {
            case WHICH_PATH_FOR_NEW_CIRCLE:
                result = new TypeToken<NewCiecleBean>() {
                }.getType();
                break;
            case WHICH_PATH_FOR_RENAME:
                result = null;
                break;
            case WHICH_PATH_FOR_CHECK_CIRCLE:
                result = null;
                break;
        }
        return result;
    }
}
