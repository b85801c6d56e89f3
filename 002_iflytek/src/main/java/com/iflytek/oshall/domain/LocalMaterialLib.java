package com.iflytek.oshall.domain;

import com.iflytek.android.framework.db.Column;

/**
 * 本地材料库：本地表 LocalMaterialLib，一行是某人（sfzh）某类材料（materialCode）的一个本地文件（localPath），
 * cuserId/loginName 为保存该材料的登录用户
 */
public class LocalMaterialLib {

	@Column(auto = true, pk = true)
	private Long id;
	/**
	 * 材料所属人证件号码
	 */
	@Column
	private String sfzh;
	/**
	 * 材料所属人姓名
	 */
	@Column
	private String name;
	/**
	 * 材料编码
	 */
	@Column
	private String materialCode;
	/**
	 * 材料名称
	 */
	@Column
	private String materialName;
	/**
	 * 本地文件路径
	 */
	@Column
	private String localPath;
	/**
	 * 保存材料的登录用户id
	 */
	@Column
	private String cuserId;
	/**
	 * 保存材料的登录用户名
	 */
	@Column
	private String loginName;
	/**
	 * 更新时间
	 */
	@Column
	private String updateTime;
	/**
	 * selected and value are stored columns with no getter or setter in this class.
	 */
	@Column
	private String selected;
	@Column
	private String value;

	public LocalMaterialLib() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSfzh() {
		return sfzh;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setCuserId(String cuserId) {
		this.cuserId = cuserId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
