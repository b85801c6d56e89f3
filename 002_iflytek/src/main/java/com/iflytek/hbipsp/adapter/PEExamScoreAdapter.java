package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hbipsp.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the exam score table: the subject under key "itemTitle" and its score under
 * "experiment_score_result_name". The heading row has no score and shows an empty cell.
 */
public class PEExamScoreAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, String>> mList;

	public PEExamScoreAdapter(Context context, List<Map<String, String>> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_pe_exam_score, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.itemTitle);
			holder.score = (TextView) convertView.findViewById(R.id.experiment_score_result_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> map = mList.get(position);
		holder.title.setText(map.get("itemTitle"));
		String score = map.get("experiment_score_result_name");
		holder.score.setText(score == null ? "" : score);
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		TextView score;
	}
}
