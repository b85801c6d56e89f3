/*
 * Holds one user's profile as a row of the OSHALL_ACCOUNT table, mapped through the db framework's
 * Entity and Column annotations. The key is a Long and every other field is a String that starts
 * as an empty string, so a freshly built Account reads as blank text rather than nulls. There is
 * no behaviour beyond paired getters and setters. Any checking or formatting of dates, ID numbers,
 * addresses or flags happens in the code that fills or reads the object.
 */
package com.iflytek.oshall.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

/**
 * The table name here is what the framework binds this class to, so changing it makes the class
 * read and write a different table than rows already saved.
 */
@Entity(table = "OSHALL_ACCOUNT")
public class Account {

	/**
	 * Flagged as an auto primary key for the framework. It is the only field with no default, so
	 * it stays null until it is set.
	 */
	@Column(auto = true, pk = true)
	private Long id;

	/**
	 * 用户id
	 */
	@Column
	private String userId = "";

	/**
	 * 创建用户id
	 */
	@Column
	private String cjyhid = "";

	/**
	 * 创建时间
	 */
	@Column
	private String cjsj = "";

	/**
	 * 修改用户
	 */
	@Column
	private String xgyh = "";

	/**
	 * 修改时间
	 */
	@Column
	private String xgsj = "";

	/**
	 * 登录名
	 */
	@Column
	private String loginName = "";

	/**
	 * 用户名称
	 */
	@Column
	private String name = "";

	/**
	 * 身份证号
	 */
	@Column
	private String sfzh = "";

	/**
	 * 居住地址
	 */
	@Column
	private String liveAddress = "";

	/**
	 * 出生日期
	 */
	@Column
	private String birthday = "";

	/**
	 * 个人描述
	 */
	@Column
	private String description = "";

	/**
	 * 联系电话
	 */
	@Column
	private String telephone = "";

	/**
	 * 性别
	 */
	@Column
	private String sex = "";

	/**
	 * 用户类别
	 */
	@Column
	private String userType = "";

	/**
	 * 头像路径
	 */
	@Column
	private String headAddress = "";

	/**
	 * 是否授权
	 */
	@Column
	private String isAuthority = "";

	/**
	 * 职业
	 */
	@Column
	private String myJob = "";

	/**
	 * 我的需求
	 */
	@Column
	private String myRequire = "";

	/**
	 * 我的收藏
	 */
	@Column
	private String myCollect = "";

	/**
	 * 我的积分
	 */
	@Column
	private String myIntegrate = "";

	/**
	 * 我的消息
	 */
	@Column
	private String myMessage = "";

	/**
	 * 家庭信息
	 */
	@Column
	private String famillyInfo = "";

	/**
	 * 车辆信息
	 */
	@Column
	private String carInfo = "";

	/**
	 * 我的举报
	 */
	@Column
	private String myReport = "";

	/**
	 * 出生省份
	 */
	@Column
	private String birthplaceProvince = "";

	/**
	 * 出生城市
	 */
	@Column
	private String birthplaceCity = "";

	/**
	 * 出生区县
	 */
	@Column
	private String birthplaceCounty = "";

	/**
	 * 出生地详细地址
	 */
	@Column
	private String birthplaceDetail = "";

	/**
	 * 出生地完整地址
	 */
	@Column
	private String birthplaceFull = "";

	/**
	 * 居住地的省份
	 */
	@Column
	private String residenceProvince = "";

	/**
	 * 居住地所在城市
	 */
	@Column
	private String residenceCity = "";

	/**
	 * 居住地所在区县
	 */
	@Column
	private String residenceCounty = "";

	/**
	 * 居住地所在乡镇
	 */
	@Column
	private String residenceTown = "";

	/**
	 * 居住地所在小区
	 */
	@Column
	private String residenceCommunity = "";

	/**
	 * 居住地所在详细地址
	 */
	@Column
	private String residenceDetail = "";

	/**
	 * 居住地完整地址
	 */
	@Column
	private String residenceFull = "";

	/**
	 * 备注
	 */
	@Column
	private String remark = "";

	/**
	 * 昵称
	 */
	@Column
	private String nickName = "";

	/**
	 * 身份证认证后的图片地址
	 */
	@Column
	private String certifyImgUrl = "";

	/**
	 * Returns null for an Account that has not been given a key, so callers that unbox it must
	 * check first.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Like every setter here, it stores whatever it receives, including null. The empty-string
	 * default therefore only holds until a caller passes null, and readers cannot rely on getting
	 * a non-null value back.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCjyhid() {
		return cjyhid;
	}

	public void setCjyhid(String cjyhid) {
		this.cjyhid = cjyhid;
	}

	public String getCjsj() {
		return cjsj;
	}

	public void setCjsj(String cjsj) {
		this.cjsj = cjsj;
	}

	public String getXgyh() {
		return xgyh;
	}

	public void setXgyh(String xgyh) {
		this.xgyh = xgyh;
	}

	public String getXgsj() {
		return xgsj;
	}

	public void setXgsj(String xgsj) {
		this.xgsj = xgsj;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSfzh() {
		return sfzh;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}

	/**
	 * This single address string is kept apart from the residence component fields and
	 * residenceFull. No accessor copies a value between them.
	 */
	public String getLiveAddress() {
		return liveAddress;
	}

	public void setLiveAddress(String liveAddress) {
		this.liveAddress = liveAddress;
	}

	/**
	 * Stored as plain text, like the creation and modification times, and no format is checked. An
	 * unset value reads as an empty string.
	 */
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getHeadAddress() {
		return headAddress;
	}

	public void setHeadAddress(String headAddress) {
		this.headAddress = headAddress;
	}

	/**
	 * Kept as text, not a boolean, so checks must compare strings. The empty default is a third
	 * state besides whatever values callers write.
	 */
	public String getIsAuthority() {
		return isAuthority;
	}

	public void setIsAuthority(String isAuthority) {
		this.isAuthority = isAuthority;
	}

	public String getMyJob() {
		return myJob;
	}

	public void setMyJob(String myJob) {
		this.myJob = myJob;
	}

	public String getMyRequire() {
		return myRequire;
	}

	public void setMyRequire(String myRequire) {
		this.myRequire = myRequire;
	}

	public String getMyCollect() {
		return myCollect;
	}

	public void setMyCollect(String myCollect) {
		this.myCollect = myCollect;
	}

	/**
	 * Held as a String, so any arithmetic must parse it first and handle the empty default, which
	 * does not parse as a number.
	 */
	public String getMyIntegrate() {
		return myIntegrate;
	}

	public void setMyIntegrate(String myIntegrate) {
		this.myIntegrate = myIntegrate;
	}

	public String getFamillyInfo() {
		return famillyInfo;
	}

	public void setFamillyInfo(String famillyInfo) {
		this.famillyInfo = famillyInfo;
	}

	public String getCarInfo() {
		return carInfo;
	}

	public void setCarInfo(String carInfo) {
		this.carInfo = carInfo;
	}

	public String getMyReport() {
		return myReport;
	}

	public void setMyReport(String myReport) {
		this.myReport = myReport;
	}

	public String getResidenceCounty() {
		return residenceCounty;
	}

	public void setResidenceCounty(String residenceCounty) {
		this.residenceCounty = residenceCounty;
	}

	public String getResidenceDetail() {
		return residenceDetail;
	}

	public void setResidenceDetail(String residenceDetail) {
		this.residenceDetail = residenceDetail;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCertifyImgUrl() {
		return certifyImgUrl;
	}

	public void setCertifyImgUrl(String certifyImgUrl) {
		this.certifyImgUrl = certifyImgUrl;
	}

	public String getMyMessage() {
		return myMessage;
	}

	public void setMyMessage(String myMessage) {
		this.myMessage = myMessage;
	}

	public String getBirthplaceProvince() {
		return birthplaceProvince;
	}

	public void setBirthplaceProvince(String birthplaceProvince) {
		this.birthplaceProvince = birthplaceProvince;
	}

	public String getBirthplaceCity() {
		return birthplaceCity;
	}

	public void setBirthplaceCity(String birthplaceCity) {
		this.birthplaceCity = birthplaceCity;
	}

	public String getBirthplaceCounty() {
		return birthplaceCounty;
	}

	public void setBirthplaceCounty(String birthplaceCounty) {
		this.birthplaceCounty = birthplaceCounty;
	}

	public String getBirthplaceDetail() {
		return birthplaceDetail;
	}

	public void setBirthplaceDetail(String birthplaceDetail) {
		this.birthplaceDetail = birthplaceDetail;
	}

	/**
	 * Stored as given. Nothing here builds it from the province, city, county and detail fields,
	 * so a caller that changes one part must also update this value.
	 */
	public String getBirthplaceFull() {
		return birthplaceFull;
	}

	public void setBirthplaceFull(String birthplaceFull) {
		this.birthplaceFull = birthplaceFull;
	}

	public String getResidenceProvince() {
		return residenceProvince;
	}

	public void setResidenceProvince(String residenceProvince) {
		this.residenceProvince = residenceProvince;
	}

	public String getResidenceCity() {
		return residenceCity;
	}

	public void setResidenceCity(String residenceCity) {
		this.residenceCity = residenceCity;
	}

	public String getResidenceTown() {
		return residenceTown;
	}

	public void setResidenceTown(String residenceTown) {
		this.residenceTown = residenceTown;
	}

	public String getResidenceCommunity() {
		return residenceCommunity;
	}

	public void setResidenceCommunity(String residenceCommunity) {
		this.residenceCommunity = residenceCommunity;
	}

	/**
	 * Set independently of the province, city, county, town, community and detail fields. It is
	 * not recomputed when any of them change.
	 */
	public String getResidenceFull() {
		return residenceFull;
	}

	public void setResidenceFull(String residenceFull) {
		this.residenceFull = residenceFull;
	}

}
