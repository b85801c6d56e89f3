/*
 * Shows a popup that records speech with a cloud speech recognizer and writes the recognised text
 * into an EditText that the caller supplies. The constructor creates the recognizer, applies
 * parameters from application preferences, inflates the layout and wires the quit and microphone
 * buttons; tapping the microphone toggles listening. Recognizer callbacks update the volume images
 * and status text and collect partial results in searchText. On the final result the text goes
 * into the EditText and the popup closes. Every dismissal cancels and destroys the recognizer, so
 * it cannot be used after the popup closes.
 */
package com.iflytek.traffic.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.traffic.utils.CommUtils;
import com.iflytek.traffic.utils.JsonParser;

/**
 * <p>功能描述:语音助手</p>
 */
public class VoiceDialog extends PopupWindow {

	private String tip;
	private View mMenuView;
	private ImageView quit;
	private Context context;
	private ImageView voice;
	private ImageView leftVoice;
	private ImageView rightVoice;
	private TextView tipText;
	private TextView tipText0;
	private EditText editText;
	private CommUtils commUtils;
	private SmartCityApplication ap;
	private SpeechRecognizer mIat;
	/**
	 * Reset at each onBeginOfSpeech and appended to by onResult.
	 */
	private StringBuffer searchText; // 存储听写结果
	/**
	 * Last code returned by startListening; any nonzero value is shown in a failure toast.
	 */
	int ret = 0; // 函数调用返回值

	/**
	 * 初始化语音识别
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			// A nonzero code means the recognizer failed to initialise, and that code is shown to
			// the user.
			if (code != 0) {
				BaseToast.showToastNotRepeat(context, "初始化失败,错误码：" + code,
						2000);
			}
		}
	};

	/**
	 * 语音识别监听器
	 */
	private RecognizerListener recognizerListener = new RecognizerListener() {

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			// Bands are <5, 5–9, 10–19, 20–29 and ≥30, mapped to the 00/25/50/75/100 images; for
			// example, volume 12 picks the 50 images for both sides.
			if (volume < 5) {
				leftVoice.setImageResource(R.drawable.voice_left00);
				rightVoice.setImageResource(R.drawable.voice_right00);
			} else if (volume >= 5 && volume < 10) {
				leftVoice.setImageResource(R.drawable.voice_left25);
				rightVoice.setImageResource(R.drawable.voice_right25);
			} else if (volume >= 10 && volume < 20) {
				leftVoice.setImageResource(R.drawable.voice_left50);
				rightVoice.setImageResource(R.drawable.voice_right50);
			} else if (volume >= 20 && volume < 30) {
				leftVoice.setImageResource(R.drawable.voice_left75);
				rightVoice.setImageResource(R.drawable.voice_right75);
			} else {
				leftVoice.setImageResource(R.drawable.voice_left100);
				rightVoice.setImageResource(R.drawable.voice_right100);
			}
		}

		@Override
		public void onBeginOfSpeech() {
			// A fresh buffer for each utterance keeps text from an earlier session out of the
			// result.
			searchText = new StringBuffer();
			tipText0.setText("");
		}

		@Override
		public void onEvent(int eventType, int param1, int param2, Bundle obj) {

		}

		@Override
		public void onError(SpeechError error) {
			BaseToast.showToastNotRepeat(context, error.getErrorDescription(),
					1000);
			// After an error the target field and the status line are both cleared.
			editText.setText("");
			tipText0.setText("");
		}

		@Override
		public void onEndOfSpeech() {
			tipText0.setText("正在识别中...");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			String text;
			// Empty result strings are skipped; other chunks are parsed from JSON and appended.
			if (!results.getResultString().equals("")) {
				text = JsonParser.parseIatResult(results.getResultString());
				searchText.append(text);
			}
			// Only the final chunk commits text to the field and closes the popup.
			if (isLast) {
				String keyWord = searchText.toString();
				// If the entire result is a single Chinese numeral for one to nine, it is replaced
				// by the digit: "三" becomes "3". Any longer text passes through unchanged.
				if ("一".equals(searchText.toString())) {
					keyWord = "1";
				} else if ("二".equals(searchText.toString())) {
					keyWord = "2";
				} else if ("三".equals(searchText.toString())) {
					keyWord = "3";
				} else if ("四".equals(searchText.toString())) {
					keyWord = "4";
				} else if ("五".equals(searchText.toString())) {
					keyWord = "5";
				} else if ("六".equals(searchText.toString())) {
					keyWord = "6";
				} else if ("七".equals(searchText.toString())) {
					keyWord = "7";
				} else if ("八".equals(searchText.toString())) {
					keyWord = "8";
				} else if ("九".equals(searchText.toString())) {
					keyWord = "9";
				}
				editText.setText(keyWord);
				// Puts the cursor at the end of the inserted text.
				editText.setSelection(keyWord.length());
				// Dismissing runs the OnDismissListener, which cancels and destroys the
				// recognizer.
				dismiss();
			}
		}

	};

	public VoiceDialog(final Context context, EditText editText,
					   SmartCityApplication ap, String tip) {
		this.ap = ap;
		this.context = context;
		this.editText = editText;
		this.commUtils = new CommUtils(context);
		this.tip = tip;
		// Must be created before setParam, which writes its parameters to mIat.
		mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
		this.setParam();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.voice_dialog, null);
		quit = (ImageView) mMenuView.findViewById(R.id.voice_quit);
		voice = (ImageView) mMenuView.findViewById(R.id.image_voice);
		leftVoice = (ImageView) mMenuView.findViewById(R.id.left_voice);
		rightVoice = (ImageView) mMenuView.findViewById(R.id.right_voice);
		tipText = (TextView) mMenuView.findViewById(R.id.tip2);
		tipText0 = (TextView) mMenuView.findViewById(R.id.tip0);
		tipText.setText(tip);
		quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseToast.showToastNotRepeat(context, "开始说话", 2000);
				speech();
			}
		});
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// Covers every way of closing, including the quit button, a final result and dismissal
		// from outside.
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				mIat.cancel();
				mIat.destroy();
			}
		});
	}

	/**
	 * Clears earlier parameters first. An "en_us" preference selects English; any other value
	 * selects Chinese and is used as the accent (default "mandarin"). Endpoint timeouts default to
	 * 4000 and 1000 and punctuation to "0", and audio is saved under external storage.
	 */
	private void setParam() {
		// 清空参数
		mIat.setParameter("params", null);
		String lag = ap.getString("iat_language_preference", "mandarin");
		if (lag.equals("en_us")) {
			// 设置语言
			mIat.setParameter("language", "en_us");
		} else {
			// 设置语言
			mIat.setParameter("language", "zh_cn");
			// 设置语言区域
			mIat.setParameter("accent", lag);
		}
		// 设置语音前端点
		mIat.setParameter("vad_bos",
				ap.getString("iat_vadbos_preference", "4000"));
		// 设置语音后端点
		mIat.setParameter("vad_eos",
				ap.getString("iat_vadeos_preference", "1000"));
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt",
				ap.getString("iat_punc_preference", "0"));
		// 设置音频保存路径
		mIat.setParameter("asr_audio_path",
				Environment.getExternalStorageDirectory()
						+ "/iflytek/wavaudio.pcm");
	}

	/**
	 * Acts as a toggle: while listening it stops recording so results still arrive; otherwise it
	 * starts only when the network is connected, and with no connection it does nothing and shows
	 * no message.
	 */
	private void speech() {
		if (mIat.isListening()) {
			mIat.stopListening();
		} else {
			if (commUtils.isNetworkConnected()) {
				ret = mIat.startListening(recognizerListener);
				if (ret != 0) {
					BaseToast.showToastNotRepeat(context,
							"听写失败,错误码：" + ret, 2000);
				}
			}
		}
	}

	/**
	 * Closes the popup and then cancels and destroys the recognizer.
	 */
	private void voiceDismiss() {
		dismiss();
		mIat.cancel();
		mIat.destroy();
	}

}
