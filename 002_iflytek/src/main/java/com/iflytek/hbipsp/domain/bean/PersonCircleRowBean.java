/*
 * Wraps one page of circles, with paging counts plus PersonCircleBean rows, parsed as one object
 * from the same path PersonCircleBean uses.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.List;

public class PersonCircleRowBean extends BaseBean {

    /**
     * {"totalRows":"7","_messages":[],"totalPages":"1","_tipMsg":null,"currentPage":"1","pageSize":"10",

     "rows":[]
             }
     */
    public int totalRows;
    /**
     * These counters are ints although the sample shows quoted numbers; Gson's int adapter parses
     * a numeric string such as "7".
     */
    public int totalPages;
    public int currentPage;
    public int pageSize;
    public List<PersonCircleBean> rows;

    @Override
    public String getPath() {
        return "NAFC0901";
    }

    @Override
    public Type getClassType() {
        Type result = new TypeToken<PersonCircleRowBean>() {
        }.getType();

        return result;
    }

}
