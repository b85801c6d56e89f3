/*
 * Holds new-version details as seven read-only strings and is Serializable. versionCode and
 * apkSize are text, so they must be parsed before any numeric comparison; compared as strings,
 * "10" sorts before "9".
 */
package com.iflytek.hbipsp.domain;

import java.io.Serializable;

/**
 * 新版本信息。forceUpdate 为 "1" 时强制更新；versionContent 以 ";" 分行
 */
public class VersionVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String versionCode;

	private String versionName;

	private String versionContent;

	private String apkName;

	private String apkSize;

	private String downloadUrl;

	private String forceUpdate;

	public String getApkName() {
		return apkName;
	}

	public String getApkSize() {
		return apkSize;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getForceUpdate() {
		return forceUpdate;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionContent() {
		return versionContent;
	}

	public String getVersionName() {
		return versionName;
	}
}
