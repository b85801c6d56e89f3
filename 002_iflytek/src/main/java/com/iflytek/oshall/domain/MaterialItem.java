/*
 * Serializable record of one material file. It holds either a local path and local name, or a
 * network file name and full name, with isLocal and isNow as markers. Only fileName and
 * localFilePath can be read back in this class.
 */
package com.iflytek.oshall.domain;

import java.io.Serializable;

/**
 * 材料分组中的一个文件：本地文件（localFilePath/localFileName，isLocal "0"）或网络存档文件（fileName/fullName，isNow "1"）
 */
public class MaterialItem implements Serializable {

	private String fileName;
	private String fullName;
	private String localFilePath;
	private String localFileName;
	private String isLocal;
	private String isNow;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public void setLocalFileName(String localFileName) {
		this.localFileName = localFileName;
	}

	public void setIsLocal(String isLocal) {
		this.isLocal = isLocal;
	}

	public void setIsNow(String isNow) {
		this.isNow = isNow;
	}
}
