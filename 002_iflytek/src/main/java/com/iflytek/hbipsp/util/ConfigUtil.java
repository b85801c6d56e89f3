/*
 * Holds app-wide settings as static constants, such as file and directory names, the database name
 * and version, sharing texts, and switches.
 */
package com.iflytek.hbipsp.util;

/** 项目配置类
 */
public class ConfigUtil {
	public static final String FILE_UNZIP = "unzip",FILE_IMG="img",FILE_DOWNLOAD="download",FILE_TEMP="temp";
	public static final int DATABASE_VERSION = 5;
	public static final int testType = 3;

	public static final String CERTIFY_DIR="certifyImg",ROOT_FILE="iFlytek_HBIPSP",CERTIFY_IMG="certify.jpg",HEAD_IMAGE = "userHead.jpg",CUT_HEAD_IMAGE = "cutUserHead.jpg";
	public static final String SHARE_TITLE="下载爱淮北,享受便捷服务",SHARE_IMAGE="http://app.example/download/share.png?t＝",SHARE_CONTENT="爱淮北,带给你“易”想不到的生活体验",SHARE_IP="http://app.example/download/mobile-share/share.html",PACKAGE_NAME="com.iflytek.hbipsp";
	public static final int IMG_SIZE=1024;
	public static final boolean IS_SECURITY = false,ERROR_OPEN = true,ERROR_LOG = true;
	
	public static String PORTAL_IP = "";
	public static final String UPDATE_NAME = "aihb.apk",DATABASE="IPSP_HB"; 
	
	/**
	 * PORTAL_IP stays empty until this method runs. It reads the portal.ip system property and
	 * uses the built-in address when that property is unset, so this must be called before
	 * PORTAL_IP is read.
	 */
	public static void setProtalIp() {
		PORTAL_IP = System.getProperty("portal.ip", "http://203.0.113.10:8881/mserver/rest/ms/");
	}

}
