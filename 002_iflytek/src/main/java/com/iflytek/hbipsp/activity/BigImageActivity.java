/*
 * Full-screen viewer for the image paths passed in the addimagelist extra, opened at the 1-based
 * page given in currentpage. Each page is a PhotoView loaded through ImageLoader, and a counter
 * shows the 1-based position and the total. The delete button removes the shown image and rebuilds
 * the pager. The back button, the hardware back key and deleting the last image all return the
 * remaining list as selectedImage with RESULT_OK and finish.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.base.CircleBaseActivity;
import com.iflytek.hbipsp.util.ImageLoader;

import java.util.ArrayList;

/**
 * 查看大图
 * 
 */
public class BigImageActivity extends CircleBaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private TextView mTextViewPosition;
	private TextView mTextViewCount;
	private ArrayList<String> mSelectedImageList;
	private int currentpage;
	private ImageView imageViewDelete;

	/**
	 * Pages are built fresh for each position from mSelectedImageList and removed from the
	 * container when the pager drops them.
	 */
	private PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return mSelectedImageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void startUpdate(ViewGroup container) {
			super.startUpdate(container);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView mPhotoView = new PhotoView(BigImageActivity.this);
			mPhotoView.enable();

			String path = mSelectedImageList.get(position);
			ImageLoader.getInstance().loadImage(path, mPhotoView);
			mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			container.addView(mPhotoView);

			return mPhotoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bigimage);
		initView();
	}

	/**
	 * 初始化view,给view赋值
	 */
	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.vp_big_image);
		mTextViewPosition = (TextView) findViewById(R.id.tv_position);
		mTextViewCount = (TextView) findViewById(R.id.tv_count);
		mSelectedImageList = getIntent().getStringArrayListExtra("addimagelist");

		currentpage = getIntent().getIntExtra("currentpage", 0);
		if (mSelectedImageList != null) {
			mTextViewCount.setText("" + mSelectedImageList.size());
			mViewPager.setAdapter(pagerAdapter);
			mViewPager.addOnPageChangeListener(this);
			mTextViewPosition.setText("" + currentpage);
			// The pager is 0-based while the extra and the label are 1-based, e.g. currentpage 3
			// opens the third image.
			mViewPager.setCurrentItem(currentpage - 1);
		}

		ImageView imageViewBack = (ImageView) this.findViewById(R.id.iv_back);
		imageViewDelete = (ImageView) findViewById(R.id.iv_delete_image);
		imageViewDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = mViewPager.getCurrentItem();

				mSelectedImageList.remove(position);

				// Setting the adapter again makes the pager rebuild every page from the shortened
				// list. PagerAdapter's default getItemPosition would otherwise leave the old pages
				// in place.
				mViewPager.setAdapter(pagerAdapter);
				// An emptied list is sent back at once, and the lines below still run before the
				// activity closes.
				if (mSelectedImageList.size() == 0) {
					Intent intentCircle = new Intent();
					intentCircle.putStringArrayListExtra("selectedImage", mSelectedImageList);
					setResult(RESULT_OK, intentCircle);
					finish();
				}

				mViewPager.setCurrentItem(position);
				// When the removed image was the last one, position now equals the size and the
				// pager falls back to the new last page, so the label uses position itself. For
				// example, with three images, deleting the third gives label 2 and deleting the
				// first gives 1.
				if (position == mSelectedImageList.size()) {
					mTextViewPosition.setText("" + position);
				} else {
					mTextViewPosition.setText("" + (position + 1));
				}
				mTextViewCount.setText("" + mSelectedImageList.size());
			}
		});
		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentCircle = new Intent();
				intentCircle.putStringArrayListExtra("selectedImage", mSelectedImageList);
				setResult(RESULT_OK, intentCircle);
				finish();
			}
		});
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mTextViewPosition.setText("" + (position + 1));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 添加手机的返回按钮
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intentCircle = new Intent();
			intentCircle.putStringArrayListExtra("selectedImage", mSelectedImageList);
			setResult(RESULT_OK, intentCircle);
			finish();
		}
		// The key is still passed to the superclass after the result is set.
		return super.onKeyUp(keyCode, event);
	}
}
