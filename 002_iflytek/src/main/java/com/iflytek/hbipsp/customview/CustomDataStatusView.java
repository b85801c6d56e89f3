/*
 * Shows a status block made of an image and up to two text lines, inflated directly into this
 * RelativeLayout. Images and texts come from XML attributes at construction, and callers can later
 * replace them through the setters. The public constants are drawable resource IDs meant for
 * setImageViewResource. Empty text hides its line instead of leaving a blank gap.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.hbipsp.R;

public class CustomDataStatusView extends RelativeLayout {

	/** 没网络... */
	public static final int NET_NOT_CONNECT = R.drawable.no_network;

	/** 暂未关注 */
	public static final int NO_FOLLOW = R.drawable.no_follow;

	/** 请求不到数据了! */
	public static final int DATA_ERROR = R.drawable.search_data_error;

	/** 暂无数据... */
	public static final int NO_DATA = R.drawable.no_data;

	private TextView mTv_01;
	private TextView mTv_02;

	private ImageView mImg;

	public CustomDataStatusView(Context context) {
		this(context, null);
	}

	public CustomDataStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot is true, so the inflated children become children of this layout and the
		// returned view is this layout itself.
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_custom_loading_data, this, true);
		mTv_01 = (TextView) view.findViewById(R.id.tv_text_01);
		mTv_02 = (TextView) view.findViewById(R.id.tv_text_02);
		mImg = (ImageView) view.findViewById(R.id.iv_img);

		// 属性下标: 0 图片, 1 第一行文字, 2 第二行文字
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CustomDataStatusView);
		// getText returns null for an absent attribute, and TextUtils.isEmpty treats that like an
		// empty string, so the line is hidden.
		CharSequence textOne = array.getText(1);
		CharSequence textTwo = array.getText(2);

		if (!TextUtils.isEmpty(textOne)) {
			mTv_01.setText(textOne);
			mTv_01.setVisibility(View.VISIBLE);
		} else
			mTv_01.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(textTwo)) {
			mTv_02.setText(textTwo);
			mTv_02.setVisibility(View.VISIBLE);
		} else
			mTv_02.setVisibility(View.GONE);

		// Without the attribute, the image the layout itself declares stays in place.
		Drawable img = array.getDrawable(0);
		if (img != null)
			mImg.setImageDrawable(img);

		// The TypedArray must be recycled after its last read, because the framework reuses these
		// arrays.
		array.recycle();
	}

	public void setImageViewResource(int resId) {
		mImg.setImageResource(resId);
	}

	/**
	 * Null or empty input hides the first line; any other text shows it again.
	 */
	public void setTextViewText(String text_one) {
		if (!TextUtils.isEmpty(text_one)) {
			mTv_01.setText(text_one);
			mTv_01.setVisibility(View.VISIBLE);
		} else
			mTv_01.setVisibility(View.GONE);

	}

	public void setTextViewTextTwo(String text_two) {
		if (!TextUtils.isEmpty(text_two)) {
			mTv_02.setText(text_two);
			mTv_02.setVisibility(View.VISIBLE);
		} else
			mTv_02.setVisibility(View.GONE);
	}
}
