/*
 * Represents the signed-in user's profile as one row of HBIPSP_ACCOUNT, with every field mapped
 * through @Column and id as the auto key. Data enters only through the setters. Each setter stores
 * its argument as given, null included, with no trimming, no validation and no update of related
 * fields. Getters return the stored value unchanged but exist for only some of the fields; the
 * others can be written here but not read back through this class's methods.
 */
package com.iflytek.hbipsp.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

/**
 * 当前登录用户的账户信息，存于表 HBIPSP_ACCOUNT（按 userId 查找）。
 * 登录时由服务端返回的用户信息填写，以 JSON 作为 user_info 传给其他页面。
 * 除 id 和坐标外的各项初始为 ""。
 */
@Entity(table = "HBIPSP_ACCOUNT")
public class Account {

	/**
	 * A boxed Long, so it is null on a new object until setId is called or the persistence layer
	 * assigns it; every other field starts non-null.
	 */
	@Column(pk = true, auto = true)
	private Long id;

	/**
	 * Nothing in this class marks this column unique, so keeping one row per userId is up to the
	 * code that saves rows.
	 */
	@Column
	private String userId = "";  // 用户信息ID

	@Column
	private String name = "";  // 姓名

	/**
	 * Has a setter but no getter in this class.
	 */
	@Column
	private String ukey = "";

	@Column
	private String loginName = "";  // 登录名

	@Column
	private String sfzh = "";  // 身份证号

	/**
	 * Set through setPassword and never exposed by a getter here; the value is stored exactly as
	 * passed.
	 */
	@Column
	private String password = "";  // 密码

	/**
	 * Both validity bounds are plain text: nothing here parses them or checks that the start comes
	 * before the end.
	 */
	@Column
	private String validityPeriodEnd = "";  // 有效期(止)

	@Column
	private String validityPeriodStart = "";  // 有效期(起)

	@Column
	private String validState = "";  // 是否有效

	@Column
	private String createTime = "";  // 创建时间

	/**
	 * Changes only when setUpdateTime is called; setting any other field leaves it untouched.
	 */
	@Column
	private String updateTime = "";  // 修改时间

	@Column
	private String deleteState = "";  // 删除状态

	@Column
	private String userDetailId = "";  // 子类扩展信息字段ID

	@Column
	private String orgId = "";  // 所属部门ID

	@Column
	private String userType = "";  // 用户类型

	@Column
	private String userLevel = "";  // 用户级别

	@Column
	private String description = "";  // 描述

	@Column
	private String email = "";  // 邮箱

	@Column
	private String officePhone = "";  // 办公电话

	@Column
	private String homePhone = "";  // 家庭电话

	@Column
	private String mobilePhone = "";  // 手机

	@Column
	private String address = "";  // 地址

	@Column
	private String zipcode = "";  // 邮编

	@Column
	private String sex = "";  // 性别

	@Column
	private String birthday = "";  // 出生日期

	@Column
	private String nation = "";  // 民族

	@Column
	private String country = "";  // 国籍

	@Column
	private String education = "";  // 学历

	@Column
	private String zzmm = "";  // 政治面貌

	@Column
	private String zw = "";  // 职务

	@Column
	private String zj = "";  // 证件

	@Column
	private String jh = "";  // 警号

	@Column
	private String remark = "";  // 备注

	@Column
	private String orderNum = "";  // 排序号

	/**
	 * Like password, this has a setter but no getter in this class.
	 */
	@Column
	private String securityPassword = "";  // 安全密码

	@Column
	private String authenticateLevel = "";  // 认证信息

	@Column
	private String authenticateOvertime = "";

	@Column
	private String nickName = "";  // 昵称

	@Column
	private String birthplaceProvince = "";  // 籍贯(省)

	@Column
	private String birthplaceCity = "";  // 籍贯(市)

	@Column
	private String birthplaceCounty = "";  // 籍贯(县)

	@Column
	private String birthplaceDetail = "";  // 籍贯(详细)

	/**
	 * Not built from the four birthplace parts. Setting any of them leaves this text as it was, so
	 * the parts and this field must each be set to stay consistent.
	 */
	@Column
	private String birthplaceFull = "";  // 籍贯(拼接)

	@Column
	private String residenceProvince = "";  // 居住地(省)

	@Column
	private String residenceCity = "";  // 居住地(市)

	@Column
	private String residenceCounty = "";  // 居住地(县)

	@Column
	private String residenceTown = "";  // 居住地(乡)

	@Column
	private String residenceCommunity = "";  // 居住地(社区)

	@Column
	private String residenceDetail = "";  // 居住地(详细)

	/**
	 * Independent of the six residence parts above, in the same way that birthplaceFull is
	 * independent of its parts.
	 */
	@Column
	private String residenceFull = "";  // 居住地(拼接)

	/**
	 * These name fields sit beside the residence code fields and are each set on their own, so a
	 * code and its name can disagree if only one is updated.
	 */
	@Column
	private String countryMc = "";  // 居住地(县)名称

	@Column
	private String townMc = "";  // 居住地(乡)名称

	@Column
	private String communityMc = "";  // 居住地(社区)名称

	/**
	 * A primitive double, so it starts at 0.0 and is never null; a stored 0.0 looks the same as a
	 * longitude that was never set.
	 */
	@Column
	private double positionX;  // 经度

	/**
	 * Same as positionX: it defaults to 0.0, which cannot be told apart from an unset latitude.
	 */
	@Column
	private double positionY;  // 纬度

	@Column
	private String communityCode = "";  // 社区

	@Column
	private String headAddress = "";  // 头像地址

	/**
	 * The field starts as "", so a new Account falls in the not-certified case of the rule on this
	 * field, the same as "0".
	 */
	@Column
	private String isAuthority = "";  // 实名认证状态：0/空 未认证，1 审核中，2 已认证，3 已过期，4 未通过

	@Column
	private String certifyType = "";  // 认证方式

	@Column
	private String certifyImgUrl = "";  // 证件照

	@Column
	private String sfzhFront = "";  // 身份证正面照

	@Column
	private String sfzhOpposite = "";  // 身份证反面照

	/**
	 * Returns null before the object has been given a key.
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Returns "" on a fresh object, and null only after setUserId(null) or if null was loaded into
	 * the field.
	 */
	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getSfzh() {
		return sfzh;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	/**
	 * Returns the stored text; no mapping to a display label happens here.
	 */
	public String getSex() {
		return sex;
	}

	public String getAuthenticateLevel() {
		return authenticateLevel;
	}

	public String getNickName() {
		return nickName;
	}

	/**
	 * The residence getters down to getCommunityCode return codes and names exactly as stored;
	 * none of them falls back from an empty code to its name, or the other way round.
	 */
	public String getResidenceCounty() {
		return residenceCounty;
	}

	public String getResidenceTown() {
		return residenceTown;
	}

	public String getResidenceCommunity() {
		return residenceCommunity;
	}

	public String getResidenceDetail() {
		return residenceDetail;
	}

	public String getCountryMc() {
		return countryMc;
	}

	public String getTownMc() {
		return townMc;
	}

	public String getCommunityMc() {
		return communityMc;
	}

	public String getCommunityCode() {
		return communityCode;
	}

	public String getHeadAddress() {
		return headAddress;
	}

	/**
	 * Callers must treat both "" and "0" as not certified under the field's rule, so an equality
	 * test against "0" alone misses the default.
	 */
	public String getIsAuthority() {
		return isAuthority;
	}

	public String getCertifyType() {
		return certifyType;
	}

	public String getCertifyImgUrl() {
		return certifyImgUrl;
	}

	public String getSfzhFront() {
		return sfzhFront;
	}

	public String getSfzhOpposite() {
		return sfzhOpposite;
	}

	/**
	 * Overwrites the key; passing null puts the object back in the no-key state that a new
	 * instance starts in.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Replaces the "" default with the argument as given; null is accepted, after which getUserId
	 * returns null.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUkey(String ukey) {
		this.ukey = ukey;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setValidityPeriodEnd(String validityPeriodEnd) {
		this.validityPeriodEnd = validityPeriodEnd;
	}

	public void setValidityPeriodStart(String validityPeriodStart) {
		this.validityPeriodStart = validityPeriodStart;
	}

	public void setValidState(String validState) {
		this.validState = validState;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setDeleteState(String deleteState) {
		this.deleteState = deleteState;
	}

	public void setUserDetailId(String userDetailId) {
		this.userDetailId = userDetailId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setZzmm(String zzmm) {
		this.zzmm = zzmm;
	}

	public void setZw(String zw) {
		this.zw = zw;
	}

	public void setZj(String zj) {
		this.zj = zj;
	}

	public void setJh(String jh) {
		this.jh = jh;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setSecurityPassword(String securityPassword) {
		this.securityPassword = securityPassword;
	}

	public void setAuthenticateLevel(String authenticateLevel) {
		this.authenticateLevel = authenticateLevel;
	}

	public void setAuthenticateOvertime(String authenticateOvertime) {
		this.authenticateOvertime = authenticateOvertime;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * Changes only the province; birthplaceFull keeps its previous text.
	 */
	public void setBirthplaceProvince(String birthplaceProvince) {
		this.birthplaceProvince = birthplaceProvince;
	}

	public void setBirthplaceCity(String birthplaceCity) {
		this.birthplaceCity = birthplaceCity;
	}

	public void setBirthplaceCounty(String birthplaceCounty) {
		this.birthplaceCounty = birthplaceCounty;
	}

	public void setBirthplaceDetail(String birthplaceDetail) {
		this.birthplaceDetail = birthplaceDetail;
	}

	public void setBirthplaceFull(String birthplaceFull) {
		this.birthplaceFull = birthplaceFull;
	}

	/**
	 * Changes only the province; residenceFull and the name fields keep their previous text.
	 */
	public void setResidenceProvince(String residenceProvince) {
		this.residenceProvince = residenceProvince;
	}

	public void setResidenceCity(String residenceCity) {
		this.residenceCity = residenceCity;
	}

	public void setResidenceCounty(String residenceCounty) {
		this.residenceCounty = residenceCounty;
	}

	public void setResidenceTown(String residenceTown) {
		this.residenceTown = residenceTown;
	}

	public void setResidenceCommunity(String residenceCommunity) {
		this.residenceCommunity = residenceCommunity;
	}

	public void setResidenceDetail(String residenceDetail) {
		this.residenceDetail = residenceDetail;
	}

	public void setResidenceFull(String residenceFull) {
		this.residenceFull = residenceFull;
	}

	public void setCountryMc(String countryMc) {
		this.countryMc = countryMc;
	}

	public void setTownMc(String townMc) {
		this.townMc = townMc;
	}

	public void setCommunityMc(String communityMc) {
		this.communityMc = communityMc;
	}

	/**
	 * Accepts any double, NaN and out-of-range values included; no range check is made.
	 */
	public void setPositionX(double positionX) {
		this.positionX = positionX;
	}

	public void setPositionY(double positionY) {
		this.positionY = positionY;
	}

	public void setCommunityCode(String communityCode) {
		this.communityCode = communityCode;
	}

	public void setHeadAddress(String headAddress) {
		this.headAddress = headAddress;
	}

	/**
	 * No check against the 0 to 4 codes; any string, null included, is stored.
	 */
	public void setIsAuthority(String isAuthority) {
		this.isAuthority = isAuthority;
	}

	public void setCertifyType(String certifyType) {
		this.certifyType = certifyType;
	}

	public void setCertifyImgUrl(String certifyImgUrl) {
		this.certifyImgUrl = certifyImgUrl;
	}

	public void setSfzhFront(String sfzhFront) {
		this.sfzhFront = sfzhFront;
	}

	public void setSfzhOpposite(String sfzhOpposite) {
		this.sfzhOpposite = sfzhOpposite;
	}
}
