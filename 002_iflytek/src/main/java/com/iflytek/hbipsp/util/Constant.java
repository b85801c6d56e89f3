/*
 * Collects shared constants: storage folder and file names, paths under external storage, page
 * size, a mobile-number pattern, event-bus keys, and the short codes that identify server
 * operations for feeds, comments, likes, personal pages and circles. Every member is static. The
 * two external-storage paths are computed once, when the class is first loaded.
 */
package com.iflytek.hbipsp.util;

import android.os.Environment;

import java.io.File;

public class Constant {
	/**
	 * These names differ from ConfigUtil's ROOT_FILE, CERTIFY_DIR and CERTIFY_IMG, so paths built
	 * from the two classes point to different folders and files.
	 */
	public static final String ROOT_FILE = "iFlytek_BBIPSP";
	public static final String CERTIFY_DIR = "certificateImg";
	public static final String CERTIFY_IMG = "certificate.jpg";
	/**
	 * Built at class initialisation from the external storage root; a root of "/sdcard" gives
	 * "/sdcard/DCIM/Camera". A later change of storage root is not reflected here.
	 */
	public final static String CAMERA_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";
	public final static String PHOTO_TEMP_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "iFlyPhoto_TMP";
	public static final int PAGE_SIZE = 20;
	public static final String AEAR_CODE = "340111030001";

	/**
	 * 验证手机号的正则表达式
	 */
	public static final String V_MOBILE = "^(13|15|18|17)[0-9]{9}$";

	/**
	 * Unlike the other event keys, these two are not final and can be reassigned at run time.
	 */
	public static String BUS_EVENT_LOGFIN_AFTER_REFRESH = "login_after_refresh";
	public static String BUS_EVENT_COMMENT_AFTER_REFRESH = "comment_after_refresh";
	/**
	 * Holds the same code as PATH_FOR_SEND_MSG. They are separate constants, so changing one does
	 * not change the other.
	 */
	public static final String PATH_FOR_STROLL_CLASS= "SQ0009"; //获取分类
	public static final String PATH_FOR_ATTENTION_CLASSIFY_LIST = "NAFC0907"; //关注分类列表
	public static final String PATH_FOR_ATTENTION= "NAFC0501"; //关注/取消关注
	public static final String PATH_FOR_LOOP_IMAGE_BEAN = "NAFC0101"; //爱圈首页左右滑动
	public static final String PATH_FOR_TOPIC_ROW = "NAFC0703"; //话题列表
	public static final String PATH_FOR_TOPIC = "NAFC0810"; //话题编辑
	public static final String PATH_FOR_DELETE_TOPIC = "NAFC0809"; //删除话题

	//动态
	public static final String PATH_PATH_FOR_HOME = "SQ0012";//首页爱圈
	public static final String PATH_FOR_SEND_MSG = "SQ0009"; //发布动态
	
	//发布动态时的分类
	public static final String PATH_FOR_PHOTO_TYPE= "SQ0012";
	public static final String PATH_FOR_NEWCONTENT_IMAGE= "SQ0001";
	public static final String PATH_FOR_PHOTO_FALL = "SQ0023";
	
	//评论 
	public static final String PATH_FOR_POST_COMMENT = "NAFC0301"; //发表评论    
	public static final String PATH_FOR_POST_REICVE_COMMENT = "NAFC0302"; //收到评论
	public static final String PATH_FOR_POST_DELETE_COMMENT = "NAFC0303"; //删除评论
	
	//赞
	public static final String PATH_FOR_PRIASE = "NAFC0401"; //点赞
	
	// 个人爱圈
	public static final String PATH_FOR_PERSON_BEAN = "NAFC0904";
	/**
	 * PATH_FOR_PERSON_CIRCLE and PATH_FOR_PERSONG_CIRCLE hold one code, and
	 * PATH_FOR_PERSONG_RELEVANT matches PATH_FOR_MY_PUBLISH.
	 */
	public static final String PATH_FOR_PERSON_CIRCLE = "NAFC0901";
	public static final String PATH_FOR_PERSONG_CIRCLE = "NAFC0901";
	public static final String PATH_FOR_PERSONG_RELEVANT = "NAFC0903";
	
	//个人爱圈
	public static final String PATH_FOR_STROLL_MY_MAIN = "NAFC0905";
	public static final String PATH_FOR_MY_PUBLISH = "NAFC0903";
	
	//逛爱圈
	public static final String PATH_FOR_STROLL_MAIN = "NAFC0705";
	public static final String PATH_FOR_STROLL_JOIN = "NAFC0711";
	
	//创建圈子
	public static final String PATH_FOR_SELECT_CIRCLE = "SQ0012";
	public static final String PATH_FOR_LABLE_BEAN = "SQ0013";
	/**
	 * PATH_FOR_PLATE, PATH_FOR_IMAGELABLE_BEAN and PATH_FOR_CIRCLE_LABEL all hold the same code.
	 */
	public static final String PATH_FOR_PLATE = "SQ0026"; 
	public static final String PATH_FOR_IMAGELABLE_BEAN = "SQ0026";
	
	//发表话题
	public static final String PATH_FOR_CIRCLE_LABEL = "SQ0026";
	public static final String PATH_FOR_TOPIC_DETAIL = "SQ0017";
	
	//圈子主页面
	public static final String PATH_FOR_FOR_HOME_CIRCLE_WATCH = "NAFC0701"; //圈子首页（圈子）
	public static final String PATH_FOR_FOR_HOME_CIRCLE_MINE = "NAFC0702"; //圈子首页（我的）
	
	public static final String PATH_FOR_FOR_DETAIL = "SQ0027"; //话题详情
	public static final String PATH_FOR_FOR_POST = "SQ0016" ;// 发表话题
	public static final String PATH_FOR_CIRCLE_IMG = "NAFC0716"; //圈子头像
	public static final String PATH_FOR_DELETE_ACTIVE = "NAFC0804";//删除活动
	
	public static final String PATH_FOR_CIRCLE = "SQ0015"; //创建圈子
	public static final String PATH_FOR_CIRCLE_DETAIL = "NAFC0708"; //圈子详情
	public static final String PATH_FOR_EXIT_CIRCLE = "NAFC0714"; //退出圈子
	public static final String PATH_FOR_CAMERABEAN = "SQ0025"; //相机类型
	public static final String PATH_FOR_INVITE= "NAFC0713"; //邀请成员   
	public static final String PATH_FOR_MEMBER_LIST = "NAFC0724"; //成员列表
	public static final String PATH_FOR_POST_ACTIVITY = "SQ0019"; //发表活动
	
	//圈子分类
	public static final String PATH_FOR_CLASSIFY_INFO = "NAFC0706"; //圈子分类（获取分类）  
	/**
	 * Shares its existing comment with PATH_FOR_CLASSIFY_CIRCLE_LIST, but the codes differ, so the
	 * two are not interchangeable.
	 */
	public static final String PATH_FOR_CLASSIFY_LIST = "NAFC0715"; //圈子分类列表 
	public static final String PATH_FOR_CLASSIFY_CIRCLE_LIST = "NAFC0707"; //圈子分类列表 
	public static final String PATH_FOR_NEW_CIRCLE = "NAFC0720"; //新的圈子
	
	public static final String PATH_FOR_DISSOLVE_CIRCLE = "NAFC0719"; //解散圈子
	public static final String PATH_FOR_APPLY = "NAFC0805"; //申请成为圈子成员
	
	public static final String PATH_FOR_CANCEL_APPLY = "NAFC0806"; // 取消申请
	public static final String PATH_FOR_ACTIVE = "NAFC0802"; //活动列表
	
	public static final String PATH_FOR_TRANSFER_CIECLE = "NAFC0722"; //转让圈子
	public static final String PATH_FOR_APPLYER_LIST = "NAFC0803"; //申请列表
	
	//编辑圈子
	public static final String PATH_FOR_RENAME = "NAFC0717"; //圈子重命名  
	public static final String PATH_FOR_CHECK_CIRCLE = "NAFC0721"; //圈子重名检测
	public static final String PATH_FOR_RENAME_CIRCLE_LIST = "NAFC0718";
	public static final String PATH_FOR_FRIEND_LIST = "NAFC0727"; //圈子成员添加时好友列表
	public static final String PATH_FOR_REMOVE_CIECLE = "NAFC0723";//移出圈子
	
	//第一次用户的通知
	public static final String PATH_FOR_FIRST_TIME = "NAFC0726"; //第一次进入
	
	/**
	 * The join, transfer and dissolve keys extend this base key with a suffix, so each is a
	 * distinct value from the base key and from the others.
	 */
	public static final String BUS_EVENT_CIRCLE_MANAGER = "bus_event_circle_manager";
	public static final String BUS_EVENT_CIRCLE_MANAGER_JOIN = "bus_event_circle_manager_join"; // 申请加入圈子，圈子管理员刷新圈子
	public static final String BUS_EVENT_CIRCLE_MANAGER_TRANSFER = "bus_event_circle_manager_transfer"; // 圈主转移圈子，管理员刷新圈子
	public static final String BUS_EVENT_CIRCLE_MANAGER_DISSOLVE = "bus_event_circle_manager_dissolve"; // 圈主解散圈子
}
