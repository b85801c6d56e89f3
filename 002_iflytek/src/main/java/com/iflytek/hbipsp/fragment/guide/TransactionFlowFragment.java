/*
 * Fetches the flow guide of the matter whose id the host TransactionNoticeActivity supplies, and
 * shows its HTML content in a web view or shows a no-data text. onActivityCreated creates the
 * handler, then calls getInfoFromWeb, which sends a VolleyUtil request tagged 513 with that
 * handler. The reply arrives in handleMessage, which reads the "flowGuide" object into guideInfo
 * and calls display. The views found in onCreateView must exist before display runs.
 */
package com.iflytek.hbipsp.fragment.guide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.TransactionNoticeActivity;
import com.iflytek.hbipsp.domain.GuideInfo;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;

import java.util.HashMap;
import java.util.Map;

public class TransactionFlowFragment extends Fragment implements
		Handler.Callback {
	private static final String TAG = TransactionFlowFragment.class
			.getSimpleName();
	private TransactionNoticeActivity activity;
	private GuideInfo guideInfo;
	private Handler handler;
	private TextView noData;
	private LinearLayout webViewLayout;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires a TransactionNoticeActivity host; getInfoFromWeb reads the item id
		// from it.
		this.activity = (TransactionNoticeActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_transaction_flow,
				container, false);
		noData = (TextView) view.findViewById(R.id.nodata);
		webViewLayout = (LinearLayout) view.findViewById(R.id.flow_web_view_layout);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created before getInfoFromWeb because the request is handed this handler and would
		// otherwise receive null.
		handler = new Handler(this);
		getInfoFromWeb();
	}

	public void getInfoFromWeb() {
		Map<String, String> dataMap = new HashMap<String, String>();
		// Without a non-blank item id no request is sent, only a debug log, so handleMessage and
		// display never run.
		if (StringUtils.isNotBlank(activity.getId())) {
			//办事项id
			dataMap.put("itemId", activity.getId());
			Map<String, String> map = CommUtil.requestData(false,
					"da642921ccfc4228ba5861af7a3c5df0", dataMap,
					getActivity());
			new VolleyUtil(getActivity(), "", map, handler,
					513, 1, true, "")
					.sendRequest();
		} else {
			Log.d(TAG, "无法获取 办事项id");
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		SoapResult result = (SoapResult) msg.obj;
		switch (msg.what) {
		case 513:
			if (result.isFlag()) {
				String json = result.getData();
				JsonParser parser = new JsonParser();
				JsonElement jsonElement = parser.parse(json);
				JsonObject jsonObject = jsonElement.getAsJsonObject();
				JsonElement guide = jsonObject.get("flowGuide");
				// A missing or non-object flowGuide gives null, which leaves guideInfo unchanged.
				String data = guide != null && guide.isJsonObject() ? guide.toString() : null;
				if (StringUtils.isNotBlank(data)) {
					Gson gson = new Gson();
					guideInfo = gson.fromJson(data, GuideInfo.class);
				}
			}
			// Runs after success and failure alike, so a failed reply shows the no-data text
			// unless an earlier reply already set guideInfo.
			display();
			break;
		}
		return false;
	}

	//加载网页
	private void display() {
		if (guideInfo != null && !StringUtils.isBlank(guideInfo.getContent())) {
			noData.setVisibility(View.GONE);
			webViewLayout.setVisibility(View.VISIBLE);
			// The content is wrapped in a minimal page whose viewport meta fits it to the device
			// width and disables zoom. It is then loaded as UTF-8 HTML with a null base URL.
			BaseWebView webView = new BaseWebView(activity);
			StringBuilder html = new StringBuilder();
			html.append("<html><head>");
			html.append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">");
			html.append("</head><body>" + guideInfo.getContent() + "</body></html>");
			webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8",null);
			webViewLayout.addView(webView);
		} else {
			noData.setVisibility(View.VISIBLE);
			webViewLayout.setVisibility(View.GONE);
		}
	}
}
