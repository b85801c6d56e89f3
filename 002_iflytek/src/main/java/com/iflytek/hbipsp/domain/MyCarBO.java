/*
 * Pairs an id and a name with a list of MyCarListBO entries; the list is null until it is
 * assigned.
 */
package com.iflytek.hbipsp.domain;

import java.util.List;

/**
 * 车辆管理添加车辆返回的对象
 *
 */
public class MyCarBO {
    public String id; //主键
    public String name;
    public List<MyCarListBO> list;
}
