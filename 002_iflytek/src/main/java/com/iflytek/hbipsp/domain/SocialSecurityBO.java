package com.iflytek.hbipsp.domain;

import java.io.Serializable;

/**
 * 
 * 
 *社保查询
 */
public class SocialSecurityBO implements Serializable
{
	/**
	 * Every field is a String, so payment bases and the month count must be parsed before any
	 * arithmetic.
	 */
	public String CJGZRQ;//参加工作日期
	public String CBDW;//单位名称
	public String RYZT;//人员状态
	public String XM;//姓名
	public String XB;//性别
	public String GMSFHM;//身份证号
	public String GSBXJFJSZT;//工伤保险是否缴费
	public String GSBXJFJS;//工伤保险缴费基数
	public String SYBXJFJSZT;//失业保险是否缴费
	public String SYBXJFJS;//失业保险缴费基数
	public String YLBXJFJSZT;//养老保险是否缴费
	public String YLBXJFJS;//养老保险缴费基数
	public String JBYLBXJFJSZT;//基本养老保险是否缴费
	public String JBYLBXJFJS;//基本养老保险缴费基数
	public String JBSYBXJFJSZT;//基本失业保险是否缴费
	public String JBSYBXJFJS;//基本失业保险缴费基数
	public String SBKH;
	public String TOTALOCIALSECURITYNUM;//累计缴费月数
}
