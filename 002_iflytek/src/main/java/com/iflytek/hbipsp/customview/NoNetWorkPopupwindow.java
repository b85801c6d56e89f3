/*
 * A full-width, content-height banner for the no-network state. The whole inflated view is one
 * click target that runs the caller's listener. Touches outside it or Back close it, because it is
 * focusable, outside-touchable and has a background; clicking the banner itself does not close it.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.hbipsp.R;

/**
 * 无网络popupWindow
 *
 */
public class NoNetWorkPopupwindow extends PopupWindow {

    private View mView;

    public NoNetWorkPopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.popupwindow_no_network, null);

        // The listener sits on the root, so a tap anywhere in the banner triggers it.
        mView.setOnClickListener(onClickListener);

        // 设置PopupWindow的View
        this.setContentView(mView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置点击其他区域，popupWindow消失
        this.setOutsideTouchable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

}
