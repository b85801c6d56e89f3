/*
 * Confirms a completed transaction. It shows the item name in Chinese quotation marks and the
 * code, both taken from the "proname" and "procode" extras. A name or code that is not filled in
 * leaves its field empty. The complete button returns with onBackPressed.
 */
package com.iflytek.oshall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;

public class TransactionSuccess extends BaseActivity {
	@ViewInject(id = R.id.transaction_success_name)
	private TextView nameView;
	@ViewInject(id = R.id.transaction_success_code)
	private TextView codeView;
	@ViewInject(id = R.id.transaction_success_complete,listenerName = "onClick",methodName ="onClick" )
	private TextView completeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_success);
		// Defaults are empty strings, so a missing intent leaves both fields cleared.
		String name = "";
		String code = "";
		Intent intent = getIntent();
		if(intent!=null){
			name = intent.getStringExtra("proname");
			code = intent.getStringExtra("procode");
		}
		if(StringUtils.isNotBlank(name)){
			StringBuilder sb = new StringBuilder();
			// For example, the name 证明 is displayed as “证明”.
			sb.append("“").append(name).append("”");
			nameView.setText(sb.toString());;
		}else{
			nameView.setText("");
		}
		if(StringUtils.isNotBlank(code)){
			codeView.setText(code);
		}else{
			codeView.setText("");
		}
	}

	public void onClick(View view) {
		switch (view.getId()){
			case R.id.transaction_success_complete:
				onBackPressed();
				break;
		}
	}
}
