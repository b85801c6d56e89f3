/*
 * A wrap-content dropdown menu for the title bar. Its single share row forwards clicks to the
 * listener the caller passes in. The popup does not close itself on that click, so the listener
 * decides what follows.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.iflytek.hbipsp.R;

/**
 * Title栏 右侧 更多弹出菜单
 *
 */
public class MoreMenuPopupwindow extends PopupWindow {

    private View mMenuView;

    /**
     * 分享
     */
    private LinearLayout shareItem;

    public MoreMenuPopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(
                R.layout.popupwindow_title_right_menu, null);

        // Only this row gets a listener; other views in the layout stay inert.
        shareItem = (LinearLayout) mMenuView.findViewById(R.id.share_item);
        shareItem.setOnClickListener(onClickListener);

        // 设置PopupWindow的View
        this.setContentView(mMenuView);
        // 设置宽高
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Wrap-content sizing keeps the window as small as the menu. The transparent background
        // set below lets a focusable PopupWindow close on outside touches and on Back.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);


    }

}
