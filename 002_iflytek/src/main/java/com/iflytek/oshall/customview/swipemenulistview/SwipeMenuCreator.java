/*
 * One-method callback: implementations receive a SwipeMenu and fill it in.
 */
package com.iflytek.oshall.customview.swipemenulistview;

/**
 * 菜单创建类
 * 
 */
public interface SwipeMenuCreator {

    public void create(SwipeMenu menu);

}
