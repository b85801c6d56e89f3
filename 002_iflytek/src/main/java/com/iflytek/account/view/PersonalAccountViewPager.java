/*
 * This adds nothing to ViewPager, and it has only the constructor that takes attributes, so it is
 * created from a layout.
 */
package com.iflytek.account.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 个人账户页的 ViewPager，每页是一个家庭账户
 */
public class PersonalAccountViewPager extends ViewPager {

    public PersonalAccountViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
