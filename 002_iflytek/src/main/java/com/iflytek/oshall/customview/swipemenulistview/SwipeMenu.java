package com.iflytek.oshall.customview.swipemenulistview;

/**
 * 列表项侧滑出的菜单，由 SwipeMenuCreator 填充
 */
public class SwipeMenu {
}
