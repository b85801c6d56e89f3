/*
 * Runs a voice search screen: a tap on the microphone or on either ring image starts or stops
 * iFlytek dictation. Partial transcripts are joined, and the final text is matched against a fixed
 * keyword table that looks up service configurations. No match shows the heard text, one match
 * opens that service (or hands an info tab back to a calling home screen), and several matches
 * fill a list whose items open the chosen service. The recognizer is created and configured in
 * onCreate before any tap can reach it. serviceConfigList is shared by the listener, the result
 * list and back handling.
 */
package com.iflytek.hbipsp.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.SpeechResultAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.ServiceConfigDao;
import com.iflytek.hbipsp.domain.ServiceConfig;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.FrameUtil;
import com.iflytek.hbipsp.util.JsonParserUtil;
import com.iflytek.hbipsp.util.NetStateUtil;

import java.util.ArrayList;
import java.util.List;

public class SpeechActivity extends BaseActivity {
	private String TAG = "SpeechActivity";
	private CommUtil commUtils;
	private WebSettings mWebSettings;
	private SpeechRecognizer mIat;
	private Context context;
	private ScaleAnimation animation1, animation2;
	private Animation ani;
	private SmartCityApplication ap;
	/**
	 * Return code of the last startListening call; zero means listening began, anything else is
	 * shown to the user.
	 */
	int ret = 0;
	/**
	 * Collects the text of one dictation session; onBeginOfSpeech replaces it, so onResult depends
	 * on that callback having run first.
	 */
	private StringBuffer searchText;
	/**
	 * The annotations pair each field with a layout id; those naming onClick are the views whose
	 * ids the onClick switch below handles.
	 */
	@ViewInject(id = R.id.ani2, listenerName = "onClick", methodName = "onClick")
	private ImageView ani2;
	@ViewInject(id = R.id.ani1, listenerName = "onClick", methodName = "onClick")
	private ImageView ani1;
	@ViewInject(id = R.id.webview)
	private WebView webView;
	@ViewInject(id = R.id.recognized)
	private ImageView recognized;
	@ViewInject(id = R.id.speech, listenerName = "onClick", methodName = "onClick")
	private ImageView startSpeech;
	@ViewInject(id = R.id.speech_title)
	private TextView title;
	@ViewInject(id = R.id.speech_btnBack, listenerName = "onClick", methodName = "onClick")
	private LinearLayout speechBack;
	@ViewInject(id = R.id.speech_txtHelp, listenerName = "onClick", methodName = "onClick")
	private View tv_speech_txtHelp;
	@ViewInject(id = R.id.speech_result)
	private TextView result;
	@ViewInject(id = R.id.key_word)
	private TextView keyWord;
	@ViewInject(id = R.id.speech_state)
	private TextView state;
	@ViewInject(id = R.id.speech_search_layout)
	private RelativeLayout speechLayout;
	@ViewInject(id = R.id.speech_result_layout)
	private LinearLayout resultLayout;
	@ViewInject(id = R.id.result_list)
	private ListView resultList;
	/**
	 * Holds the matches of the latest search; the adapter is built on this object, and onResult
	 * and onBackPressed clear and refill it in place.
	 */
	private List<ServiceConfig> serviceConfigList;
	private SpeechResultAdapter adapter;
	private ServiceConfigDao serviceConfigDao;
	/**
	 * Created lazily in onResult before its first use; the list click handler can only fire after
	 * a multi-match result, by which time it exists.
	 */
	private FrameUtil frameUtil;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speech);
		ap = (SmartCityApplication) getApplicationContext();
		commUtils = new CommUtil();
		serviceConfigDao = new ServiceConfigDao(this);
		serviceConfigList = new ArrayList<>();
		// The adapter is given the same list object that onResult later fills, followed by
		// notifyDataSetChanged.
		adapter = new SpeechResultAdapter(this, serviceConfigList,
				R.layout.adapter_speech_result);
		resultList.setAdapter(adapter);
		// The clicked row's id is cast to an index into serviceConfigList and the matching service
		// is opened.
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				frameUtil.startActivityByServiceConfig(serviceConfigList
						.get((int) id));
			}
		});

		context = this;
		mWebSettings = webView.getSettings();
		// JavaScript is needed by the bundled help page; the page is local, loaded from the app's
		// assets.
		mWebSettings.setJavaScriptEnabled(true);
		// Colour 0 is fully transparent, so the layout behind the help page shows through.
		webView.setBackgroundColor(0);
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.loadUrl("file:///android_asset/mobile-page/html/speech_helper.html");
		// mInitListener reports a non-zero init code as a toast; the recognizer object is used
		// right away by setParam below.
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		ani = AnimationUtils.loadAnimation(this, R.anim.myrefresh);
		// Both rings scale from their own centre (pivot 0.5, 0.5); the first grows to twice its
		// size, the second to 1.8 times.
		animation1 = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// With one sine cycle per run, the first ring swells and shrinks within each 2000 ms
		// repeat instead of jumping back.
		animation1.setInterpolator(new CycleInterpolator(1.0f));
		animation1.setDuration(2000);
		animation1.setRepeatCount(Animation.INFINITE);
		// The second ring uses a shorter 1500 ms period, so the two rings pulse out of step while
		// listening.
		animation2 = new ScaleAnimation(1.0f, 1.8f, 1.0f, 1.8f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation2.setDuration(1500);
		animation2.setRepeatCount(Animation.INFINITE);
		// Parameters must be set before the first startListening, which can only happen after
		// onCreate returns.
		setParam();
		// The screen starts on the search layout; the result list is shown only when a search
		// matches two or more services.
		speechLayout.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.speech_btnBack:
			onBackPressed();
			break;
		case R.id.speech_txtHelp:
			// The help dialog uses a custom layout with zero padding; its own button closes it, so
			// no positive or negative buttons are set.
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View helpContent = getLayoutInflater().inflate(
					R.layout.speech_search_help_dialog, null);
			View tv_know = helpContent.findViewById(R.id.tv_know);
			final AlertDialog dialog = builder.create();
			dialog.setView(helpContent, 0, 0, 0, 0);
			dialog.show();
			tv_know.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;
		// Both ring images and the microphone all toggle dictation through speech().
		case R.id.ani1:
			speech();
			break;
		case R.id.ani2:
			speech();
			break;
		case R.id.speech:
			speech();
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles dictation: a second tap while listening ends audio capture, after which the SDK
	 * reports end of speech and results.
	 */
	private void speech() {
		if (mIat.isListening()) {
			mIat.stopListening();
		} else {
			// Listening is refused without a network connection, so the user gets a toast rather
			// than an SDK error.
			if (NetStateUtil.isNetworkConnected(this)) {
				ret = mIat.startListening(recognizerListener);
				if (ret != 0) {
					// A non-zero return means the session never started, so no callbacks follow
					// and the animations stay off.
					BaseToast.showToastNotRepeat(context, "听写失败,错误码：" + ret,
							2000);
				}
			} else {
				BaseToast.showToastNotRepeat(this, "网络未连接，请先连接网络！", 2000);
			}
		}
	}

	/**
	 * A code of 0 means the engine is ready; any other code is shown to the user, and later taps
	 * still call the recognizer.
	 */
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			if (code != 0) {
				BaseToast.showToastNotRepeat(context, "初始化失败,错误码：" + code,
						2000);
			}
		}
	};

	/**
	 * Callbacks of one dictation session: begin, end, possibly several results, or an error, all
	 * driving the UI state.
	 */
	public RecognizerListener recognizerListener = new RecognizerListener() {
		@Override
		public void onVolumeChanged(int volume, byte[] data) {
		}

		@Override
		public void onBeginOfSpeech() {
			Log.d(TAG, "onBeginOfSpeech");
			// A new buffer per session keeps text from an earlier search out of the new query.
			searchText = new StringBuffer();
			ani1.startAnimation(animation1);
			ani2.startAnimation(animation2);
		}

		// Resets every element to the idle state: animations stopped, result text and title
		// hidden, help page shown again.
		@Override
		public void onError(SpeechError error) {
			BaseToast.showToastNotRepeat(context, error.getErrorDescription(),
					1000);
			Log.d(TAG, "onError");
			ani1.clearAnimation();
			ani2.clearAnimation();
			recognized.clearAnimation();
			result.setVisibility(View.GONE);
			title.setVisibility(View.GONE);
			state.setText("");
			webView.setVisibility(View.VISIBLE);
			recognized.setVisibility(View.INVISIBLE);
			startSpeech.setImageResource(R.drawable.home_menu_speech);
		}

		@Override
		public void onEndOfSpeech() {
			Log.d(TAG, "onEndOfSpeech");
			ani1.clearAnimation();
			ani2.clearAnimation();
			startSpeech.setImageResource(R.drawable.home_menu_speech);
			recognized.setVisibility(View.VISIBLE);
			recognized.startAnimation(ani);
			state.setText("正在识别中");
			result.setVisibility(View.GONE);
			title.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.d(TAG, "onResult");
			// Empty result strings are skipped; each non-empty one is parsed from JSON and
			// appended, so "查" then "快递" gives "查快递".
			if (!results.getResultString().equals("")) {
				String text = JsonParserUtil.parseIatResult(results
						.getResultString());
				searchText.append(text);
			}
			// Only the last result triggers matching; earlier calls just accumulate text.
			if (isLast) {
				String query = searchText.toString();
				startSpeech.setImageResource(R.drawable.home_menu_speech);
				state.setText("");
				recognized.setVisibility(View.INVISIBLE);
				recognized.clearAnimation();
				ani1.clearAnimation();
				ani2.clearAnimation();
				// The list is reused rather than replaced, so earlier matches are dropped but the
				// object the adapter holds stays the same.
				if (serviceConfigList == null) {
					serviceConfigList = new ArrayList<>();
				} else {
					serviceConfigList.clear();
				}
				// Each keyword group is checked independently and adds its service in the order of
				// these checks, so one query can collect several services. A config the DAO cannot
				// find (null) is skipped.
				if (query.contains("家政") || query.contains("家务")
						|| query.contains("家政服务") || query.contains("保洁")
						|| query.contains("维修")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("家政服务");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("为老") || query.contains("为老服务")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("为老服务");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("法律") || query.contains("法律服务")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("法律服务");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("公益") || query.contains("志愿")
						|| query.contains("公益服务")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("公益服务");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				// Keywords overlap between groups: a query like "查成绩" contains "成绩", which matches
				// both this group and the 自考 group below, giving two entries and the list view.
				if (query.contains("中考成绩") || query.contains("中考")
						|| query.contains("成绩")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("中考成绩查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}

				if (query.contains("警务") || query.contains("社区警务")
						|| query.contains("片警")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("社区警务");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}

				if (query.contains("制卡进度") || query.contains("制卡")
						|| query.contains("社保卡")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("社保制卡进度查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("话费") || query.contains("流量")
						|| query.contains("充值") || query.contains("手机")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("话费充值");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("重名") || query.contains("姓名")
						|| query.contains("起名") || query.contains("名字")
						|| query.contains("同名")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("新生儿同名查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("公积金")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("公积金查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("医保") || query.contains("社保")
						|| query.contains("参保")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("社保参保查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("自考成绩") || query.contains("自考")
						|| query.contains("成绩") || query.contains("自考查询")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("自考查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("违章") || query.contains("交通")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("交通违章查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("便民") || query.contains("资讯")
						|| query.contains("通知") || query.contains("新闻")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("便民资讯");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("专题") || query.contains("专题推荐")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("专题推荐");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("发票真伪查询") || query.contains("发票")
						|| query.contains("验票") || query.contains("真伪")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("发票真伪查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("企业信息查询") || query.contains("企业信息")
						|| query.contains("企业") || query.contains("公司")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("企业信息查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("信用")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("信用查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("体育馆")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("体育馆查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("图书馆")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("图书馆查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("出入境") || query.contains("出入境服务")
						|| query.contains("出境") || query.contains("入境")
						|| query.contains("出入境预约")
						|| query.contains("出入境预约查询")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("出入境预约查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				// The single character "车" matches any query containing it; "公交车" adds this
				// service first and then 公交出行 further down, so the user sees a list of two.
				if (query.contains("机动车") || query.contains("机动车查询")
						|| query.contains("车")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("机动车查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("驾驶证") || query.contains("驾驶证查询")
						|| query.contains("驾照")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("驾驶证查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("随手拍") || query.contains("爆料")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("随手拍");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("学区查询") || query.contains("学区")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("学区查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("财补查询") || query.contains("财补")
						|| query.contains("补贴") || query.contains("补贴发放")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("财补查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("车辆检验") || query.contains("检验")
						|| query.contains("车检计算器")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("车检计算器");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("身份证") || query.contains("身份证申办")
						|| query.contains("身份证申办进度")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("身份证申办进度");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("快递查询") || query.contains("快递")
						|| query.contains("查快递") || query.contains("寄快递")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("快递查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("公交") || query.contains("出行")
						|| query.contains("公交出行") || query.contains("公交车")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("公交出行");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("儿童") || query.contains("乐园")
						|| query.contains("儿童乐园")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("儿童乐园");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}

				if (query.contains("团购")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("团购");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}

				if (query.contains("挂号")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("预约挂号");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("周边") || query.contains("找周边")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("找周边");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("台风")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("台风预警");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}

				if (query.contains("灾害")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("灾害预警");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("黄页")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("淮北黄页");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("自行车")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("公共自行车");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("预约车检")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("预约车检");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("人事") || query.contains("档案")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("人事档案查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				// "机动车" also triggered the 机动车查询 check above, so that keyword always yields at
				// least these two services.
				if (query.contains("机动车") || query.contains("机动车信息")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("机动车信息查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("驾驶人")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("驾驶人信息查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("个人身份信息") || query.contains("个人身份")
						|| query.contains("身份")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("个人身份信息查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}

				if (query.contains("新农合")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("新农合查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("医疗") || query.contains("医疗服务")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("医疗服务");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("工会") || query.contains("工会资讯")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("工会资讯");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("办事流程") || query.contains("流程")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("办事流程");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("会员") || query.contains("会员服务")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("会员服务");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("办事")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("办事大厅");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				if (query.contains("停车")) {
					ServiceConfig temp = serviceConfigDao
							.getServiceConfigByNameWithoutUserId("停车位信息查询");
					if (temp != null) {
						serviceConfigList.add(temp);
					}
				}
				// Built here on first use so both the direct launch below and the list click
				// handler can rely on it.
				if (frameUtil == null) {
					frameUtil = new FrameUtil(SpeechActivity.this);
				}
				// With no match, the heard text is shown in quotes with its title, replacing the
				// help page, so the user can see what was recognised.
				if (serviceConfigList.isEmpty()) {
					result.setVisibility(View.VISIBLE);
					title.setVisibility(View.VISIBLE);
					result.setText("“" + query + "”");
					webView.setVisibility(View.GONE);
				} else if (serviceConfigList.size() == 1) {
					// A single match skips the list and opens the service directly, except in the
					// case tested next.
					ServiceConfig one = serviceConfigList.get(0);
					// The return path applies only when another activity started this one for a
					// result, and the service is a type "7" entry whose start page is HomeActivity
					// with fragment_type_1 equal to "2" in its JSON ext param.
					if (getCallingActivity() != null && "7".equals(one.getAdressType())
							&& HomeActivity.class.getName().equals(one.getStartPage())
							&& "2".equals(new JsonParser().parse(one.getExtParam())
									.getAsJsonObject().get("fragment_type_1").getAsString())) {
						// The info tab is a page of the home screen that asked for this search: it is shown there.
						setResult(RESULT_OK, new Intent().putExtra("type", "info"));
						finish();
					} else {
						frameUtil.startActivityByServiceConfig(one);
					}
				} else {
					// Two or more matches switch to the result layout; onBackPressed uses the same
					// size of two or more to decide to come back here.
					speechLayout.setVisibility(View.GONE);
					resultLayout.setVisibility(View.VISIBLE);
					keyWord.setText("“" + query + "”");
					adapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
		}
	};

	/**
	 * Copies recognizer settings from stored preferences; the second argument of each getString
	 * call is passed as a default.
	 */
	public void setParam() {
		// Runs before the individual settings so that each of them is applied after it.
		mIat.setParameter("params", null);
		String lag = ap.getString("iat_language_preference", "mandarin");
		// Only "en_us" selects English; any other value, including the default "mandarin", selects
		// zh_cn and is passed through as the accent.
		if (lag.equals("en_us")) {
			mIat.setParameter("language", "en_us");
		} else {
			mIat.setParameter("language", "zh_cn");
			mIat.setParameter("accent", lag);
		}
		mIat.setParameter("vad_bos",
				ap.getString("iat_vadbos_preference", "4000"));
		mIat.setParameter("vad_eos",
				ap.getString("iat_vadeos_preference", "1000"));
		mIat.setParameter("asr_ptt",
				ap.getString("iat_punc_preference", "0"));
		// Recorded audio is written to a fixed file under external storage, so each session's
		// recording goes to the same path.
		mIat.setParameter("asr_audio_path", Environment
				.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");
	}

	@Override
	protected void onDestroy() {
		// The WebView is detached from its child views and destroyed before the activity itself is
		// torn down.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
		// Cancelling first stops any session still running before the recognizer is released.
		mIat.cancel();
		mIat.destroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// With two or more results on screen, back returns to the search layout and empties the
		// list instead of leaving; otherwise the activity closes.
		if (serviceConfigList != null && serviceConfigList.size() >= 2) {
			speechLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			serviceConfigList.clear();
		} else {
			finish();
		}
	}
}
