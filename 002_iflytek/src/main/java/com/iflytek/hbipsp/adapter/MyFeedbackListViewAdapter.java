/*
 * Fills each feedback row through AdapterUtil's convert hook with the creation time and question
 * text. The reply marker is shown only when the reply status equals the string "1".
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.MyFeedbackBean;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

/** 
 * 我的反馈列表adapter
 */
public class MyFeedbackListViewAdapter extends AdapterUtil<MyFeedbackBean> {
	public MyFeedbackListViewAdapter(Context mContext, List<MyFeedbackBean> list,
			int layoutId) {
		super(mContext, list, layoutId);
	}
	@Override
	public void convert(MyFeedbackBean data, ViewHoldUtil viewHold, int position) {
		TextView creatTime = viewHold.getView(R.id.my_feedback_time);
		TextView questionContent = viewHold.getView(R.id.feecback_question_content);
		TextView replyStatus = viewHold.getView(R.id.reply);
		creatTime.setText(data.getCreateTime());
		questionContent.setText(data.getQuestionContent());
		
		if(StringUtils.isEquals("1", data.getReplyStatus())){
			replyStatus.setVisibility(View.VISIBLE);
		}
		else {
			// Any other status uses INVISIBLE rather than GONE, so the marker's space stays
			// reserved and rows keep the same layout.
			replyStatus.setVisibility(View.INVISIBLE);
		}
	}
}
