package com.iflytek.hbipsp.base;

public class Account {
	public String userId = "";  //用户信息ID
	public String name = "";	//姓名
	public String ukey = "";
	public String loginName = "";    //登录名
	public String sfzh = "";  //身份证号
	public String password = "";  //密码
	public String validityPeriodEnd = "";  //有效期(止)
	public String validityPeriodStart = "";  //有效期(起)
	public String validState = "";  //是否有效
	public String createTime = "";  //创建时间
	public String updateTime = "";  //修改时间
	public String deleteState = "";  //删除状态
	public String userDetailId = "";  //子类扩展信息字段ID
	public String orgId= "";  //所属部门ID
	public String userType = "";  //用户类型
	public String userLevel = "";  //用户级别
	public String description = "";  //描述
	public String email = "";  ///邮箱
	public String officePhone = "";  //办公电话
	public String homePhone = "";  //家庭电话
	public String mobilePhone = "";  //手机
	public String address = "";  //地址
	public String zipcode = "";  //邮编
	public String sex = "";  //性别
	public String birthday = "";  //出生日期
	public String nation = "";  //民族
	public String country = "";  //国籍
	public String education = "";  //学历
	public String zzmm = "";  //政治面貌
	public String zw = "";  //职务
	public String zj = "";  //证件
	public String jh = "";  //警号
	public String remark = "";  //备注
	public String orderNum = "";  //排序号
	public String securityPassword ="";//安全密码
	public String authenticateLevel="";//认证信息
	public String authenticateOvertime="";
	public String nickName = "";    //昵称
    public String birthplaceProvince	= "";//籍贯(省)
    public String birthplaceCity 		= "";//籍贯(市)
    public String birthplaceCounty 	= "";  //籍贯(县)
    public String birthplaceDetail 	= "";  //籍贯(详细)
    public String birthplaceFull 	= "";  //籍贯(拼接(iif,iciff,iciifff))
    public String residenceProvince = ""; //居住地(省)
    public String residenceCity 	= "";  //居住地(市)
    public String residenceCounty 	= "";  //居住地(县)
    public String residenceTown 	= "";  //居住地(乡)
    public String residenceCommunity= "";  //居住地(社区)
    public String residenceDetail 	= "";  //居住地(详细)
	public Long id;
	public String residenceFull 	= ""; //居住地(拼接(iif,iciff,iciifff))
	public String headAddress = "";   //头像地址
	public String communityCode = "";   //社区
	public String isAuthority = "";   //是否有权限
	public String dangY = "";   //是否是党员
	public String certifyImgUrl = "";   //证件照
	public String fansNum = "0";//粉丝数
	public String attentionNum = "0";//关注数
	public String communityNum = "0";  //发布数

}
