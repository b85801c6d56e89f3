/*
 * Confirms and submits a doctor booking. The constructor fills a parameter map from the chosen
 * slot and wires the confirm button to appoint. When the user is not logged in, appoint opens the
 * login page and returns without booking. Otherwise it adds the userId and posts the map. The
 * reply reaches mHandler, which toasts success and posts the finish event on the bus, or toasts
 * the error name.
 */
package com.iflytek.medical.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.iflytek.hbipsp.base.MessageBus;
import com.iflytek.hbipsp.base.SysCode;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.medical.base.MedicalHealthApp;
import com.iflytek.medical.utils.Constant;
import com.iflytek.medical.utils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件描述：预约挂号确认框：显示所选排班（日期、时段、挂号费），确定后提交预约；
 * 未登录先去登录。预约成功后提示并通知关闭预约详情页面
 */
public class AppointDialog extends SimpleDialog {

	private static final int MSG_APPOINT = 0x10;

	private final Context mContext;

	/**
	 * Kept between clicks, so a later show(schemeId) or a second confirm reuses every other value.
	 */
	private final Map<String, String> mParams = new HashMap<String, String>();

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			SoapResult result = (SoapResult) msg.obj;
			if (result.isFlag()) {
				Toast.makeText(mContext, SysCode.STRING.APPOINT_SUCCESS, Toast.LENGTH_SHORT).show();
				MessageBus.getBusInstance().post(Constant.BUS_EVENT_FINISH_APPOINT_PAGE);
			} else {
				Toast.makeText(mContext, result.getErrorName(), Toast.LENGTH_SHORT).show();
			}
		}
	};

	public AppointDialog(Context context, String hospitalId, String date, String timePart, String schemeId,
			String docId, String fee, String segCode, String depId, String platformCode) {
		// The dialog text is built once here, so show(schemeId) changes the slot id that is sent
		// but not the date, day part or fee that is shown.
		super(context, "预约 " + date + " " + timePart + "\n挂号费 ￥" + fee);
		mContext = context;
		mParams.put("hospitalId", hospitalId);
		mParams.put("schemeDate", date);
		mParams.put("schemeDaypart", timePart);
		mParams.put("schemeId", schemeId);
		mParams.put("docId", docId);
		mParams.put("fee", fee);
		mParams.put("segCode", segCode);
		mParams.put("depId", depId);
		mParams.put("platformCode", platformCode);
		setDoListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appoint();
			}
		});
	}

	/**
	 * 显示所选排班的预约确认
	 */
	public void show(String schemeId) {
		mParams.put("schemeId", schemeId);
		show();
	}

	private void appoint() {
		LoginUtils loginUtils = LoginUtils.getsInstance();
		if (!loginUtils.isLogin()) {
			// Login needs an Activity to return a result; from any other Context the tap does
			// nothing.
			if (mContext instanceof Activity) {
				loginUtils.gotoLoginForResult((Activity) mContext, MedicalHealthApp.REQUEST_LOGIN);
			}
			return;
		}
		// Added on each confirm, so a user who logs in and taps again is sent with the new id.
		mParams.put("userId", loginUtils.getUserId());
		new VolleyUtil(mContext, "", CommUtil.requestData(false, Constant.PATH_FOR_APPOINT, mParams, mContext),
				mHandler, MSG_APPOINT, SysCode.REQUEST_POST, true, "预约中...").sendRequest();
	}
}
