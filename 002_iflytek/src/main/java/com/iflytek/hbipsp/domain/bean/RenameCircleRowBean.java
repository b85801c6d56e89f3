/*
 * Wraps the circle list returned from a fixed request path, parsed as one object that holds rows
 * of RenameCircleBean and their total.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.List;

public class RenameCircleRowBean extends BaseBean {

    /**
     *  rows 列表
     *  totalRows 总条数

     {rows=[],
     totalRows="3",
     _messages=[],
     _tipMsg=null}
     */

    public List<RenameCircleBean> rows;
    /**
     * Declared as an int, so Gson parses the quoted "3" of the sample into it.
     */
    public int totalRows;

    @Override
    public String getPath() {
        return "NAFC0718";
    }

    @Override
    public Type getClassType() {
        return new TypeToken<RenameCircleRowBean>() {
        }.getType();
    }
}
