/*
 * Opens services described by ServiceConfig entries, choosing how to launch each one from its
 * address type. The types cover plugin APKs, explicit components, H5 pages, login-gated pages,
 * in-app home switching, and pages that also need real-name certification and a bound phone. When
 * a plugin is missing at the configured version, it is copied from assets into the cache directory
 * and installed on a worker thread while a loading dialog shows. The constructor registers a
 * receiver for the plugin framework's change broadcast. When that broadcast names the package held
 * in mReceiveServiceConfig, the receiver closes the dialog and starts the plugin. Install failures
 * are reported on the main thread.
 */
package com.iflytek.hbipsp.util;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.activity.HomeActivity;
import com.iflytek.hbipsp.activity.LoginActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.dao.ServiceConfigDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.domain.AppsInfo;
import com.iflytek.hbipsp.domain.ServiceConfig;
import com.limpoxe.fairy.core.PluginLoader;
import com.limpoxe.fairy.manager.PluginManagerHelper;

import java.io.InputStream;

@SuppressWarnings("deprecation")
public class FrameUtil {
	private static final String TAG = FrameUtil.class.getSimpleName();
	private ServiceConfigDao serviceConfigDao;
	private AccountDao accountDao;
	private Context context;
	private LoadingDialog pDialog;
	private boolean receiveFlag = false;
	private Gson gson;
	private SmartCityApplication application;
	/**
	 * The entry whose plugin install is pending; copyAndInstallByServiceConfig writes it and the
	 * receiver compares broadcasts against it.
	 */
	private ServiceConfig mReceiveServiceConfig;

	public FrameUtil(Context context) {
		this.context = context;
		accountDao = new AccountDao(context);
		serviceConfigDao = new ServiceConfigDao(context);
		pDialog = new LoadingDialog(context, "正在安装，请稍后...");
		application = (SmartCityApplication) context.getApplicationContext();
		gson = new Gson();
		// Registered per instance, so each FrameUtil hears every plugin-change broadcast for as
		// long as the registration lasts.
		context.registerReceiver(pluginChange, new IntentFilter("com.limpoxe.fairy.action_plugin_changed"));
	}

	/**
	 * Finishes a launch that had to wait for installation. The start page is looked up again
	 * through the DAO by package name. The launch intent carries community code and name, plus the
	 * account as JSON when the user is logged in and the account is found.
	 */
	private final BroadcastReceiver pluginChange = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String packageName = intent.getStringExtra("id");
			// The broadcast is ignored when nothing is pending or when the package in the "id"
			// extra differs from the pending one.
			if (mReceiveServiceConfig != null && mReceiveServiceConfig.getAppPackage().equals(packageName)) {
				if (pDialog != null) {
					pDialog.dismiss();
				}
				ServiceConfig serviceConfig = serviceConfigDao.getServiceConfigByPackageName(packageName);
				Intent intent1 = new Intent();
				intent1.setClassName(context, serviceConfig.getStartPage());
				Account account = null;
				if (application.isLogin()) {
					// The account is found by the stored userId, which falls back to "" when
					// absent.
					account = accountDao.getAccountByUserId(application.getString("userId", ""));
				}
				intent1.putExtra("community_code", application.getString("community_code"));
				intent1.putExtra("community_name", application.getString("community_name"));
				if (account != null) {
					intent1.putExtra("user_info", new Gson().toJson(account));
				}
				context.startActivity(intent1);
			}
		}
	};

	/**
	 * Dispatches on getAdressType. A null config or an unlisted type does nothing.
	 */
	public void startActivityByServiceConfig(ServiceConfig serviceConfig) {
		if (serviceConfig != null) {
			if ("1".equals(serviceConfig.getAdressType())) { // adressType 等于1时为插件APK，未安装则先安装
				StringBuilder transactionVersion = new StringBuilder();
				// The install check keys on name and code joined by an underscore; for example,
				// versionName "1.2" and code 3 give "1.2_3", so any other installed version counts
				// as not installed.
				transactionVersion.append(serviceConfig.getAppVersionName()).append("_")
						.append(serviceConfig.getAppVersionCode());
				if (!PluginLoader.isInstalled(serviceConfig.getAppPackage(), transactionVersion.toString())) {
					copyAndInstallByServiceConfig(serviceConfig);
				} else {
					// One entry, matched by its name, requires login even when its plugin is
					// already installed.
					if ("家政服务".equals(serviceConfig.getName()) && !application.isLogin()) {
						BaseToast.showToastNotRepeat(context, "请先进行登录", 2000);
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					} else {
						// Unlike the receiver path, this direct launch adds no community extras,
						// only user_info.
						Intent intent = new Intent();
						intent.setClassName(context, serviceConfig.getStartPage());
						Account account = null;
						if (application.isLogin()) {
							account = accountDao.getAccountByUserId(application.getString("userId", ""));
						}
						if (account != null) {
							intent.putExtra("user_info", new Gson().toJson(account));
						}
						context.startActivity(intent);
					}
				}
			} else if ("2".equals(serviceConfig.getAdressType())) {// adressType
																	// 2时按包名和起始页
																	// 直接跳转
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(serviceConfig.getAppPackage(), serviceConfig.getStartPage()));
				context.startActivity(intent);
			} else if ("3".equals(serviceConfig.getAdressType())) {
				// 加载H5页面 InstallPackage代表url 还需要拼接userId
				if (application.isLogin()) {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(serviceConfig.getAppPackage(), serviceConfig.getStartPage()));
					// The user id is appended directly to installPackage; for example, "page?uid="
					// plus "42" gives "page?uid=42".
					String url = serviceConfig.getInstallPackage() + application.getString("userId");
					intent.putExtra("url", url);
					context.startActivity(intent);
				} else {
					BaseToast.showToastNotRepeat(context, "请先进行登录", 2000);
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}
			} else if ("4".equals(serviceConfig.getAdressType())) { // 4代表需登录后打开的页面
				if (application.isLogin()) {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(serviceConfig.getAppPackage(), serviceConfig.getStartPage()));
					context.startActivity(intent);
				} else {
					BaseToast.showToastNotRepeat(context, "请先进行登录", 2000);
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}
			} else if ("5".equals(serviceConfig.getAdressType())) { // adressType
																	// 等于
																	// 5时
																	// 正在建设中
				BaseToast.showToastNotRepeat(context, "正在建设中", 2000);
			} else if("6".equals(serviceConfig.getAdressType())){//外网链接 jump到标准化（WEBVIEW）界面
				// installPackage is passed as the link URL and the entry name as the page title.
				Intent intent = new Intent();
				intent.putExtra("title", serviceConfig.getName());
				intent.putExtra("linkUrl", serviceConfig.getInstallPackage());
				intent.setComponent(new ComponentName(serviceConfig.getAppPackage(), serviceConfig.getStartPage()));
				context.startActivity(intent);
			}else if("7".equals(serviceConfig.getAdressType())){//首页跳转：起始页为HomeActivity时保存切换类型并切换fragment，否则直接打开
				// When the target is HomeActivity and this context already is one, the saved
				// switch type is read back (default "fragment_type_1") and applied in place.
				// Otherwise the type is saved before the activity is started.
				if("com.iflytek.hbipsp.activity.HomeActivity".equals(serviceConfig.getStartPage())){
					if (context instanceof HomeActivity) {
						application.saveSwitchType(serviceConfig.getExtParam());
						String fType = application.getSwitchType("fragment_type_1");
						((HomeActivity) context).switchToType(fType);
					}else{
						application.saveSwitchType(serviceConfig.getExtParam());
						Intent intent = new Intent();
						intent.setComponent(new ComponentName(serviceConfig.getAppPackage(), serviceConfig.getStartPage()));
						context.startActivity(intent);
					}
				}else{
					Intent intent = new Intent();
					// Other targets receive extParam directly as "extra_action" instead of through
					// the saved switch type.
					intent.putExtra("extra_action",serviceConfig.getExtParam());
					intent.setComponent(new ComponentName(serviceConfig.getAppPackage(), serviceConfig.getStartPage()));
					context.startActivity(intent);
				}
			}else if("8".equals(serviceConfig.getAdressType())){//需要判断是否是登录和实名认证 启动游离应用
				if(!application.isLogin()){
					BaseToast.showToastNotRepeat(context, "请先进行登录", 2000);
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}else{
					// A certify state of 0, 3 or 4 blocks with a request to certify, and 1 means
					// certification is in progress. Any other value, including null, moves on to
					// the phone check.
					String state = application.getString("user_certify");
					if("0".equals(state)||"3".equals(state)||"4".equals(state)){
						BaseToast.showToastNotRepeat(context, "请先实名认证", 2000);
					}else{
						if("1".equals(application.getString("user_certify"))){
							BaseToast.showToastNotRepeat(context, "您的账号正在实名认证中，请耐心等待", 2000);
						}else{
							// A blank stored phone number blocks the launch even for a certified
							// user.
							if(StringUtils.isBlank(application.getString("userPhone"))){
								BaseToast.showToastNotRepeat(context, "请先绑定手机号", 2000);
							}else{
								Intent intent = new Intent();
								intent.setComponent(new ComponentName(serviceConfig.getAppPackage(), serviceConfig.getStartPage()));
								context.startActivity(intent);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Runs on the caller's thread only to record the pending entry and show the dialog; the asset
	 * named by installPackage is then copied to the cache directory under the same name and
	 * installed on a new thread.
	 */
	private void copyAndInstallByServiceConfig(final ServiceConfig serviceConfig) {
		receiveFlag = true;
		mReceiveServiceConfig = serviceConfig;
		if (pDialog == null) {
			pDialog = new LoadingDialog(context, "正在安装，请稍后...");
		}
		// The dialog is dismissed by the receiver on a matching broadcast, or when the copy fails
		// or the copy or install throws.
		pDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					InputStream assestInput = context.getAssets().open(serviceConfig.getInstallPackage());
					String dest = context.getCacheDir().getAbsolutePath() + "/" + serviceConfig.getInstallPackage();
					// A failed copy goes to installFailed so the dialog is dismissed; a successful
					// install is finished by the receiver.
					if (com.limpoxe.fairy.util.FileUtil.copyFile(assestInput, dest)) {
						PluginManagerHelper.installPlugin(dest);
					} else {
						Log.e(TAG, "复制文件出错");
						installFailed();
					}
				} catch (Exception e) {
					Log.e(TAG, "安装apk包出错" + ":" + e.toString());
					installFailed();
				}
			}
		}).start();
	}

	/**
	 * Called from the worker thread, so the dialog and toast are posted to the main looper, where
	 * UI work must run.
	 */
	private void installFailed() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (pDialog != null) {
					pDialog.dismiss();
				}
				BaseToast.showToastNotRepeat(context, "安装失败", 2000);
			}
		});
	}

	/**
	 * Follows the same copy-and-install steps for an AppsInfo, but leaves mReceiveServiceConfig
	 * unchanged and, on failure, only logs.
	 */
	private void copyAndInstall(final AppsInfo appsInfo) {
		receiveFlag = true;
		if (pDialog == null) {
			pDialog = new LoadingDialog(context, "正在安装，请稍后...");
		}
		pDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					InputStream assestInput = context.getAssets().open(appsInfo.getInstallPackage());
					String dest = context.getCacheDir().getAbsolutePath() + "/" + appsInfo.getInstallPackage();
					if (com.limpoxe.fairy.util.FileUtil.copyFile(assestInput, dest)) {
						PluginManagerHelper.installPlugin(dest);
					} else {
						Log.e(TAG, "复制文件出错");
					}
				} catch (Exception e) {
					Log.e(TAG, "安装apk包出错" + ":" + e.toString());
				}
			}
		}).start();
	}
}
