/*
 * Shows a full-screen popup over a translucent background with a grid of share targets taken from
 * ShareItem.getLsShare(); the same list backs the grid adapter and the click lookup. Tapping a
 * target calls share, which stops with a toast if that target's app package is not installed.
 * Otherwise share builds a OnekeyShare request from the ShareContent, filling defaults for a
 * missing title, link, text or image, and shows it. A shareCallback then toasts success or
 * failure. Lifting a finger above the top of the inner root view dismisses the popup.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.ShareGvAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.ShareContent;
import com.iflytek.hbipsp.domain.ShareItem;
import com.iflytek.hbipsp.util.DateUtil;

import java.util.HashMap;
import java.util.List;

/** 
 * <p>文件描述：分享弹窗封装<p>
 */


public class SharePopupWindow extends PopupWindow {

	private View mMenuView;
	private SmartCityApplication ap;
	/** 复制 */
	private TextView copy;
	/** 取消 */
	private TextView cancel;
	private String shareUrl = "";
	private Context context;
	private GridView gv;
	private ShareGvAdapter adapter;

	private List<ShareItem> lsShare;
	private ShareContent shareContent;

	public SharePopupWindow(Context mContext, ShareContent sharecontent) {
		super(mContext);
		context = mContext;
		this.shareContent = sharecontent;
		// The cast throws ClassCastException unless the application object is a
		// SmartCityApplication.
		ap = (SmartCityApplication) context.getApplicationContext();
		// Grid positions index straight into this list, so the adapter must be built from the same
		// list.
		lsShare = ShareItem.getLsShare();
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popupwindow_share, null);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupwindowAnimationStyle);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Both values are in mMenuView coordinates because the listener is on mMenuView;
				// with the root view's top at 900 px, a release at y 400 dismisses and one at y
				// 1000 does not.
				int height = mMenuView.findViewById(R.id.rootView).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches mMenuView, so touches inside
				// the panel that children do not handle go no further.
				return true;
			}
		});

		gv = (GridView) mMenuView.findViewById(R.id.popup_share_gv);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ShareItem share = lsShare.get(position);
				share(share);
				// The popup is dismissed after share returns, whether share showed the share
				// dialog or stopped at the not-installed toast.
				dismiss();
			}
		});
		cancel = (TextView) mMenuView.findViewById(R.id.popup_share_cancle);
		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 销毁弹出框
				dismiss();

			}
		});

		adapter = new ShareGvAdapter(context, lsShare);
		gv.setAdapter(adapter);
	}

	private void share(ShareItem share) {
		// Targets with no package name skip the install check and go straight to sharing.
		if (share.getSharePackage() != null) {
			if (!isInstallApp(share.getSharePackage())) {
				// The toast names the missing app and share returns without building a request.
				BaseToast.showToastNotRepeat(
						context,
						"您未安装" + share.getAppName() + "客户端，请先安装",
						2000);
				return;
			}
		}
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setSilent(false);

		oks.setDialogMode();
		String platform = share.getMarkStr();
		oks.setPlatform(platform);
		// title标题
		if ("朋友圈".equals(share.getName())) {
			oks.setTitle("下载爱淮北,享受便捷服务" + "\n" + (shareContent.getContent() == null ? "" : shareContent.getContent()));
		} else {
			// Other targets use the content's title, or the slogan when the title is null or
			// empty.
			if (TextUtils.isEmpty(shareContent.getTitle())) {
				oks.setTitle("下载爱淮北,享受便捷服务");
			} else {
				oks.setTitle(shareContent.getTitle());
			}
		}
		// titleUrl是标题的网络链接
		if (shareContent.getTitleUrl() != null
				&& !"".equals(shareContent.getTitleUrl())) {
			oks.setTitleUrl(shareContent.getTitleUrl());
			oks.setUrl(shareContent.getTitleUrl());
		} else {
			oks.setTitleUrl("http://share.example/download/mobile-share/share.html");
			oks.setUrl("http://share.example/download/mobile-share/share.html");
		}
		// text是分享文本
		if ("新浪微博".equals(share.getName())) {
			// content followed by title (when set), then the link
			String text = (shareContent.getContent() == null ? "" : shareContent.getContent())
					+ (TextUtils.isEmpty(shareContent.getTitle()) ? "" : shareContent.getTitle());
			if (TextUtils.isEmpty(shareContent.getTitleUrl())) {
				oks.setText(text
						+ "http://share.example/download/mobile-share/share.html"
						+ "\n爱淮北");
			} else {
				oks.setText(text + shareContent.getTitleUrl()
						+ "\n爱淮北");
			}
		} else {
			// Other targets use the title as text when it is non-empty, otherwise the content,
			// which may be null.
			if (TextUtils.isEmpty(shareContent.getTitle())) {
				oks.setText(shareContent.getContent());
			} else {
				oks.setText(shareContent.getTitle());
			}
		}

		// imageUrl是图片的网络路径
		if (shareContent.getImgUrl() == null) {
			oks.setImageUrl("http://share.example/download/applogo.png?t＝"
					+ DateUtil.getDate());
		} else {
			oks.setImageUrl(shareContent.getImgUrl());
		}

		// 设置分享后的回调接口
		oks.setCallback(new shareCallback());
		// 启动分享GUI
		oks.show(context);
	}

	/**
	 * Returns true when the package manager knows the package; GET_UNINSTALLED_PACKAGES also
	 * matches packages removed with their data kept, and NameNotFoundException yields false.
	 */
	public boolean isInstallApp(String pkgName) {
		boolean hasInstalled = false;
		PackageManager pm = context.getPackageManager();
		try {
			pm.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
			hasInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			hasInstalled = false;
		}
		return hasInstalled;
	}

	/**
	 * Cancel does nothing; completion and error each show a non-repeating toast for 2000 ms using
	 * the popup's context.
	 */
	public class shareCallback implements PlatformActionListener {

		public void onCancel(Platform platform, int action) {

		}

		public void onComplete(Platform platform, int action,
				HashMap<String, Object> result) {
			BaseToast.showToastNotRepeat(
					context,
					"分享成功",
					2000);
		}

		public void onError(Platform platform, int action, Throwable throwable) {
			BaseToast.showToastNotRepeat(
					context,
					"分享失败",
					2000);
		}

	}

}
