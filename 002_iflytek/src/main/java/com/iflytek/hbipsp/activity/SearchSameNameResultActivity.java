/*
 * Shows the result of the same-name query from the "sameNameCount" and "name" extras. A count of
 * "0", or the text "null", shows only the info2 message. Any other value shows the icon and count
 * row, with the number and the name filled in.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;

/**
 * 同名查询结果
 */
public class SearchSameNameResultActivity extends BaseActivity {

	@ViewInject(id = R.id.samename_search_result_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;
	@ViewInject(id = R.id.samename_name_txt)
	private TextView txtName;
	@ViewInject(id = R.id.samename_num)
	private TextView txtSameNameNum;

	@ViewInject(id = R.id.info2)
	private TextView info2;
	@ViewInject(id = R.id.info1)
	private ImageView info1;
	@ViewInject(id = R.id.result_number)
	private LinearLayout result_number;

	private String name = "";
	private String mNameCount = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_samename_result);
		getData();
		initView();
	}

	private void getData() {
		Intent intent = getIntent();
		mNameCount = intent.getStringExtra("sameNameCount");
		name = intent.getStringExtra("name");
	}

	private void initView() {
		// The count extra can be the literal text "null" when the server's value was a JSON null,
		// so it is treated as zero.
		if (StringUtils.isEquals("null", mNameCount)) {
			mNameCount = "0";
		}
		// The name and count views are filled only in the non-zero branch; the zero branch only
		// swaps visibility.
		if (mNameCount.equals("0")) {
			info1.setVisibility(View.GONE);
			result_number.setVisibility(View.GONE);
			info2.setVisibility(View.VISIBLE);
		} else {
			info1.setVisibility(View.VISIBLE);
			result_number.setVisibility(View.VISIBLE);
			info2.setVisibility(View.GONE);
			txtSameNameNum.setText(mNameCount);
			txtName.setText(name);
		}
	}

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.samename_search_result_back:
			// The back bar acts like the system back key and returns to the query screen.
			this.onBackPressed();
			break;

		default:
			break;
		}
	}

}
