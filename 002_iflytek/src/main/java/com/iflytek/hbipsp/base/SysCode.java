/*
 * Gathers the app's shared constants in one place: the server base address, preference and intent
 * keys, dictionary codes, handler message and activity request codes, user-facing messages, server
 * error codes, file names, date patterns, request methods and order states. Nothing is computed
 * except getProtalIp2, which returns whatever getProtalIp returns. Most fields are final, but
 * DES_KEY, DES, TRUE, the REQUEST_* fields and the ORDER_* fields are plain static, so any code
 * that assigns one changes the value that every other reader sees.
 */
package com.iflytek.hbipsp.base;

public class SysCode {

    /**
     * As a static final primitive this is a compile-time constant, inlined into each class that
     * reads it, so changing it or any similar constant here means rebuilding those classes too.
     */
    public static final boolean IS_SECURITY = false;

    public static final int testType = 3;

    /**
     * Returns a fixed base URL ending in a slash, so a relative resource path can be appended
     * without adding a separator.
     */
    public static String getProtalIp() {
        return "http://203.0.113.1/mserver/rest/ms/";
    }

    /**
     * Delegates to getProtalIp, so both methods always return the same base address and it only
     * needs changing in one place.
     */
    public static String getProtalIp2() {
        return getProtalIp();
    }

    /**
     * 临时存储的一些键值对 SharedPreferences
     */
    public interface SHAREDPREFERENCES {
        /**
         * 是否有更新
         */
        String ISNEEDUPDATE = "isNeedUpdate";

        /**
         * 是否强制更新
         */
        String ISFORCEDUPDATE = "isForcedUpdate";
        /**
         * * 用户名
         */
        String USERNAME = "user_name";

        /**
         * * 密码
         */
        String PASSWORD = "password";

        /**
         * 自动登陆的值
         */
        String AUTO_LOGIN_VALUE = "auto_login";

        /**
         * 是否记住密码
         */
        String REMEMBER_PSD_VALUE = "remember_psd";

        /**
         * 数据库是否已变更
         */
        String ISCHANGEDDATABASE = "isChangedDatabase";

    }


    /**
     * Intent extra keys for a page title and a URL; sender and receiver must use the same
     * constant, since a mismatched key reads back as absent.
     */
    public interface INTENT_PARAM {

        static final String TITLE = "title";

        static final String URL = "url";
    }

    /**
     * Fixed display titles for the hospital and doctor pages, held as Chinese text.
     */
    public interface TITLE {
        /**
         * 医院信息
         */
        String HOSPITAL = "医院信息";

        /**
         * 医生信息
         */
        String DOCTOR = "医生信息";

    }

    /**
     * Dictionary type codes whose field names differ from their values, e.g. ZD_HOSPITAL_INSURANCE
     * holds the generic yes/no code, so match on the value rather than the field name.
     */
    public interface DICTIONARY {
        /**
         * 爆料类型
         */
        String ZD_REPROTTYPE = "BROKENEWS_TYPE";

        /**
         * 医生职称
         */
        String ZD_DOCTOR_TITLE = "DOCTOR_TITLE";

        /**
         * 是否医保
         */
        String ZD_HOSPITAL_INSURANCE = "YES_NO";

        /**
         * 医院等级
         */
        String ZD_HOSPITAL_LEVEL = "HOSPITAL_LEVEL";
    }

    /**
     * ITEMTEXTSIZE and CENTERTEXTSIZE below are body and title text sizes, 14 and 15.
     */
    public interface NUMBER {

        public static final int LIMITTIME = 40000;

        public static final int MESSAGETIME = 500;

        public static final int IDCARDLENGTH = 18;

        /**
         * Same value as TOAST_TIME at the end of the class, but the two are separate fields, so
         * changing one leaves the other at 2000.
         */
        public static final int TOAST = 2000;

        public static final int NAGETIVE = -1;

        public static final int ZERO = 0;

        public static final int ONE = 1;

        public static final int TWO = 2;

        public static final int THREE = 3;

        public static final int FOUR = 4;

        /**
         * Gender codes 1 and 2; any other value, including ZERO, matches neither.
         */
        public static final int MEN = 1;

        public static final int WOMEN = 2;

        // 正文字体大小
        public static final int ITEMTEXTSIZE = 14;

        // 标题字体大小
        public static final int CENTERTEXTSIZE = 15;
    }

    /**
     * 请求码
     *
     */
    public interface INTENT_CODE {
        // 拍照
        static final int CAMERA = 0x1;

        // 裁剪
        static final int CAMERA_CROP = 0x2;

        // 选择图片
        static final int PICTURE_PICK = 0x3;
        // 修改昵称
        static final int NICKNAME = 0x4;
        // 选择性别
        static final int GENDER = 0x5;
        // 选择地址
        static final int ADDRESS = 0x6;
        // 实名认证
        static final int CERTIFY = 0x7;
        // 开始实名认证
        static final int CERTIFY_BEGIN = 0x8;
        // 擅长列表
        static final int SKILLLIST = 0x9;
    }

    /**
     * User-facing messages in Chinese; RIGHTPASSWORD and PSW_LENGTH_ERROR carry identical text
     * about a 6 to 20 character password, so a change to that rule means editing both.
     */
    public interface STRING {

        public static final String CERTIFYING = "实名认证正在进行中,请稍后";

        public static final String APPOINT_SUCCESS = "预约成功";

        public static final String RIGHTPASSWORD = "密码长度需在6-20位之间";

        public static final String RIGHTPHONE = "请输入正确的手机号";

        public static final String GENDER_FAIL = "修改性别失败";

        public static final String GENDER_LOADING = "修改性别中，请稍后...";

        public static final String GENDER_SUCCESS = "修改性别成功";

        public static final String NAME_FAIL = "修改昵称失败";

        public static final String NAME_LOADING = "修改昵称中，请稍后...";

        public static final String NAME_NO_EMPtY = "昵称不能为空";

        public static final String NAME_SUCCESS = "修改昵称成功";

        public static final String PSW_ERROR = "原密码错误，请重新输入";

        public static final String PSW_FAIL = "修改密码失败";

        public static final String PSW_LENGTH_ERROR = "密码长度需在6-20位之间";

        public static final String PSW_LOADING = "修改密码中，请稍后...";

        public static final String PSW_NEW = "请输入新密码";

        public static final String PSW_NO_SAME = "两次密码不一致，请重新输入";

        public static final String PSW_OLD = "请输入原密码";

        public static final String PSW_SUCCESS = "修改密码成功";

        public static final String PSW_SURE = "请确认密码";

        public static final String CERTIFY_FAIL = "认证信息获取失败";

        public static final String CERTIFY_NO_NO = "请输入证件号码";

        public static final String CERTIFY_NO_NAME = "请输入真实姓名";

        public static final String CERTIFY_NO_ERROR = "请输入正确的证件号码";

        public static final String CERTIFY_NO_CARD = "请上传证件照片";

        public static final String CERTIFY_NO_IMG = "视频认证，无图片";

        public static final String HEAD_CHANGE_FAIL = "修改头像失败";

        public static final String HEAD_CHANGE_SUCCESS = "修改头像成功";

        public static final String HEAD_LOADING = "修改头像中，请稍后...";

        public static final String HEAD_IMAGE_FAIL = "头像获取失败";

        public static final String LOADING_ALL = "已全部加载";

        public static final String CERTIFY_IMG_FAIL = "认证失败";

        public static final String CERTIFY_IMG_ILLAGE = "图片不符合规范，请重新拍照";

        public static final String CERTIFY_IMG_LOADING = "正在上传认证信息，请稍后...";

        public static final String CERTIFY_IMG_SUCCESS = "提交成功";

        public static final String CERTIFY_TIP1 = "图片没有人脸信息";

        public static final String CERTIFY_TIP2 = "图片大小错误";

        public static final String CERTIFY_TIP3 = "图片格式错误";

        public static final String CERTIFY_TIP4 = "用户不在信息中心,不能认证";

        public static final String CERTIFY_TIP5 = "该身份证已被实名认证,不能重复认证";

        public static final String HOPITAL_FAIL = "查询信息失败";

        public static final String SEARCHXQLIST_FAIL = "查询学区列表失败";

        public static final String DOCTOR_FAIL1 = "查询医生信息失败";

        public static final String HOPITAL_FAIL1 = "查询医院信息失败";

        public static final String EMPTYPHONE = "请输入手机号";

        public static final String MAINTYPEEMPTY = "爆料类型为空";

        public static final String MEDICAL_EMPTY = "请输入搜索关键字";

        public static final String MEDICAL_HOT_FAIL = "查询热门搜索信息失败";

        public static final String ZHUCEZHONG = "注册中...";

        public static final String DENGLUZHONG = "登陆中...";

        public static final String EXIT_SUCCESS = "退出成功";

        public static final String CHAXUNZHONG = "查询中...";

        public static final String QINGQIUZHONG = "请求中...";

        public static final String HOSPITAL_DOCTOR_FAIL = "页面信息不完整，查询失败";

        /**
         * 加载中...
         */
        public static final String JIAZAIZHONG = "加载中...";


    }

    /**
     * UNKNOWEN_ERROR, CONNECT_ERROR, SOCKET_ERROR and TIMEOUT_ERROR share their names with
     * constants in ERROR_CODE, so each of these failures has a code there and its message here
     * under the same name.
     */
    public interface ERROR_NAME {
        public static final String NET_NOT_CONNECT = "网络未连接，请先连接网络";

        public static final String UNKNOWEN_ERROR = "未知的错误，请联系管理员！";

        public static final String CONNECT_ERROR = "服务端连接错误！";

        public static final String SOCKET_ERROR = "服务器地址无法访问！";

        public static final String TIMEOUT_ERROR = "服务器连接超时，请检查网络！";
    }

    /**
     * Codes are strings in which leading zeros count: "00006" equals LOGIN_ERROR but "6" does not,
     * so compare with equals on the exact text. The 1000xx group, 100000 to 100003, pairs with
     * ERROR_NAME.
     */
    public interface ERROR_CODE {

        public static final String UNKNOWEN_ERROR = "100000";

        public static final String PAMAS_ERROR = "000002";

        /**
         * 服务器联接错误
         */
        public static final String CONNECT_ERROR = "100001";

        /**
         * Socket连接错误
         */
        public static final String SOCKET_ERROR = "100002";

        /**
         * 连接超时
         */
        public static final String TIMEOUT_ERROR = "100003";

        // 登陆用户信息不正确 00006
        public static final String LOGIN_ERROR = "00006";

        public static final String USER_NOT_FOUND = "00007";

        // 激活信息不合法(00008)
        public static final String ACTIVATION_ERROR = "00008";
        // 账户已锁定(00009)
        public static final String ACCOUNT_ERROR = "00009";
        // 手机号码已存在(00010)
        public static final String PHONE_EXIST = "00010";

        public static final String PASSWORD_WRROE = "00013";

        // 请求的验证码过于频繁(39)
        public static final String REQUEST_SMS_FREQUENTLY = "39";

        //验证码验证过于频繁
        public static final String VALID_SMS_FREQUENTLY = "40";

        /**
         * 身份证已存在（00014）
         */
        public static final String SFZH_EXIST = "00014";

        /**
         * 需要进行滑动验证（68）
         */
        public static final String GESTUREVERIFY_ERROR = "68";

        /**
         * 滑动验证的机会达到上线（69）
         */
        public static final String GESTUREVERIFY_CHANCE = "69";
    }

    /**
     * Yields 10 characters: a four-digit year, month and day joined by hyphens.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd";

    /**
     * All values here are distinct, in groups 0x1-0x8, 0x14-0x22, 0x101-0x107 and 0x201-0x208, so
     * one handler can switch on them; pick an unused value when adding one. The values are hex, so
     * HANDLER_INTRESTLIST at 0x20 is 32, following 0x19, which is 25.
     */
    public interface HANDLE_MSG {
        public static final int HANDLER_GET_DATA = 0x101;

        public static final int HANDLER_GET_MORE_DATA = 0x102;

        public static final int HANDLER_AD = 0x103;

        public static final int HANDLER_NOTICE = 0x104;

        public static final int HANDLER_ACTIVE = 0x105;

        public static final int HANDLER_NEWS = 0x106;

        public static final int HANDLER_NEAR = 0x107;

        public static final int HANDLER_FIRST = 0x1;

        public static final int HANDLER_SECOND = 0x2;

        public static final int HANDLER_THIRD = 0x3;

        public static final int HANDLER_FOUR = 0x4;

        public static final int HANDLER_FIVE = 0x5;

        public static final int HANDLER_SIX = 0x6;

        public static final int HANDLER_SEVEN = 0x7;

        public static final int HANDLER_EIGHT = 0x8;

        public static final int HANDLER_DEPARTMENT = 0x201;

        public static final int HANDLER_COUNTY = 0x202;

        public static final int HANDLER_DIRECTION = 0x203;

        public static final int HANDLER_HOSPITAL = 0x204;

        public static final int HANDLER_DOCTOR = 0x206;

        public static final int HANDLER_MEDICAL_HOT = 0x207;

        public static final int HANDLER_HOSPITAL_DOCTOR = 0x208;

        /**
         * Sits inside the 0x2xx group between HANDLER_HOSPITAL 0x204 and HANDLER_DOCTOR 0x206, so
         * 0x205 is already taken there.
         */
        public static final int FINISHACTIVITY = 0x205;

        public static final int HANDLER_LOGIN = 0x14;

        public static final int HANDLER_REGISTER = 0x15;

        public static final int HANDLER_FORGETPASS = 0x16;

        public static final int HANDLER_REPORT = 0x17;

        public static final int HANDLER_REPORTLIST = 0x18;

        /**
         * 执中点列表数据
         */
        public static final int HANDLER_ZD = 0x19;

        /**
         * 学区信息
         */
        public static final int HANDLER_INTRESTLIST = 0x20;

        /**
         * 查询学区列表
         */
        public static final int HANDLER_SEARCH_XQ_LIST = 0x21;


        /**
         * 获取验证码
         */
        int HANDLER_PHONECODE = 0x22;

    }

    /**
     * A relative folder name with no leading separator; DOWN_APK_PATH is built on it.
     */
    public static final String ROOT_FILE = "iFlytek_SmartXY";

    public static final String IMAGE_FIlE = "image.jpg";

    /**
     * Concatenated at compile time to "iFlytek_SmartXY/download/"; the trailing slash lets a file
     * name be appended directly.
     */
    public static final String DOWN_APK_PATH = ROOT_FILE + "/download/";

    public static final String HEAD_DIR = "headImg";

    public static final String CERTIFY_DIR = "certifyImg";

    public static final String HEAD_IMAGE = "userHead.jpg";

    public static final String CUT_HEAD_IMAGE = "cutUserHead.jpg";

    public static final String CERTIFY_IMG = "certify.jpg";

    /**
     * Not final, so an assignment anywhere replaces it for every later reader.
     */
    public static String DES_KEY = "PLACEHOLDER_DES_KEY";

    /**
     * Produces 14 digits (4+2+2+2+2+2) with no separators, so texts in this form sort in time
     * order as plain strings.
     */
    public static final String DEAFULTFORMAT = "yyyyMMddHHmmss";

    /**
     * Eight digits: year, month, day.
     */
    public static final String DEAFULTFORMATDATE = "yyyyMMdd";

    /**
     * Twelve digits, the same as DEAFULTFORMAT without the seconds.
     */
    public static final String EXCEPTSECONDFORMAT = "yyyyMMddHHmm";

    /**
     * Uses HH, so hours run 00 to 23 with no AM/PM marker.
     */
    public static final String RECORDDETAIL = "yyyy/MM/dd HH:mm";

    public static final String TASK_MONTH = "yyyyMM";

    /**
     * The Chinese year and month characters are not pattern letters, so SimpleDateFormat copies
     * them as literal text between the digits.
     */
    public static final String TASK_FORMAT = "yyyy年MM月";

    /**
     * Holds the standard Java cryptography name of the DES cipher.
     */
    public static String DES = "DES";

    /**
     * Method codes 0 to 3; because these fields are not final they are not constant expressions
     * and cannot be used as switch case labels.
     */
    public static int REQUEST_GET = 0;

    public static int REQUEST_POST = 1;

    public static int REQUEST_PUT = 2;

    public static int REQUEST_DELETE = 3;

    /**
     * Holds the same text as DEFULT_TRUE, but only DEFULT_TRUE is final.
     */
    public static String TRUE = "true";

    public static final String DEFULT_TRUE = "true";

    public static final String DEFULT_FALSE = "false";

    /**
     * 图片的文件后缀
     */
    public static final String IMAGE_FORMAT = ".jpg";

    /**
     * These key names equal their own values, unlike the lower-case keys in SHAREDPREFERENCES,
     * e.g. "USER_NAME" versus "user_name", so the two sets address different entries in any
     * key-value store.
     */
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_PHONE = "USER_PHONE";
    public static final String USER_ID = "USER_ID";
    public static final String USER_SEX = "USER_SEX";



    /**
     * Held as the text "10", not a number; parse it with Integer.parseInt where arithmetic is
     * needed.
     */
    public static final String PAGE_SIZE = "10";

    // ------------ 订单专用参数 ------------- //
    public static int ORDER_LIST_All = 100; // 订单列表
    /**
     * The list and cancel codes, 100 and 101, lie apart from the state values 1 to 4, so a code
     * from one group cannot be mistaken for one from the other.
     */
    public static int ORDER_Cancel = 101; // 订单状态－取消订单

    /**
     * Order states 1 to 4; like the REQUEST_* fields they are not final and so cannot be switch
     * case labels.
     */
    public static int ORDER_STATE_All = 1; // 全部
    public static int ORDER_STATE_Donging = 2; // 正在服务
    public static int ORDER_STATE_Done = 3; // 历史
    public static int ORDER_STATE_Cancel = 4; // 取消

    //TOAST 的显示时间
    public static final int TOAST_TIME = 2000;

    //图片最大宽度
    public static final int MAXWIDTH = 1024;

}
