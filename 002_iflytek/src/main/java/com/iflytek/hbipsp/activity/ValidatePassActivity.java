/*
 * Asks the logged-in user to re-enter their password before the phone-change screen is opened. A
 * text watcher keeps the submit button enabled only while the field holds non-blank text. onClick
 * rejects blank input and lengths outside 6 to 20 before submitToWeb sends the stored login name,
 * the password and the device id through VolleyUtil. The reply returns through the Handler built
 * in onCreate to handleMessage under what 4097. Success opens ModifyTelephoneActivity and closes
 * this screen; failure shows a mapped error in a dialog, or a fallback toast.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CommonDialog;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ErrorMessage;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class ValidatePassActivity extends BaseActivity implements Handler.Callback {
	/* 返回键 */
	  @ViewInject(id = R.id.telephone_back, listenerName = "onClick", methodName = "onClick")
	  private LinearLayout back;
	  
	  /* 忘记密码 */
	  @ViewInject(id = R.id.txt_forget_psw, listenerName = "onClick", methodName = "onClick")
	  private TextView txtForgetPsw;
	  
	  /* 密码 */
	  @ViewInject(id = R.id.verification_password)
	  private EditText passwordNumber;
	  
	  /* 提交 */
	  @ViewInject(id = R.id.password_info_determine, listenerName = "onClick", methodName = "onClick")
	  private Button btnOk;
	  
	  /* 全局的配置信息：包括session，个人基本信息，did */
	  private SmartCityApplication application;
	  private VolleyUtil mVolleyUtil;
	  private Handler handler;
	  private CommonDialog infoDialog;
	  
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_validate_pass);
	    
	    application = (SmartCityApplication) getApplication();
	    handler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, handler);
	    
	    // The field starts empty, so the button starts disabled; the watcher installed next
	    // enables it once text is typed.
	    btnOk.setEnabled(false);
	    txtChangeLisnter();
	  }
	  
	  /**
	   * 输入框事件监听
	   */
	  private void txtChangeLisnter() {
		  passwordNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Checks the whole field rather than the edit alone, so whitespace-only text keeps
				// the button disabled.
				if (StringUtils.isNotBlank(passwordNumber.getText().toString())) {
					btnOk.setBackgroundResource(R.drawable.btn_selector);
					btnOk.setEnabled(true);
				} else {
					btnOk.setBackgroundResource(R.drawable.bg_login_btn_unable);
					btnOk.setEnabled(false);
				}
			}
		});
	}
	  
	  public void onClick(View view) {
		    switch (view.getId()) {
	      // 返回键
	      case R.id.telephone_back:
	        finish();
	        break;
	      // 忘记密码
	      case R.id.txt_forget_psw:
	    	  // The forgot-password screen is started without finishing this one, so this screen
	    	  // stays on the stack beneath it.
	    	  Intent intent = new Intent(ValidatePassActivity.this, ForgetPassWordActivity.class);
	    	  intent.putExtra("intentCode", "ValidatePassActivity");
	    	  startActivity(intent);
	        break;
	      // 确定
	      case R.id.password_info_determine:
	    	  String pswStr = passwordNumber.getText().toString();
	    	  if (StringUtils.isBlank(pswStr)) {
					BaseToast.showToastNotRepeat(ValidatePassActivity.this, "请输入账户密码", 2000);
					break;
				}
	    	  // The bounds are inclusive, so 6 and 20 characters pass while 5 or 21 show the
	    	  // length toast and stop. The blank check runs first, so an empty field gets the
	    	  // "enter password" toast instead.
	    	  if (pswStr.length() < 6 || pswStr.length() > 20) {
					BaseToast.showToastNotRepeat(ValidatePassActivity.this, "密码长度需在6-20位之间", 2000);
					break;
				}
	    	  submitToWeb();
	        break;
	      default:
	        break;
	    }
	  }
	  
	  private void submitToWeb() {
		    // loginName and did come from the application's stored values, with "" passed as the
		    // fallback for each.
		    String userName = application.getString("loginName", "");
		    String pswStr = passwordNumber.getText().toString();
		    
			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("userName", userName);
			dataMap.put("password", pswStr);
			dataMap.put("type", "1");
		    dataMap.put("did", application.getString("did", ""));			
			dataMap.put("dvcType", "0");
			Map<String, String> map = CommUtil.requestData(false, "7f4a8b2a6fec412a9241a37bc3adf9ce", dataMap, getApplicationContext());
			// 4097 is the what value that handleMessage matches to process this reply.
			mVolleyUtil.init("", map, 4097, 1, true, false, "确认密码中，请稍后...");
		}

	@Override
	public boolean handleMessage(Message msg) {
		// When the helper's cancel tag equals the incoming what, the message is consumed by
		// resetting the tag to -1. The result handling in the else branch is then skipped.
		if(mVolleyUtil!=null&&mVolleyUtil.getmCancelWhat()==msg.what){
			mVolleyUtil.setmCancelWhat(-1);
	    } else {
	    	SoapResult result = (SoapResult) msg.obj;
			
	    	switch (msg.what) {
	    	case 4097:	    		
	    		if (result.isFlag()) {
					Intent intent = new Intent(ValidatePassActivity.this, ModifyTelephoneActivity.class);
					// The phone screen's result goes on to MyInfo, which started this one for it.
					intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					startActivity(intent);
					finish();
	    		} else {
	    			JsonParser parse = new JsonParser();
	    			// The error code string is parsed as JSON and read as an int, then mapped to
	    			// text by ErrorMessage. A blank mapping falls back to the generic
	    			// wrong-password toast.
	    			int errorCode = parse.parse(result.getErrorCode()).getAsInt();
					String errorMsg = ErrorMessage.getMessage(errorCode);	    			
	    			if (StringUtils.isNotBlank(errorMsg)) {
	    				// While an error dialog is still showing, a new error is dropped instead
	    				// of opening a second dialog.
	    				if (null != infoDialog && infoDialog.isShowing()) {
					    	break;
					    }
					    infoDialog = new CommonDialog(errorMsg, "确定", this, new View.OnClickListener() {

					      @Override
					      public void onClick(View arg0) {
					    	  infoDialog.dismiss();
					    	  // Clearing the field also makes the watcher disable the submit
					    	  // button until a new password is typed.
					    	  passwordNumber.setText("");
					      }
					    });
					    // A newly inflated layout view serves as the anchor, and the dialog is
					    // placed at the bottom with zero offsets.
					    View contentView = LayoutInflater.from(this).inflate(R.layout.activity_change_password, null);
					    infoDialog.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
	    			} else {
					    BaseToast.showToastNotRepeat(this, "密码输入错误,请重新输入", 2000);
	    			}
	    		}
	    		break;
	    	default:
	    		break;
	    	}
	    }
		// Returning false lets the Handler go on to its own handleMessage; all the work for this
		// screen is done above.
		return false;
	}
	  
	@Override
	protected void onDestroy() {
		// The helper is dismissed before super.onDestroy, so anything it still shows is closed
		// while the activity exists.
		if (mVolleyUtil != null) {
			mVolleyUtil.dismiss();
		}
		super.onDestroy();
	}

}
