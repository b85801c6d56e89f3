/*
 * Shows a full-screen, swipeable and zoomable gallery of the image paths passed in the launching
 * Intent under "addimagelist", opening at the 1-based page given as "currentpage". A loading
 * dialog shown in onCreate is dismissed in several cases: when the list is empty, when a local
 * image is handed to the app's own loader, or when the network loader reports completion, failure
 * or cancellation. Deleting removes the current path from the shared list and rebinds the adapter.
 * The back button, the back key and deleting the last image all return the remaining list as
 * "selectedImage" with RESULT_OK. A non-empty "title" extra swaps the header for a plain title and
 * hides delete, while a non-empty "flag" extra hides delete only.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.base.CircleBaseActivity;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

/**
 * @ClassName PreviewImageActivity.java
 * @Description 大图浏览
 */
public class PreviewImageActivity extends CircleBaseActivity implements ViewPager.OnPageChangeListener {
    // 全屏预览图片
    private ViewPager mViewPager;
    // 记录当前索引
    private TextView mTextViewPosition;
    // 最大数量
    private TextView mTextViewCount;
    // 编辑标题
    private TextView titleTv;
    // 链接标题
    private AutoLinearLayout titleLl;
    // 删除图片
    private ImageView imageViewDelete;
    // 临时图片数据
    private ArrayList<String> mSelectedImageList;
    // 当前页数
    private int currentpage;
    // 大图浏览标题
    private String title;

    /**
     * Kept as a field so the page adapter's load callbacks, not just onCreate, can dismiss it.
     */
    private LoadingDialog dialog;

    /**
     * Only its emptiness is used: any non-empty "flag" extra hides the delete button.
     */
    private String flag;

    // 图片加载操作
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Options for network images only: the default drawable covers loading, empty URI and failure,
     * bitmaps are cached in memory but not on disk, and RGB_565 uses 2 bytes per pixel.
     */
    private DisplayImageOptions mOption = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_image)// 在ImageView加载过程中显示图片
            .showImageForEmptyUri(R.drawable.default_image)// image连接地址为空时
            .showImageOnFail(R.drawable.default_image)// image加载失败
            .cacheInMemory(true)// 加载图片时会在内存中加载缓存
            .cacheOnDisc(false)// 设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        // 加载提示框
        dialog = new LoadingDialog(this,"加载中",this);
        // Shown before initView so pages loaded through the adapter have a dialog to dismiss; with
        // a null or empty list no page is ever created, so it has to be dismissed here instead.
        dialog.show();
        initView();
        if (mSelectedImageList == null || mSelectedImageList.isEmpty()) {
            dialog.dismiss();
        }
    }

    /**
     * 初始化监听事件
     */
    private void initView() {
        // 预览页面
        mViewPager = (ViewPager) findViewById(R.id.vp_big_image);
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleLl = (AutoLinearLayout) findViewById(R.id.ll_title);
        // 记录索引的位置
        mTextViewPosition = (TextView) findViewById(R.id.tv_position);
        // 图片的总数量
        mTextViewCount = (TextView) findViewById(R.id.tv_count);
        // 返回
        LinearLayout imageViewBack = (LinearLayout) findViewById(R.id.iv_back);
        // 删除
        imageViewDelete = (ImageView) findViewById(R.id.iv_delete_image);
        // 查看图片传递过来的链接集合
        mSelectedImageList = getIntent().getStringArrayListExtra("addimagelist");
        // 当前页码
        currentpage = getIntent().getIntExtra("currentpage", 0);
        // currentpage为第一页 + 1,所以当点击第一页时currentpage为1,实际加载第一页下标应该是0,所以减去1来加载
        // 标题
        title = getIntent().getStringExtra("title");
        // A non-empty title replaces the header row with a plain title and also hides delete.
        if (!StringUtils.isEmpty(title)) {
            titleLl.setVisibility(View.GONE);
            imageViewDelete.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        flag = getIntent().getStringExtra("flag");
        if (!StringUtils.isEmpty(flag)) {
            imageViewDelete.setVisibility(View.GONE);
        }

        // currentpage is 1-based: for example, a value of 3 shows "3" in the label and selects
        // pager index 2.
        if (mSelectedImageList != null) {
            mTextViewCount.setText(mSelectedImageList.size() + "");
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.addOnPageChangeListener(this);
            mTextViewPosition.setText(currentpage + "");
            mViewPager.setCurrentItem(currentpage - 1);
        }

        // 删除当前图片
        imageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path at the current index is removed from the same list the adapter reads,
                // and the adapter is set again so the pager rebuilds its pages from the shorter
                // list.
                int position = mViewPager.getCurrentItem();
                mSelectedImageList.remove(position);
                mViewPager.setAdapter(pagerAdapter);
                // Removing the last image returns the now empty list to the caller and closes the
                // screen.
                if (mSelectedImageList.size() == 0) {
                    Intent intentCircle = new Intent();
                    intentCircle.putStringArrayListExtra("selectedImage", mSelectedImageList);
                    setResult(RESULT_OK, intentCircle);
                    finish();
                }
                mViewPager.setCurrentItem(position);
                // If the removed image was the last one, position now equals the new size and the
                // label shows position. For example, with 3 images, deleting index 2 leaves 2 and
                // shows "2", while deleting index 0 shows "1".
                if (position == mSelectedImageList.size()) {
                    mTextViewPosition.setText(position + "");
                } else {
                    mTextViewPosition.setText((position + 1) + "");
                }
                mTextViewCount.setText(mSelectedImageList.size() + "");
            }
        });

        // 返回上一个界面
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the list as it stands, so the caller sees any deletions made here.
                Intent intentCircle = new Intent();
                intentCircle.putStringArrayListExtra("selectedImage", mSelectedImageList);
                setResult(RESULT_OK, intentCircle);
                finish();
            }
        });
    }

    /**
     * Reads mSelectedImageList on every call, which is why delete only needs to set the adapter
     * again to show the change.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        // 返回总数量
        @Override
        public int getCount() {
            return mSelectedImageList.size();
        }

        // 判断View是否等于Object
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own PhotoView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
        }

        // 填充容器
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is built for each page instance and removed again in destroyItem.
            PhotoView myImageView = new PhotoView(PreviewImageActivity.this);
            // 启用图片缩放功能
            myImageView.enable();

            String path = mSelectedImageList.get(position); // 获取路径
            // Paths containing "http" go through Universal Image Loader. Its listener is installed
            // as the loader's default, so any network load that finishes, fails or is cancelled
            // dismisses the loading dialog.
            if (path.contains("http")) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(PreviewImageActivity.this));
                imageLoader.setDefaultLoadingListener(new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        dialog.dismiss();
                    }
                });
                imageLoader.displayImage(path, myImageView, mOption);
            } else {
                // Local paths go to the app's own loader, and the dialog is dismissed right away
                // without waiting for the image.
                com.iflytek.hbipsp.util.ImageLoader.getInstance().loadImage(path, myImageView);
                dialog.dismiss();
            }
            myImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(myImageView);
            return myImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Converts the 0-based page index to the 1-based number shown, e.g. index 0 shows "1".
        mTextViewPosition.setText((position + 1) + "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware back key returns the list the same way as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intentCircle = new Intent();
            intentCircle.putStringArrayListExtra("selectedImage", mSelectedImageList);
            setResult(RESULT_OK, intentCircle);
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }
}
