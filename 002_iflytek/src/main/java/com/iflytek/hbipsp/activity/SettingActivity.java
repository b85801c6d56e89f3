/*
 * Settings screen. It keeps a message-notification flag in application storage in sync with a
 * checkbox, offers cache clearing through a confirm popup, and checks for a newer version on open.
 * checkUpdate's response fills versionVo and shows the red dot when the server's versionCode
 * exceeds the installed one. The version row opens UpdateActivity only after versionVo has been
 * set; until then it toasts that the check is running.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.ExitPopupwindow;
import com.iflytek.hbipsp.domain.VersionVo;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.DataCleanManager;
import com.iflytek.hbipsp.util.ErrorMessage;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VersionUtil;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements Handler.Callback {

	@ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout ll_back;// 标题栏返回

	@ViewInject(id = R.id.clean_cache, listenerName = "onClick", methodName = "onClick")
	private LinearLayout clean_cache;// 清除缓存

	@ViewInject(id = R.id.cb_message)
	private CheckBox cb_message;// 消息通知checkbox

	@ViewInject(id = R.id.cb_image)
	private CheckBox cb_image;// 非wifi网络图片是否加载checkbox

	@ViewInject(id = R.id.version_update, listenerName = "onClick", methodName = "onClick")
	private LinearLayout version_update;// 版本更新

	@ViewInject(id = R.id.tv_new_version)
	private TextView newVersion;// 最新版新的小红点

	private SmartCityApplication application;

	private VolleyUtil mVolleyUtil;
	private Handler mHandler;
	private ExitPopupwindow exitLoginDialog;
	private VersionVo versionVo;// 版本更新bean

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		application = (SmartCityApplication) getApplication();
		// An empty or absent status defaults to on and is written as "1" so later reads find it.
		// Any stored value other than "1", such as "0", leaves the box unchecked.
		String status = application.getString("message_status");
		if (TextUtils.isEmpty(status)) {
			cb_message.setChecked(true);
			application.setString("message_status", "1");
		} else if ("1".equals(status)) {
			cb_message.setChecked(true);
		} else {
			cb_message.setChecked(false);
		}

		// Attached after the initial setChecked, so restoring the saved state does not trigger a
		// write back to storage.
		cb_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					application.setString("message_status", "1");
				} else {

					application.setString("message_status", "0");
				}

			}
		});

		checkUpdate();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.clean_cache:// 清除缓存
			// A new popup is created only when none exists or the last one is no longer showing,
			// so repeated taps do not stack popups.
			if (exitLoginDialog == null || !exitLoginDialog.isShowing()) {
				exitLoginDialog = new ExitPopupwindow("要清除所有缓存数据吗", "取消",
						"确认", SettingActivity.this, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// cleanCache's returned string is appended directly to the toast
								// text.
								String cache = DataCleanManager
										.cleanCache(SettingActivity.this);
								BaseToast.showToastNotRepeat(
										SettingActivity.this, "已清除缓存" + cache,
										2000);
								exitLoginDialog.dismiss();
							}
						});
				// A newly inflated copy of the layout is used only as the anchor view for
				// showAtLocation.
				View contentView = LayoutInflater.from(this).inflate(
						R.layout.activity_setting, null);
				exitLoginDialog.showAtLocation(contentView, Gravity.BOTTOM,
						0, 0);
			}
			break;
		case R.id.version_update:
			// versionVo stays null until a check succeeds, so after a failed check this row keeps
			// showing the "checking" toast.
			if (versionVo != null) {

				Intent intent = new Intent(this, UpdateActivity.class);
				intent.putExtra("VersionVo", versionVo);
				startActivity(intent);
			} else {
				BaseToast.showToastNotRepeat(SettingActivity.this,
						"正在检查更新", 2000);
			}
			break;
		}
	}

	/**
	 * 启动版本检查
	 * 
	 */
	private void checkUpdate() {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("appCode", "IPSPXY");
		Log.v("dev->版本", String.valueOf(VersionUtil.getVersionCode(this)));

		Map<String, String> map = CommUtil.requestData(false,
				"9e51972aa3934b9da7a55c2bacafe4e9", dataMap,
				getApplicationContext());
		// 12358 is the what value matched in handleMessage.
		mVolleyUtil.init("", map, 12358,
				1, true, true, "正在检查更新");
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult result = (SoapResult) msg.obj;
			String message = "";
			switch (msg.what) {
			case 12358:
				if (result.isFlag()) {
					// 检查成功
					versionVo = new Gson().fromJson(result.getData(),
							new TypeToken<VersionVo>() {
							}.getType());

					int currentCode = VersionUtil.getVersionCode(this);
					// The server's versionCode string is parsed to an int and compared with the
					// installed code. For example, installed 5 and server "7" shows the red dot,
					// while server "5" hides it.
					int newCode = Integer.valueOf(versionVo.getVersionCode());

					if (currentCode < newCode) {
						Log.v("dev->发现新的版本", String.valueOf(newCode));
						newVersion.setVisibility(View.VISIBLE);
					} else {
						newVersion.setVisibility(View.GONE);
					}

				} else {
					// 检查失败
					int errorCode = new JsonParser()
							.parse(result.getErrorCode()).getAsInt();
					String errorMessage = ErrorMessage.getMessage(errorCode);
					if (StringUtils.isNotBlank(errorMessage)) {
						BaseToast.showToastNotRepeat(this, errorMessage,
								2000);
					} else {
						message = "版本更新失败";
						BaseToast.showToastNotRepeat(this, message,
								2000);
					}
				}
				break;
			}
		}

		// Returning false lets the Handler's own handleMessage also run.
		return false;
	}

}
