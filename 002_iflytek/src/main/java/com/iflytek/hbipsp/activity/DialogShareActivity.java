/*
 * Shows a dialog of four share targets built from the intent's title, imgUrl, desc and linkUrl
 * extras. A tap on a target runs a silent OnekeyShare for that platform and closes the dialog, and
 * any touch on the root closes it too. ShareContentCustomizeDemo adjusts the parameters per
 * platform when the share is sent.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.ShareObj;

public class DialogShareActivity extends BaseActivity
		implements View.OnClickListener {
	private ShareObj mShareObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// With no intent, mShareObj stays null and onClick ignores every tap.
		if (intent != null) {
			String title = intent.getStringExtra("title");
			String imgUrl = intent.getStringExtra("imgUrl");
			String desc = intent.getStringExtra("desc");
			String linkUrl = intent.getStringExtra("linkUrl");
			mShareObj = new ShareObj(desc, linkUrl, imgUrl, title);
		}
		setContentView(R.layout.dialog_share);
		findViewById(R.id.share_wx).setOnClickListener(this);
		findViewById(R.id.share_qq).setOnClickListener(this);
		findViewById(R.id.share_sina).setOnClickListener(this);
		findViewById(R.id.share_pyq).setOnClickListener(this);
		// Any touch on the root view closes the dialog; returning false lets the touch go on to be
		// dispatched further.
		findViewById(R.id.dialog_root).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DialogShareActivity.this.finish();
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (mShareObj != null) {
			switch (v.getId()) {
			case R.id.share_wx:
				showShare(true, Wechat.NAME);
				break;
			case R.id.share_qq:
				showShare(true, QQ.NAME);
				break;
			case R.id.share_pyq:
				showShare(true, WechatMoments.NAME);
				break;
			case R.id.share_sina:
				showShare(true, "SinaWeibo");
				break;

			default:
				break;
			}
			// Closes after any tap while mShareObj is set, including ids outside the four targets.
			finish();
		}
	}

	/**
	 * The share runs silently on the named platform. Sina Weibo gets no image URL here, and its
	 * text is replaced by title and link in the customize callback.
	 */
	private void showShare(boolean silent, String platform) {
		Log.i("ShareDialog", "obj=" + mShareObj);
		final OnekeyShare oks = new OnekeyShare();
		oks.setTitle(mShareObj.getTitle());
		oks.setSilent(silent);
		// dismiss when click platform
		oks.setDialogMode();
		oks.setText(mShareObj.getDesc());
		oks.setTitleUrl(mShareObj.getLinkUrl());
		if (!"SinaWeibo".equals(platform))
			oks.setImageUrl(mShareObj.getImgUrl());
		oks.setUrl(mShareObj.getLinkUrl());
		oks.disableSSOWhenAuthorize();


		if (platform != null) {
			oks.setPlatform(platform);
		}
		// 设置分享内容编辑页的分享内容定制回调，不设置则使用setText或setImageUrl方法设置的内容。
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		oks.show(this);

	}

	public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			// 编辑页回调到这里，可以根据被编辑对应指定的平台，做个性化定制。
			if ("SinaWeibo".equals(platform.getName())) { // 判断点击的平台是否是新浪微博
				// For example, title "A" and link "B" produce the text "A B".
				String text = String.format("%s %s", mShareObj.getTitle(), mShareObj.getLinkUrl());
				paramsToShare.setText(text);

			} else if ("WechatMoments".equals(platform.getName())
					|| "Wechat".equals(platform.getName())) {
				paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
			} else if ("QQ".equals(platform.getName())) {
				paramsToShare.setSite(getString(R.string.app_name));
				paramsToShare.setSiteUrl(mShareObj.getLinkUrl());
			}

			// With a blank image URL, the app icon is sent as image data for every platform.
			if (StringUtils.isBlank(mShareObj.getImgUrl())) {
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
				paramsToShare.setImageData(bmp);
			}

		}
	}
}
