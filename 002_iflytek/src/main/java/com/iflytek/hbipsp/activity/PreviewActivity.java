/*
 * Full-screen pager for browsing pictures, with the current page number and the total shown in the
 * title bar. initData picks the source from the intent action. For the two detail actions it
 * splits a comma-separated URL list, loads pages with BitmapUtils, and lets the download button
 * save the current image to /sdcard/myFolder. Otherwise it lists the picture files in a local
 * image's folder and loads them with the app's own ImageLoader. onCreate must run initInFlate,
 * initView and initData in that order, because initData fills the text views and the pager that
 * the first two create.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.library.PhotoView;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.base.CircleBaseActivity;
import com.iflytek.hbipsp.base.SmartXYProgressDialog;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 图片预览或者浏览
 *
 */
public class PreviewActivity extends CircleBaseActivity implements
ViewPager.OnPageChangeListener{

    private static final String TAG = "PreviewActivity";

    private ViewPager mImageViewPager;
    private TextView mTvPosition, mTvCount;
    private List<String> mImgs;
    /**
     * 1-based number of the page to open. initData subtracts 1 when it calls setCurrentItem.
     */
    private int mImgposition;
    private SmartXYProgressDialog smartXYProgressDialog;
    
    private ImageView mImageViewLoad;
    private String imageUrl;
    private File parentFile;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mOption = new DisplayImageOptions.Builder().cacheInMemory(true)
    .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
    .imageScaleType(ImageScaleType.EXACTLY)
    .displayer(new FadeInBitmapDisplayer(500)).build();
    
    private BitmapUtils bitmapUtils;
    /**
     * True for the two URL-list actions. It decides how pages load and whether the download button
     * saves anything.
     */
    private boolean isImageDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // The download button shows this dialog, and the image-loading callbacks dismiss it.
        smartXYProgressDialog = new SmartXYProgressDialog(this, "正在下载图片");
        smartXYProgressDialog.setCancelable();
        initInFlate();
        initView();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mImageViewPager = (ViewPager) findViewById(R.id.vp_imageView);
        mImageViewLoad = (ImageView) findViewById(R.id.preview_load_iv);
        mImageViewLoad.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				smartXYProgressDialog.show();
				// The index is read at click time, so the image saved is the page on screen now.
				int currentItem = mImageViewPager.getCurrentItem();
				// Saving runs only for URL lists. The progress dialog is closed when a load
				// completes, fails or is cancelled.
				if (isImageDetail) {
					final String imgUrl = mImgs.get(currentItem);
					mImageLoader.loadImage(imgUrl, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
						}
						
						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
							smartXYProgressDialog.dismiss();
							Toast.makeText(PreviewActivity.this, "图片下载失败", Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {
							// The URL is also the source of the saved file's name and type.
							LoadImage(arg2, imgUrl);
							smartXYProgressDialog.dismiss();
						}
						
						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
							smartXYProgressDialog.dismiss();
						}
					});
				}
			}
		});
    }
    /**
     * 重写
     * @see android.app.Activity#setContentView(int)
     */

    @Override
    public void setContentView(final int layoutResID) {
        // This runs from onCreate before initInFlate, which adds its view to titleTextLayout.
        initActionBar();
        setAbContentView(layoutResID);
    }

    /**
     * 状态栏背景色
     *
     * @return
     */
    @Override
    public int getStatuBgColor() {
        return R.color.black;
    }

    //获取数据信息
    private void initData() {
    	bitmapUtils = new BitmapUtils(this);
        Intent mIntent = getIntent();
        if ("ImageDetailActivity".equals(mIntent.getAction())) {
        	isImageDetail = true;
			String url = mIntent.getStringExtra("url");
			String position = mIntent.getStringExtra("position");
			// A url of a.jpg,b.jpg gives two pages. The position extra is a 0-based string, so "1"
			// becomes mImgposition 2, and a missing or non-numeric value throws
			// NumberFormatException.
			mImgs = Arrays.asList(url.split(","));// 将数组转换为集合
			mImgposition = Integer.valueOf(position) + 1;
			KLog.w("SportActivity", "url=" + mImgs);
		}else if ("TopicDetailActivity".equals(mIntent.getAction())) {
			isImageDetail = true;
			String url = mIntent.getStringExtra("url");
			String position = mIntent.getStringExtra("position");
			mImgs = Arrays.asList(url.split(","));// 将数组转换为集合
			mImgposition = Integer.valueOf(position) + 1;
		} else {
			// Here the int extra is used as the 1-based number directly, with no +1.
			mImgposition = mIntent.getIntExtra("position", 0);
			imageUrl = mIntent.getStringExtra("imageurl");
			parentFile = new File(imageUrl).getParentFile();
			// list returns bare file names, which is why instantiateItem rebuilds the full path
			// from parentFile. Reversing turns a, b, c into c, b, a, and the position extra
			// indexes this reversed list.
			mImgs = Arrays.asList(parentFile.list(new CameraFilmActivity.FilterPictrue()));
			Collections.reverse(mImgs);
		}
        
        mTvCount.setText("" + mImgs.size());
        mImageViewPager.setAdapter(pagerAdapter);
        mImageViewPager.addOnPageChangeListener(this);
        // With mImgposition 2 the pager opens on index 1 and the title shows 2.
        mImageViewPager.setCurrentItem(mImgposition - 1);
        mTvPosition.setText("" + (mImgposition));
    }

   /**
    * The adapter is created with the activity, before initData sets mImgs, which is why getCount
    * checks for null.
    */
   private PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return mImgs == null ? 0 : mImgs.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(PreviewActivity.this);
			photoView.enable();
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
			if (isImageDetail) {
				// The download bar is made visible only for URL lists, and this runs again on
				// every page.
				findViewById(R.id.preview_rl).setVisibility(View.VISIBLE);
				bitmapUtils.display(photoView, mImgs.get(position));
				Log.i("test", "+++++++++++++" + mImgs.get(position));
			} else {
				String path = parentFile.getAbsolutePath() + "/" + mImgs.get(position);
				com.iflytek.hbipsp.util.ImageLoader.getInstance().loadImage(path, photoView);
			}
			
			container.addView(photoView);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	};

    private void initInFlate() {
        View centerRoot = mInflater.inflate(R.layout.choice_img_count, null);
        mTvCount = (TextView) centerRoot.findViewById(R.id.tv_count);
        mTvPosition = (TextView) centerRoot.findViewById(R.id.tv_position);
        titleTextLayout.addView(centerRoot);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the title's 1-based page number in step with the swipes.
        mTvPosition.setText("" + (position + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
	 * 保存图片到文件目录
	 * 
	 * @param bmp
	 * @param path
	 */
	private void LoadImage(Bitmap bmp, String path) {
		File dir = new File("/sdcard/myFolder");
		if (!dir.exists()) {
			// mkdir creates only the last folder level.
			dir.mkdir();
		}
		// For a URL ending in a.jpeg, head is jpeg and the file name is a.jpeg. Any type starting
		// with j is written as JPEG at quality 100, and every other type as PNG.
		String head = path.substring(path.lastIndexOf(".") + 1);// 找出图片类型
		String cdFilname = path.substring(path.lastIndexOf("/") + 1);
		File file = new File("/sdcard/myFolder/" + cdFilname);
		FileOutputStream fos = null;
		try {
			// A file with the same name is overwritten: createNewFile just returns false and the
			// stream truncates the file.
			file.createNewFile();
			fos = new FileOutputStream(file);
			if (head.startsWith("j")) {
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}else {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}
			fos.flush();
			Toast.makeText(this, "保存至/sdcard/myFolder/" + cdFilname, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Applied on every resume so the title bar stays black, matching getStatuBgColor.
		setTitleLayoutBackground(R.color.black);
	}

}
