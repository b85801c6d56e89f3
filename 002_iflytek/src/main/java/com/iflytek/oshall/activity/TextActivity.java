/*
 * A text-entry screen started for a result. Intent extras supply the title, an input type, the
 * starting text, a JSON validation spec that Gson parses into Verify, and a callBack token.
 * initData chooses the single-line or multi-line field by type and applies the content, length and
 * key restrictions. On complete, verifyInfo checks the input against the Verify rules. If it
 * passes, the text, normalized by type, is returned with RESULT_OK together with the callBack
 * value. Back finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.iflytek.oshall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.oshall.domain.Verify;
import com.iflytek.oshall.utils.CommUtil;

import java.util.regex.Pattern;

public class TextActivity extends BaseActivity {
	
	private static final String TAG = TextActivity.class.getSimpleName();
	@ViewInject(id = R.id.text_layout)
	private RelativeLayout textLayout;
	@ViewInject(id = R.id.text_text)
	private EditText textView;
	@ViewInject(id = R.id.big_text_layout)
	private LinearLayout bigTextLayout;
	@ViewInject(id = R.id.big_text)
	private EditText bigTextView;
	@ViewInject(id = R.id.text_title)
	private TextView titleView;
	
	@ViewInject(id = R.id.text_back, methodName = "onClick", listenerName = "onClick")
	private LinearLayout backView;
	
	@ViewInject(id = R.id.text_del, methodName = "onClick", listenerName = "onClick")
	private ImageView delView;
	
	@ViewInject(id = R.id.complete_btn, methodName = "onClick", listenerName = "onClick")
	private Button sure;
	
	@ViewInject(id = R.id.text_submit, methodName = "onClick", listenerName = "onClick")
	private TextView submitView;
	
	/**
	 * The "" defaults are overwritten in onCreate; getStringExtra returns null for any missing
	 * extra.
	 */
	private String _TitleText = "", type = "", source = "", verifyStr = "";

	private SmartCityApplication application;
	private Handler mHandler;
	private String callBack;
	private Verify verify;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		application = (SmartCityApplication) getApplication();
		Intent intent = getIntent();
		_TitleText = intent.getStringExtra("title");
		type = intent.getStringExtra("type");
		source = intent.getStringExtra("source");
		verifyStr = intent.getStringExtra("verify");
		callBack = intent.getStringExtra("callBack");
		// Parsed once here; setLength and verifyInfo both read it.
		verify = new Gson().fromJson(verifyStr, Verify.class);
		
		initData();
		
	}

	private void initData() {
		textLayout.setVisibility(View.VISIBLE);
		bigTextLayout.setVisibility(View.GONE);
		if(StringUtils.isNotBlank(_TitleText)){
			titleView.setText(_TitleText);
		}else{
			titleView.setText("文本输入框");
		}
		
		// Type branches: "num" allows only digits and '.', "idcard" caps input at 18 characters
		// and skips setLength, "textarea" switches to the large field, and any other type,
		// including null, uses the plain single-line field.
		if("num".equals(type)){
			setContent(textView);
			setLength(textView);
			// With this set no minus sign can be typed, so only non-negative numbers can be
			// entered.
			String digits="0123456789.";  
			textView.setKeyListener(DigitsKeyListener.getInstance(digits)); 
		}else if("idcard".equals(type)){
			setContent(textView);
			InputFilter[] inputFilter={new InputFilter.LengthFilter(18)};
			textView.setFilters(inputFilter);
		}else if("textarea".equals(type)){
			bigTextLayout.setVisibility(View.VISIBLE);
			textLayout.setVisibility(View.GONE);
			setContent(bigTextView);
			setLength(bigTextView);
		}else{
			setContent(textView);
			setLength(textView);
		}
	}

	
	/**
	 * 设置内容
	 */
	private void setContent(EditText et) {
		if(StringUtils.isNotBlank(source)){
			et.setText(source);
			// Puts the cursor after the starting text so typing appends to it.
			et.setSelection(source.length());
		}else{
			et.setText("");
		}
	}
	
	/**
	 * 设置长度
	 */
	private void setLength(EditText et) {
		// Length rule: "50" gives a 50-character cap, a non-numeric value such as "abc" falls back
		// to 2000 and logs an error, and a blank value also gives 2000.
		if(StringUtils.isNotBlank(verify.getLength())){
			int lengthNum ;
			try {
				lengthNum = Integer.parseInt(verify.getLength());
			} catch (NumberFormatException e) {
				lengthNum = 2000;
				Log.e(TAG, "表单长度参数错误");
			}
			// setFilters replaces any filters already on the field, including a length limit set
			// in the layout.
			InputFilter[] inputFilter={new InputFilter.LengthFilter(lengthNum)};
			et.setFilters(inputFilter);
		}else{
			InputFilter[] inputFilter={new InputFilter.LengthFilter(2000)};
			et.setFilters(inputFilter);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complete_btn:
			if(verifyInfo()){
				Intent intent = new Intent();
				// callBack is echoed back so the caller can tell which field this result belongs
				// to.
				intent.putExtra("callBack", callBack);
				//文本域的调用方式
				if("textarea".equals(type)){
					intent.putExtra("text", bigTextView.getText().toString());
					//数字的调用方式
				}else if("num".equals(type)){
					// 去掉开头的0
					// A blank entry stays blank; "000" still becomes "0".
					String input = textView.getText().toString().replaceFirst("^0+(?=\\d)", "");
					// Further examples: "007" becomes "7", "00.5" becomes "0.5", and "0.5" is
					// unchanged because '.' is not a digit.
					intent.putExtra("text", input);
					//身份证号码
				}else if("idcard".equals(type)){
					// Letters are upper-cased with the default locale, so an entry ending in "x"
					// is returned ending in "X".
					intent.putExtra("text", textView.getText().toString().toUpperCase());
					//普通类型
				}else{
					intent.putExtra("text", textView.getText().toString());
				}
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.text_back:
			finish();
			break;
			
		case R.id.text_del:
			// Clears the single-line field; the multi-line field is left unchanged.
			textView.setText("");
			break;

		default:
			break;
		}
	}

	
	/**
	 * 输入验证
	 * */
	private boolean verifyInfo() {
		// Checks run in order, and the first rule that fails shows a toast and returns false.
		if("idcard".equals(type)){
			//校验身份证号码
			if (!CommUtil.checkIdcard(textView.getText().toString())) {
				BaseToast.showToastNotRepeat(this, "请输入正确的证件号码", 2000);
				return false;
			}
		}else if("textarea".equals(type)){
			// A field counts as required only when isBlank is exactly "1".
			if(StringUtils.isNotBlank(verify.getIsBlank()) && "1".equals(verify.getIsBlank())){
				if(StringUtils.isBlank(bigTextView.getText().toString())){
					BaseToast.showToastNotRepeat(this, "请输入信息", 2000);
					return false;
				}
			}
		}else if("num".equals(type)){
			if(StringUtils.isNotBlank(verify.getIsBlank()) && "1".equals(verify.getIsBlank())){
				if(StringUtils.isBlank(textView.getText().toString())){
					BaseToast.showToastNotRepeat(this, "请输入信息", 2000);
					return false;
				}
			}
			// -1 marks an unset value, so a limit configured as exactly -1 is treated as having no
			// limit.
			double maxNum = -1, minNum = -1, curNum = -1;
			try {
				if(StringUtils.isNotBlank(verify.getMaxNum())){
					maxNum = Double.parseDouble(verify.getMaxNum());	
				}
				
				if(StringUtils.isNotBlank(verify.getMinNum())){
					minNum = Double.parseDouble(verify.getMinNum());
				}
				
				// Blank input leaves curNum at -1; the minimum check below therefore tests
				// blankness separately.
				if(StringUtils.isNotBlank(textView.getText().toString())){
					curNum = Double.parseDouble(textView.getText().toString());
				}
			} catch (NumberFormatException e) {
				 Log.e(TAG, "字符转数字出错");
				 BaseToast.showToastNotRepeat(this, "请输入正确的格式", 2000);
				 return false;
			} 
			
			// Example: maxNum "100" with input "150" shows "数字不能大于100". The (int) cast truncates
			// the limit shown in the message, so 99.5 appears as 99.
			if(maxNum != -1 && curNum > maxNum){
				BaseToast.showToastNotRepeat(this, "数字不能大于"+(int)maxNum, 2000);
				return false;
			}
			// Example: minNum "10" with input "5" fails. Blank input skips this check instead of
			// comparing the -1 placeholder.
			if(minNum != -1 && StringUtils.isNotBlank(textView.getText().toString()) && curNum < minNum){
				BaseToast.showToastNotRepeat(this, "数字不能小于"+(int)minNum, 2000);
				return false;
			}
			// Pattern.matches needs the whole text to match, and blank input is tested against the
			// pattern too.
			if(StringUtils.isNotBlank(verify.getPattern()) && !Pattern.matches(verify.getPattern(), textView.getText().toString())){
				BaseToast.showToastNotRepeat(this, "请输入正确的格式", 2000);
				return false;
			}
		}else{
			if(StringUtils.isNotBlank(verify.getIsBlank()) && "1".equals(verify.getIsBlank())){
				if(StringUtils.isBlank(textView.getText().toString())){
					BaseToast.showToastNotRepeat(this, "请输入信息", 2000);
					return false;
				}
			}
			// Same whole-string pattern check for plain text; idcard and textarea input never
			// reach a pattern check.
			if(StringUtils.isNotBlank(verify.getPattern()) && !Pattern.matches(verify.getPattern(), textView.getText().toString())){
				BaseToast.showToastNotRepeat(this, "请输入正确的格式", 2000);
				return false;
			}
		}
		return true;
	}
	
}
