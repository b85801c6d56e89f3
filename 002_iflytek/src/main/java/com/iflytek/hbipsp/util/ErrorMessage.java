/*
 * Maps numeric error codes to Chinese user-facing messages through getMessage. The codes fall into
 * ranges: 1 for bad parameters, 1001 for server errors, 2001 to 2014 for account, password and
 * verification-code problems, 3001 and 3002 for application lookup, and 100000 upward for unknown
 * and network failures on the client side. A code without a case, including APP_DISABLE, yields an
 * empty string rather than an exception.
 */
package com.iflytek.hbipsp.util;

public class ErrorMessage {
	//参数错误
	public static final int PARAM_ERROR = 1;
	//服务端错误
	public static final int SERVER_ERROR = 1001;
	/**
	 * Reported when the new password is the same as the old one.
	 */
	public static final int NEW_AND_OLD_ERROR = 2001;
	/**
	 * Reported when the original password entered is wrong.
	 */
	public static final int OLDPWD_ERROR = 2002;
	//该账号还未注册
	public static final int USERNOTEXIST_ERROR = 2003;
	//密码不正确，请重新输入
	public static final int PASSWORD_ERROR = 2004;
	//验证码错误
	public static final int VALIDATECODE_ERROR = 2005;
	//验证码已失效,请重新获取
	public static final int VALIDATECODETIMEOUT_ERROR = 2006;
	/**
	 * 2007 means the phone number is not registered, and 2008 means it is already registered.
	 */
	public static final int PHONENOTREGISTER_ERROR = 2007;
	public static final int PHONEALREADYREGISTER_ERROR = 2008;
	
	/**
	 * Rate limits: the messages for 2012 and 2014 both cite five wrong passwords and a 15-minute
	 * wait, and 2013 cites sending codes too often.
	 */
	public static final int LOGIN_LIMIT = 2012;
	public static final int CAPTCHA_LIMIT = 2013;
	public static final int PSD_LIMIT = 2014;
	//应用不存在
	public static final int APP_NOT_SUCH = 3001;
	//应用停用
	public static final int APP_DISABLE = 3002;
	
	/**
	 * Reported when the phone number is already bound to another account; it sits at 2011 even
	 * though it is declared out of order.
	 */
	public static final int PHONEALREADY_ERROR=2011;
	
	
	//未知错误
	public static final int UNKNOWEN_ERROR = 100000;
	//连接错误
	public static final int CONNECT_ERROR = 100001;
	/**
	 * 100002 reports an unreachable server address, 100003 a timeout, and 100004 no network
	 * connection.
	 */
	public static final int SOCKET_ERROR = 100002;
	public static final int TIMEOUT_ERROR = 100003;
	public static final int NET_NOT_CONNECT = 100004;
	
	
	/**
	 * A plain switch lookup. For example, getMessage(2005) returns the wrong-verification-code
	 * text, while getMessage(3002) or getMessage(0) falls through every case and returns "".
	 */
	public static String getMessage(int errCode){
		String errMsg = "";
	    switch(errCode){
	    case PARAM_ERROR:
	    	errMsg = "参数错误";
	        break;
	    case SERVER_ERROR:
	    	errMsg="服务端错误";
	    	break;
	    case NEW_AND_OLD_ERROR:
	    	errMsg="新原密码不能相同";
	    	break;
	    case OLDPWD_ERROR:
	    	errMsg="原密码不正确，请重新输入";
	    	break;
	    case UNKNOWEN_ERROR:
	    	errMsg="未知的错误，请联系管理员！";
	        break;
	    case USERNOTEXIST_ERROR:
	    	errMsg="该账号还未注册";
	    	break;
	    case PASSWORD_ERROR:
	    	errMsg="密码不正确，请重新输入";
	    	break;
	    case VALIDATECODE_ERROR:
	    	errMsg="验证码错误，请重新输入";
	    	break;
	    case VALIDATECODETIMEOUT_ERROR:
	    	errMsg="验证码已失效，请重新获取";
	    	break;
	    case PHONENOTREGISTER_ERROR:
	    	errMsg="手机号未注册";
	    	break;
	    case PHONEALREADYREGISTER_ERROR:
	    	errMsg="该手机号已被注册";
	    	break;
	    case CONNECT_ERROR:
	    	errMsg = "服务端连接错误！";
	        break;
	    case SOCKET_ERROR:
	    	errMsg = "服务器地址无法访问！";
	        break;
	    case TIMEOUT_ERROR:
	    	errMsg = "服务器连接超时，请检查网络！";
	        break;
	    case PHONEALREADY_ERROR:
	    	errMsg = "该手机号已被绑定其他账号";
	        break;
	    case LOGIN_LIMIT:
	    	errMsg = "您已连续五次输入错误密码，请15分钟后再登录";
	        break;
	    case CAPTCHA_LIMIT:
	    	errMsg = "您发送验证码太频繁了，请15分钟后再试";
	        break;
	    case PSD_LIMIT:
	    	errMsg = "您已连续五次输入错误密码，请15分钟后再试";
	        break;
	    case APP_NOT_SUCH:
	    	errMsg = "未找到对应应用";
	        break;
	    case NET_NOT_CONNECT:
	    	errMsg = "网络未连接，请先连接网络！";
	        break;
	    }
		return errMsg;
	}
}
