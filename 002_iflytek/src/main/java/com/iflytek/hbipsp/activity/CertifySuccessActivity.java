/*
 * Shows the stored certification record of the logged-in user: name, a masked ID number and up to
 * three photos loaded with ImageLoader. Tapping a photo switches to a full-size view and sets
 * isCertifyLayout to false. While that is false, back returns to the summary instead of closing
 * the screen. The certify type decides whether the two card-side photos are shown at all.
 */
package com.iflytek.hbipsp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class CertifySuccessActivity extends BaseActivity {

	// 标题
	@ViewInject(id = R.id.title)
	private TextView titleView;
	@ViewInject(id = R.id.back,listenerName="onClick",methodName="onClick")
	private LinearLayout backView;
	
	//真实姓名
	@ViewInject(id = R.id.name_edit)
	private TextView nameView;
	private String name;
	//身份证号码
	@ViewInject(id = R.id.no_edit)
	private TextView noView;
	private String no;
	
	@ViewInject(id = R.id.certify_body)
	private RelativeLayout body;
	
	// 证件照片
	@ViewInject(id = R.id.certify_photo01,listenerName="onClick",methodName="onClick")
	private ImageView photo01;
	@ViewInject(id = R.id.certify_photo02,listenerName="onClick",methodName="onClick")
	private ImageView photo02;
	@ViewInject(id = R.id.certify_photo03,listenerName="onClick",methodName="onClick")
	private ImageView photo03;
	
	// 大图显示界面
	@ViewInject(id = R.id.img_layout)
	private LinearLayout imgLayout;
	@ViewInject(id = R.id.certify_img)
	private ImageView certifyImg;
	
	@ViewInject(id = R.id.certify_submit_layout)
	private LinearLayout submitLayout;
	
	// 手机背景应用
	private SmartCityApplication application;
	// 用户本地数据库
	private AccountDao accountDao;
	// 登录user
	private Account account;
	
	/**
	 * Uses white for placeholder, empty-URI and failure images, caches only in memory, and decodes
	 * as RGB_565 at exact scale.
	 */
	DisplayImageOptions mOption = new DisplayImageOptions.Builder()
			.showStubImage(R.color.white)
			.showImageForEmptyUri(R.color.white)
			.showImageOnFail(R.color.white).cacheInMemory(true)
			.cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).build();

	private String type;
	/**
	 * True while the summary panel is visible; onBackPressed uses it to choose between closing and
	 * returning to the summary.
	 */
	private boolean isCertifyLayout = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certify_success);
		accountDao = new AccountDao(this);
		application = (SmartCityApplication) getApplicationContext();
		// initData reads this account without a null check, so an account row must exist for the
		// current userId.
		account = accountDao.getAccountByUserId(application.getString("userId"));
		initData();
	}
	

	/**
	 * 加载界面显示数据
	 */
	private void initData() {
		//认证类型
		type = account.getCertifyType();
		titleView.setText("认证信息");
		submitLayout.setVisibility(View.VISIBLE);
		imgLayout.setVisibility(View.GONE);
		// Type "1" hides the body area, leaving only the handheld-photo view; any other value
		// shows the card-side photos too.
		if("1".equals(type)){
			//1.只有拍摄手持证件照
			body.setVisibility(View.GONE);
		}else{
			//2.有手持照、身份证人像面、国徽面
			body.setVisibility(View.VISIBLE);
		}
		
		name = account.getName();
		no = account.getSfzh();
		nameView.setText(name);
		noView.setText(getNo(no));
		
		// Each photo is loaded only when its URL is non-blank; otherwise the view keeps its layout
		// default.
		if(StringUtils.isNotBlank(account.getCertifyImgUrl())){
			ImageLoader.getInstance().displayImage(account.getCertifyImgUrl() , photo01,mOption);
		}
		if(StringUtils.isNotBlank(account.getSfzhFront())){
			ImageLoader.getInstance().displayImage(account.getSfzhFront() , photo02,mOption);
		}
		if(StringUtils.isNotBlank(account.getSfzhOpposite())){
			ImageLoader.getInstance().displayImage(account.getSfzhOpposite() , photo03,mOption);
		}
	}

	/**
	 * 身份证****显示
	 * @param no
	 * @return
	 */
	private String getNo(String no) {
		// Blank numbers and numbers shorter than 6 characters are returned unchanged.
		if (!StringUtils.isBlank(no) && no.length() >= 6) {
			StringBuilder sb = new StringBuilder();
			// 拼接***
			sb.append(no.subSequence(0, 3));
			// Keeps the first 3 and last 2 characters and stars the rest, so the length stays the
			// same: an 18-character number gives 3 + 13 + 2 = 18, and a 6-character one gives 3 +
			// 1 + 2.
			for (int i = 0; i < no.length() - 5; i++) {
				sb.append("*");
			}
			sb.append(no.subSequence(no.length() - 2, no.length()));
			no = sb.toString();
		}
		return no;
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				// 返回上一页
				onBackPressed();
				break;
			case R.id.certify_photo01:
				// 手持证件照
				loadImage(account.getCertifyImgUrl());
				titleView.setText("手持身份证照片");
				break;
			case R.id.certify_photo02:
				// 身份证人像面
				loadImage(account.getSfzhFront());
				titleView.setText("身份证人像面");
				break;
			case R.id.certify_photo03:
				// 身份证国徽面
				loadImage(account.getSfzhOpposite());
				titleView.setText("身份证国徽面");
				break;
			default:
				break;
		}
	}

	/**
	 * 加载图片
	 * @param certifyImgUrl
	 */
	private void loadImage(String certifyImgUrl) {
		// Clearing the flag here makes the next back press go to loadSubmitLayout instead of
		// closing.
		isCertifyLayout = false;
		submitLayout.setVisibility(View.GONE);
		imgLayout.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(certifyImgUrl , certifyImg,mOption);
		
	}

	/**
	 * 加载提交信息界面
	 */
	private void loadSubmitLayout() {
		isCertifyLayout = true;
		titleView.setText("认证信息");
		submitLayout.setVisibility(View.VISIBLE);
		imgLayout.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		if(!isCertifyLayout){
			loadSubmitLayout();
		}else{
			super.onBackPressed();
		}
	} 
}
