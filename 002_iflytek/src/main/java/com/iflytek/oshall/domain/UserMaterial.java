/*
 * Holds one user's material data: identity strings, material strings, a total, an update time and
 * a list of LocalMaterialGroup. It also holds an isCurrentUser flag, which is derived by comparing
 * a login name rather than set directly.
 */
package com.iflytek.oshall.domain;

import com.iflytek.android.framework.util.StringUtils;

import java.util.List;

/**
 * 用户材料数据
 */
public class UserMaterial {
	private String fMaterial;
	/**
	 * Starts as "0"; only setIsCurrentUser changes it, and only to "1".
	 */
	private String isCurrentUser = "0";
	private List<LocalMaterialGroup> mGroupList;
	private String sfzh;
	private String sMaterial;
	private int total;
	private String updateTime;
	private String userLoginName;
	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getSfzh() {
		return sfzh;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}

	public String getfMaterial() {
		return fMaterial;
	}

	public void setfMaterial(String fMaterial) {
		this.fMaterial = fMaterial;
	}

	public String getsMaterial() {
		return sMaterial;
	}

	public void setsMaterial(String sMaterial) {
		this.sMaterial = sMaterial;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<LocalMaterialGroup> getmGroupList() {
		return mGroupList;
	}

	public void setmGroupList(List<LocalMaterialGroup> mGroupList) {
		this.mGroupList = mGroupList;
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}

	public String getIsCurrentUser() {
		return isCurrentUser;
	}

	// Marks this material as the current user's when the given login name matches
	public void setIsCurrentUser(String isCurrentUser) {
		// setUserLoginName must run first, since the comparison uses the stored login name. On no
		// match the flag keeps its prior value and the argument is never stored. For example, with
		// login "abc", passing "abc" gives "1", and a later call with "xyz" leaves it "1".
		if (StringUtils.isNotBlank(this.userLoginName) && this.userLoginName.equals(isCurrentUser)) {
			this.isCurrentUser = "1";
		}
	}

}
