/*
 * Full-screen popup over a translucent background that shows app update details from a VersionVo:
 * the package size and one row for each semicolon-separated entry of the version content. Cancel
 * dismisses the popup, while the confirm button runs the listener supplied by the caller.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.VersionVo;

/** 
 * <p>文件描述：自定义版本更新的Popupwindow<p>
 */
public class UpdatePopupwindow extends PopupWindow {
	private TextView btn_confirm;//确定按钮
	private TextView btn_cancel;//取消按钮
	private View mMenuView;
	private LinearLayout llContent;
	private TextView dialog_title;
	private TextView apkSize;
	private Context context;
	
	public UpdatePopupwindow(Context mContext, VersionVo vo,View.OnClickListener itemsOnClick) {
		super(mContext);
		context = mContext;
		mMenuView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_update, null);
		dialog_title = (TextView) mMenuView.findViewById(R.id.dialog_title);
		btn_confirm = (TextView) mMenuView.findViewById(R.id.dialog_btnOK);
		btn_cancel = (TextView) mMenuView.findViewById(R.id.dialog_btnCancel);
		llContent = (LinearLayout) mMenuView.findViewById(R.id.ll_update_content);
		apkSize = (TextView) mMenuView.findViewById(R.id.tv_apk_size);
		// Fills the views before they become the content view; the finds above must run first.
		setData(vo);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 设置按钮监听
		btn_confirm.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

	/**
	 * 设置版本更新内容
	 * @param vo
	 */
	private void setData(VersionVo vo) {
		apkSize.setText("版本大小:"+vo.getApkSize());
		// "Fix A;Add B" yields two rows; String.split drops trailing empty entries, and null
		// content throws NullPointerException.
		String[] contents = vo.getVersionContent().split(";");
		for(int i = 0;i < contents.length; i++){
			// The item layout's root must be a TextView or the cast throws; each row is inflated
			// without a parent and appended in order.
			TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_update_dialog, null);
			Log.i("UpdatePopupwindow", contents[i]);
			tv.setText(contents[i]);
			llContent.addView(tv);
		}
	}
}
