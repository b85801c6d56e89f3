package com.iflytek.hbipsp.adapter;

import android.app.Activity;

import java.util.List;

/**
 * Rows of the single-choice popup (SingleChoosePPW); the same list as the service hall's
 * single-choice popup uses.
 */
public class SingleChooseAdapter extends com.iflytek.oshall.adapter.SingleChooseAdapter {

	public SingleChooseAdapter(Activity context, List list) {
		super(context, list);
	}
}
