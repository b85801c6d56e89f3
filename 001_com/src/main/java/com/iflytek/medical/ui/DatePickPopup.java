/*
 * A popup date picker. The constructor builds a picker preset to today, or to twelve months
 * earlier when isStart is true, plus a confirm button. The button hands the chosen date to the
 * registered listener as an eight-digit yyyyMMdd string. The popup stays open after confirm, so
 * the listener must dismiss it.
 */
package com.iflytek.medical.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.Calendar;

/**
 * 文件描述：日期选择弹窗。开始时间（isStart 为 true）默认 12 个月前，结束时间默认今天；
 * 点确定把选中日期（yyyyMMdd）交给 OnclickSureLinster，弹窗是否关闭由调用方决定
 */
public class DatePickPopup extends PopupWindow {

	public interface OnclickSureLinster {
		void setSureonClick(String data);
	}

	private OnclickSureLinster mSureLinster;

	public DatePickPopup(Context context, boolean isStart) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		final DatePicker datePicker = new DatePicker(context);
		Calendar calendar = Calendar.getInstance();
		if (isStart) {
			// Subtracting 12 months lands on the same day one year earlier; Calendar clamps the
			// day when that month is shorter.
			calendar.add(Calendar.MONTH, -12);
		}
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		root.addView(datePicker);
		Button sureBtn = new Button(context);
		sureBtn.setText("确定");
		root.addView(sureBtn);
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener the tap is ignored.
				if (mSureLinster != null) {
					// DatePicker months are zero-based, hence the +1; month index 0 and day 5 give
					// the digits 0105 after the four-digit year.
					mSureLinster.setSureonClick(String.format("%04d%02d%02d", datePicker.getYear(),
							datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
				}
			}
		});
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setOnclickSureLinster(OnclickSureLinster linster) {
		mSureLinster = linster;
	}
}
