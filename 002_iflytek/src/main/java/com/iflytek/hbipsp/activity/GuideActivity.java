/*
 * Shows a two-page swipeable introduction and then hands over to HomeActivity. initData inflates
 * both pages and wires the skip button on the first page and the start button on the second. It
 * then gives the pages to a GuideAdapter on the ViewPager. Page changes update the indicator dots
 * in ll_dot. The skip button, the start button and the back key each start HomeActivity and finish
 * this screen.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{
	
	private ViewPager vpGuide;
	private GuideAdapter adapter;
	private Button btnPass;//跳过
	private Button btnGuideCenter; //开启新世界
	//引导页图片集合
	private List<View> views;
	//当前的索引位置
	private int currentIndex;
	private LinearLayout ll_dot;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initGui();
		initData();
	}

	private void initGui() {
		vpGuide = (ViewPager) findViewById(R.id.vpGuide);
		ll_dot = (LinearLayout) findViewById(R.id.ll_dot);
	}
	
	private void initData() {
		views = new ArrayList<View>();
		//引导页的转换
		View v1 = View.inflate(this, R.layout.guide_step_one, null);
		View v2 = View.inflate(this, R.layout.guide_step_two, null);
		// The buttons are looked up inside the inflated page views, not in the activity layout,
		// because they belong to those pages.
		btnPass = (Button) v1.findViewById(R.id.btn_pass);
		btnGuideCenter = (Button) v2.findViewById(R.id.btnGuideCenter);
		btnPass.setOnClickListener(this);
		btnGuideCenter.setOnClickListener(this);
		vpGuide.setOnPageChangeListener(this);
		views.add(v1);
		views.add(v2);
		currentIndex = 0;
		adapter = new GuideAdapter(views);
		vpGuide.setAdapter(adapter);
	}

	//设置当前状态显示哪个页卡
	private void setCurView(int position) {
		// Out-of-range positions are ignored; with two pages, only 0 and 1 move the pager.
		if (position < 0 || position >= views.size()) {
			return;
		}else{
			vpGuide.setCurrentItem(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the dots in step with the page, whether it changed by a swipe or through
		// setCurView.
		setDotStatus(arg0);
	}


	/*
	 * button的点击事件
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		//开启新世界
		if(v.getId() == btnGuideCenter.getId()){
			//切换到首页
			Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
			startActivity(intent);
			finish();
		
		//跳过引导页
		}else if(v.getId() == btnPass.getId()){
			//切换到首页
			Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
			startActivity(intent);
			finish();
		}else{
			// Any other clicked view is expected to carry an Integer page index as its tag.
			int position = (Integer) v.getTag();
			setCurView(position);
		}
	}

    /**
     * 填充小圆点的状态
     */
	private void setDotStatus(int index){
    	// Every dot except the one at index gets the unselected drawable. With index 1 and two
    	// dots, dot 0 is cleared and dot 1 is highlighted.
    	int count = ll_dot.getChildCount();
    	for(int i = 0; i < count; i++){
    		ImageView iv = (ImageView) ll_dot.getChildAt(i);
    		if (i == index) {
        		ll_dot.getChildAt(index).setBackgroundResource(R.drawable.xuanzhong);
			}else{
				iv.setBackgroundResource(R.drawable.weixuanzhong);
			}
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back opens HomeActivity instead of only closing, so leaving the guide this way lands on
    	// the home screen.
    	if(keyCode == KeyEvent.KEYCODE_BACK)     
        {
    		Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
			startActivity(intent);
			finish();
        } 
    	
    	return false;
    }
}
