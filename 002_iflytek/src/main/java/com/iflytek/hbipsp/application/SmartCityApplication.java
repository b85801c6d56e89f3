/*
 * Application subclass that sets up services for the whole process at start and holds state shared
 * across the app. attachBaseContext installs multidex and the plugin loader first. onCreate then
 * starts the map SDK, the crash handler and a location client, writes the server host preferences,
 * opens the database, configures the image loader and fills the service-category icon table. init
 * and initLazy are invoked separately to start push and the business layer, whose managers and
 * DAOs are kept in static fields. The last location fix is cached both in a field and in
 * preferences.
 */
package com.iflytek.hbipsp.application;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.f;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.db.DBHelpListener;
import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.android.framework.util.PreferencesUtils;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.ConfigUtil;
import com.iflytek.mobileXCorebusiness.base.application.BaseBusApplication;
import com.iflytek.mobileXCorebusiness.businessFramework.dao.AppDao;
import com.iflytek.mobileXCorebusiness.businessFramework.dao.CardDao;
import com.iflytek.mobileXCorebusiness.businessFramework.download.DownloadManager;
import com.iflytek.mobileXCorebusiness.businessFramework.manager.BusinessManager;
import com.iflytek.mobileXCorebusiness.pluginFramework.interfaces.IPluginManager;
import com.iflytek.pushclient.PushManager;
import com.limpoxe.fairy.core.PluginLoader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.socks.library.KLog;
import com.thin.downloadmanager.ThinDownloadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用类,主要用于保存全局变量
 * 
 */
public class SmartCityApplication extends BaseBusApplication {
	
	/**
	 * Set only by initLazy and null until that has run, so callers must not read these static
	 * fields before it.
	 */
	public static BusinessManager businessManager;
	
	public static AppDao appDao;
	
	public static CardDao cardDao;
	
	public static IPluginManager manager;
	
	public static DownloadManager downloadManager;
	
	public static int downloadId=0;
	
	public static  boolean loginStatusIsChanged=false;//标示用户登入是否已经修改
    
    private ExceptionHandler exceptionHandler;
    
    public LocationClient mLocClient;
    
    /**
     * Stores each fix in bdLocation and in the "iflytek_location" preferences as string latitude
     * and longitude, then stops the client. As a result, one start yields one fix rather than one
     * every six seconds.
     */
    private BDLocationListener bdLocationListener = new BDLocationListener() {
        public void onReceiveLocation(BDLocation location) {
        	
        	KLog.i("mansu","onReceiveLocation---location = "+location);
            bdLocation=location;
            SharedPreferences shared = SmartCityApplication.this.getSharedPreferences("iflytek_location", Context.MODE_PRIVATE);
    		
            // commit writes synchronously, so the coordinates are on disk when the callback
            // returns.
            shared.edit().putString("latitude", String.valueOf(bdLocation.getLatitude())).putString("longitude", String.valueOf(bdLocation.getLongitude())).commit();
            mLocClient.stop();
        }
    };
    
    /**
     * Last fix delivered to the listener; null until the first callback.
     */
    private BDLocation bdLocation;

	public TransitRouteLine line;
    
    public WalkingRouteLine walkLine;
    
    private Map<String, Integer> iconMap;
    
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 3;
    
    /**
     * volatile is needed for the double-checked lock in getThinDownloadManager, so another thread
     * never sees a partly built manager.
     */
    private volatile ThinDownloadManager thinDownloadManager;
    
    public ThinDownloadManager getThinDownloadManager() {
	    // Created on first use with three download threads. The second null check inside the lock
	    // stops two racing callers from both creating a manager.
	    if (thinDownloadManager == null) {
	      synchronized (this) {
	        if (thinDownloadManager == null) {
	          thinDownloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
	        }
	      }
	    }
	    return thinDownloadManager;
  	}
    
	@Override
	public void onCreate() {
		super.onCreate();
		// The map SDK is initialized before any location or map object is created.
		SDKInitializer.initialize(this);
	    exceptionHandler=ExceptionHandler.getInstance();
	    // Passing true turns on appending crash traces to the log file on external storage.
	    exceptionHandler.init(getApplicationContext(), true);
	    initBdLocation();
		// Host settings are overwritten with fixed values on every start. commit finishes before
		// ConfigUtil.setProtalIp runs.
		SharedPreferences shared = this.getSharedPreferences("iflytek_app_host", Context.MODE_PRIVATE);
		shared.edit().putInt("iflytek_app_host_url", 3).putBoolean("iflytek_app_host_security", false).commit();
		ConfigUtil.setProtalIp();
		db=new DbHelper(getApplicationContext());
		// When the database upgrade completes, the stored login fields and positions are cleared
		// and the process exits, so the next launch starts with no stored user.
		db.init("IPSP_HB", 5, new DBHelpListener() {
			
			@Override
			public void onUpGradeOver() {
				SmartCityApplication.this.setString("userPhone", "");
				SmartCityApplication.this.setString("user_certify", "");
				SmartCityApplication.this.setString("loginName", "");
				SmartCityApplication.this.setString("userId", "");
				SmartCityApplication.this.setString("is_volunteer", "");
				SmartCityApplication.this.setString("positionX", "");
				SmartCityApplication.this.setString("positionY", "");
				System.exit(0);
			}
			
			@Override
			public void onUpGradeBefore() {
				
			}
			
			@Override
			public void onCreate() {
				
			}
		});
		// Image loading runs two steps below normal thread priority and keeps one size per image
		// in memory. Disk cache files are named by MD5, and the most recently queued task is
		// served first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// ImageLoader.getInstance() is a shared singleton, so this init configures image loading
		// for the whole app.
		ImageLoader.getInstance().init(config);
		initIcon();
	}
	
	
	public void init()
	{
		// Not called from onCreate, so push starts only when a caller invokes this method.
		PushManager.startWork(SmartCityApplication.this);
	}
	
	
	public void initLazy()
	{
		// BusinessManager must be initialized before getInstance. Its DAOs and managers are then
		// copied into the static fields for global access.
		BusinessManager.initBusinessManager(getApplicationContext());
		businessManager=BusinessManager.getInstance();
		appDao=businessManager.getAppDao();
		cardDao=businessManager.getCardDao();
		manager = businessManager.getPluginManager();
		downloadManager=businessManager.getDownloadManager();
		exceptionHandler=ExceptionHandler.getInstance();
	    exceptionHandler.init(getApplicationContext(), true);
		SpeechUtility.createUtility(SmartCityApplication.this, "appid="
				+"YOUR_SPEECH_APP_ID");
	    initLogCompotent();
	}
	
	
	private void initLogCompotent(){
	}
	
	
	/**
	 * With isInit true, the client is restarted and a new fix is requested. The method still
	 * returns at once with the last stored fix, which is null before the first callback; the new
	 * fix arrives later through the listener.
	 */
	public BDLocation getBdLocation(boolean isInit) {
    	if(isInit){
    		mLocClient.start();
        	mLocClient.requestLocation();
    	}
		return bdLocation;
	}
    
    public void initBdLocation()
    {
    	// Asks for GPS, bd09ll coordinates and address data with a 6 * 1000 = 6000 ms interval,
    	// then starts and requests a first fix. The listener stops the client after that fix.
    	mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(bdLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 是否打开GPS
        option.setCoorType("bd09ll");// 设置返回值的坐标类型。
        option.setAddrType("all");//返回的定位结果包含地址信息
        option.setProdName("com.iflytek.hbipsp"); // 设置产品线名称。
        option.setScanSpan(6 * 1000);// 设置定时定位的时间间隔。单位毫秒
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        mLocClient.setLocOption(option);
        mLocClient.start();
    	mLocClient.requestLocation();
    }
    
    
    
    /**
	 * 获取用户是否登录的信息。
	 * 
	 * @return
	 */
	public boolean isLogin() {
		// Login is judged only by a non-empty stored userId; the other user fields are not
		// checked.
		String uuid = (getString("userId",""));
		if (StringUtils.isEmpty(uuid)) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 标示是否实名注册
	 * @return
	 */
	
	public boolean isCertify()
	{
		// Requires a login and a user_certify value equal to the string "2". isLogin is checked
		// first, so a leftover certify value on its own returns false.
		return (isLogin()&&"2".equals(getString("user_certify")));
	}
	
	/**
	 * 在SharedPreferences中取值
	 * 
	 * @param key
	 * @return
	 */
	public String getString(String key) {
		// Missing keys yield an empty string.
		return PreferencesUtils.getString(this, key, "");
	}
	
	public String getString(String key, String defValue) {
		return PreferencesUtils.getString(this, key, defValue);
	}

	public void setString(String key, String value) {
		PreferencesUtils.putString(this, key, value);
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install comes right after super.attachBaseContext so classes in secondary dex
		// files can be loaded before PluginLoader.initLoader runs.
		MultiDex.install(this);
		PluginLoader.initLoader(this);
	}


	@Override
	public Context getBaseContext() {
		// Returns the base of the base context, one wrapper deeper. The cast throws
		// ClassCastException if the base is not a ContextWrapper.
		return ((ContextWrapper) super.getBaseContext()).getBaseContext();
	}
	
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		// mLocClient is null only if onCreate never reached initBdLocation.
		if (mLocClient != null){
			mLocClient.stop();
		}
		Intent intent = new Intent(getApplicationContext(),
				f.class);
		stopService(intent);
	}
	
	
	/**
	 * Null until initIcon has run, which onCreate does at its end.
	 */
	public Map<String, Integer> getIconMap() {
		return iconMap;
	}

	public void initIcon() {
		// Maps service-category codes to drawable ids. Several codes share one drawable, and a
		// repeated put, such as the second "YLWS", replaces the earlier entry with the same value.
		iconMap = new HashMap<String, Integer>();
		iconMap.put("HJHZ", R.drawable.census_register);// 居民户籍
		iconMap.put("RXJY", R.drawable.science_and_technology);// 入学教育
		iconMap.put("YLWS", R.drawable.medical);// 医疗卫生
		iconMap.put("GYSY", R.drawable.gysy);// 公益事业
		iconMap.put("BYZY", R.drawable.leave_the_army);
		iconMap.put("SHBZ", R.drawable.social_insurance);// 社会保证
		iconMap.put("LXTX", R.drawable.retire);// 离休退休
		iconMap.put("CJRJ", R.drawable.departure_and_arrival);// 出境入境
		iconMap.put("LYFW", R.drawable.tourism_service);// 旅游服务
		iconMap.put("LCNS", R.drawable.ratepaying);// 老城纳税
		iconMap.put("XFWQ", R.drawable.safeguard_rights);// 消费维权
		iconMap.put("SFGZ", R.drawable.legal_assistance);// 司法公证
		iconMap.put("MZZJ", R.drawable.religion);// 民主宗教
		iconMap.put("ZHQT", R.drawable.more);// 综合其他
		iconMap.put("SLBG", R.drawable.set_change);// 设立变更
		iconMap.put("NSJF", R.drawable.ratepaying);// 纳税缴费
		iconMap.put("ZLJD", R.drawable.quality_supervision);// 质量技术
		iconMap.put("AQFH", R.drawable.safety_protection);// 安全防护
		iconMap.put("LDBZ", R.drawable.individual_business);// 劳动保障
		iconMap.put("ZZRZ", R.drawable.fixed_assets);// 资质认证
		iconMap.put("ZSCQ", R.drawable.patent_property);// 知识产权
		iconMap.put("YLWS", R.drawable.medical);// 医疗卫生
		iconMap.put("HJBH", R.drawable.environmental_protection);// 环境保护
		iconMap.put("XWGD", R.drawable.news);// 新闻公告
		iconMap.put("JTYS", R.drawable.traffic);// '交通运输'
		iconMap.put("PCZX", R.drawable.go_broke);// '破产注销'
		iconMap.put("NM", R.drawable.farmer);// '农民'
		iconMap.put("ZXXXS", R.drawable.students);// '中小学生'
		iconMap.put("FV", R.drawable.woman);// '妇女'
		iconMap.put("RC", R.drawable.talents);// '人才'
		iconMap.put("GATJ", R.drawable.overseas_chinese);// '港澳台籍'
		iconMap.put("HYSY", R.drawable.social_organization);// '行业社团'
		iconMap.put("MYQY", R.drawable.private_enterprise);// '民营企业'
		iconMap.put("GXJSQY", R.drawable.key_enterprise);// '高新技术企业'
		iconMap.put("ZDQY", R.drawable.key_enterprise);// '重点企业'
		// --------------------------------------------------
		iconMap.put("WYTY", R.drawable.physical_education);// 文化体育
		iconMap.put("JTJS", R.drawable.traffic);// 交通建设
		// --------------------------------------------------
		iconMap.put("ZFBZ", R.drawable.housing_security);// 住房保障
		iconMap.put("CQZL", R.drawable.patent_property);// 产权租赁
		iconMap.put("SWBZ", R.drawable.die);// 殡葬服务
		iconMap.put("GXBYS", R.drawable.entrance_education);// 高校毕业生
		iconMap.put("CJR", R.drawable.disabled);// 残疾人
		iconMap.put("TKJT", R.drawable.needy_family);// 特困家庭
		iconMap.put("WGR", R.drawable.foreigner);// 外国人
		iconMap.put("ZXQY", R.drawable.small_enterprises);// 中小企业
		iconMap.put("SYQY", R.drawable.private_business);// 私营企业
		iconMap.put("KNQY", R.drawable.troubled_business);// 困难企业
		// --------------------------------------------------
		iconMap.put("SHZZ", R.drawable.social_organization);// 社会组织
		iconMap.put("NJNS", R.drawable.annual_verification);// 年检年审
		iconMap.put("LDJY", R.drawable.labour_employment);// 劳动就业
		iconMap.put("NLMY", R.drawable.agriculture);// 农林牧渔
		iconMap.put("ZJGL", R.drawable.religion);// 宗教管理
		iconMap.put("LR", R.drawable.older);// 老人
		iconMap.put("GTGSH", R.drawable.individual_business);// 个体工商户
		// --------------------------------------------------
		iconMap.put("FLYZ", R.drawable.flhd);//法律援助
		iconMap.put("WZQY", R.drawable.wzqy);//危爆物品
		iconMap.put("YJJZ", R.drawable.yjjz);//流动经营
		iconMap.put("HYTX", R.drawable.industry_permit);//行业特许
		
		iconMap.put("JGGL", R.drawable.jggl);//建筑工程
		iconMap.put("GSGL", R.drawable.gsgl);//公司企业
		iconMap.put("JSGL", R.drawable.jsgl);//交通水运
		iconMap.put("TDFC", R.drawable.tdfc);//国土房产
		
		iconMap.put("DWJM", R.drawable.dwjm);
		iconMap.put("KCZY", R.drawable.kczy);
		iconMap.put("GGJY", R.drawable.ggjy);
		iconMap.put("GDZC", R.drawable.gdzc);
		iconMap.put("KXJS", R.drawable.kxjs);
		iconMap.put("SYSY", R.drawable.social_organization);//事业收费
		iconMap.put("SBJZ", R.drawable.social_insurance);//社保缴费
		// --------------------------------------------------
		iconMap.put("GATQ", R.drawable.overseas_chinese);// 港澳台胞
		iconMap.put("BY", R.drawable.leave_the_army);
		iconMap.put("HJ", R.drawable.census_register);// 居民户籍
		iconMap.put("LY", R.drawable.tourism_service);// 旅游服务
		iconMap.put("WHTY", R.drawable.physical_education);// 文化体育
		iconMap.put("TX", R.drawable.retire);// 离休退休
		iconMap.put("JT", R.drawable.traffic);// 交通
		iconMap.put("ZF", R.drawable.housing_security);// 住房保障
		iconMap.put("QT", R.drawable.more);// 综合其他
		iconMap.put("JYCY", R.drawable.labour_employment);// 就业创业
		iconMap.put("JYKY", R.drawable.science_and_technology);// 入学教育
		iconMap.put("FN", R.drawable.woman);// '妇女'
		iconMap.put("ZYZG", R.drawable.zyzg);// '执业资格'
		iconMap.put("ZJBL", R.drawable.zjbl);// '证件办理'
		iconMap.put("HY", R.drawable.jh);
		iconMap.put("GA", R.drawable.ga);
		iconMap.put("HJQX", R.drawable.qx);// '户籍迁新'
	}

	
	
	/**
	 * Empty until saveSwitchType is called. It lives only in memory, so it is lost when the
	 * process ends.
	 */
	private String mSwitchType = "";
    
	public void saveSwitchType(String json){
		// The raw JSON text is kept unparsed; getSwitchType parses it again on each call.
		mSwitchType = json;
	}
	
	public String getSwitchType(String key){
		// Blank or unset text yields "" without parsing. Otherwise the text must be a JSON object;
		// for {"pay":"1"} and key "pay", the result is "1".
		if(StringUtils.isBlank(mSwitchType)){
			return "";
		}
		
		String result = "";
		JsonParser parser = new JsonParser();
		JsonObject object = parser.parse(mSwitchType).getAsJsonObject();
		if(object!=null){
			result = object.get(key).getAsString();
		}
		
		return result;
	}
    

}
