/*
 * Shows a full-screen popup over a dark translucent backdrop with certify and cancel buttons, both
 * wired to caller listeners. Clicking the backdrop root closes it.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.iflytek.hbipsp.R;

public class GuideDialog extends PopupWindow {
    public GuideDialog(final Context context, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_guide, null);
        setContentView(view);

        Button certify = (Button) view.findViewById(R.id.certify);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        // Neither button listener is wrapped, so the popup stays open after a button click unless
        // that listener calls dismiss.
        certify.setOnClickListener(confirmListener);
        cancel.setOnClickListener(cancelListener);
        // Clicks landing on the buttons are handled by the buttons and do not reach this root
        // listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置PopupWindow弹出窗体的背景
        setBackgroundDrawable(dw);
    }
}
