/*
 * Splash screen that loads the app's remote configuration into local tables, then moves on after a
 * fixed delay. initData sends four kinds of requests: service config, area dictionary, news types,
 * and the transaction request that follows a good area reply. Each reply comes back to
 * handleMessage on the same handler and is matched by its message code, parsed with Gson and saved
 * through a DAO. A 2000 ms delayed message 8192 installs the default plugins, initialises the
 * application and opens the guide or home screen; it does not wait for the replies. dictInfoList
 * and requestTime carry state from a request to its reply.
 */
package com.iflytek.hbipsp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.ApartmentTransDao;
import com.iflytek.hbipsp.dao.AreaDao;
import com.iflytek.hbipsp.dao.BreakNewsTypeDao;
import com.iflytek.hbipsp.dao.GRFRTransDao;
import com.iflytek.hbipsp.dao.ServiceConfigDao;
import com.iflytek.hbipsp.dao.ServicesDao;
import com.iflytek.hbipsp.domain.BreakNewsType;
import com.iflytek.hbipsp.domain.HBAreaItem;
import com.iflytek.hbipsp.domain.ServiceConfig;
import com.iflytek.hbipsp.domain.TransationAll;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.DateUtil;
import com.iflytek.hbipsp.util.FrameUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.sunflower.FlowerCollector;
import com.limpoxe.fairy.core.PluginLoader;
import com.limpoxe.fairy.manager.PluginManagerHelper;
import com.limpoxe.fairy.util.FileUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity implements Handler.Callback {

	/**
	 * Callback target for every request's reply and for the delayed start message; it routes them
	 * all into handleMessage.
	 */
	private Handler handler;
	private VolleyUtil mVolleyUtil;
	private SmartCityApplication application;
	/**
	 * Given only to mVolleyUtil, whose cancel code is the first thing handleMessage checks.
	 */
	private Handler mHandler;
	private ServicesDao servicesDao;
	private AreaDao dictDao;
	/**
	 * First inner list of the area reply; getTransationAll sends nothing while this is null or
	 * empty.
	 */
	private List<HBAreaItem> dictInfoList;
	private ApartmentTransDao apartDao;
	private GRFRTransDao grfrDao;
	private BreakNewsTypeDao breakDao;
	private FrameUtil frameUtil;
	private ServiceConfigDao serviceConfigDao;
	/** When the service config was asked for; stored as the next lastReqTime once it is answered. */
	private String requestTime;

	private static final String TAG = WelcomeActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			/*
			 * 通过判断当前Intent的 Flags是否为 FLAG_ACTIVITY_BROUGHT_TO_FRONT，
			 * 来判断是否是第一次创建该页面，不是则直接关闭。
			 */
			finish();
			return;
		}

		setContentView(R.layout.activity_welcome);
		// Runs before initData, so the isInstalled checks in copyAndInstall see the plugin state
		// left by this call.
		PluginManagerHelper.removeAll();

		FlowerCollector.setAppid("YOUR_FLOWER_APPID");
		FlowerCollector.setDebugMode(true);
		FlowerCollector.setCaptureUncaughtException(true);
		FlowerCollector.openPageMode(true);

		breakDao = new BreakNewsTypeDao(this);
		serviceConfigDao = new ServiceConfigDao(this);

		// Built before mVolleyUtil because the VolleyUtil constructor takes it.
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);

		// Called last because it uses serviceConfigDao through countNum.
		initData();
	}

	private void initData() {
		handler = new Handler(this);
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APPKEY");
		application = (SmartCityApplication) getApplication();
		dictDao = new AreaDao(this);
		apartDao = new ApartmentTransDao(this);
		grfrDao = new GRFRTransDao(this);
		// An empty config table sends an empty lastReqTime; otherwise the time saved by the last
		// successful reply is sent, e.g. the value stored when the previous launch's reply
		// arrived.
		if (serviceConfigDao.countNum() == 0) {
			getServicesConfig("");
		} else {
			getServicesConfig(application.getString("requestTime", ""));
		}
		// The area and news requests run side by side; the transaction request is only sent from
		// the area reply.
		getDictFromWeb();
		getBreakNewsType();

		// 延迟后安装插件并进入首页
		handler.sendEmptyMessageDelayed(8192, 2000);
	}

	/**
	 * 获取扩展调用模块
	 */
	private void getServicesConfig(String time) {
		// The time of asking is stored only when the reply succeeds, so after a failed request
		// the next launch asks again from the last answered time.
		requestTime = DateUtil.getDate();
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("appCode", "IPSPXY");
		dataMap.put("type", "APP");
		dataMap.put("lastReqTime", time);
		// Builds the signed request map around the given service id; the reply reaches handler as
		// message 40982.
		Map<String, String> reqMaps = CommUtil.requestData(false,
				"6af175c76894400f9f3d4b309cd5ecc2", dataMap, getApplicationContext());
		new VolleyUtil(this, "", reqMaps, handler,
				40982, 1,
				false, "").sendRequest();
	}

	private void getBreakNewsType() {

		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("appCode", "IPSPXY");
		Map<String, String> reqMaps = CommUtil.requestData(false,
				"7953937ce59d44debf052650482c724a", dataMap, getApplicationContext());
		// Reply arrives as message 37017.
		new VolleyUtil(this, "", reqMaps, handler,
				37017, 1,
				false, "").sendRequest();
	}

	/**
	 * 安装默认配置中的插件
	 */
	private void installApp() {
		// Copying assets and installing plugins runs off the main thread, while the 8192 branch
		// goes straight on to application init.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<ServiceConfig> serList = serviceConfigDao
						.getAllDefaultServiceConfig();
				if (serList != null && !serList.isEmpty()) {
					for (ServiceConfig service : serList) {
						// Only entries with address type "1" are installed from the bundled
						// assets.
						if ("1".equals(service.getAdressType())) {
							copyAndInstall(service);
						}
					}
				}
			}
		}).start();
	}

	/**
	 * 将assets里面的apk文件拷贝到缓存目录并安装插件
	 */
	private void copyAndInstall(ServiceConfig service) {
		// The version key joins name and code, e.g. name "1.0" and code 3 give "1.0_3"; an already
		// installed match is skipped.
		if (!PluginLoader.isInstalled(service.getAppPackage(),
				service.getAppVersionName() + "_" + service.getAppVersionCode())) {

			try {
				InputStream pluginPath = getAssets().open(
						service.getInstallPackage());
				// The apk is copied into the cache directory under its asset file name before
				// installing.
				String path = getCacheDir().getAbsolutePath() + "/"
						+ service.getInstallPackage();
				// Only a successful copy is installed; copy failures and exceptions are logged,
				// and the loop in installApp moves on to the next service.
				if (FileUtil.copyFile(pluginPath, path)) {
					// 安装插件Apk文件
					PluginManagerHelper.installPlugin(path);
				} else {
					Log.e(TAG, "复制文件出错");
				}
			} catch (Exception e) {
				Log.e(TAG, "安装apk包出错:" + e.toString());
			}
		}
	}

	// 获取行政区划
	private void getDictFromWeb() {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("lxjp", "xzqh");
		Map<String, String> reqMaps = CommUtil.requestData(false,
				"2450e230fe634b478d2e32c1bce7b1d0", dataMap, getApplicationContext());
		// Reply arrives as message 16389.
		new VolleyUtil(this, "", reqMaps, handler,
				16389, 1, false,
				"").sendRequest();

	}

	private void getTransationAll() {
		if (null == dictInfoList || dictInfoList.size() == 0)
			return;
		Map<String, String> dataMap1 = new HashMap<String, String>();
		// Uses the current county's code as orgCode; the reply comes back as message 16390.
		dataMap1.put("orgCode", dictDao.getCurrentCounty().getDm());

		Map<String, String> reqMaps1 = CommUtil.requestData(false,
				"531b4b21a51d45cc8875ece3cf171afe", dataMap1, getApplicationContext());
		new VolleyUtil(this, "", reqMaps1, handler,
				16390, 1,
				false, "").sendRequest();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A message whose code equals mVolleyUtil's cancel code is dropped once, and the code is
		// reset to -1 so later messages with that code are handled.
		if (null != mVolleyUtil && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}

		// For 8192 the message is sent empty, so obj is null and result is not read in that
		// branch.
		SoapResult result = (SoapResult) msg.obj;
		switch (msg.what) {
		case 8192:
			// The receiver is registered before installApp starts installing plugins.
			registerReceiver(pluginChange, new IntentFilter(
					"com.limpoxe.fairy.action_plugin_changed"));
			installApp();
			application.init();
			application.initLazy();
			toStartActivity();
			Log.e("淮北", "安装完成");
			break;
		case 16389:
			if (result.isFlag()) {
				String facilitatorsJson = result.getData();
				Gson gson = new Gson();
				List<List<HBAreaItem>> tempList2 = gson.fromJson(
						facilitatorsJson,
						new TypeToken<List<List<HBAreaItem>>>() {
						}.getType());
				// Only the first inner list is kept, e.g. a reply [[a,b],[c]] gives dictInfoList
				// [a,b].
				if (tempList2 != null && !tempList2.isEmpty()) {
					dictInfoList = tempList2.get(0);
				}
				if (null != dictInfoList && dictInfoList.size() != 0) {
					// The first county is marked selected "1" before saving, and its transactions
					// are requested next.
					dictInfoList.get(0).setSelected("1");
					dictDao.saveOrUpdateCounty(dictInfoList);
					getTransationAll();
				}
			} else {
				Toast.makeText(this, result.getErrorName(), Toast.LENGTH_LONG)
						.show();
			}
			break;

		case 16390:
			if (result.isFlag()) {
				String facilitatorsJson = result.getData();
				TransationAll ta = new Gson().fromJson(facilitatorsJson,
						TransationAll.class);

				// Departments are saved under the current county code; grdx and grzt are saved
				// with types "4" and "5".
				apartDao.saveOrUpdateDept(ta.getDept(), dictDao
						.getCurrentCounty().getDm());
				grfrDao.saveOrUpdateDept(dictDao.getCurrentCounty().getDm(),
						"4", ta.getGrdx());
				grfrDao.saveOrUpdateDept(dictDao.getCurrentCounty().getDm(),
						"5", ta.getGrzt());
			} else {
				Toast.makeText(this, result.getErrorName(), Toast.LENGTH_LONG)
						.show();
			}
			break;

		case 37017:
			if (result.isFlag()) {
				String responseData = result.getData();

				Gson gson = new Gson();
				List<BreakNewsType> list = gson.fromJson(responseData,
						new TypeToken<List<BreakNewsType>>() {
						}.getType());
				// Stored types are replaced only when the reply holds at least one, so an empty
				// list keeps the old ones.
				if (list.size() > 0) {
					breakDao.deleteBreak();
					breakDao.saveOrUpdateBreakNewsType(list);
				}
			} else {
				Log.d("BreakNewsType:", "responseData:" + result.getErrorName());
			}
			break;
		case 40982:
			if (result.isFlag()) {
				// The request time is stored as soon as the reply succeeds, before parsing, so the
				// next lastReqTime moves forward even when the list is empty.
				application.setString("requestTime", requestTime);
				String responseData = result.getData();
				Gson gson = new Gson();
				List<ServiceConfig> fatherService = gson.fromJson(responseData,
						new TypeToken<List<ServiceConfig>>() {
						}.getType());
				// Old rows are deleted only when new ones arrived; an empty incremental reply
				// leaves the stored config as it was.
				if (serviceConfigDao.countNum() > 0 && fatherService.size() > 0) {
					serviceConfigDao.deleteServiceConfig();
				}
				for (ServiceConfig fatherServiceConfig : fatherService) {
					fatherServiceConfig.setItemJson(new Gson()
							.toJson(fatherServiceConfig.getItems()));
					// Top-level entries are saved with sn "1" and their children with sn "2"; the
					// children also stay in the parent's itemJson.
					fatherServiceConfig.setSn("1");
					fatherServiceConfig.setIsHome(fatherServiceConfig
							.getSpecialtag());
					serviceConfigDao
							.saveOrUpdateServiceConfig(fatherServiceConfig);

					if (fatherServiceConfig.getItems().size() > 0) {
						List<ServiceConfig> sonService = fatherServiceConfig
								.getItems();
						for (ServiceConfig sonServiceConfig : sonService) {
							sonServiceConfig.setIsHome(sonServiceConfig
									.getSpecialtag());
							sonServiceConfig
									.setSn("2");
							serviceConfigDao
									.saveOrUpdateServiceConfig(sonServiceConfig);
						}
					}
				}

				// For a logged-in user, every stored config is saved again with serviceId cleared
				// and the user's id set.
				if (application.isLogin()) {
					List<ServiceConfig> list = serviceConfigDao
							.getALLServiceConfig(false, "");
					for (ServiceConfig configService : list) {
						configService.setServiceId(null);
						configService.setUserId(application
								.getString("userId"));
						serviceConfigDao
								.saveOrUpdateServiceConfig(configService);
					}
				}

			} else {
				Log.d("ServiceConfigType:",
						"responseData:" + result.getErrorName());
			}
			Log.e("淮北", "获取配置项");

			break;
		default:
			break;
		}
		return false;
	}

	private void toStartActivity() {
		SharedPreferences preferences = getSharedPreferences("guide",
				Context.MODE_PRIVATE);
		// A missing flag counts as a first run.
		boolean isFirstRun = preferences.getBoolean("isFirstRun", true);

		// The guide shows on the first start only; HomeFragment clears the flag once Home is shown.
		Intent intent = new Intent(this, isFirstRun ? GuideActivity.class : HomeActivity.class);
		startActivity(intent);
		// Finishing here keeps Back from returning to the splash screen.
		finish();
	}

	private final BroadcastReceiver pluginChange = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * Queries the activities that answer the image-capture intent and logs the label, package and
	 * class name of each one.
	 */
	private void printCamera() {
		Intent mainIntent = new Intent("android.media.action.IMAGE_CAPTURE",
				null);
		mainIntent.addCategory("android.intent.category.DEFAULT");
		List<ResolveInfo> mApps = getPackageManager().queryIntentActivities(
				mainIntent, 0);
		for (int i = 0; i < mApps.size(); i++) {
			ResolveInfo temp = mApps.get(i);
			String appLabel = temp.loadLabel(getPackageManager())
					.toString();
			String packagename = temp.activityInfo.packageName;
			String appname = temp.activityInfo.name;
			System.out.print("淮北appLabel:" + appLabel + " ||  packagename:"
					+ packagename + " ||  appname:" + appname);
			Log.d("淮北test", "appLabel:" + appLabel + " ||  packagename:"
					+ packagename + " ||  appname:" + appname);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Paired with FlowerCollector.onResume so page time is tracked for this screen.
		FlowerCollector.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		FlowerCollector.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mVolleyUtil is null when onCreate finished early, hence the check.
		if (null != mVolleyUtil) {
			mVolleyUtil.dismiss();
		}
	}

}
