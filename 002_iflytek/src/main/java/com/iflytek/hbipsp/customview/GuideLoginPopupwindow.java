/*
 * Builds a full-screen login prompt over a translucent backdrop. Its button opens LoginActivity
 * with the constructing context and closes the popup. Lifting a finger on any part of the content
 * that no child consumes also closes it. All setup happens in the constructor, so a caller only
 * has to show the instance, for example with showAsDropDown or showAtLocation as described below.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.LoginActivity;

/**
 * 自定义popupWindow
 *
 * 关于设置popupwindow的显示位置说明：
 * 1、popupwindow在指定控件的下方显示   popupWindow.showAsDropDown(anchor, 20, 20);
 * 2、popupwindow 在控件上方显示    (1) popupWindow.showAsDropDown(anchor,0,-(anchor.getHeight()+mMenuView.getMeasuredHeight()));
 *                                (2) popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
 * 3、获取 显示控件（anchor）在屏幕的位置：anchor.getLocationOnScreen(int[2] location);
 *                                      location[0]记录控件x轴；location[1]记录y轴
 *
 */
public class GuideLoginPopupwindow extends PopupWindow {

    /**
     * Root of the inflated layout; it becomes the content view and carries the touch listener that
     * closes the popup.
     */
    private View mMenuView;
    private Button btn_confirm;

    public GuideLoginPopupwindow(final Context context) {
        super(context);
        // With a null parent the root's layout_* attributes are ignored, so the width and height
        // set on the popup below decide its size.
        mMenuView = LayoutInflater.from(context).inflate(
                R.layout.popupwindow_guide_login, null);

        btn_confirm = (Button) mMenuView.findViewById(R.id.btn_guider_to_login);
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                // This is the popup's own dismiss, reached from the anonymous listener, so the
                // prompt closes once the login screen has been requested.
                dismiss();
            }
        });

        // 设置PopupWindow的View
        this.setContentView(mMenuView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(LayoutParams.FILL_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听，触屏抬起时销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Child views such as the button handle their own touches first, so only touches they
            // leave unconsumed reach here; returning true consumes each of them.
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.popupwindow_layout)
                        .getTop();
                int y=(int) event.getY();
                // Dismissal waits for ACTION_UP, so a press closes the popup when the finger
                // lifts, wherever that is on the content.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });

    }

}
