/*
 * Describes one service entry as a row of HBIPSP_SERVICECONFIGS. It is addressed locally by the
 * auto key serviceId, while id holds the app id. Entries nest through items, but items carries no
 * @Column; itemJson is the column meant to hold the children, and it is filled only through
 * setItemJson. Setters exist only for serviceId, userId, isHome, sn and itemJson; the other fields
 * are read-only here.
 */
package com.iflytek.hbipsp.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

import java.util.List;

/**
 * 服务配置，存于表 HBIPSP_SERVICECONFIGS。欢迎页从服务端取得（一级分类带子项 items），
 * 登录后为该用户另存一份（userId 为用户id）。首页、服务页以 JSON 交给网页。
 */
@Entity(table = "HBIPSP_SERVICECONFIGS")
public class ServiceConfig {

	/**
	 * Separate from id: this Long is null until setServiceId is called, whereas id starts as ""
	 * and has no setter.
	 */
	@Column(pk = true, auto = true)
	private Long serviceId;  // 本地主键

	@Column
	private String id = "";  // 应用id

	@Column
	private String userId = "";  // 空为公共配置，否则为该用户的配置

	@Column
	private String name = "";

	@Column
	private String code = "";

	@Column
	private String pCode = "";  // 父级编码，空为一级分类

	@Column
	private String appName = "";

	@Column
	private String appPackage = "";

	@Column
	private String startPage = "";

	@Column
	private String installPackage = "";

	@Column
	private String adressType = "";  // 打开方式 1插件 2页面 3登录后网页 4登录后页面 5建设中 6外网链接 7首页切换 8需实名认证

	@Column
	private String appVersionName = "";

	@Column
	private String appVersionCode = "";

	@Column
	private String extParam = "";

	@Column
	private String icon = "";

	@Column
	private String specialtag = "";

	@Column
	private String isHome = "";  // 1、2、3 显示在首页

	@Column
	private String isShowHome = "";

	@Column
	private String source = "";  // 空或FW为服务，YUNYING为运营

	@Column
	private String sn = "";  // 1 一级，2 二级

	@Column
	private String itemJson = "";  // 子项的JSON

	@Column
	private String serviceType = "";

	/**
	 * Not annotated, so it maps to no column and starts null. Each child is itself a
	 * ServiceConfig, so nesting can run several levels deep.
	 */
	private List<ServiceConfig> items;  // 子项（服务端返回）

	public String getAdressType() {
		return adressType;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public String getAppVersionCode() {
		return appVersionCode;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public String getExtParam() {
		return extParam;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getInstallPackage() {
		return installPackage;
	}

	public List<ServiceConfig> getItems() {
		return items;
	}

	public String getName() {
		return name;
	}

	public String getSpecialtag() {
		return specialtag;
	}

	public String getStartPage() {
		return startPage;
	}

	public String getUserId() {
		return userId;
	}

	public void setIsHome(String isHome) {
		this.isHome = isHome;
	}

	/**
	 * Stores the given text as is; nothing here serializes items into it, so the two can disagree.
	 */
	public void setItemJson(String itemJson) {
		this.itemJson = itemJson;
	}

	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
