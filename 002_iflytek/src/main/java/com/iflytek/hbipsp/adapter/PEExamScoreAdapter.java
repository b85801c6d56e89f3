package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;
import java.util.Map;

/**
 * Rows of the exam score table: the subject under key "itemTitle" and its score under
 * "experiment_score_result_name". The heading row has no score and shows an empty cell.
 */
public class PEExamScoreAdapter extends AdapterUtil<Map<String, String>> {

	public PEExamScoreAdapter(Context context, List<Map<String, String>> list) {
		super(context, list, R.layout.item_pe_exam_score);
	}

	@Override
	public void convert(Map<String, String> map, ViewHoldUtil viewHold, int position) {
		TextView title = viewHold.getView(R.id.itemTitle);
		TextView score = viewHold.getView(R.id.experiment_score_result_name);
		title.setText(map.get("itemTitle"));
		String value = map.get("experiment_score_result_name");
		score.setText(value == null ? "" : value);
	}
}
