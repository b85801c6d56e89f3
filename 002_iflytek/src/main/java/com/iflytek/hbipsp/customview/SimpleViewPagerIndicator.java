package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hbipsp.R;

/**
 * Row of tab titles above a ViewPager with a line under the current tab. A tap on a title turns
 * the pager to that page; the host moves the line with scroll() and colours the titles with
 * updateTextState() from its page listener.
 */
public class SimpleViewPagerIndicator extends LinearLayout {

	private static final int INDICATOR_HEIGHT_DP = 2;

	private String[] mTitles;
	private int mTabCount;
	private float mTranslationX;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mViewPager;
	private int mSelectedColor;
	private int mNormalColor;

	public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		mSelectedColor = getResources().getColor(R.color.common_huaibei);
		mNormalColor = getResources().getColor(R.color.comm_black);
		mPaint.setColor(mSelectedColor);
		mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				INDICATOR_HEIGHT_DP, getResources().getDisplayMetrics()));
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
	}

	/**
	 * Replaces the tabs with one title view per entry, each taking an equal share of the width.
	 */
	public void setTitles(String[] titles) {
		mTitles = titles;
		mTabCount = titles.length;
		removeAllViews();
		for (int i = 0; i < mTabCount; i++) {
			TextView tv = new TextView(getContext());
			LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			lp.weight = 1;
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(mNormalColor);
			tv.setText(mTitles[i]);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setLayoutParams(lp);
			final int index = i;
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mViewPager != null) {
						mViewPager.setCurrentItem(index);
					}
				}
			});
			addView(tv);
		}
		invalidate();
	}

	/**
	 * Colours the title at position as selected and the others as normal.
	 */
	public void updateTextState(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(i == position ? mSelectedColor : mNormalColor);
			}
		}
	}

	/**
	 * Moves the line to page position plus the scrolled fraction of the next page.
	 */
	public void scroll(int position, float offset) {
		if (mTabCount == 0) {
			return;
		}
		mTranslationX = (float) getWidth() / mTabCount * (position + offset);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mTabCount == 0) {
			return;
		}
		float tabWidth = (float) getWidth() / mTabCount;
		float y = getHeight() - mPaint.getStrokeWidth() / 2;
		canvas.drawLine(mTranslationX, y, mTranslationX + tabWidth, y, mPaint);
	}
}
