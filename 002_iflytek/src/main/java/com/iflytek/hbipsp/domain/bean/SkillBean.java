/*
 * Describes one skill option. getPath gives its request path only for selector
 * WHICH_PATH_FOR_SKILL (1) and null for any other value of getWhitchPath(), while getClassType
 * always gives a List<SkillBean> type.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.List;

public class SkillBean extends BaseBean {

    public String id;
    public String value;
    public String skill;

    public static final int WHICH_PATH_FOR_SKILL = 1;

    @Override
    public String getPath() {
        String path = null;
        switch (getWhitchPath()) {
            case WHICH_PATH_FOR_SKILL:
                path = "PARTY1101";
                break;

        }
        return path;
    }

    @Override
    public Type getClassType() {
        Type result = new TypeToken<List<SkillBean>>() {
        }.getType();

        return result;
    }

}
