/*
 * Holds the app's shared constants: server locations, date patterns, storage keys, file paths,
 * handler message codes, server error codes and user-facing text. Related values are grouped in
 * nested interfaces, whose fields are implicitly public static final. Most top-level fields are
 * compile-time constants, which Java copies into every class that reads them, so changing one only
 * takes effect once those classes are rebuilt. The non-final statics (TRUE, DATABASE,
 * DATABASEVERSION, the REQUEST_ methods, DES_KEY and DES) are read at run time, and any class can
 * reassign them.
 */
package com.iflytek.traffic.utils;

public class SysCode {
	/**
	 * Booleans kept as text; Boolean.parseBoolean turns "true", in any case, into true and every
	 * other string, this one's partner included, into false.
	 */
	public static final String DEFULT_TRUE = "true"; // 配置默认布尔值
	public static final String DEFULT_FALSE = "false"; // 配置默认布尔值

	/**
	 * Final boolean constants are fixed at build time, and an if on one of them keeps or drops its
	 * branch when the reading class is compiled.
	 */
	public static final boolean ERROR_OPEN = true; // 异常提醒开关
	public static final boolean ERROR_LOG = true; // 异常log写入开关
	public static final boolean IS_SECURITY = false; // 是否开启https

	/**
	 * Unlike DEFULT_TRUE this field is not final, so it starts as "true" but is read at run time
	 * and may hold whatever was last assigned.
	 */
	public static String TRUE = DEFULT_TRUE; // 配置string布尔值
	/**
	 * The service root ends in a slash, so appending a relative path such as PROTAL_IP + "login"
	 * forms a complete request URL without adding a separator.
	 */
	public static final String PROTAL_IP = "http://172.31.1.15:18080/mserver/rest/ms/";
	/**
	 * Unlike PROTAL_IP this ends in a file name rather than a slash, so it is a whole location,
	 * not a prefix.
	 */
	public static final String CONFIG_IP = "http://192.168.59.97:8888/download/config.properties";
	public static final String BASE_IP = "";
	/**
	 * This package name differs from the com.iflytek.traffic package that the class itself lives
	 * in.
	 */
	public static final String PACKAGE_NAME = "com.iflytek.smartxy";

	/** SQL */
	public static String DATABASE = "SmartXY";
	public static int DATABASEVERSION = 4;

	/** 请求方式 */
	public static int REQUEST_GET = 0;
	/**
	 * With REQUEST_GET = 0, the method codes run 0 to 3 with no gaps; being non-final, they are
	 * not inlined into readers.
	 */
	public static int REQUEST_POST = 1;
	public static int REQUEST_PUT = 2;
	public static int REQUEST_DELETE = 3;

	/** 加密 */
	public static String DES_KEY = "YOUR_DES_KEY";
	public static String DES = "DES";

	/*************************************** 正常范围数据 *****************************************************/
	public static final String MY_TRANSACTION = "yyyy.MM.dd   HH:mm";
	/**
	 * SimpleDateFormat patterns: MM is the month and mm the minutes, HH the 0-23 hour. This one
	 * has no separators, so output is always 14 digits, and EXCEPTSECONDFORMAT's is 12.
	 */
	public static final String DEAFULTFORMAT = "yyyyMMddHHmmss";
	public static final String DEAFULTFORMATDATE = "yyyyMMdd";
	/**
	 * Spacing is part of the pattern, so formatted text carries two spaces here and three with
	 * MY_TRANSACTION between date and time.
	 */
	public static final String TASKDATE = "yyyy-MM-dd  HH:mm";
	public static final String TIME_FORMAT = "yyyy-MM-dd";
	/**
	 * 年 and 月 are not ASCII letters, so SimpleDateFormat copies them as literal text without
	 * quoting; TASK_MONTH gives six digits, year then month.
	 */
	public static final String TASK_FORMAT = "yyyy年MM月";
	public static final String TASK_MONTH = "yyyyMM";
	public static final String RECORDDETAIL = "yyyy/MM/dd HH:mm";
	public static final String EXCEPTSECONDFORMAT = "yyyyMMddHHmm";
	public static final String DEFAULT_EMPTY = "";
	/**
	 * Paging values are text, "10" and "1", so they need Integer.parseInt before any arithmetic.
	 */
	public static final String PAGESISE = "10"; // 分页大小
	public static final String CURRENTPAGE = "1"; // 默认当前页
	public static final int ZERO = 0; // 默认为0
	/**
	 * This is the four-letter word, not a null reference; it matches what String.valueOf returns
	 * for a null object.
	 */
	public static final String NULL = "null";

	/** sp */
	public static final String USER_INFO = "user_info"; // 缓存信息
	/**
	 * Each value is a storage key, and the key can differ from the constant's name, e.g.
	 * UPDATA_TIME is stored under "mobilex_time".
	 */
	public static final String UPDATA_TIME = "mobilex_time"; // 启动页显示的操作时间
	public static final String CARD_ISUPDATA = "card_isupdata"; // 地理位置是否需要更新
	public static final String APP_ISUPDATA = "app_isupdata"; // APP更新
	public static final String USER_ID = "userId"; // 用户id

	/** 版本更新 */
	public static final String ROOT_FILE = "Vendor_BBIPSP";// 本地文件夹
	/**
	 * Constant concatenation gives "Vendor_BBIPSP/update/". These paths have no leading slash and
	 * end in one, so a file name can be appended directly.
	 */
	public static final String UPDATE_PATH = SysCode.ROOT_FILE + "/update/"; // 版本更新软件存放地址
	public static final String DOWN_APK_PATH = SysCode.ROOT_FILE + "/download/"; // apk安装包存放位置
	public static final String SCREEN_CAPTURE_PATH = SysCode.ROOT_FILE + "/screen/"; // 屏幕截屏存放地址
	/**
	 * DOWN_APK_PATH + UPDATE_NAME yields "Vendor_BBIPSP/download/SmartXY.apk".
	 */
	public static final String UPDATE_NAME = "SmartXY.apk";

	/**** 个人信息 **/
	public static final String USER_PHONE = "USER_PHONE";// 手机号码
	/**
	 * These keys are the constant names themselves in upper case, unlike the lower-case keys in
	 * the sp group.
	 */
	public static final String USER_SEX = "USER_SEX";
	public static final String USER_NAME = "USER_NAME";// 实际名称

	/**** 相机，截图的参数 **/
	public static final String TRAFFIC = "赣";
	public static final int MAX_PICTURE = 5; // 拍照最大张数
	/**
	 * Same value as NUMBER.TOAST, but the two are separate constants, so changing one leaves the
	 * other at 2000.
	 */
	public static final int TOAST_TIME = 2000; // 提示时间
	/**
	 * Directory names here are bare, with no slashes, unlike the ROOT_FILE paths above.
	 */
	public static final String HEAD_DIR = "headImg"; // 个人头像存储地址
	public static final String HEAD_IMAGE = "userHead.jpg"; // 个人头像名称
	public static final String CUT_HEAD_IMAGE = "cutUserHead.jpg"; // 个人头像名称
	public static final String CERTIFY_DIR = "certifyImg"; // 认证图片存储地址
	public static final String CERTIFY_IMG = "certify.jpg"; // 认证图片名称
	public static final String IMAGE_FIlE = "image.jpg"; // 拍摄照片名称
	/**
	 * The extension includes its dot, so "photo" + IMAGE_FORMAT gives "photo.jpg".
	 */
	public static final String IMAGE_FORMAT = ".jpg"; // 拍摄照片格式
	public static final int MAXWIDTH = 1024;
	public static final int DEGREE = 10;
	/**
	 * Uses only underscores between fields, so the formatted text contains no slash, colon or
	 * space.
	 */
	public static final String DATE_FORMAT = "yyyy_MM_dd_HH_mm_ss"; // 时间格式
	public static final boolean MLOG_DEBUG = true;

	/**
	 * Handler message codes mix hex and decimal; converted, every value in this interface is
	 * distinct, so a new code must be checked against both notations.
	 */
	public interface HANDLE_MSG{
		int HANDLER_GET_DATA = 0x101;// handler获取事件
		int HANDLER_GET_MORE_DATA = 0x102;// 加载更多
		int HANDLER_AD = 0x103;// 轮流图片切换
		int HANDLER_NOTICE = 0x104;// 最新资讯
		int HANDLER_NEWS = 0x106;// 社区考试
		int HANDLER_ACTIVE = 0x105;// 社区活动
		int HANDLER_NEAR = 0x107;// 附近社区

		int HANDLER_SEARCH_XQ_LIST = 0x0021; // 学区列表
		int HANDLER_INTRESTLIST = 0x0020; // 成员信息列表
		int HANDLER_PHONECODE = 0x0022;   // 获取验证码

		/**
		 * Ordinal names do not follow their values: HANDLER_FIRST to HANDLER_FOUR are 0x10 to 0x13
		 * (16 to 19), but HANDLER_FIVE is 0x23 (35).
		 */
		int HANDLER_FIVE = 0x0023;
		int HANDLER_FOUR = 0x0013; // 上传图片
		int HANDLER_THIRD = 0x0012; // 登录
		int HANDLER_SECOND = 0x0011;// 拉起系统的相机成功参数
		int HANDLER_FIRST = 0x0010;// 拉起系统的相机成功参数
		int HANDLER_LOGIN = 0x0014; // 登录
		int HANDLER_REGISTER = 0x0015; // 注册
		int HANDLER_FORGETPASS = 0x0016; // 忘记密码
		int HANDLER_REPORT = 0x0017; // 上报
		int HANDLER_REPORTLIST = 0x0018; // 上报列表
		int HANDLER_ZD = 0x0019; // 字典
		/**
		 * The lowest code, below the hex block that starts at 0x10.
		 */
		int HANDLER_ERROR = 1;  // 错误

		// 医院医生
		int HANDLER_DEPARTMENT = 513; // 医院科别
		int HANDLER_COUNTY = 514; // 所在县
		int HANDLER_DIRECTION = 515; // 治疗方向
		int HANDLER_HOSPITAL = 516; // 查询医院
		int HANDLER_DOCTOR = 518; // 查询医生
		int HANDLER_HOSPITAL_DOCTOR = 520; // 医院医生

		int HANDLER_MEDICAL_HOT = 519; // 热搜信息
		int HANDLER_UPDATE = 521;       // 版本更新

		int HANDLER_NO_UPDATE = 528; // 没有更新

		int HANDLER_MY_ORDER = 529; // 我的订单
		int HANDLER_MY_WORK = 530; // 我的事件
		int HANDLER_MY_NEED = 531; // 我的需求
		int HANDLER_MY_BAOLIAO = 532; // 我的爆料
		int HANDLER_TRANSALL = 533;

		int HANDLER_SEARCH_MINE = 534; // 搜索我的交易
		int HANDLER_SEARCH_RESULT = 535; // 搜索结果
		int HANDLER_ITEM_LIST = 536;     // 查询 交易item
		int HANDLER_TRANS_INFO = 537;     // 交易详情

		/**
		 * 0x205 is 517, which falls in the gap between 516 and 518 of the decimal block below.
		 */
		int FINISHACTIVITY = 0x205;       // finish当前Activity界面

		int HANDLER_HOT_TRANSACTION = 544;     // 热卖事项
		int HANDLER_ALL_TRANSACTION = 545; // 全部交易

		int HANDLER_MY_MESSAGE = 546; // 我的信息

		int HANDLER_HOME_SETTING = 551;       // 家庭地址
		int HANDLER_DELETE_COLLECT_LOCATION = 550; // 删除收藏地址
		int HANDLER_COLLECT_LOCATION = 548;       // 收藏常用地址
		int HANDLER_SHOW_COLLECT_LOCATION = 549; // 查询收藏常用地址
		int HANDLER_FAMILY_ADDRESS = 547;

		int HANDLER_COMPANY_SETTING = 552; // 单位地址
		int HANDLER_HOMEANDCOMPANY_INIT = 553; // 查询常用地址

		int HANDLER_BUS                  = 2048;
		int HANDLER_BUS_SUGGESTION       = 2049;
		int HANDLER_BUS_DETAIL           = 2050;

		int HANDLER_GET_STATIONS = 560;
	}


	/**
	 * Opaque fixed 32-character identifiers, one per operation named beside it; nothing here
	 * derives them, so each must be kept exactly as written.
	 */
	public interface REQUEST_CODE{
		String COLLECT = "278203585a7e49858c37195e43a860c6"; //  设置收藏
		String SETHOMEORCOMPANY = "e93dbf695b8c4783b8646883766d5c6c"; //  设置 家庭 或 单位 地址
		String GETCOLLECTION = "90ac536dc7b64d80950fcbeefade1aea"; //  获取收藏
		String GETSTATIONSBYBUS = "dc7f4081dd9246bcb8d26966f159575b"; //  获取公交站点列表
		String GETBUSBYLINENAME = "721cfa72003744a2b915c24b09fcca74"; //  获取公交路线
		String GETBUSSUGGESTION = "20bee6ab50844b43859f96b9f363794f"; //  获取公交提示列表
		String DELETECOLLECTION = "c42443a2ea104d479c53bc3bb82d5c5f"; //  删除收藏
		String GETHOMEANDCOMPANY = "a9bb918e43634f24995a6af565da60dc"; //  获取家庭地址
	}


	/**
	 * Codes are strings, so leading zeros count: "000002" and "2" differ. Transport errors use six
	 * digits, account errors five.
	 */
	public interface ERROR_CODE {
		String UNKNOWEN_ERROR       = "100000"; // 未知错
		String SOCKET_ERROR         = "100002";
		String CONNECT_ERROR        = "100001";
		String PAMAS_ERROR          = "000002";
		String TIMEOUT_ERROR        = "100003"; // 超时错误

		String LOGIN_ERROR        = "00006"; // 未登录错误
		String USER_NOT_FOUND      = "00007"; // 找不到相应用户
		String ACTIVATION_ERROR   = "00008"; // 未激活错误
		String ACCOUNT_ERROR      = "00009"; // 账户已被封停
		String PHONE_EXIST        = "00010"; // 手机号已存在
		String PASSWORD_WRROE      = "00013"; // 原密码错误
		String SFZH_EXIST         = "00014"; // 身份证号已存在

		// 短信
		String REQUEST_SMS_FREQUENTLY = "39"; // 短信请求频繁
		/**
		 * SMS and gesture codes are two-digit strings, shorter than the account codes above.
		 */
		String VALID_SMS_FREQUENTLY  = "40"; // 短信验证失败频繁

		String GESTUREVERIFY_ERROR = "68"; // 手势密码校验失败
		String GESTUREVERIFY_CHANCE = "69"; // 手势密码校验机会剩余次数
	}

	/**
	 * Interface fields are implicitly static and final, so these ints are compile-time constants
	 * like the top-level ones.
	 */
	public interface NUMBER{
		int CENTERTEXTSIZE = 15;
		int ITEMTEXTSIZE = 14;

		int ZERO =0;
		int ONE = 1;
		int TWO = 2;
		int THREE = 3;
		int FOUR = 4;
		int NAGETIVE = -1;
		int IDCARDLENGTH = 18;
		/**
		 * MEN and WOMEN share values with ONE and TWO, but are separate constants.
		 */
		int MEN = 1;
		int WOMEN = 2;
		int TOAST = 2000;
		int MESSAGETIME = 500;
		int LIMITTIME = 40000;
	}

	/**
	 * Four names match ERROR_CODE constants, pairing each code with its message; NET_NOT_CONNECT
	 * has no code.
	 */
	public interface ERROR_NAME{
		String CONNECT_ERROR   = "服务端连接错误！";
		String SOCKET_ERROR    = "服务器地址无法访问！";
		String UNKNOWEN_ERROR  = "未知的错误，请联系管理员！";
		String NET_NOT_CONNECT = "网络未连接，请先连接网络";
		String TIMEOUT_ERROR   = "服务器连接超时，请检查网络！";
	}

	/**
	 * User-visible messages; RIGHTPASSWORD and PSW_LENGTH_ERROR hold the same 6-20 length text.
	 */
	public interface STRING{
		// 修改手机号码
		String RIGHTPHONE = "请输入正确的手机号";
		String RIGHTPASSWORD = "密码长度需在6-20位之间";

		String ADDRESS_EMPTY = "请选择地区";
		String MEDICAL_EMPTY = "请输入搜索关键字";
		String EMPTYPHONE = "请输入手机号";
		String CERTIFY_NO_CARD = "请上传证件照片";
		String CERTIFY_NO_NAME = "请输入真实姓名";
		String CERTIFY_NO_NO = "请输入证件号码";
		String CERTIFY_IMG_FAIL = "认证失败";
		String CERTIFY_IMG_ILLAGE = "图片不符合规范，请重新拍照";
		String CERTIFY_IMG_LOADING = "正在上传认证信息，请稍后...";

		String CERTIFY_IMG_SUCCESS = "提交成功";
		String CERTIFY_NO_ERROR = "请输入正确的证件号码";
		String CERTIFY_TIP1 = "图片没有人脸信息";
		String CERTIFY_TIP2 = "图片大小错误";
		String CERTIFY_TIP3 = "图片格式错误";
		String CERTIFY_TIP4 = "用户不在信息中心,不能认证";
		String CERTIFY_TIP5 = "该身份证已被实名认证,不能重复认证";
		String CERTIFY_NO_IMG = "视频认证，无图片";
		String CERTIFYING = "实名认证正在进行中,请稍后";

		String PSW_OLD = "请输入原密码";
		String PSW_ERROR = "原密码错误，请重新输入";
		String PSW_NEW = "请输入新密码";
		String PSW_OLD_NEW_SAME = "新密码不能与原密码相同";
		String PSW_SURE = "请再次输入新密码";
		String PSW_NO_SAME = "两次新密码不一致，请重新输入";
		String PSW_LENGTH_ERROR = "密码长度需在6-20位之间";
		String PSW_FAIL = "修改密码失败";
		String PSW_SUCCESS = "修改密码成功";
		String PSW_LOADING = "修改密码中，请稍后...";

		String LOADING_ALL = "已全部加载";
		String NAME_NO_EMPtY = "昵称不能为空";
		String NAME_FAIL = "修改昵称失败";
		String NAME_SUCCESS = "修改昵称成功";
		String NAME_LOADING = "修改昵称中，请稍后...";
		String SD_NOT_ENOUGH = "SDCard内存不足";
		String SD_ERROR = "SDCard不可用";
		String HEAD_LOADING = "修改头像中，请稍后...";
		String HEAD_IMAGE_FAIL = "头像获取失败";
		String HEAD_CHANGE_SUCCESS = "修改头像成功";
		String HEAD_CHANGE_FAIL = "修改头像失败";

		String CERTIFY_FAIL = "认证信息获取失败";
		String MY_INFO_LOADING = "正在获取个人信息，请稍后...";
		String MY_INFO_CERTIFY_SUCCESS = "获取个人信息成功";
		String MY_INFO_CERTIFY_FAIL = "获取认证信息失败";

		String GENDER_FAIL = "修改性别失败";
		String GENDER_SUCCESS = "修改性别成功";
		String GENDER_LOADING = "修改性别中，请稍后...";
		String ADDRESS_FAIL = "修改住址失败";
		String ADDRESS_SUCCESS = "修改住址成功";
		String ADDRESS_LOADING = "修改住址中，请稍后...";
		String JIAZAIZHONG = "加载中...";
		String DENGLUZHONG = "登陆中...";
		String CHAXUNZHONG = "查询中...";
		String ZHUCEZHONG = "注册中...";
		String QINGQIUZHONG = "请求中...";
		String EXIT_SUCCESS = "退出成功";

		String SHOW_COLLECT_FAIL = "查询收藏地址失败";
		String HOMETOWEB_SUCCESS = "家庭地址设置成功";
		String HOMETOWEB_FAIL = "家庭地址设置失败";
		String COMPANYTOWEB_FAIL = "公司地址设置失败";
		String COMPANYTOWEB_SUCCESS = "公司地址设置成功";
		String COLLECT_SUCCESS = "收藏成功";
		String COLLECT_FAIL = "收藏地址失败";
		String DELETE_COLLECT_SUCCESS = "删除成功";
		String DELETE_COLLECT_FAIL = "删除失败";
		String UPDATE_START = "开始下载，请稍后...";
		String UPDATE_RUNNING = "新版本正在下载，请稍后...";


		String HOSPITAL_DOCTOR_FAIL = "页面信息不完整，查询失败";
		String MAINTYPEEMPTY         = "爆料类型为空";
		String APPOINT_SUCCESS = "预约成功";//预约成功
		String MEDICAL_HOT_FAIL = "查询热门搜索信息失败";
		String HOPITAL_FAIL = "查询信息失败";
		String HOPITAL_FAIL1 = "查询医院信息失败";
		String DOCTOR_FAIL1 = "查询医生信息失败";
		String SEARCHXQLIST_FAIL = "查询学区列表失败";
	}

	/**
	 * Request codes 1 to 8, each distinct within this group.
	 */
	public interface INTENT_CODE{
		int CAMERA   = 1;
		int CAMERA_CROP = 2;
		int PICTURE_PICK = 3;
		int NICKNAME = 4;
		int GENDER = 5;
		int ADDRESS = 6;
		int CERTIFY = 7;
		int CERTIFY_BEGIN = 8;
	}

	/**
	 * Intent extra keys, matched exactly, including case.
	 */
	public interface INTENT_PARAM{
		String STATE = "state";
		String URL = "url";
		String TITLE = "title";
		String START_TIME = "start_time";
		String ID = "id";
		String END_TIME = "end_time";
		String NAME = "name";
	}

	/**
	 * The force-update key is "forcedUpdate" here but "isForcedUpdate" in SHAREDPREFERENCES, so
	 * the two never share a value.
	 */
	public interface CONFIG{
		String APK_CONTENT = "apk_content"; // APK更新内容
		String APK_UPDATE_URL = "apk_updateurl"; // 升级URL
		String APK_NAME = "apk_name";
		String APK_FORCE_UPDATE = "forcedUpdate"; // 是否强制更新
		String APK_TEST_IP = "test_ip";
		String APK_PUBLIC_IP = "public_ip";
		String APK_DATABASE_CHANGE = "apk_databasechange"; // 数据库操作
		String VERSION_CODE = "version";
		String VERSION_NAME = "apk_version";
		String VERSION_NO_FORCE_UPDATE = "versionNotForcedUpdate";
		String VERSION_TIME = "versionTime";
		String SERVER_PHONE = "server_phone";
	}

	public interface SHAREDPREFERENCES{
		String USERNAME = "user_name";
		String PASSWORD = "password";
		String REMEMBER_PSD_VALUE = "remember_psd";
		String AUTO_LOGIN_VALUE = "auto_login";
		String ISNEEDUPDATE = "isNeedUpdate"; // 是否要更新
		String ISFORCEDUPDATE = "isForcedUpdate"; // 是否强制更新
		String ISCHANGEDDATABASE = "isChangedDatabase"; // 数据库是否变更

	}

	/**
	 * Dictionary type codes; the insurance entry uses the generic "YES_NO" type rather than a
	 * hospital-specific one.
	 */
	public interface DICTIONARY{
		String ZD_CAR_TYPE = "CAR_TYPE";
		String ZD_REPROTTYPE = "BROKENEWS_TYPE"; // 上报
		String ZD_DOCTOR_TITLE = "DOCTOR_TITLE"; // 医生等级
		String ZD_HOSPITAL_INSURANCE = "YES_NO";// 医院保险
		String ZD_HOSPITAL_LEVEL = "HOSPITAL_LEVEL";// 医院等级
	}

	public interface TITLE{
		String HOSPITAL = "医院信息";
		String DOCTOR = "医生信息";
	}
}
