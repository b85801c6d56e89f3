/*
 * Holds build settings as public static final constants: two boolean switches, two server address
 * strings, directory and file names, and one more boolean switch. Because boolean and String
 * constants like these are inlined into the code that reads them, changing a value means
 * recompiling every class that uses it.
 */
package com.iflytek.oshall.utils;

/**
 * @ClassName: ConfigUtil
 * @Description: app打包，在此处配置
 */
public class ConfigUtil {
	
	/**
	 * app相关信息
	 */
	public static final boolean ERROR_OPEN = false;// 该字段为该模块的错误存储开关
	public static final boolean ERROR_LOG = true;// 该字段为该模块的系统日志开关

	/**
	 * IP地址配置
	 */
	public static final String PORTAL_IP = "http://192.168.59.97:18080/mserver/rest/ms/";
	public static final String CONFIG_IP = "http://192.168.59.97:8888/download/config.properties";

	/**
	 * 路径名
	 */
	public static final String ROOT_FILE="iFlytek_OSHall";
	public static final String UPDATE_PATH = "update"; 	
	public static final String FILE_TEMP = "temp";
	
	public static final String HEAD_DIR = "headImg"; // 头像目录
	public static final String CERTIFY_DIR = "certifyImg"; // 人脸识别照片目录 

	public static final String HEAD_IMAGE = "userHead.jpg"; // 用户头像
	public static final String CUT_HEAD_IMAGE = "cutUserHead.jpg"; // 裁剪后用户头像
	
	public static final String CERTIFY_IMG = "certify.jpg"; // 用户认证照片

	public static final String UPDATE_NAME="SmartXY.apk";
	
	public static final String DOWN_APK_PATH = "download"; 	

	
	/**
	 * 身份证安全策略控制
	 */
	public static final boolean IS_SECURITY = false;// true为调用认证中心的接口接入安全策略，false为传入明文
}
