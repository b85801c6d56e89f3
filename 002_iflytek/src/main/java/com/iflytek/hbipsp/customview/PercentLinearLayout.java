/*
 * A LinearLayout that gives every child its own LayoutParams subclass. The overrides build that
 * type from XML attributes, from defaults and from other params. checkLayoutParams accepts only
 * that type, so params of any other type are converted when a child is added.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * LinearLayout whose children carry PercentLinearLayout.LayoutParams, so a screen can set a child's
 * width as a share of the screen width (BaseVPIndicatorActivity.setIndicatorWidthPercent).
 */
public class PercentLinearLayout extends LinearLayout {

	public PercentLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		// Copies the default width and height into the subclass type.
		LinearLayout.LayoutParams lp = super.generateDefaultLayoutParams();
		return new LayoutParams(lp.width, lp.height);
	}

	@Override
	protected LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Anything else, even plain LinearLayout params, goes through generateLayoutParams(p) when
		// the child is added.
		return p instanceof LayoutParams;
	}

	public static class LayoutParams extends LinearLayout.LayoutParams {

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
