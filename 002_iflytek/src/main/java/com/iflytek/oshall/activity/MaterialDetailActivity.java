/*
 * Full-screen pager over a list of material file paths passed in by the caller. The delete button
 * removes the current path from the list, and going back reports every removed path. mPaths drives
 * both the adapter and the position label, so a deletion is followed by re-setting the adapter and
 * calling refreshIndex. A removal touches only the list, not files on storage.
 */
package com.iflytek.oshall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 材料详情：逐页浏览某类本地材料的文件（extra "ls_img_path_key"），可删除当前文件。
 * 返回时若删除过文件，以 RESULT_OK 带回被删文件路径列表（extra "delete_material"）。
 */
public class MaterialDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private TextView mPositionTV;
	private TextView mCountTV;

	/** 尚在浏览的文件路径 */
	private ArrayList<String> mPaths;
	/** 已删除的文件路径 */
	private ArrayList<String> mDeletedPaths = new ArrayList<String>();

	/**
	 * Images are decoded as RGB_565, downsampled by powers of two and cached only in memory. The
	 * default drawable shows while loading, on failure and for an empty path.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.image_default)
			.showImageForEmptyUri(R.drawable.image_default)
			.showImageOnFail(R.drawable.image_default)
			.cacheInMemory(true).cacheOnDisc(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_image);
		mPaths = getIntent().getStringArrayListExtra("ls_img_path_key");
		// A missing extra becomes an empty list, so the pager is empty and both labels read 0.
		if (mPaths == null) {
			mPaths = new ArrayList<String>();
		}
		initViews();
	}

	private void initViews() {
		mViewPager = (ViewPager) findViewById(R.id.vp_big_image);
		mPositionTV = (TextView) findViewById(R.id.tv_position);
		mCountTV = (TextView) findViewById(R.id.tv_count);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.iv_delete_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteCurrent();
			}
		});
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.addOnPageChangeListener(this);
		refreshIndex();
	}

	/**
	 * 删除当前页的文件，删完最后一个即返回
	 */
	private void deleteCurrent() {
		if (mPaths.isEmpty()) {
			return;
		}
		int position = mViewPager.getCurrentItem();
		// The removed path is recorded so that onBackPressed can return it.
		mDeletedPaths.add(mPaths.remove(position));
		if (mPaths.isEmpty()) {
			// Removing the last path ends the screen at once and returns RESULT_OK with the
			// removals.
			onBackPressed();
			return;
		}
		// Re-setting the adapter rebuilds every page from the shortened list.
		mViewPager.setAdapter(mPagerAdapter);
		// The pager stays on the same index, or steps back when the last page was removed:
		// deleting page 3 of 3 shows page 2 of 2.
		mViewPager.setCurrentItem(Math.min(position, mPaths.size() - 1));
		refreshIndex();
	}

	private void refreshIndex() {
		int count = mPaths.size();
		// The label is one-based, so the first page shows 1.
		mPositionTV.setText(String.valueOf(count == 0 ? 0 : mViewPager.getCurrentItem() + 1));
		mCountTV.setText(String.valueOf(count));
	}

	private PagerAdapter mPagerAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(MaterialDetailActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(mPaths.get(position), imageView, mOptions);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE marks every page stale, so a data change recreates all pages instead
			// of reusing views for moved paths.
			return POSITION_NONE;
		}
	};

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		refreshIndex();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onBackPressed() {
		if (mDeletedPaths.isEmpty()) {
			setResult(Activity.RESULT_CANCELED);
		} else {
			Intent data = new Intent();
			data.putStringArrayListExtra("delete_material", mDeletedPaths);
			setResult(Activity.RESULT_OK, data);
		}
		// finish is called directly instead of the parent's back handling, so the caller receives
		// the result set above.
		finish();
	}
}
