/*
 * Collects a name and a card number, keeps the search button disabled until both are non-blank,
 * then sends them as a score query through VolleyUtil. The response comes back through the Handler
 * into handleMessage. If the data is the text "null", a not-found toast is shown. Otherwise the
 * JSON is parsed into a SearchScoreBean list and passed, with the submitted name and number, to
 * SearchScoreResultActivity. The name and number fields carry the last submitted values from
 * onClick to handleMessage.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.SearchScoreBean;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.SysCode;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p>类名: SearchScoreActivity</p>
 * <p>描述: 成绩查询界面</p>
 * 
 */
public class SearchScoreActivity extends BaseActivity implements Handler.Callback{
    @ViewInject(id=R.id.score_search_back,listenerName="onClick",methodName="onClick")
    private LinearLayout back;
    @ViewInject(id=R.id.score_name)
    private EditText searchName;
    @ViewInject(id=R.id.examination_card_number)
    private EditText searchNumber;
    @ViewInject(id=R.id.score_search_btn,listenerName="onClick",methodName="onClick")
    private Button searchBtn;
    /**
     * Created with this activity as its callback, so every message VolleyUtil posts to it is
     * delivered to handleMessage.
     */
    private Handler mHandler;
    private VolleyUtil mVolleyUtil;
    /**
     * Set in onClick just before the request is sent and read later in handleMessage, so they
     * always reflect the most recent submission rather than what is currently typed.
     */
    private String name = "";
    private String number = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_score);
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        // The button starts disabled; only the two text watchers in txtChangeLisnter can enable
        // it.
        searchBtn.setEnabled(false);
        txtChangeLisnter();
    }

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.score_search_back:
			onBackPressed();
			break;
		case R.id.score_search_btn:
			// Values are trimmed, which matches the watchers' isNotBlank check, so input made only
			// of spaces never reaches the request.
			name = searchName.getText().toString().trim();
			number = searchNumber.getText().toString().trim();
			startSearchScore(name,number);
			break;
		}	
	}

    /**
     * Both fields get a watcher with the same check, so editing either one re-evaluates both. For
     * example, name "Li" with an empty number keeps the button disabled, and typing "1" into the
     * number field enables it.
     */
    private void txtChangeLisnter() {
        searchName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Reads both EditTexts directly instead of using s, because s only holds the field
				// that was just edited.
				if (StringUtils.isNotBlank(searchName.getText().toString())
						&& StringUtils.isNotBlank(searchNumber.getText().toString())){
					searchBtn
							.setBackgroundResource(R.drawable.btn_selector);
					searchBtn.setEnabled(true);
				}
				else {
					searchBtn
							.setBackgroundResource(R.drawable.bg_login_btn_unable);
					searchBtn.setEnabled(false);
				}
			}
		});
        searchNumber.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (StringUtils.isNotBlank(searchName.getText().toString())
						&& StringUtils.isNotBlank(searchNumber.getText().toString())){
					searchBtn
							.setBackgroundResource(R.drawable.btn_selector);
					searchBtn.setEnabled(true);
				}
				else {
					searchBtn
							.setBackgroundResource(R.drawable.bg_login_btn_unable);
					searchBtn.setEnabled(false);
				}
			}
		});

	}

	/**
	 * 按姓名和准考证号查询成绩
	 */
	private void startSearchScore(String name, String number) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("xm", name);
		dataMap.put("zkzh", number);
		Map<String, String> map = CommUtil.requestData(
                false, SysCode.REQUEST_CODE.SEARCH_SELF_SCORE,
                dataMap,getApplicationContext());
		// 16386 is the same value handleMessage switches on to recognise this query's response.
		mVolleyUtil.init("", map,16386,1,true,false,"加载中...");
	}

	@Override
	public boolean handleMessage(Message msg) {
    	// A message whose what equals the recorded cancel value is dropped without touching
    	// msg.obj, and the marker is reset to -1 so later messages with that what are processed.
    	if(mVolleyUtil!=null&&mVolleyUtil.getmCancelWhat()==msg.what){
            mVolleyUtil.setmCancelWhat(-1);
    	}else{
            // Every message that was not cancelled is cast to SoapResult, including ones with an
            // unknown what, which then fall through to default.
            SoapResult result  = (SoapResult) msg.obj;
            String errorMessage = "";
            switch (msg.what) {
			case 16386:
				if(result.isFlag()){
					//查询成功
					String data = result.getData();
					// Data that is exactly the four-letter text "null" means no match; any other
					// text is handed to Gson.
					if(data.equals("null")){
						BaseToast.showToastNotRepeat(this,"查无此人,请确认您输入的姓名、准考证号是否正确!",2000);
					}else{
						List<SearchScoreBean> scoreList = new Gson().fromJson(data,
							new TypeToken<ArrayList<SearchScoreBean>>(){}.getType());
						Intent intent = new Intent(this,SearchScoreResultActivity.class);
						intent.putExtra("name", name);
						intent.putExtra("number", number);
						// The cast holds because the TypeToken asks Gson for an ArrayList, and
						// putParcelableArrayListExtra needs an ArrayList of Parcelable beans.
						intent.putParcelableArrayListExtra("scoreList", (ArrayList<SearchScoreBean>) scoreList);
						startActivity(intent);
					}
			   }else{
					//查询失败
					errorMessage = "查询失败";
					BaseToast.showToastNotRepeat(this,errorMessage,2000);
			   }
			   break;
			default:
				break;
               }
    	}
		// Returning false lets the Handler run its own handleMessage after this callback.
		return false;		
	}
    @Override
    protected void onDestroy() {
        // Dismisses whatever VolleyUtil is showing so nothing outlives the destroyed activity.
        if (mVolleyUtil != null) {
        	mVolleyUtil.dismiss();
        }
        super.onDestroy();
    }
}
