/*
 * Binds issue types into cells of a four-column grid, each showing getQstType. Every cell picks
 * one of two divider views by its column, and the last item hides the default divider.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.IssueTypeBean;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

public class IssueTypeAdapter extends AdapterUtil<IssueTypeBean> {


	public IssueTypeAdapter(Context mContext, List<IssueTypeBean> list, int layoutId) {
		super(mContext, list, layoutId);
	}

	@Override
	public void convert(IssueTypeBean data, ViewHoldUtil viewHold, int position) {

		TextView issueType = viewHold.getView(R.id.issue_type_text);
		issueType.setText(data.getQstType());
		// 每行最后一项显示行分隔线
		if (position%4==3) {
			// Positions 3, 7, 11 and so on are the fourth column, so they show the row divider and
			// hide the default one.
			ImageView divider = viewHold.getView(R.id.iv_issue_type_divider);
			ImageView defaultDivider = viewHold.getView(R.id.default_divider);
			defaultDivider.setVisibility(View.GONE);
			divider.setVisibility(View.VISIBLE);
		} else {
			// Both dividers are set on every bind, so a recycled cell never keeps the divider
			// state of its last position.
			ImageView divider = viewHold.getView(R.id.iv_issue_type_divider);
			ImageView defaultDivider = viewHold.getView(R.id.default_divider);
			defaultDivider.setVisibility(View.VISIBLE);
			divider.setVisibility(View.GONE);
		}
		// The last item hides the default divider in any column. With 6 items, position 5 sits in
		// column two and so shows neither divider.
		if (position==list.size()-1){
			ImageView defaultDivider = viewHold.getView(R.id.default_divider);
			defaultDivider.setVisibility(View.GONE);
		}
	}
}
