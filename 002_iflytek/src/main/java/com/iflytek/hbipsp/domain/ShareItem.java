/*
 * Describes one share target by icon resource id, display name, markStr, package name and app
 * name; getLsShare builds the fixed set of targets.
 */
package com.iflytek.hbipsp.domain;

import com.iflytek.hbipsp.R;

import java.util.ArrayList;
import java.util.List;

public class ShareItem {

	public int iconId;
	public String name;
	public String markStr;
	public String sharePackage;//包名
	public String appName;//应用名


	/**
	 * Builds a new list of four items on each call, added in the order share3, share4, share5,
	 * share6, so callers can change their copy without affecting others.
	 */
	public static List<ShareItem> getLsShare() {
		//---分享
		List<ShareItem> lsShare =new ArrayList<ShareItem>();

		// Two entries share each package name, so a lookup by sharePackage alone cannot tell them
		// apart; markStr differs for all four.
		ShareItem share3 =new ShareItem(R.drawable.share_icon_qq,"QQ","QQ","com.tencent.mobileqq","QQ");
		ShareItem share4 =new ShareItem(R.drawable.share_icon_weixin,"微信","Wechat","com.tencent.mm","微信");
		ShareItem share5 =new ShareItem(R.drawable.share_icon_friend,"朋友圈","WechatMoments","com.tencent.mm","微信");
		ShareItem share6 =new ShareItem(R.drawable.share_icon_qqzone,"QQ空间","QZone","com.tencent.mobileqq","QQ");

		lsShare.add(share3);
		lsShare.add(share4);
		lsShare.add(share5);
		lsShare.add(share6);
		return lsShare;
	}

	/**
	 * Four of the five arguments are strings, so mixing up name, markStr, sharePackage and appname
	 * still compiles; check the order at each call.
	 */
	public ShareItem(int iconId, String name, String markStr, String sharePackage,String appname) {
		super();
		this.iconId = iconId;
		this.name = name;
		this.markStr = markStr;
		this.sharePackage = sharePackage;
		this.appName =appname;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getIconId() {
		return iconId;
	}
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMarkStr() {
		return markStr;
	}
	public void setMarkStr(String markStr) {
		this.markStr = markStr;
	}
	public String getSharePackage() {
		return sharePackage;
	}
	public void setSharePackage(String sharePackage) {
		this.sharePackage = sharePackage;
	}

}
