/*
 * Holds a page of circle search results, the rows and their total count. It returns both the
 * request path and the response type only when the selector from getWhitchPath() is 1, and null
 * otherwise.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.List;

public class SearchCircleBean extends BaseBean{

    public List<CircleBeanBO.CircleRow> rows;
    public int totalRows;

    public static final int PATH_FOR_SEARCH_CIRCLE = 1;
    @Override
    public String getPath() {
        String path = null;
        switch (getWhitchPath()) {
            // The literal 1 equals PATH_FOR_SEARCH_CIRCLE, which getClassType matches by name.
            case 1:
                path = "NAFC0906";
                break;

        }
        return path;
    }

    @Override
    public Type getClassType() {
        Type result = null;
        switch (getWhitchPath()) {
            case PATH_FOR_SEARCH_CIRCLE:
                result = new TypeToken<SearchCircleBean>() {
                }.getType();
                break;
        }

        return result;
    }
}
