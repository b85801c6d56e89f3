/*
 * Fills each row of the user's transaction list through AdapterUtil's convert hook with the
 * project name and the handling-state name, both read straight from MyTransaction.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.MyTransaction;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

/** 
 * 我的事项列表Adapter
 */
public class MyTransactionAdapter extends AdapterUtil<MyTransaction> {
	public MyTransactionAdapter(Context mContext, List<MyTransaction> list,
			int layoutId) {
		super(mContext, list, layoutId);
	}

	@Override
	public void convert(MyTransaction data, ViewHoldUtil viewHold, int position) {
		TextView name = viewHold.getView(R.id.transaction_name);
		TextView state = viewHold.getView(R.id.transaction_state);
		name.setText(data.getProjName());
		state.setText(data.getHandleStateName());
	}
}
