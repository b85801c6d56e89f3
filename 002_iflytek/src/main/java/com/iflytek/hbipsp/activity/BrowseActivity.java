/*
 * A full-screen pager over the images held by PhotoUtil's shared list that lets the user uncheck
 * and recheck each one. The pager works on its own copy of the paths made at startup, so page
 * positions stay fixed while toggles add paths to or remove them from PhotoUtil's list. Each
 * toggle updates choiceCount for the done button, records unchecked positions in mList, and posts
 * "del_pic_success" on mBasicBus. Page changes update the 1-based position label and the check
 * icon from mList. When the "tag" extra is 1, the done button returns result code 3.
 */
package com.iflytek.hbipsp.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.base.CircleBaseActivity;
import com.iflytek.hbipsp.customview.IndiTextView;
import com.iflytek.hbipsp.util.ImageLoader;
import com.iflytek.hbipsp.util.PhotoUtil;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: BrowseActivity 
 * @Description: 图片浏览
 *
 */
public class BrowseActivity extends CircleBaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	private TextView mTvCount;//图片总数
	private TextView mTvPosition;//当前位置
	private ImageView mIvBack;//回退键
	private ViewPager mImageViewPager;
	/**
	 * Copy of the shared paths filled once in initView and not changed later, so pager positions
	 * keep pointing at the same images after toggles.
	 */
	private ArrayList<String> mSelctedImageList = new ArrayList<>();//存放图片的集合
	private ImageView mImgChoice;
	private static final String TAG = "BrowseActivity";
	private boolean isChoiced = false;//判断是否被选中
	/**
	 * True when the current image is unchecked; the check-icon click handler reads it to decide
	 * whether to uncheck or recheck.
	 */
	private boolean isCancle = false;//判断是否取消选中
	/**
	 * Number of images still checked; it starts at the list size and is shown on the done button.
	 */
	private int choiceCount;
	private IndiTextView mIndiTv;
	//删除的图片对应的位置
	private int mCurrentItem;
	private int mCurrentPosition;
	/**
	 * Positions the user has unchecked; count is kept equal to its size by pairing each add or
	 * remove with ++ or --.
	 */
	private List<Integer> mList = new ArrayList<Integer>();
	private int count;
	/**
	 * Taken from the "tag" intent extra, or -1 when it is absent; only 1 changes the done button's
	 * behavior.
	 */
	private int mMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse);
		// initView must come first: it fills the image list and creates mTvCount and mIndiTv, and
		// initData reads all of these.
		initView();
		initData();
	}
	@Override
	public int getStatuBgColor() {
		return R.color.black;
	}
	private void initData() {
		choiceCount = mSelctedImageList.size();
		mTvCount.setText(""+mSelctedImageList.size());
		mIndiTv.setTitle(choiceCount);
	}
	private void initView() {
		mImageViewPager = (ViewPager) findViewById(R.id.vp_imageView);
		mImgChoice = (ImageView)findViewById(R.id.iv_choice_artwork);//选中
		ArrayList<String> temp = PhotoUtil.getsInstance().getDatas();
		mSelctedImageList.addAll(temp);
		mMode = getIntent().getIntExtra("tag", -1);
		
		mImageViewPager.setAdapter(pagerAdapter);
		// Creates the title views, including mIndiTv, so it must run before the click listener is
		// set on mIndiTv below.
		initInFlate();
		mImageViewPager.addOnPageChangeListener(this);
		mImgChoice.setOnClickListener(this);
		mIndiTv.setOnClickListener(this);
	}
	@Override
	public void setContentView(int layoutResID) {
		//加载头布局
		initActionBar();
		//将填充的布局放进去
		setAbContentView(layoutResID);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitleLayoutBackground(R.color.black);
	}

	private void initInFlate() {
		View centerRoot =mInflater.inflate(R.layout.choice_img_count, null);
		mTvCount = (TextView) centerRoot.findViewById(R.id.tv_count);
		mTvPosition = (TextView) centerRoot.findViewById(R.id.tv_position);
		// The position and total-count labels go into the title's center area.
		titleTextLayout.addView(centerRoot);
		
		View leftView =mInflater.inflate(R.layout.photo_back_icon, null);
		leftView.setOnClickListener(this);
		addLeftView(leftView);
		
		View rightView = mInflater.inflate(R.layout.choice_img_complete, null);
		mIndiTv = (IndiTextView) rightView.findViewById(R.id.tv_image_choice_count_another);
		rightView.setOnClickListener(this);
		addRightView3(rightView);
	}
	/**
	 * Each page is a new zoomable PhotoView loaded through ImageLoader; instantiateItem returns
	 * the view itself, which is why isViewFromObject can compare by identity.
	 */
	private PagerAdapter pagerAdapter = new PagerAdapter() {
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public int getCount() {
			return mSelctedImageList.size();
		}
		
		
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(BrowseActivity.this);
			photoView.enable();
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			String path = mSelctedImageList.get(position);
			ImageLoader.getInstance().loadImage(path, photoView);
			container.addView(photoView);
			return  photoView ;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
	};
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}



	@Override
	public void onPageSelected(int position) {
		// The label is 1-based, e.g. page index 0 shows "1".
		mTvPosition.setText((position+1)+"");
		mCurrentPosition = position;
		Log.d(TAG, "mCurrentPosition:"+mCurrentPosition);
		// The icon depends only on whether mList contains the current position; the loop runs
		// count times, so when nothing is unchecked the icon is left unchanged.
		for(int j = 0;j < count;j ++){
			Log.d(TAG, "mList:"+mList.get(j));
			//如果集合里的位置与图片当前位置一致的话
			if (mList.contains(mCurrentPosition)) {//设置不选中
				//用于判断是否取消选中
				isCancle = true;
				mImgChoice.setImageResource(R.drawable.circle_choose);//设置不被选中
			}else {
				isCancle = false;
				mImgChoice.setImageResource(R.drawable.icon_checked);//设置被选中，
			}
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.tv_image_choice_count_another://完成
			// In mode 1 the activity finishes with result code 3; in other modes it stays open.
			pagerAdapter.notifyDataSetChanged();
			if (mMode == 1) {
				setResult(3);
				finish();
			}
			break;
		case R.id.iv_choice_artwork://设置选中状态
			// The toggle applies to the visible page. Unchecking lowers choiceCount, records the
			// position and removes the path from PhotoUtil's shared list; rechecking reverses all
			// three steps.
			mCurrentItem = mImageViewPager.getCurrentItem();
			if (isCancle == false) {//取消选中
				isCancle = true;
				mImgChoice.setImageResource(R.drawable.circle_choose);
				choiceCount--;
				mIndiTv.setTitle(choiceCount);
				
				count++;
				mList.add(mCurrentItem);//记录取消选中的图片的position,方便后面再次显示
				
	
				PhotoUtil.getsInstance().remove(mSelctedImageList.get(mCurrentItem));
			}else {
				isCancle = false;
				mImgChoice.setImageResource(R.drawable.icon_checked);
				choiceCount++;
				mIndiTv.setTitle(choiceCount);
				
				count--;
				// The cast to Integer selects remove(Object), which removes the value; an int
				// would remove the element at that index.
				mList.remove((Integer)mCurrentItem);
				
				PhotoUtil.getsInstance().add(mSelctedImageList.get(mCurrentItem));
			}
			// Posted after every toggle, whether it checked or unchecked an image.
			mBasicBus.post("del_pic_success");
			//判断取消选中的图片的数量和原来的数量是否相同
			if (count == mSelctedImageList.size()) {
				mIndiTv.setClickable(false);
                if(mMode == 1) {
                    mIndiTv.setClickable(true);
                }
				mIndiTv.setComplete();
			}else {
				mIndiTv.setClickable(true);
			}
		
			break;
		default:
			break;
		}
	}



	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
