/*
 * Shows either a success layout or a failure layout, chosen by the "code" extra that
 * IdentityQueryActivity sends. The back row only closes the screen.
 */
package com.iflytek.hbipsp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;

public class IdentityQueryResultActivity extends BaseActivity{

	@ViewInject(id=R.id.ll_back, methodName="onClick", listenerName="onClick")
	private LinearLayout backLl;
	@ViewInject(id=R.id.ll_success)
	private LinearLayout successLl;
	@ViewInject(id=R.id.ll_false)
	private LinearLayout failLL;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity_query_result);
		String code = getIntent().getStringExtra("code");
		// Only the exact string "1" selects success; "0", any other value, or a missing extra
		// (null) shows the failure layout.
		if("1".equals(code)){
			successLl.setVisibility(View.VISIBLE);
			failLL.setVisibility(View.GONE);
		} else {
			successLl.setVisibility(View.GONE);
			failLL.setVisibility(View.VISIBLE);
		}
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
