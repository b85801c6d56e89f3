/*
 * Gathers the app's shared constants in one place: date patterns, storage locations, HTTP method
 * numbers, handler message ids, server request codes, activity request codes, intent extra keys,
 * preference keys and user-facing Chinese messages, each group in its own nested interface. There
 * are no methods and no mutable state; every field is a public static final value read by name.
 * Nearly every field is a compile-time constant that the compiler copies into the code that reads
 * it, so reading one does not initialize SysCode. CAMERA_SAVE_PATH is the exception: it is
 * computed from external storage when the class initializes. Several names recur across groups, so
 * the enclosing interface decides which value a reference gets.
 */
package com.iflytek.oshall.utils;

import android.os.Environment;

import java.io.File;

/**
 * 常量类
 * 所有常量分类定义
 */
public class SysCode {

	/**
	 * These four keys are upper-case copies of their own names while USER_CERTIFY uses lower case,
	 * so a value stored under one spelling is not found under another; use the constants rather
	 * than retyping the text.
	 */
	public final static String USER_ID="USER_ID";
	public final static String USER_NAME="USER_NAME";
	public final static String USER_PHONE="USER_PHONE";
	public final static String USER_SEX="USER_SEX";
	
	public final static String USER_CERTIFY="user_certify";
	
	/**
	 * Same value as NUMBER.TOAST but declared separately, so changing one leaves the other at 2000
	 * and the two can drift apart.
	 */
	public final static int TOAST_TIME=2000;//吐司停留时间
	
	/**
	 * 日期格式化
	 */
	public static final String DEAFULTFORMAT = "yyyyMMddHHmmss";// 默认格式化
	/**
	 * Matches the first eight characters of DEAFULTFORMAT, because both list year, month and day
	 * in the same order at fixed width, so cutting a 14-character default-format string to 8
	 * characters gives the same text this pattern yields.
	 */
	public static final String DEAFULTFORMATDATE = "yyyyMMdd";
	public static final String RECORDDETAIL = "yyyy/MM/dd HH:mm";
	/**
	 * Drops the seconds from DEAFULTFORMAT, leaving 12 digits; because every field has a fixed
	 * width and runs from year down to minute, two such strings compare as text in the same order
	 * as the times they hold.
	 */
	public static final String EXCEPTSECONDFORMAT = "yyyyMMddHHmm";// 格式化，用作搜索
	public static final String MY_EVALUATION="yyyy.MM.dd HH:mm";
	/**
	 * Differs from MY_EVALUATION only in having three spaces between date and time instead of one,
	 * so for the same moment it yields 18 characters against 16.
	 */
	public static final String MY_TRANSACTION="yyyy.MM.dd   HH:mm";
	public static final String BIRTHDAY="yyyy-MM-dd";//出生年月日
	public static final String BIRTHDAY_FORMAT="yyyy年MM月dd日";//出生年月日格式（2016年1月1日）
	public static final String TASKDATE="yyyy-MM-dd HH:mm";//待办日期格式
	/**
	 * The only pattern here with milliseconds; with all fields padded it yields 23 characters: 10
	 * for the date, one space, 8 for the time and 4 for the fraction.
	 */
	public static final String EVALUATION_TL="yyyy-MM-dd HH:mm:ss.SSS";//评价同步数据时间格式
	/**
	 * Six digits naming a month, while TASK_FORMAT below renders a month for display; both leave
	 * out the day.
	 */
	public static final String TASK_MONTH="yyyyMM";//查询转办任务时的月份
	public static final String TASK_FORMAT="yyyy年MM月";//查询转办任务的月份格式显示（2016年1月）
	//**************************************图片存储相关**************************************//	
	 public final static String ROOT_FILE="iFlytek_OSHall";//项目根目录
	 /**
	  * Not a compile-time constant: it is built once, at class initialization, from the external
	  * storage directory as it is at that moment. It ends in a separator so a file name can be
	  * appended directly, as in <storage>/iFlytek_OSHall/temp/license.jpg. FILE_TEMP is declared
	  * further down yet reads as "temp" here, not null, because a final field set to a literal is
	  * a constant that is fixed before any other static initializer runs.
	  */
	 public final static String CAMERA_SAVE_PATH=Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+ROOT_FILE+File.separator+SysCode.FILE_TEMP+File.separator;//相机存储地址
	 /**
	  * The pre-crop and post-crop images use different names, so the cropped result does not
	  * overwrite its source when both are in one directory.
	  */
	 public final static String HEAD_IMAGE="license.jpg";//裁切前图片位置
	 public final static String CUT_HEAD_IMAGE="cutLicense.jpg";//裁切后图片位置
	 /**
	  * Bare folder names with no separators, unlike CAMERA_SAVE_PATH, which is a full path.
	  */
	 public final static String HEAD_DIR="headImg";//头像图片文件夹名
	 public final static String CERTIFY_DIR="certifyImg";//实名认证图片文件夹名
	 public final static String FILE_TEMP="temp";//临时文件
	 public final static int MAXWIDTH=1024;
	 public final static int MAX_UPLOAD_SIZE=1468006;
	//**************************************图片存储相关**************************************//
	 
	
	public static final int COUNT_ON_ONE_PAGE=20;//列表每页显示20条数据 
	
	/**
	 * Holds the string "4", equal by value to NUMBERSTRING.FOUR and
	 * TRANSATION_CATE_TYPE.GR_OBJECT, so a string equal to "4" does not show which of them it came
	 * from.
	 */
	public static final String INDEX_EVALUATE_RESULT="4";
	
	/**
	 * 请求方式
	 */
	public static final int REQUEST_GET=0;
	/**
	 * With REQUEST_GET above, the four methods are numbered 0 to 3 in the order GET, POST, PUT,
	 * DELETE; they are plain ints, so any value outside 0 to 3 matches none of them.
	 */
	public static final int REQUEST_POST=1;
	public static final int REQUEST_PUT=2;
	public static final int REQUEST_DELETE=3;
	
	 /**
	  * 处理对象类型
	  */
	 public interface TRANSATION_CATE_TYPE{//处理对象类型
		 /**
		  * Category codes are the strings "1" to "5", not ints, so compare them with equals rather
		  * than ==; "1" to "4" also equal NUMBERSTRING.ONE to FOUR by value.
		  */
		 public final static String APARTMENT="1";//部门
		 public final static String FR_OBJECT="2";//法人对象
		 public final static String FR_THEME="3";//法人主题
		 public final static String GR_OBJECT="4";//个人对象
		 public final static String GR_THEME="5";//个人主题
	 }
	 /**
	  * fragment启动模式
	  */
	 public interface FRAGMENT_TAG{
		 public final static String HALL_OBJECT="hall_object";//办事大厅 对象模式
		 public final static String HALL_THEME="hall_theme";//办事大厅 主题模式
		 public final static String HALL_APARTMENT="hall_apartment";//办事大厅 部门模式
	 }
	/**
	 * 默认显示文字
	 */
	public static final String DEFAULT_EMPTY = "";
	/**
	 * The four-letter word, not a null reference; it equals what String.valueOf returns for a null
	 * object, so it can recognise text that was built from a null.
	 */
	public static final String DEFAULT_NULL = "null";
	/**
	 * DEFAULT_FALSE and DEFAULT_TRUE equal what Boolean.toString returns, and Boolean.parseBoolean
	 * reads them back, ignoring case.
	 */
	public static final String DEFAULT_FALSE = "false";
	public static final String DEFAULT_TRUE = "true";

	/**
	 * 错误提示语
	 */
	public interface ERROR_NAME {
		/**
		 * Four of these five messages share a field name with an entry in ERROR_CODE;
		 * NET_NOT_CONNECT has no code there.
		 */
		public final static String NET_NOT_CONNECT = "网络未连接，请先连接网络！";
		public final static String CONNECT_ERROR = "服务端连接错误！";
		public final static String TIMEOUT_ERROR = "服务器连接超时，请检查网络！";
		public final static String SOCKET_ERROR = "服务器地址无法访问！";
		public final static String UNKNOWEN_ERROR = "未知的错误，请联系管理员！";

	}

	/**
	 * 错误代码
	 */
	public interface ERROR_CODE {
		/**
		 * The codes run from 100000 to 100003 but are not declared in numeric order: SOCKET_ERROR
		 * is 100002 and TIMEOUT_ERROR is 100003. They are strings, so compare them with equals.
		 */
		public final static String CONNECT_ERROR = "100001";
		public final static String TIMEOUT_ERROR = "100003";
		public final static String SOCKET_ERROR = "100002";
		public final static String UNKNOWEN_ERROR = "100000";
	}

	/**
	 * 消息分类Handler
	 */
	public interface HANDLE_MSG {
		/**
		 * Ids fall into blocks: -1, 1 and 2, then 16 to 25 and 32 to 34, then 257 to 280 and 513
		 * to 518. A switch on a message id cannot tell two equal values apart, so a new id needs a
		 * value not yet used in this interface.
		 */
		public final static int HOME_EXIT = 1;
		public final static int HANDLER_TEST = -1;
		public final static int HANDLER_HOME = 2;
		public final static int HANDLER_AD = 257;
		public final static int HANDLER_IMG = 258;
		public final static int HANDLER_COUNTY = 259;
		public final static int HANDLER_DICT = 260;
		public final static int HANDLER_NOTICE = 261;
		public final static int HANDLER_COUNT = 262;
		public final static int HANDLER_HOT_TRANSACTION = 263;
		public final static int HANDLER_TRANSALL = 264;
		public final static int HANDLER_SEARCH_MINE = 265;
		public final static int HANDLER_SEARCH_RESULT = 266;
		public final static int HANDLER_ITEM_LIST = 267;
		public final static int HANDLER_TRANS_INFO = 268;
		public final static int HANDLER_UPLOAD = 269;
		public final static int HANDLER_AREA = 270;   
		public final static int HANDLER_RESET = 271;
		public final static int SAVE_EVALUATION = 272;
		public final static int GET_EVALUATION = 273;      
		public final static int GET_MATERIALS = 274;       
		public final static int GET_SX_EVALUATION = 275;
		public final static int HANDLER_ZD_HINT = 276;
		public final static int GET_MATERIAL_ITEMS = 277;
		public final static int GET_EVALUATION_DETAIL = 278;
		public final static int GET_MATERIALS_DEFAULT = 279;
		public final static int GET_MATERIAL_BASE64 = 280; 
		/**
		 * This block starts at 513, so the block that begins at 257 can grow up to 512 before the
		 * two overlap.
		 */
		public final static int	HANDLER_ALL_TRANSACTION = 513;	// 全部事项
		public final static int	HANDLER_TRANSACTION_SUBMIT = 514;  // submit
		public final static int	HANDLER_MY_MESSAGE = 515;
		public final static int	HANDLER_EXIST_DATA = 516;
		public final static int HANDLER_PROVINCE_CITY = 517;
		public final static int HANDLER_INFO_ADDRESS = 518;
		
		/**
		 * HANDLER_FIRST through HANDLER_ZD take 16 to 25, and HANDLER_INTRESTLIST resumes at 32,
		 * leaving 26 to 31 unused.
		 */
		public final static int HANDLER_FIRST = 16;
		public final static int HANDLER_SECOND = 17;
		public final static int HANDLER_THIRD = 18;
		public final static int HANDLER_FOUR = 19;
		public final static int HANDLER_LOGIN = 20;
		public final static int HANDLER_REGISTER = 21;
		public final static int HANDLER_FORGETPASS = 22;
		public final static int HANDLER_REPORT = 23;
		public final static int HANDLER_REPORTLIST = 24;
		public final static int HANDLER_ZD = 25;
		public final static int HANDLER_INTRESTLIST = 32;
		public final static int HANDLER_SEARCH_XQ_LIST = 33;
		public final static int HANDLER_PHONECODE = 34;
	}

	/**
	 * 提交意见intenet code 
	 */
	public interface REQUEST_CODE {
		/**
		 * Each value is an opaque identifier, either a short code of letters and digits or a
		 * 32-character hex string; none is derived from another, so each must be copied exactly.
		 */
		public final static String AD = "B3001";// B3001，titlepicture
		public final static String COUNTY = "B2009";// 市县编码查询
		public final static String LOGIN = "B4021";//登录
		public final static String REGISTER = "B4027";//注册
		public final static String RESET_PSW = "B4026";//忘记密码
		public final static String MODIFY_PSW = "B4017";//修改密码
		public final static String MODIFY_INFO = "B4019";//修改用户信息
		public final static String UPLOAD_HEAD = "B4020";//上传头像
		public final static String DICT_INFO = "C10001";//字典信息
		public final static String TRANSACTION_STATISTICS = "C10002";// 办件统计
		public final static String HOT_TRANSACTION = "C10003";// 热门办事
		public final static String GOOD_NOTICE = "B3003";//精彩通知
		public final static String EXIST_DATA = "C10030";// 判断是否有已保存数据
		public final static String SEARCH_TRANSACTION = "C10007";// 查询在办事项
		public final static String TRANSACTION_TYPE ="53212098d1224c62a639aa621e9f3151";// 办件各类型数量
		public final static String TRANSACTION_GUIDE ="da642921ccfc4228ba5861af7a3c5df0";// 办事指南
		/**
		 * Hides the date pattern SysCode.MY_TRANSACTION inside this interface; elsewhere
		 * REQUEST_CODE.MY_TRANSACTION must be written out to get this code rather than the
		 * pattern.
		 */
		public final static String MY_TRANSACTION ="21623cea1528423eb1df939d294218b0";// 办件各类型数量
		public final static String TRANSACTION_DATA ="531b4b21a51d45cc8875ece3cf171afe";// 办件各材料列表
		public final static String TRANSACTION_LIST ="53212098d1224c62a639aa621e9f3151";// 办件列表显示
		public final static String SX_EVALUATION = "291a3b56bbe944a7b46a506433a0b6ce";// 单个事项评价
		public final static String UPLOAD_MATERIAL = "C10026";// 上传附件
		public final static String STREET = "C10024";// 街道
		public final static String SUBMIT_TRANSACTION ="C10021";// 提交办件
		public final static String UPLOAD_FILE = "C10022";// 提交上传附件
		public final static String CAPTCHA = "B1005"; // 获取验证码
		public final static String CERTIFY_INFO = "B1006";
		public final static String CERTIFY = "B1007";
		public final static String TRANSACTION_INFO = "C10023"; // 在办办理信息
		/**
		 * Likewise hides the date pattern SysCode.MY_EVALUATION; qualify it with REQUEST_CODE to
		 * get this code.
		 */
		public final static String MY_EVALUATION = "C10013"; // 获取个人评价信息
		public final static String SAVA_EVALUATION = "C10012";// 保存个人评价
		public final static String EVALUATION_DETAIL = "C10010"; // 获取展示评价信息
		public final static String USER_HEAD = "B4025"; // 获取「用户」头像信息
		public final static String MATERIALS_GROUP = "C10031"; // 获取材料分组信息
		public final static String MATERIALS_ITEM= "C10032"; // 获取材料分项信息
		public final static String TRANSACTION_MATERIAL= "C10015"; // 获取材料信息
		public final static String DOWNLOAD_MATERIAL_ITEM= "C10033"; // 获取电子材料
		public final static String INFO_ADDRESS = "B20029"; // 个人中心查询用户地址
		public final static String PROVINCE_CITY = "B20028"; // 个人中心查询省市
		public final static String ADDRESS = "B4036"; // 修改个人用户地址
	}

	/**
	 * Intent请求码
	 */
	public interface INTENT_CODE {
	 	/**
	 	 * The codes run 1 to 9, then 100, 102 and 103, then 1001 and 1002. A returned result is
	 	 * matched to its request by this int, so any codes launched from the same screen must
	 	 * differ.
	 	 */
	 	public final static int CAMERA=1;
	 	public final static int CAMERA_CROP=2;
	 	public final static int PICTURE_PICK=3;
		public final static int NICKNAME=4;//修改昵称
		public final static int GENDER=5; //修改性别
		public final static int ADDRESS=6;//修改地址
		public final static int CERTIFY=7;//实名认证
		public final static int CERTIFY_BEGIN=8;//重新认证
		public final static int SPEECH= 9;//语音
		public final static int FIRST=100;
		public final static int SECOND=102;
		public final static int THIRD=103;
		public final static int TEXT_ACTIVITY=1001; // 主页面传递数据给资料描述界面
		public final static int SCAN_MATERIAL= 1002;// 传递数据给材料扫描页面

	}

	/**
	 * Intent传参
	 */
	public interface INTENT_PARAM {
		/**
		 * The sender and the receiver must spell each extra key the same way; a key that differs
		 * reads back as absent, for example as null from getStringExtra.
		 */
		public final static String IS_BLANK = "isBlank";
		public final static String IS_NUM = "isNum";
		public final static String MATERIALS_GROUP = "material_group";
		
		// 点击事项列表item后参数
		public final static String PROCODE = "procode";
		public final static String BUSINO = "busino";
		public final static String ORGID = "orgId";
		public final static String PROJNUM = "projnum";//APPLYCODE,项目编号(TASK_ID)
		public final static String PRONAME = "proname";
		public final static String CODETYPENAME = "codetypename";
	
		// 选择项
		public final static String SELECT = "select";
		public final static String SELECT_DICT = "select_dict";
		public final static String DICT_DATA = "dict_data";
		public final static String SELECT_VALUE = "select_value";
		
		public final static String INDEX = "index";// 打开相应事项的地址
		public final static String NAME = "name";
		public final static String SOURCE = "source";
		public final static String TITLE = "title";
		public final static String TEXT = "text";
		public final static String ARGS = "args";
		public final static String MC = "mc";
		public final static String PATTERN = "pattern";
		
		// 判断是否从文字陈述或资料描述点击返回, 资料文稿界面传递返回数据使用
		public final static String FROM_DETAIL = "from_detail"; 
		
		public final static String LS_IMG_PATH_KEY = "ls_img_path_key";// 传递给资料文稿界面
		
		// 传递到电子文档
		public final static String URL = "url";
		public final static String CALL_BACK = "callBack";
		public final static String VERIFY = "verify";
		public final static String ACTIVITY = "activity";
		public final static String TYPE = "type";
		public final static String LENGTH = "length";
		
		// 资料描述详情界面传递到正在上传界面的参数
		public final static String ID = "id";
		public final static String VERSION = "version";
		public final static String SX_SHOW_TYPE ="showType";
		public final static String MATERIAL_URL = "material_url";
		// 办事大厅界面点击事项条目时传递参数
		public final static String STATE = "state";
		public final static String PROJNAME = "projname";
		public final static String EVALUATEUSERNAME = "evaluateUserName";
		public final static String EVALUATEUSERIDCARD = "evaluateUserIdcard";
		public final static String EVALUATEUSERCODE = "evaluateusercode";
		public final static String HANDLESTATENAME = "projnum";
		public final static String DELETE_MATERIAL = "delete_material";

		public final static String SX_ID = "sx_id";
		public final static String CLMLCODE = "clmlCode";
		
		// 时间选择
		public final static String START_TIME = "start_time";
		public final static String END_TIME = "end_time";
		
		public final static String AREA_DATA = "area_data";
	}

	/**
	 * SharedPreferences 共享数据的key value
	 */
	public interface SHAREDPREFERENCES {
		/**
		 * Values saved under these keys persist between launches, so renaming a key leaves data
		 * saved under the old name unreachable, such as the remembered login or the chosen area.
		 */
		public final static String USERNAME = "user_name";
		public final static String PASSWORD = "password";
		public final static String AUTO_LOGIN_VALUE = "auto_login";//自动登录
		public final static String REMEMBER_PSD_VALUE = "remember_psd";//勾选记住密码
		public final static String ISCHANGEDDATABASE = "isChangedDatabase";// 是否替换数据库
		public final static String ISNEEDUPDATE = "isNeedUpdate";// 定义一个判断是否需要更新的bool
		public final static String ISFORCEDUPDATE = "isForcedUpdate";// 定义一个判断是否强制更新的bool
		public final static String TRANS_AREA_NAME = "trans_area_name";//区域名称
		public final static String TRANS_AREA_CODE = "trans_area_code";//区域代码
		public final static String TRANS_AREA_CUSTOMIZE = "trans_area_customize";//区域标识
	}

	/**
	 * 常用数值字符串及显示参数
	 */
	public interface NUMBERSTRING {
		public final static String ZERO = "0";
		public final static String ONE = "1";
		public final static String TWO = "2";
		public final static String THREE = "3";
		public final static String FOUR = "4";
		/**
		 * SHOWMONTH, SHOWDAY and SHOWMINUTE reuse "0", "1" and "2", the same values as ZERO, ONE
		 * and TWO, so a stored "1" does not reveal which meaning was meant.
		 */
		public final static String SHOWMONTH = "0";
		public final static String SHOWDAY = "1";
		public final static String SHOWMINUTE = "2";
		public final static int CENTERTEXTSIZE = 21;
		public final static int OTHERTEXTSIZE = 18;
	}

	/**
	 * Int常用数值
	 */
	public interface NUMBER {
		public final static int ZERO = 0;
		public final static int ONE = 1;
		public final static int TWO = 2;
		public final static int TOAST = 2000;
		public final static int THREE = 3;
		public final static int FOUR = 4;
		/** 限制时长 */
		public final static int LIMITTIME = 40000;
		public final static int MESSAGETIME = 500;
		
		/**
		 * An 18-character count, which is the length of a mainland Chinese resident identity card
		 * number.
		 */
		public final static int IDCARDLENGTH = 18;
		/**
		 * PASSPORTCODE and IDCARDCODE are Strings in an interface that is otherwise all ints, so
		 * compare them with equals, not ==.
		 */
		public final static String PASSPORTCODE = "04";
		public final static String IDCARDCODE = "111";
		public final static int MEN = 1;
		public final static int WOMEN = 2;
		public final static int NAGETIVE = -1;
	}

	public interface STRING {
		public final static String RIGHTPHONE = "请输入正确的手机号";
		/**
		 * RIGHTPASSWORD and PSW_LENGTH_ERROR carry the same 6 to 20 range text, so a change to the
		 * allowed password length means updating both messages.
		 */
		public final static String RIGHTPASSWORD = "密码长度需在6-20位之间";
		public final static String NO_DATA = "暂无数据";
		public final static String LOADING_ALL = "已全部加载";
		public final static String LOADING_FALSE = "获取信息失败";
		public final static String PSW_NO_SAME = "两次新密码不一致，请重新输入";
		public final static String PSW_LENGTH_ERROR = "密码长度需在6-20位之间";
		public final static String PSW_OLD = "请输入原密码";
		public final static String PSW_NEW = "请输入新密码";
		public final static String PSW_SUCCESS = "修改密码成功";
		public final static String PSW_FAIL = "修改密码失败";
		public final static String PSW_LOADING = "修改密码中，请稍后...";
		public final static String PSW_ERROR = "原密码错误，请重新输入";
		public final static String PSW_SURE = "请再次输入新密码";
		public final static String PSW_OLD_NEW_SAME = "新密码不能与原密码相同";		
		public final static String NAME_LOADING = "修改昵称中，请稍后...";
		public final static String NAME_FAIL = "修改昵称失败";
		public final static String NAME_SUCCESS = "修改昵称成功";
		public final static String NAME_NO_EMPtY = "昵称不能为空";
		public final static String GENDER_FAIL = "修改性别失败";
		public final static String GENDER_LOADING = "修改性别中，请稍后...";
		public final static String GENDER_SUCCESS = "修改性别成功";
		public final static String ADDRESS_FAIL = "修改住址失败";
		public final static String ADDRESS_LOADING = "修改住址中，请稍后...";
		public final static String ADDRESS_SUCCESS = "修改住址成功";
		public final static String ADDRESS_EMPTY = "请选择地区";
		public final static String HEAD_LOADING = "修改头像中，请稍后...";
		public final static String HEAD_CHANGE_FAIL = "修改头像失败";
		public final static String HEAD_CHANGE_SUCCESS = "修改头像成功";

		public final static String CERTIFY_TIP1 = "图片没有人脸信息";
		public final static String CERTIFY_TIP2 = "图片大小错误";
		public final static String CERTIFY_TIP3 = "图片格式错误";
		public final static String CERTIFY_TIP4 = "用户不在信息中心,不能认证";
		public final static String CERTIFY_TIP5 = "该身份证已被实名认证,不能重复认证";

		public final static String SELECTTIME = "请选择正确时间";
		public final static String UPLOAD_SUCCESS = "上传成功";
		public final static String UPLOAD_FAIL = "上传失败";
		public final static String UPLOADING = "正在上传，请稍后...";
		public final static String UPADATING = "正在修改信息，请稍后...";
		public final static String UPDATE_SUCCESS = "修改信息成功";
		public final static String UPDATE_FAIL = "修改信息失败";

		public final static String PLEASE_INPUT_DATA = "请输入信息";
		public final static String PLEASE_INPUT_CORRECT = "请输入正确的格式";
		public final static String SUBMIT_SUCCESS = "提交信息成功";
		public final static String SUBMIT_FAIL = "提交信息失败";
		public final static String SUBMITING = "正在提交信息，请稍后...";
		public final static String UPDATE_RUNNING = "新版本正在下载，请稍后...";
		public final static String UPDATE_START = "开始下载，请稍后...";
		/**
		 * Shares its name with HANDLE_MSG.HOME_EXIT, which is an int; static on-demand imports of
		 * both interfaces would make the bare name ambiguous, so qualify it.
		 */
		public final static String HOME_EXIT = "再按一次退出程序";
		public final static String DENGLUZHONG = "登陆中...";
		public final static String ZHUCEZHONG = "注册中...";
		public static final String JIAZAIZHONG = "加载中...";
		public static final String PLEASE_LOGIN = "请先进行登录";
		public static final String HEAD_IMAGE_FAIL = "头像获取失败";
		public static final String CERTIFY_FAIL = "认证信息获取失败";
		public static final String EXIT_SUCCESS = "退出成功";
		public static final String QINGQIUZHONG = "请求中...";
		public static final String MY_INFO_CERTIFY_FAIL = "获取认证信息失败";
		public static final String MY_INFO_CERTIFY_SUCCESS = "获取个人信息成功";
		public static final String MY_INFO_LOADING = "正在获取个人信息，请稍后...";
		public static final String CHAXUNZHONG = "查询中...";
		public static final String CERTIFYING = "实名认证正在进行中,请稍后";
		public static final String CERTIFY_IMG_LOADING = "正在上传认证信息，请稍后...";
		public static final String CERTIFY_IMG_FAIL = "认证失败";
		public static final String CERTIFY_IMG_SUCCESS = "提交成功";
		public static final String CERTIFY_NO_NO = "请输入证件号码";
		public static final String CERTIFY_NO_ERROR = "请输入正确的证件号码";
		public static final String CERTIFY_NO_NAME = "请输入真实姓名";
		public static final String CERTIFY_NO_IMG = "视频认证，无图片";
		public static final String CERTIFY_NO_CARD = "请上传证件照片";
		public static final String CERTIFY_IMG_ILLAGE = "图片不符合规范，请重新拍照";
		public static final String PROVICE_TIP = "请选择省份";
		public static final String CITY_TIP = "请选择城市";
		public static final String COUNTY_TIP = "请选择地区";
		public static final String STREET_TIP = "请选择街道";
		public static final String SUREGIVEUPEDIT = "是否放弃当前编辑？";
		/**
		 * The message for a blank number, while RIGHTPHONE above asks for a correctly formed one.
		 */
		public static final String EMPTYPHONE = "请输入手机号";
	}
}
