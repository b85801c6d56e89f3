/*
 * Holds one of the user's cases as ten read-only strings, and is Serializable so an instance can
 * be passed as a serialized value.
 */
package com.iflytek.hbipsp.domain;

import java.io.Serializable;

/**
 * 我的办件
 */
public class MyTransaction implements Serializable {

	/**
	 * Fixed at 1. Adding fields later keeps older serialized forms readable, with the new fields
	 * left null, while changing a field's type can make them fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String projNo;

	private String projName;

	private String serviceCode;

	private String handleStateName;

	private String applyTime;

	private String transacttime;

	private String applyUserIdcard;

	private String createUserCode;

	private String createUserName;

	/**
	 * A string, so any check of this flag is a text comparison.
	 */
	private String evaluate_exist;

	public String getApplyTime() {
		return applyTime;
	}

	public String getApplyUserIdcard() {
		return applyUserIdcard;
	}

	public String getCreateUserCode() {
		return createUserCode;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public String getEvaluate_exist() {
		return evaluate_exist;
	}

	public String getHandleStateName() {
		return handleStateName;
	}

	public String getProjName() {
		return projName;
	}

	public String getProjNo() {
		return projNo;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public String getTransacttime() {
		return transacttime;
	}
}
