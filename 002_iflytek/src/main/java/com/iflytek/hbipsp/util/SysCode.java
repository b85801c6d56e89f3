/*
 * Holds the app's shared constants in one place: default strings and date patterns at class level,
 * plus nested interfaces that group stored-setting keys, server request identifiers, message and
 * request codes, extra names, category codes, Chinese user texts and paired error codes and
 * messages. The class has no methods and no mutable state. Every member is a compile-time
 * constant, so the compiler copies its value into each class that reads it, and a changed value
 * only reaches classes recompiled afterwards. Values in different interfaces may be numerically
 * equal, such as INTENT_CODE.CAMERA and HANDLE_MSG.HOME_PICTURE at 0x3005, without clashing,
 * because each is read through its own interface name.
 */
package com.iflytek.hbipsp.util;

/**
 * 常量参数值
 */
public class SysCode {

    public static final String DEFAULT_EMPTY = "";

    /**
     * This is the four-character text null, not the null reference, so DEFAULT_NULL.equals(s) is
     * false when s is a null String, and code that accepts both forms has to test each one
     * separately.
     */
    public static final String DEFAULT_NULL = "null";

    /**
     * These match what Boolean.toString produces, so Boolean.parseBoolean reads DEFAULT_TRUE as
     * true and DEFAULT_FALSE as false; parseBoolean ignores case and returns false for any other
     * text, null included.
     */
    public static final String DEFAULT_TRUE = "true";

    public static final String DEFAULT_FALSE = "false";

    /**
     * In date pattern letters as java.text.SimpleDateFormat reads them, this gives fourteen digits
     * with no separators: four for the year, then two each for month (MM), day, 24-hour hour (HH,
     * 00 to 23), minute (mm) and second; the fixed width makes such stamps sort as text in time
     * order.
     */
    public static final String DEAFULTFORMAT = "yyyyMMddHHmmss";

    /**
     * These are the first eight characters of a DEAFULTFORMAT stamp, so substring(0, 8) of such a
     * stamp gives the same text this pattern would format.
     */
    public static final String DEAFULTFORMATDATE = "yyyyMMdd";

    /**
     * DOWN_APK_PATH repeats this text as its own literal rather than being built from ROOT_FILE,
     * so renaming one leaves the other unchanged.
     */
    public static final String ROOT_FILE = "iFlytek_HBIPSP";

    /**
     * Only the key names live here; a value written under one key is not found under a differently
     * spelled one, so write and read with the same constant.
     */
    public interface  SHAREDPREFERENCES {
        /**
         * USERNAME and LOGIN_NAME (loginName) are separate keys, so a value stored under one is
         * not visible through the other.
         */
        String USERNAME = "login_name_value";

        String PASSWORD = "password_value";

        String AUTO_LOGIN_VALUE = "auto_login";

        String REMEMBER_PSD_VALUE = "remember_psd";
        /**是否需要更新*/
        String IS_NEED_UPDATE = "is_need_update";
        String IS_FORCED_UPDATE = "is_forced_update";
        // 数据库是否拷贝
        String IS_CHANGED_DATABASE = "is_changed_database";
        // 小区码
        String COMMUNITY_CODE = "community_code";
        // 小区名
        String COMMUNITY_NAME = "community_name";
        String DID = "did";
        // 用户id
        String USER_ID = "userId";
        String LOGIN_NAME = "loginName";
        String USER_PHONE = "userPhone";
        String USER_CERTIFY="user_certify";
        /**
         * The constant name and the stored key are spelled differently; what is stored on disk is
         * the value is_volunteer.
         */
        String IS_VOLUNTEEL = "is_volunteer";
        String PROVINCE_APP = "province_app";
        String VOLUNTEER_ID = "volunteer_id";
        String POSITIONX = "positionX";
        String POSITIONY = "positionY";
        String IS_NEED_CERTIFY = "isNeedCertify";
        String USER_CERTIFY_TYPE = "user_certify_type";
    }

    /**
     * Each identifier is a 32-character lowercase hex string matched as exact text, and nothing in
     * it shows which call it selects, so copy new ones verbatim. Several names hold the same
     * string and act as aliases: LOAD_COUNTY and LOAD_COMMUNITY, GET_FOUN_LIST and
     * GET_LOAN_DETAIL, GET_LOAN_LIST and GET_HUANKUAN_LIST, INSUREDINFO and TESTSOCIAL, and
     * VEHICLE_QUERY and VALIDATE_CAR.
     */
    public interface REQUEST_CODE {
        // 获取验证码
        String CAPTCHA = "872a5b7aad4149ca8f73cb95da73f825";
        // 注册
        String REGISTER = "69c9b3d4f5924c3d9602f4b7c6904cb0";
        // 登录
        String LOGIN = "7f4a8b2a6fec412a9241a37bc3adf9ce";
        // 重置密码
        String RESET_PSW = "2e5e01dea19f45369a82ff4630cd3a66";
        //获取天气信息
        String GET_HOME_WEATHER_INFO = "d2f82006ffaa4460ad0d664655463c22";
        //获取城市列表
        String GET_DICTIONARY = "0279ac2e2abc4a94b33bf44f55517c1c";
        // 加载省列表，加载市列表，加载区县列表
        String LOAD_COUNTY = "417ef893eac74ef2b03913d916dd255c";
        /**
         * This holds the same string as LOAD_COUNTY, so whatever separates the levels named in the
         * comment above has to travel outside this identifier.
         */
        String LOAD_COMMUNITY = "417ef893eac74ef2b03913d916dd255c";
        //常用社区搜索接口
        String SEARCH_COMMUNITY = "66a448674c844279b4732873be353f96";
        //加人常用社区
        String ADD_COMMUNITY = "22b2b4656968447f84deaf606d6b2be7";
        String SEARCH_SAME_NAME = "236b7b67a051492bb32301ca47a6a23a";
        String GET_NOTICE_LIST = "15df22c34a8e435b843977afd580a91e";
        String GET_FOUN_LIST = "1dbda63cf0164ac29b7b50e7823202af";
        String GET_FOUN_DETAIL = "aa1f79ac719c4ebbb5d2e649fdbae30a";
        String SEARCH_SELF_SCORE = "83933136c4a9405abc17229c09dee98d";
        String TRANSACTION_TYPE = "531b4b21a51d45cc8875ece3cf171afe";
        String VEHICLE_QUERY = "a7a79a9e62184f8ab21394ea57c42cc3";
        String WEATHER_DETAIL = "b1826b77609f44de807d69fb29f51bc4";
        String GET_LOAN_LIST = "c2c0b5e815144ca283486b5962a96b74";
        String GET_LOAN_DETAIL = "1dbda63cf0164ac29b7b50e7823202af";
        String GET_HUANKUAN_LIST = "c2c0b5e815144ca283486b5962a96b74";
        // 根据code查字典内容列表
        String GET_DICT_INFO = "208499b1207549c9af43f2247b079343";
        String DICT_INFO = "2450e230fe634b478d2e32c1bce7b1d0";
        // 根据学校查对应的学区
        String SCHOOL_DISTRICT = "aa285c0f55e2414ab844d18a64449faa";
        // 根据名称和身份证号码查询
        String PERSONAL_QUERY = "a94afaf17f24480fbb3d9b0b35d4f500";
        // 根据当前条件获取交易对象列表（机构或团体）
        String GET_TRANSAYION_FORM_DATA = "619ec53feb7444b681d3a7162afcbe7b";
        String INSUREDINFO = "71f3a70499e74a9facba654504aeaf56";
        String TESTSOCIAL="71f3a70499e74a9facba654504aeaf56";
         //自查
        String VALIDATE_CAR="a7a79a9e62184f8ab21394ea57c42cc3";
        String SERVICES_CONFIG="6af175c76894400f9f3d4b309cd5ecc2";
        String PAYINFO="ba8bc84753f94b9b9ab90b82ae9cf794";
        //驾驶证查询
        String DRIVER_QUERY="3b6b54c663a449009becdb317457c40a";
        // 账户管理模块
        String ADD_PERSONAL_ACCOUNT = "02a69bee5bd74d81962fa5a9180a949d";
        String PERSONAL_ACCOUNT_LIST = "619f7e014c674dd0b7bfc9b57b707dcd";
        String CHANGE_PERSONAL_ACCOUNT = "ab8a615f25854fbaa45db9a84073990c";
        String DELETE_PERSONAL_ACCOUNT = "6c06cf5446ff4d6f8015cefe297be30c";
        String BALANCE_INFO="cc80f1799a4e46e1aff801af0c8c5020";
        String CARD_INFO="deaf354d5b81420288569928d438eeba";

        // 轮播图
        String HOME_SCROLL = "7222e1e80a564c87820a51faa12f6a35";
        // 业务指南
        String GET_GUIDE_INFO = "5cb76fc2ec4e44c7a1544432471ca976";
        // 验证修改绑定手机号码
        String CHANGE_MOBILE = "dbe019a87d62442f99589664a2c4f0cd";
        // 修改用户资料
        String MODIFY_INFO = "97b905a0a2fb4392b2f55790fa686e47";
        String MODIFY_PSW = "043b5c1be64f48aaae5038423da94be7";
        String CANCLE_SYSTEM_NOTICE = "3956f9ffa69848debe0c7ca604f0facd";
        String SYSTEM_NOTICE = "a15bea08abe2401cbd40e2ab4d5724c0";
        String SYSTEM_MESSAGE_LIST = "afbc58c792cc46a4ae500b6910cabaef";
        String USER_HEAD = "0b2d5476859e450d826dbc6350a5caf9";

        String CERTIFY_SFZH="1f29c7a8af7e4f1aaa3a309375ce9ca8";
        String CHOOSE_RELATIONSHIP = "b989fd95797146e89534cfe63a2b4054";
        String MY_FEEDBACK = "842f1631f69548598ef40458e506c051";

        // 交通违章/驾照分
        String VIOLATION_TOTAL = "6141d665b36f4f6da8ba8d12c49bca28";
        String VIOLATION_LIST="b14f97518f654a6db838511aa1f39d10";
        // 一点知我
        String ISSUE_TYPE = "87d09b22cb454b9c90d60aee10372892";
        String ISSUE_SETBYTYPE = "c77c61cb65b44907925fd76a6cbf0049";

        // 资讯详情、问题详情、意见详情
        String ISSUE_OR_FEEDBACK_DETAIL = "e583aff7df1f4f29af403a7254a63831";
        // 问题发布、意见发布
        String SUBMIT_FEEDBACK = "6f173a771d8f449db1acc8b875e10ba1";
        String IS_SFZH = "e0226ce74f10436a8723393a9d38b1a3";
        String CERTIFY = "080d6ff90d4745968a9881899f4187bd";
        // 上传材料（照片）
        String UPLOAD_MATERIAL = "095129e0b3734247bca6725a5f057bb9";
        // 问题和意见提交第一步（意见是跳过第一步骤）
        String SUBMIT_FEEDBACK_IMAGE = "2a28b56528f249e1bfd82223fbe4bf20";
        // 社区热点问题
        String HOT_ISSUES = "118ec65122094cf39527d0fae4d6b3e1";
        String BERAK_NEWS_UPLOAD_IMAGE = "292473b8d4b248108328c7bdd15c8920";
        //搜索问题/意见
        String SEARCH_ISSUE = "5f18fbfb3c8a43838863d116f9ee3ee2";

        String EXIT_LOGIN = "a678e2a02a03498aba6db1fd61932eea";

        String BERAK_NEWS_SUBMIT = "e2ebf09461e74be28b3eaa4757316f31";

        String GET_BERAK_NEWS_TYPE = "7953937ce59d44debf052650482c724a";

        String GET_BREAK_NEWS_LIST = "6776a24791b94f858b8931c663891093";

        String GET_MY_BREAK_NEWS = "819a20794fbd4439b12deb2363b3cbf6";

        String DELETE_QUERY_ITEM = "ff5fe982e37848baa6d95bfe4c2210a1";

        String CREDIT_QUERY="b1c060f4ebc54e2d88114f8e9398f65f";

        String CREDIT_VERIFY = "876fc3b9f59745129511cc06128c6f95";

        String CHECK_UPDATE = "9e51972aa3934b9da7a55c2bacafe4e9";

        String CHANGE_USER_HEAD = "134ae0481e1b4b93ae0bc7d64d595445";

        // 获取消息通知列表
        String GET_MORE_NEWS = "bc574f51025a4b04b3b4f5a3b269b471";

        String  GET_LOCAL_NEWS= "de56b46c02ac4a1f82335e3a3a9bf4b3";

        String FAST_LOGIN = "05d8a464ce1f438aa8c2653d20b9dbfb";

        String FIND_USER_CERTIFY = "a53483a8a1f74bc09fb52796db6d26d7";


        String My_FEEDBACK_REDDOT="2fe72d88726441749c51d48b5b494954";

        String CHECK_ACCOUNT_COUNT = "5ed07e6ec7a2498b9f08ccda7ef270de";
    }

    /**
     * These are method selectors 0 to 3 in the order GET, POST, PUT, DELETE. As plain ints they
     * put no limit on what a caller passes, so code that takes one has to deal with values outside
     * 0..3 itself.
     */
    public static final int REQUEST_GET = 0x0;
    public static final int REQUEST_POST = 0x1;
    public static final int REQUEST_PUT = 0x2;
    public static final int REQUEST_DELETE = 0x3;

    /**
     * As compile-time constants these can label switch cases, but Java rejects two case labels of
     * equal value in one switch. Equal groups here include HANDLER_COMMUNITY and HANDLER_ACTIVITY
     * at 0x3006, HANDLER_DICT, MEDICALINFO and CHOOSE_RELATIONSHIP at 0x4005, and VIOLATION_LIST,
     * SEARCH_SELF_SCORE, DRIVER and GET_OTHER_USER_INFO at 0x4002.
     */
    public interface HANDLE_MSG {
        int HANDLER_FIRST = 0x1001;
        int HANDLER_SECOND = 0x1002;
        int HANDLER_THIRD = 0x1003;
        int HANDLER_FOURTH = 0x1004;

        int HANDLER_COMMUNITY = 0x3006; // 加载常用社区
        int HANDLER_ADD_COMMUNITY = 0x3007; // 添加常用社区
        // 主页
        int HANDLER_HOME = 0x2000;
        /**
         * Several codes are offsets from HANDLER_HOME at 0x2000: HOME_EXIT is 0x2001,
         * HANDLER_TELEPHONE 0x2002, HOME_DIALOG_END 0x2003, HANDLER_LOGIN 0x2006, HANDLER_CAPTCHA
         * 0x2007, HANDLER_REGISTER 0x2008, HANDLER_RESET_PSW 0x2009 and HANDLER_APP_CONFIG 0x200A.
         * Moving the base shifts all of them together.
         */
        int HOME_EXIT = HANDLER_HOME + 1;   //退出
        /**
         * Despite the HOME prefix this is a fixed 0x3005, not an offset from HANDLER_HOME, so
         * changing that base leaves it in place.
         */
        int HOME_PICTURE = 0x3005;   //图片选择和剪切
        int HANDLER_TELEPHONE = HANDLER_HOME +2;
        int  HANDLER_ACTIVITY = 0x3006;
        int HOME_DIALOG_END = HANDLER_HOME + 3;
        // 注册
        int HANDLER_REGISTER = HANDLER_HOME + 8;
        int HANDLER_RESET_PSW = HANDLER_HOME + 9;
        // 验证码
        int HANDLER_CAPTCHA = HANDLER_HOME + 7;
        // 业办指南
        int HANDLER_BUSINESS = 0x3001;
        int HANDLER_FANS_FOLLOW_COUNT = 0x3015;

        // 登录
        int HANDLER_LOGIN = HANDLER_HOME + 6;
        /**
         * The offset is hexadecimal, so this is 0x200A (decimal 8202), one above HANDLER_RESET_PSW
         * at 0x2009.
         */
        int HANDLER_APP_CONFIG = HANDLER_HOME + 0xA;
        // 更换手机号码
        int HANDLER_CHANGE_MOBILE = 0x3008;
        int STAFF_LABEL=0x3052;
        int WORK_LIST_AREA=0xA014;
        int GYM_NAME=0x3050;
        int GYM_QUERY=0x3049;
        int LIBRARY_NAME=0x3048;
        int LIBRARY_QUERY=0x3047;
        int UNION_QUERY=0x3051;
        int VIOLATION_CAR=0x4010;
        /**
         * It shares its name with the String REQUEST_CODE.TESTSOCIAL; in a class that implements
         * both interfaces an unqualified TESTSOCIAL is ambiguous and will not compile, so write
         * HANDLE_MSG.TESTSOCIAL. The same holds for VALIDATE_CAR and the other names that appear
         * in both interfaces.
         */
        int TESTSOCIAL=0x4011;
        int VALIDATE_CAR=0x4017;

        int HANDLER_WORKSEARCH = 0x3025;

        int HANDLER_CANCLE_MSG_STATUS = 0x3031;
        // 热门话题
        int HOT_ISSUES = 0x3021;
        // 话题类型
        int ISSUE_TYPE = 0x3022;
        // 话题分类
        int ISSUE_SETBYTYPE = 0x3023;
        // 话题搜索
        int SEARCH_ISSUE = 0x3024;
        // 提交意见
        int SUBMIT_FEEDBACK = 0x3028;
        // 我的意见
        int MY_FEEDBACK = 0x3029;
        // 点击一点知我获取当前点击的列表item详情
        int ISSUE_DETAIL = 0x3027;
        int HANDLER_SEND_MSG = 0x3026;
        // 社保四位码
        int ZONE_COUNT = 0x3016;

        int FEEDBACK_DETAIL=  0x3030;

        int HANDLER_CHECK_UPDATE = 0x3046;

        int HANDLER_DICT = 0x4005;



        int HANDLER_TRANSALL = 0x4006;

        int MEDICALINFO =  0x4005;

        int INSUREDINFO = 0x4003;

        int DRIVER = 0x4002;

        int PAYINFO = 0x4004;

        int PERSON = 0x4003;

        int GET_OTHER_USER_INFO = 0x4002;

        int GET_SPECIAL_LIST= 0x9096;

        int My_FEEDBACK_REDDOT = 0x3034;

        //获取天气信息
        int WEATHER_INFO = 0x3032;
        //获取省地区
        int GET_AREA = 0xA000;
        int GET_SX_AREAID = 0xA015;
        //获取消费地区
        int GET_CONSULT = 0xA003;
        //获取交易类型
        int GET_TRANSATION_ALL = 0xA001;
        int GET_TRANSATION_LIST = 0xA002;

        int POPULAR_COMMUNITY = 0x3020;

        int ATTENTION_COMMUNITY = 0x3019;

        int SUBMIT_FEEDBACK_IMAGE = 0x3033;

        int VIOLATION_TOTAL = 0x4001;

        int VIOLATION_LIST = 0x4002;

        int SEARCH_SAME_NAME = 0x4001;

        int SEARCH_SELF_SCORE = 0x4002;

        int  GET_WEIBO_USER_INFO= 0x4003;

        /**
         * At three hex digits this is 0x410 (decimal 1040), far below the 0x2000 to 0xA017 span
         * that most codes here use; GET_FOUN_DETAIL follows it at 0x411.
         */
        int GET_FOUN_LIST = 0x410;
        int GET_FOUN_DETAIL = 0x411;
        // 证件列表
        int PERSONAL_ACCOUNT_LIST = 0x4003;
        // 添加证件
        int ADD_PERSONAL_ACCOUNT = 0x4004;
        //字典选择
        int GET_DICTIONARY = 0x4004;
        // 选择关系人
        int CHOOSE_RELATIONSHIP = 0x4005;
        // 更改证件
        int CHANGE_PERSONAL_ACCOUNT = 0x4008;
        // 删除证件
        int DELETE_PERSONAL_ACCOUNT = 0x4006;

        int BALANCE_INFO = 0x4016;
        int CARD_INFO = 0x4014;

        int LOAN_DETAIL = 0x4015;

        int SOCIAL_SECURITY_CARD = 0x4013;
        //直接登录成功
        int FAST_LOGIN = 0xA013;
        //登录成功后跳转判断
        int SERVICE_CONFIG = 0xA016;
        //其它平台登录成功
        int LOGIN_OTHER = 0xA017;

        int GET_LOCAL_NEWS = 0x9095;
        int GET_MORE_NEWS = 0x9094;
        int GET_BREAK_NEWS_LIST = 0x9098;
        int GET_BREAK_NEWS_TYPE = 0x9099;
        int GET_NOTICE_LIST = 0x9097;
        int GET_LOAN_LIST=0x9008;


        //自查
        int VEHICLE=0x4004;
        int ADDCAR=0x4007;
        int MYCARLIST=0x4006;
        int DELETECAR=0x4008;
        //VEHICLE
        int GET_CAR_LIST = 0x409;
        // 查证件相关
        int DELETE_QUERY_ITEM = 0x4007;

        int GET_CAR_SEARCH_TYPE = 0x4012;

        int ALTERCAR=0x4009;

        /**
         * This has the same value as ALTERCAR (0x4009), so the two cannot be told apart by number
         * alone.
         */
        int CHECK_ACCOUNT_COUNT=0x4009;
    }

    /**
     * These are requestCode values, and some are built from an earlier member, so a base has to be
     * declared above the members that use it; an interface field that names a later field in its
     * initializer does not compile.
     */
    public interface INTENT_CODE {
        // 用于图片选择和剪切的requestCode
        int CHOOSE_ZONE = 0x3004;
        int CAMERA = 0x3005;
        int PICTURE_PICK = 0x3006;
        int CAMERA_CROP = 0x3007;
        int CERTIFY_BEGIN = 0x3008;
        /**
         * This is CERTIFY_BEGIN plus one, giving 0x3009.
         */
        int CERTIFY = CERTIFY_BEGIN +1;
        /**
         * 0x3008 plus 0xB gives 0x3013, one above INTENT_SHOW_DETAIL at 0x3012.
         */
        int INTENT_LOGIN = CERTIFY_BEGIN + 0xB;  // 登录
        int INTENT_FIRST = 0x10001;
        int INTENT_SECOND = 0x1002;
        int INTENT_THIRD = 0x1003;
        int INTENT_FOURTH = 0x1004;
        /**
         * This is an alias of INTENT_FOURTH (0x1004), and INTENT_FORGET_PASSWORD comes to 0x1005,
         * so changing INTENT_FOURTH moves both.
         */
        int INTENT_REGISTER = INTENT_FOURTH;
        int INTENT_FORGET_PASSWORD = INTENT_FOURTH +1;
        /**
         * 0x3000 has its low twelve bits clear, so OR with a small value works like addition:
         * 0x3003 here, 0x3001 for the nickname, 0x3002 for gender and 0x3010 for the address, the
         * last one just below INTENT_SEARCH_ZOME at 0x3011.
         */
        int INTENT_MODIFY_TELEPHONE = 0x3000 | 0x3;  // 修改手机号
        int INTENT_NICKNAME = 0x3000 | 0x1;// 设置昵称
        int INTENT_GENDER = 0x3000 | 0x2;  // 设置性别
        int INTENT_MODIFY_ADDRESS = 0x3000 | 0x10;//设置地址
        int INTENT_SHOW_DETAIL = 0x3012;
        int INTENT_SEARCH_ZOME = 0x3011;
        /**
         * 0x3011 plus 3 gives 0x3014; INTENT_MINE_TO_LOGIN follows at 0x3015 and
         * INTENT_SELECT_LOCATION at 0x3016, so all three move if INTENT_SEARCH_ZOME changes.
         */
        int INTENT_EXITLOGIN = INTENT_SEARCH_ZOME +0x3;//退出登录
        int INTENT_MINE_TO_LOGIN = INTENT_SEARCH_ZOME +0x4;
        int INTENT_SELECT_LOCATION = INTENT_MINE_TO_LOGIN +1;    //地址
        int GET_TRANS_AREA = 0x4000;
        /**
         * GET_TRANS_AREA plus one gives 0x4001.
         */
        int UPDATA = GET_TRANS_AREA + 1;
    }


    /**
     * Sender and receiver must use the same constant, because a key spelled differently reads back
     * as absent. Note that ARAECODE holds the text area_code, not its own spelling.
     */
    public interface INTENT_PARAM {
        String NAME = "name";
        String SFZH = "sfzh";
        String STATE = "state";
        String CODE = "code";
        String TYPE = "type";
        String ACTIVITY = "activity";
        String INDEX = "index";
        String TITLE = "title";
        String CONTENT = "content";
        String BROKE_DETAIL_TYPE = "type_broke";
        String LETTER_DETAIL_TYPE = "type_leader";
        String NOTIFY_DETAIL_TYPE = "type_notify";
        String SPECIAL_DETAIL_TYPE = "type_special";
        String USER_INFO = "user_info";
        /**第一个fragment类型,列表或者卡片*/
        String FRAGMENT_TYPE_1 = "fragment_type_1";
        /**第２个fragment类型,消息或待批*/
        String FRAGMENT_TYPE_2 = "fragment_type_2";
        /**h5传来的动作*/
        String EXTRA_ACTION = "extra_action";
        String ID = "id";
        String URL = "url";
        String ARAECODE = "area_code";

    }

    /**
     * The codes are digit strings from "1" to "5", so compare them with equals on Strings; the
     * String "1" never equals the Integer 1.
     */
    public interface TRANSATION_CATE_TYPE {
        // 个人动产
        String APARTMENT = "1";
        // 法人对象
        String FR_OBJECT = "2";
        // 法人主题
        String FR_THEME = "3";
        // 个人对象
        String GR_OBJECT = "4";
        // 个人主题
        String GR_THEME = "5";
    }

    public interface OTHER_API{
        String QQ_LOGIN = "login";
        String QQ_GET_USER_INFO = "get_user_info";
    }

    /**
     * Apart from SYSTEM_NOTICE_TYPE, which is an underscore-led marker rather than a message, each
     * member is display text, and none of them checks or formats anything by itself.
     */
    public interface STRING {
        String INSTALLING = "正在安装，请稍后...";
        String SYSTEM_NOTICE_TYPE = "_SYS_NOTICE";
        String LOADING = "正在加载，请稍后...";
        String PSW = "请输入账户密码";
        String NO_DATA =  "暂无数据";
        String STH_WRONG = "出错了";
        String RELOAD = "轻点屏幕重试";
        String NO_INTERNET = "世界上最遥远的距离就是没有网络~";
        String LOAD_COUNTY = "加载地区" ;
        String LOAD_COUNTY_FAIL = "加载地区失败" ;
        String LOAD_COMMUNITY = "加载社区" ;
        String LOAD_COMMUNITY_FAIL = "加载社区失败" ;
        String ADD_COMMUNITY_FAIL = "关注社区失败";
        String COUNTY_NO_DATA = "当前区县无街道";
        String STREET_NO_DATA = "当前街道无社区";
        String COUNTY_TIP = "请选择地区";
        String PROVICE_TIP = "请选择省份";
        String CITY_TIP = "请选择城市";
        String STREET_TIP ="请选择街道";
        String LOADING_ALL = "已全部加载" ;
        String LOADING_FALSE = "获取信息失败" ;
        String LOAD_SYSTEM_MSG ="加载系统通知" ;
        String LOAD_PERSONAL_MSG = "加载私信列表";
        String SEARCH_NO_SUCH_PERSON = "查无此人,请确认您输入的姓名、准考证号是否正确!";
        String HOME_EXIT = "再按一次退出程序";
        String NO_SEARCH_DATA = "没有相关内容，换个试试~";
        String PHONE_CORRECT = "请输入正确的手机号";
        String PHONE_EMPTY = "请输入手机号";
        /**
         * This has the same text as PHONE_EMPTY, so either constant shows the same prompt.
         */
        String TELLPHONE_EMPTY = "请输入手机号";
        String ADD_COMMUNITY = "关注社区";
        String ADD_COMMUNITY_SUCCESS = "关注社区成功";
        String VALIFY_EMYTY = "请输入验证码";
        String CODE_EMPTY="验证码为空";
        String PASSWORD_EMPTY = "请输入密码";
        String SAME_PASSWORD_EMPTY = "请输入确认密码";
        String PSW_OLD = "请输入原密码";
        String PSW_NEW = "请输入新密码";
        String PSW_SURE = "请再次输入新密码";
        String PSW_NO_SAME = "两次密码不一致，请重新输入";
        String USERNAME_EMPTY = "请输入用户名";
        /**
         * The 4-to-20 range here and the 6-to-20 range below appear only as text; nothing in this
         * class checks a password's length or characters.
         */
        String LIB_PSW_LENGTH_ERROR = "密码长度需在4-20位之间";
        String PSW_LENGTH_ERROR = "密码长度需在6-20位之间";
        String PSW_MATCHE_FAIL = "密码只能输入字母、数字";
        String PSW_NOT_MATCHE_ERROR = "密码不符合要求";
        String PLEASE_INPUT_CORRECT = "请输入正确的格式";
        String SEARCH_FAIL = "查询失败";
        String PSW_ERROR = "原密码错误，请重新输入";
        String PSW_LOADING = "修改密码中，请稍后...";
        String PSW_SUCCESS = "密码修改成功";
        String PSW_FAIL = "修改密码失败";
        String PSW_OLD_NEW_SAME = "新密码不能与原密码相同";
        String HEAD_LOADING = "修改头像中，请稍后...";
        String HEAD_CHANGE_SUCCESS = "修改头像成功";
        String HEAD_CHANGE_FAIL = "修改头像失败";
        String NAME_NO_EMPTY = "昵称不能为空";
        String NAME_LOADING = "修改昵称中，请稍后...";
        String NAME_SUCCESS = "修改昵称成功";
        String NAME_FAIL = "修改昵称失败";
        String GENDER_LOADING = "修改性别中，请稍后...";
        String GENDER_SUCCESS = "修改性别成功";
        String GENDER_FAIL = "修改性别失败";
        String UPADATING = "正在上传信息，请稍后...";
        String UPDATE_SUCCESS = "修改信息成功";
        String UPDATE_FAIL = "修改信息失败";
        String SUBMITING = "正在提交信息，请稍后...";
        String SUBMIT_SUCCESS = "提交信息成功";
        String SUBMIT_FAIL = "提交信息失败";
        String PLEASE_CERTIFY = "请先进行实名认证";
        String CERTIFY_NO_IMG = "图片地址为空";
        String CERTIFY_IMG_ILLAGE = "图片不符合规范，请重新拍照";
        String CERTIFYING = "实名认证正在进行中,请稍后";
        String CERTIFY_NO_NAME = "请输入真实姓名";
        String CERTIFY_NO_NO = "请输入证件号码";
        String CERTIFY_NO_ERROR = "请输入正确的证件号码";
        String CERTIFY_NO_CARD = "请上传证件照片";
        String CERTIFY_IMG_LOADING = "正在上传认证信息，请稍后...";
        String CERTIFY_IMG_SUCCESS = "提交成功";
        String CERTIFY_IMG_FAIL = "认证失败";
        String CERTIFY_TIP1 = "图片没有人脸信息";
        String CERTIFY_TIP2 = "图片大小错误";
        String CERTIFY_TIP3 = "图片格式错误";
        String CERTIFY_TIP4 = "该身份证已被绑定，无法认证";
        String CERTIFY_TIP5 = "该身份证已被实名认证,不能重复认证";
        String CERTIFY_FAIL = "认证信息获取失败";
        String MY_INFO_CERTIFY_FAIL = "获取认证信息失败";
        String MY_INFO_LOADING = "正在加载，请稍后...";
        String HEAD_IMAGE_FAIL = "头像获取失败";
        String CHECK_UPDATE_ING="正在检查更新";
        String CHECK_UPDATE_NEW="已是最新版本";
        String ADDRESS_LOADING="修改住址中，请稍后...";
        String ADDRESS_SUCCESS="修改住址成功";
        String ADDRESS_FAIL="修改住址失败";
        String QUERY="正在查询，请稍后...";
        String PSW_CERTIFY="确认密码中，请稍后...";
        String GET_CAR_SEARCH_TYPE="获取车辆类型中,请稍候";
        String EXIT_SUCCESS = "退出成功";
        String PLEASE_LOGIN = "请先进行登录";
        String SUREGIVEUPEDIT="是否放弃当前编辑？";
    }

    /**
     * There are five codes from 100000 to 100004, kept as strings. Each is paired with the member
     * of the same name in ERROR_NAME, for example SOCKET_ERROR 100002 with its message there. The
     * pairing rests on names alone, so a new code needs a matching message added under the same
     * name.
     */
    public interface ERROR_CODE {

        String UNKNOWEN_ERROR = "100000";
        // 网络连接错误;
        String CONNECT_ERROR = "100001";
        // 网络未联接
        String NET_NOT_CONNECT = "100004";
        // 连接超时
        String TIMEOUT_ERROR = "100003";
        // 服务器地址无法访问
        String SOCKET_ERROR = "100002";
    }

    public interface ERROR_NAME {

        String UNKNOWEN_ERROR = "未知的错误，请联系管理员！";
        // 网络连接错误;
        String CONNECT_ERROR = "服务端连接错误！";
        // 网络未联接
        String NET_NOT_CONNECT = "网络未连接，请先连接网络！";
        // 连接超时
        String TIMEOUT_ERROR = "服务器连接超时，请检查网络！";
        // 服务器地址无法访问
        String SOCKET_ERROR = "服务器地址无法访问！";
    }


    public static final int TOAST_TIME = 2000;

    /**
     * This 18-digit value is kept as a String, so its exact digits and length survive; as a number
     * it would exceed the int maximum of 2147483647.
     */
    public static final String TL_AREA = "340700000000000000";
    public static final String QUESTIONTYPE = "question";
    public static final String FEEDBACKTYPE = "feedback";
    /**
     * The Chinese characters are not pattern letters, since only ASCII A to Z and a to z are
     * reserved, so they are printed literally after the four-digit year and after the two-digit
     * month.
     */
    public static final String TASK_FORMAT = "yyyy年MM月";
    /**
     * This equals the first six characters of a DEAFULTFORMAT stamp.
     */
    public static final String TASK_MONTH = "yyyyMM";
    /**
     * Its fields run in the same order as DEAFULTFORMAT, adding three-digit milliseconds (SSS), so
     * removing the dashes, space, colons and the trailing .SSS leaves the same fourteen digits.
     */
    public static final String WORK_SCHEDULE = "yyyy-MM-dd HH:mm:ss.SSS";

    public static final int DEGREE = 10;
    public static final int MAX_PICTURE = 5;
    // 应用专属的下载目录
    public static final String DOWN_APK_PATH = "iFlytek_HBIPSP/download/";
    /**
     * This is a bare folder name with no trailing slash, unlike the download path, so joining it
     * to a file name needs a separator.
     */
    public static final String HEAD_DIR="headImg";

    /**
     * The original head image and its cropped copy use different names, so both can sit in the
     * same folder without one overwriting the other.
     */
    public static final String HEAD_IMAGE="userHead.jpg";

    public static final String CUT_HEAD_IMAGE="cutUserHead.jpg";

    public static final String IMAGE_FIlE="image.jpg";

    /**
     * The leading dot is part of the value, so it can be appended straight to a base name: "abc" +
     * IMAGE_FORMAT gives abc.jpg.
     */
    public static final String IMAGE_FORMAT=".jpg";
}
