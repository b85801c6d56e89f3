/*
 * Shows a list of local image files in a swipeable pager that opens on the selectItem index. The
 * files arrive as a JSON string array in the imageVos extra. The first file is also drawn into a
 * separate ImageView through Universal Image Loader, and one indicator dot per file is built in a
 * row that is hidden. Each pager page decodes its file from disk when the pager asks for it.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PictureViewByViewPager extends BaseActivity {

	private ImageView imageView;
	private ViewPager viewPager;
	private int currentPage = 0;// 初始页
	private ImageView[] tips;
	private List<String> images = null;
	private int selectItem = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);

		imageView = (ImageView) this.findViewById(R.id.picture_imageView);
		LinearLayout tipsBox = (LinearLayout) this.findViewById(R.id.tipsBox);
		tipsBox.setVisibility(View.GONE);
		Gson gson = new Gson();
		Intent intent = getIntent();
		// The list must parse and must not be empty: a missing extra gives null, and an empty
		// array makes images.get(0) below throw.
		images = gson.fromJson(intent.getStringExtra("imageVos"),
				new TypeToken<List<String>>() {
				}.getType());
		selectItem = intent.getIntExtra("selectItem", 0);
		currentPage = selectItem;

		ImageLoader imageLoader = ImageLoader.getInstance();
		// An empty URI and a failed load both show the app icon instead.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.app_icon).showImageOnFail(R.mipmap.app_icon)
				.build();
		imageLoader.displayImage("file:///" + images.get(0), imageView,
				options);

		tips = new ImageView[images.size()];
		for (int i = 0; i < tips.length; i++) {
			ImageView img = new ImageView(this);
			img.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			tips[i] = img;

			// Only the dot at selectItem is green. For example, selectItem 2 with four files gives
			// grey, grey, green, grey.
			if (i == selectItem) {
				img.setBackgroundResource(R.drawable.icon_green);
			} else {
				img.setBackgroundResource(R.drawable.icon_grey);
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			tipsBox.addView(img, layoutParams);
		}
		PagerAdapter adapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView i = new ImageView(PictureViewByViewPager.this);
				Bitmap bitmap;
				try {
					// decodeFile returns null for a file it can't read, which leaves the page
					// blank. The view is added to container only when no exception is thrown.
					bitmap = BitmapFactory.decodeFile(images.get(position));
					i.setImageBitmap(bitmap);
					container.addView(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return i;
			}

		};
		viewPager = (ViewPager) this.findViewById(R.id.vp_imageView);
		viewPager.setAdapter(adapter);
		// The adapter is set first, so the selected index exists when the pager moves to it.
		viewPager.setCurrentItem(currentPage);

	}
}
