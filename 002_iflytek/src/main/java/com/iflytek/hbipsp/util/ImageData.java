/*
 * Plain holder that groups an image view, a text view, a SoapResult and an arbitrary object,
 * exposed through getters and setters with no further logic.
 */
package com.iflytek.hbipsp.util;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageData {
	private ImageView mIv;
	private SoapResult result;

	public SoapResult getResult() {
		return result;
	}

	public void setResult(SoapResult result) {
		this.result = result;
	}

	private TextView mTv;
	/**
	 * Typed as Object, so a reader must cast the stored value back to its real type.
	 */
	private Object mObj;

	public TextView getmTv() {
		return mTv;
	}

	public void setmTv(TextView mTv) {
		this.mTv = mTv;
	}

	public ImageView getmIv() {
		return mIv;
	}

	public void setmIv(ImageView mIv) {
		this.mIv = mIv;
	}

	public Object getmObj() {
		return mObj;
	}

	public void setmObj(Object mObj) {
		this.mObj = mObj;
	}

}
