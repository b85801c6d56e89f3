/*
 * Holds the scroll view and the row container that SwipeOnTouchListener reads from a row's tag.
 */
package com.iflytek.account.swipe;

import android.widget.HorizontalScrollView;

import com.zhy.autolayout.AutoLinearLayout;

/**
 * 滑动出的删除按钮的holder
 */

public class SwipeViewHolder {
    HorizontalScrollView scrollView;
    AutoLinearLayout viewContainer;
}
