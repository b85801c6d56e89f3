/*
 * Holds a title, a number and a description, set through the three-argument constructor or left
 * empty; it has no request path or response type.
 */
package com.iflytek.hbipsp.domain.bean;

import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;

public class RegPersonListBean extends BaseBean {

    public String desc;
    public String number;
    public String title;

    public RegPersonListBean(String desc, String number, String title) {
        this.desc = desc;
        this.number = number;
        this.title = title;
    }

    public RegPersonListBean() {
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public Type getClassType() {
        return null;
    }
}
