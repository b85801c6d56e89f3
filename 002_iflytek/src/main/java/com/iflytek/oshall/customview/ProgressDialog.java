/*
 * Wraps a Dialog that shows a loading layout with a caller-supplied message. setCancelable(false)
 * means the back key does not close it, so callers must call dismiss. show and dismiss check the
 * dialog first, and dismiss acts only while the dialog is showing.
 */
package com.iflytek.oshall.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iflytek.hbipsp.R;

public class ProgressDialog {
	
	private TextView textView;
	private Dialog dialog;
	private Context mContext;
	
	public ProgressDialog(Context context, String content){
		dialog = new Dialog(context, R.style.CustomProgressDialog);
		dialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.loading_progress, null);
		textView = (TextView) view.findViewById(R.id.progressDialog_text);
		textView.setText(content);
		dialog.setContentView(view);
	}
	
	public void show(){
		if (null != dialog){
			dialog.show();
		}
	}
	
	public void dismiss(){
		if (null != dialog && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	public boolean isShow(){
		return dialog != null ? dialog.isShowing() : false;
	}
	
}
