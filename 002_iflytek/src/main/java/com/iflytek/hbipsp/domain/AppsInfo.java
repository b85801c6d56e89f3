/*
 * Carries one app's install package name as read-only data; no setter exists.
 */
package com.iflytek.hbipsp.domain;

/**
 * 服务下的应用（ServicesInfo.app 的元素）
 */
public class AppsInfo {

	private String installPackage;

	public String getInstallPackage() {
		return installPackage;
	}
}
