/*
 * Collects a school-district search. The user chooses primary or junior middle school and types an
 * address, and the search button opens SchoolDistrictResultActivity with "grade" and "address"
 * extras. A TextWatcher keeps the button enabled only while the address is not blank.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;

public class SchoolDistrictActivity extends BaseActivity{

	@ViewInject(id = R.id.school_btnBack, methodName = "onClick", listenerName = "onClick")
	private LinearLayout school_btnBack;
	
	@ViewInject(id = R.id.pram_school, methodName = "onClick", listenerName = "onClick")
	private TextView pram_school;
	
	@ViewInject(id = R.id.middle_school, methodName = "onClick", listenerName = "onClick")
	private TextView middle_school;
	
	@ViewInject(id = R.id.school_set_address, methodName = "onClick", listenerName = "onClick")
	private EditText school_set_address;
	
	@ViewInject(id = R.id.school_search_btn, methodName = "onClick", listenerName = "onClick")
	private Button school_search_btn;
	
	/**
	 * The default grade matches the primary-school tab; the value is replaced only when a tab is
	 * tapped.
	 */
	private String grade_checked = "小学";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_school_district);
		// The watcher must be attached after setContentView, because the injected EditText is used
		// inside it.
		txtChangeLisnter();
	}
	
	private void txtChangeLisnter() {
		school_set_address.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int befor,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				
				// Reads the field rather than the Editable, so an address of only spaces keeps the
				// button disabled with the inactive background.
				if(StringUtils.isNotBlank(school_set_address.getText().toString())){
					school_search_btn.setBackgroundResource(R.drawable.btn_selector);
					school_search_btn.setEnabled(true);
				}else{
					school_search_btn.setBackgroundResource(R.drawable.bg_login_btn_unable);
					school_search_btn.setEnabled(false);
				}
			}
		});
	}
	
	/**
	 * Back finishes the activity directly; the two grade tabs swap backgrounds and text colours so
	 * that exactly one looks selected.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.school_btnBack:
			this.finish();
			break;
		case R.id.pram_school:
			grade_checked = "小学";
			pram_school.setBackgroundResource(R.drawable.school_grad_select);
			pram_school.setTextColor(getResources().getColor(R.color.school_selected_text_color));
			middle_school.setBackgroundResource(R.drawable.school_grad_unselect);
			middle_school.setTextColor(getResources().getColor(R.color.comm_black));
			break;
		case R.id.middle_school:
			// Taps on the junior-middle tab set grade_checked to its label; that label is the
			// exact string sent in the "grade" extra.
			grade_checked = "初中";
			pram_school.setBackgroundResource(R.drawable.school_grad_unselect);
			pram_school.setTextColor(getResources().getColor(R.color.comm_black));
			middle_school.setBackgroundResource(R.drawable.school_grad_select);
			middle_school.setTextColor(getResources().getColor(R.color.school_selected_text_color));
			break;
		case R.id.school_search_btn:
			// The search itself runs in the result activity; this screen passes only the current
			// grade label and the raw address text.
			Intent intent = new Intent(this,SchoolDistrictResultActivity.class);
			intent.putExtra("grade",grade_checked.toString());
			intent.putExtra("address",school_set_address.getText().toString());
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
