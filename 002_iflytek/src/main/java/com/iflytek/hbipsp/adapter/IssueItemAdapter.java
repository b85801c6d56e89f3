/*
 * Shows each issue's question content as the single text of a list row. setData replaces the
 * inherited list and calls notifyDataSetChanged so visible rows bind again.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.IssueBean;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

public class IssueItemAdapter extends AdapterUtil<IssueBean> {


    public IssueItemAdapter(Context mContext, List<IssueBean> list, int layoutId) {
        super(mContext, list, layoutId);

    }

    @Override
    public void convert(IssueBean data, ViewHoldUtil viewHold, int position) {
        TextView issueTitle = viewHold.getView(R.id.issue_title);
        issueTitle.setText(data.getQuestionContent());
    }

    public void setData(List<IssueBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }
}
