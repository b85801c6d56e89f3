/*
 * Base for screens that show a set of fragments in a ViewPager with a tab indicator above it.
 * onCreate registers the activity with ActivityTack, inflates the shared layout and sets the title
 * from the "title" extra. It then calls the subclass hooks fillDatas and initFragment before
 * building the pager, so subclasses must fill mTitles and mFragmentList in those hooks. Pager
 * scroll and selection events are forwarded to the indicator, onStop cancels this activity's
 * queued requests, and onDestroy removes it from ActivityTack.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.iflytek.android.framework.activity.ActivityTack;
import com.iflytek.android.framework.base.BaseApplication;
import com.iflytek.android.framework.base.SingleRequestQueen;
import com.iflytek.android.framework.base.v4.BaseFragmentActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.customview.PercentLinearLayout;
import com.iflytek.hbipsp.customview.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager及indicator的基类
 */
public abstract class BaseVPIndicatorActivity extends BaseFragmentActivity implements
	ViewPager.OnPageChangeListener {

	private BaseApplication app;
	protected FragmentPagerAdapter mAdapter;
	private ViewPager mViewPager;
	/**
	 * Backs the adapter directly, and getCount reads its size each time, so it should hold every
	 * page before initViewPager runs.
	 */
	protected List<Fragment> mFragmentList = new ArrayList<Fragment>();
	/**
	 * Optional; when it is left null the indicator gets no titles and no initial highlight.
	 */
	protected String[] mTitles;
	protected SimpleViewPagerIndicator mIndicator;
	protected TextView mTopbarTitleView;
	private ActivityTack at;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		at = ActivityTack.getInstanse();
		// Adds the activity only when the tracker does not already hold it, which avoids duplicate
		// entries.
		if(!at.getActivity(this))
			at.addActivity(this);

		app = (BaseApplication) getApplicationContext();
		setContentView(R.layout.fragment_activity_layout);
		initView();
		fillDatas();
		initFragment();
		initViewPager();
	}

	private void initView() {
		mTopbarTitleView = (TextView) findViewById(R.id.topbar_title);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_container);
		mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.vp_indicator_layout);
		mIndicator.setViewPager(mViewPager);
		Intent intent = getIntent();
		if (intent != null) {
			mTopbarTitleView.setText(intent.getStringExtra("title"));
		}
	}

    private void initViewPager() {
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mFragmentList.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mFragmentList.get(position);
			}
		};

		mViewPager.setOnPageChangeListener(this);
		// Keeps up to four pages on each side of the current one alive, so with five or fewer
		// fragments none is destroyed while swiping.
		mViewPager.setOffscreenPageLimit(4);
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager);

		if (null != mTitles) {
			mIndicator.setTitles(mTitles);
			mIndicator.updateTextState(0);
		}
	}

	protected abstract void fillDatas();
	protected abstract void initFragment();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		at.removeActivity(this);
	}

	@Override
	protected void onStop() {
		// Cancels requests queued under this activity before it leaves the screen.
		SingleRequestQueen.getInstance(this).quitRequest(this);
		super.onStop();
	}

	protected void setIndicatorWidthPercent(float percent) {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);

		PercentLinearLayout.LayoutParams lp = (PercentLinearLayout.LayoutParams) mIndicator.getLayoutParams();
		// Width is that fraction of the screen, e.g. 0.5 on a 1080-pixel display gives 540. The
		// indicator's params must be PercentLinearLayout.LayoutParams, and initView must have run
		// first.
		lp.width = (int) (outMetrics.widthPixels * percent);
		mIndicator.setLayoutParams(lp);
	}

	@Override
	public void onPageScrollStateChanged(int arg) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		mIndicator.scroll(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		mIndicator.updateTextState(position);
	}
}
