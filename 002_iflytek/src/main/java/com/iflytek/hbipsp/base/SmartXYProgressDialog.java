/*
 * Wraps a non-cancelable Dialog showing an inflated loading layout with a tip text and an image.
 * If the image's background is an AnimationDrawable, show() starts it and dismiss() stops it, so
 * the animation runs only while the dialog is visible.
 */
package com.iflytek.hbipsp.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;

public class SmartXYProgressDialog {

	private Context mContext;
	private Dialog dialog;
	private TextView textView;
	private ImageView progressbar;

	public SmartXYProgressDialog(Context context, String contentTip) {
		mContext = context;
		dialog = new Dialog(context, R.style.CustomProgressDialog);
		// Stays non-cancelable until setCancelable() is called.
		dialog.setCancelable(false);

		View view = (View) LayoutInflater.from(context).inflate(R.layout.loading_progress_wh, null);
		textView = (TextView) view.findViewById(R.id.progressDialog_text);
		progressbar = (ImageView) view.findViewById(R.id.progressbar);
		textView.setText(contentTip);
		dialog.setContentView(view);

	}

	public void setContentTip(String contentTip) {
		textView.setText(contentTip);
	}

	public void setCancelable() {
		if (dialog != null) {
			dialog.setCancelable(true);
		}
	}

	public void show() {

		if (dialog != null) {
			dialog.show();
			if(progressbar.getBackground() instanceof AnimationDrawable) {
				AnimationDrawable anim = (AnimationDrawable)progressbar.getBackground();
				anim.start();
			}
		}
	}

	/**
	 * Does nothing unless the dialog is showing, so repeated calls do no harm; exceptions thrown
	 * by dismiss are printed, not rethrown.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			if(progressbar.getBackground() instanceof AnimationDrawable) {
				AnimationDrawable anim = (AnimationDrawable)progressbar.getBackground();
				anim.stop();
			}

			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isShow() {
		return dialog != null ? dialog.isShowing() : false;
	}
}
