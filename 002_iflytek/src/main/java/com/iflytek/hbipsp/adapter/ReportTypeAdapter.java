package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.BreakNewsType;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

/**
 * Report (随手拍) type choices, one name per cell. The screen restyles the tapped cell itself.
 */
public class ReportTypeAdapter extends AdapterUtil<BreakNewsType> {

	public ReportTypeAdapter(Context context, List<BreakNewsType> list) {
		super(context, list, R.layout.item_report_type);
	}

	@Override
	public void convert(BreakNewsType type, ViewHoldUtil viewHold, int position) {
		TextView typeTv = viewHold.getView(R.id.item_report_type_tv);
		typeTv.setText(type.getText());
	}
}
