/*
 * Builds each page in code as a 48dp title bar above a content area. initActionBar makes a
 * vertical root holding the horizontal bar (left section, weighted middle, right section) and a
 * FrameLayout below it. setAbContentView inflates the page layout into that FrameLayout and makes
 * the root the activity's view, building the bar first if needed. The static top_bar_bg and
 * statusbar_color are shared by every subclass. addLeftView and addRightView3 need initActionBar
 * or setAbContentView to have run first, because the section fields are null until then.
 */
package com.iflytek.hbipsp.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 文件描述：带标题栏的 Activity。setContentView 前调用 initActionBar 建标题栏（左、中、右三块），
 * setAbContentView 把页面布局放在标题栏下面。请求结果由 BaseRequstUtils 交给 handlerResponse。
 */
public class BaseActivity extends Activity {

	/** 标题栏背景（drawable 资源，0 表示不设置） **/
	public static int top_bar_bg = 0;

	/** 状态栏颜色（color 资源，0 表示不设置） **/
	public static int statusbar_color = 0;

	/**
	 * Set in onCreate, so setAbContentView works only after super.onCreate has run.
	 */
	protected LayoutInflater mInflater;

	protected MessageBus mBasicBus;

	/** 整个页面：标题栏 + 内容 **/
	protected LinearLayout mRootLayout;

	/** 标题栏 **/
	protected LinearLayout titleLayout;

	/** 标题栏左侧 **/
	protected LinearLayout titleLeftLayout;

	/** 标题栏中间（标题） **/
	protected LinearLayout titleTextLayout;

	/** 标题栏右侧 **/
	protected LinearLayout titleRightLayout;

	/** 内容区 **/
	protected FrameLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(this);
		mBasicBus = MessageBus.getBusInstance();
		// Subclasses can override getStatuBgColor for their own colour, and 0 keeps the window's
		// default; setStatusBarColor exists only from API 21, hence the version check.
		int color = getStatuBgColor();
		if (color != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(getResources().getColor(color));
		}
	}

	/**
	 * 状态栏背景色（color 资源）
	 */
	public int getStatuBgColor() {
		return statusbar_color;
	}

	/**
	 * 建标题栏
	 */
	public void initActionBar() {
		mRootLayout = new LinearLayout(this);
		mRootLayout.setOrientation(LinearLayout.VERTICAL);

		titleLayout = new LinearLayout(this);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (top_bar_bg != 0) {
			titleLayout.setBackgroundResource(top_bar_bg);
		}
		// 48dp converted to pixels, e.g. 144px at density 3.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				getResources().getDisplayMetrics());
		mRootLayout.addView(titleLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height));

		titleLeftLayout = new LinearLayout(this);
		titleLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.addView(titleLeftLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

		titleTextLayout = new LinearLayout(this);
		titleTextLayout.setGravity(Gravity.CENTER);
		// Width 0 with weight 1 gives the title all the width the two sides leave, so it stays
		// centred between them.
		titleLayout.addView(titleTextLayout, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT, 1));

		titleRightLayout = new LinearLayout(this);
		titleRightLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.addView(titleRightLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

		contentLayout = new FrameLayout(this);
		// Height 0 with weight 1 lets the content fill the whole height under the bar.
		mRootLayout.addView(contentLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
	}

	/**
	 * 页面布局放在标题栏下面
	 */
	public void setAbContentView(int layoutResID) {
		if (mRootLayout == null) {
			initActionBar();
		}
		// Clearing first means a second call replaces the page instead of stacking it under the
		// first.
		contentLayout.removeAllViews();
		contentLayout.addView(mInflater.inflate(layoutResID, contentLayout, false));
		super.setContentView(mRootLayout);
	}

	/**
	 * 标题栏背景
	 */
	public void setTitleLayoutBackground(int resId) {
		if (titleLayout != null) {
			titleLayout.setBackgroundResource(resId);
		}
	}

	public void addLeftView(View view) {
		titleLeftLayout.addView(view);
	}

	public void addRightView3(View view) {
		titleRightLayout.addView(view);
	}

	/**
	 * 网络请求结果（BaseRequstUtils），data 为解析后的对象，失败时为 null
	 */
	protected void handlerResponse(Object data, Message msg) {
	}
}
