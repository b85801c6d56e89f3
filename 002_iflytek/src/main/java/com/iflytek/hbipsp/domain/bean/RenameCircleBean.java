/*
 * Holds one circle entry as listed in RenameCircleRowBean.rows, with names, image paths, join
 * state and counts all as Strings; it has no request path or response type of its own.
 */
package com.iflytek.hbipsp.domain.bean;

import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;

public class RenameCircleBean extends BaseBean {

    /**
    "imgUrl":"",
     "modifyTime":"null",
     "id":"18",
     "isJoin":"yes",
     "userCount":"0",
     "remark":"",
     "name":"杭州群"

     */

    public String imgUrlSquare;
    public String imgUrlCircular;
    public String imgUrl;
    public String modifyTime;
    public String id;
    public String isJoin;
    public String userCount;
    public String remark;
    public String name;
    @Override
    public String getPath() {
        return null;
    }

    @Override
    public Type getClassType() {
        return null;
    }
}
