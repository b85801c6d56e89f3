/*
 * Turns a list of doctor schedule slots into centered text cells, one per TimeBean, each showing
 * date, day part and fee on three lines. The list passed in is kept by reference, so a caller that
 * changes it must call notifyDataSetChanged itself.
 */
package com.iflytek.medical.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.medical.bean.DocDetailBO.TimeBean;

import java.util.ArrayList;

/**
 * 文件描述：医生排班格子：日期、时段、挂号费
 */
public class DocTimeAapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<TimeBean> mDatas;

	public DocTimeAapter(Context context, ArrayList<TimeBean> datas) {
		mContext = context;
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is; only a newly created TextView gets gravity and
		// padding, while the text is reset on every call.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mContext);
			textView.setGravity(Gravity.CENTER);
			// 8 dp in pixels; at density 2.0 this is 16 px.
			int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
			textView.setPadding(padding, padding, padding, padding);
		}
		TimeBean item = mDatas.get(position);
		textView.setText(item.getSchemeDate() + "\n" + item.getSchemeDaypart() + "\n￥" + item.getFee());
		return textView;
	}
}
