/*
 * Describes a looping image entry with a link target; the request path and List type are fixed,
 * with no selector.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.List;

public class LoopImageBean extends BaseBean {
    public String id;
    /**
     * A data field bound from JSON, unrelated to getPath(), which returns the request path.
     */
    public String path;//地址
    public String name;
    public String linkUrl;//点击跳转的地址

    @Override
    public String getPath() {
        return "NAFC0101";
    }

    @Override
    public Type getClassType() {
        return new TypeToken<List<LoopImageBean>>() {
        }.getType();
    }
}
