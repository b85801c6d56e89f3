/*
 * Fixes, at construction, the sizing, focus, outside-tap dismissal and backdrop shared by its
 * popups. The content view is left for callers to set before showing.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 统一的PPW, 主要设置为: 点外部可取消,ppw高宽为wrap_content,设置ppw为透明背景
 */
public class CommonPPW extends PopupWindow {
	public CommonPPW(Context context) {
		super(context);
		init();
	}

	private void init() {
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体点击外部可消失
		this.setOutsideTouchable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
}
