/*
 * Shows a question history list whose last position is always a delete-history row rather than an
 * issue. Every other position shows the bean's question content. The last bean is read but never
 * displayed, so callers append a placeholder entry for it. getViewTypeCount and getItemViewType
 * tell ListView to recycle each row kind only into rows of the same kind. History rows reuse their
 * cached holder, while the delete row is inflated again on every call.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.IssueBean;

import java.util.ArrayList;
import java.util.List;

public class IssueHistoryAdapter extends BaseAdapter {
    /**
     * The type values must lie in 0 to getViewTypeCount() - 1, as ListView uses them as indexes.
     */
    private static final int HISTORYTYPE = 1;
    private static final int DELETETYPE = 0;
    private Context context;

    private LayoutInflater inflater;
    private List<IssueBean> list = new ArrayList<>();

    public IssueHistoryAdapter(Context context, List<IssueBean> list) {
        super();
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHold holder = null;
        // The type is found before inflation, because it decides which layout and holder the row
        // gets.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case HISTORYTYPE:
                    convertView = inflater.inflate(R.layout.item_issues_listview, null);
                    holder = new HistoryViewHold();
                    holder.issue_title = (TextView) convertView.findViewById(R.id.issue_title);
                    convertView.setTag(holder);
                    break;
                case DELETETYPE:
                    convertView = inflater.inflate(R.layout.item_delete_history, null);
                    break;

            }
        } else {
            switch (type) {
                case HISTORYTYPE:
                    holder = (HistoryViewHold) convertView.getTag();
                    break;

                case DELETETYPE:
                    // A new delete row is inflated even when a recycled view is passed in, so the
                    // passed view is dropped.
                    convertView = inflater.inflate(R.layout.item_delete_history, null);
                    break;
            }
        }

        // The bean is fetched for every position, including the delete row, where it is not shown.
        IssueBean bean = (IssueBean) list.get(position);
        switch (type) {
            case HISTORYTYPE:
                // The holder is never null here, because both history paths above assign it.
                holder.issue_title.setText(bean.getQuestionContent());
                break;
        }
        return convertView;
    }

    // 最后一项为删除历史
    @Override
    public int getItemViewType(int position) {
        // An empty list makes getCount 0, so no row is asked for. With one element, that single
        // row is the delete row.
        if (position == list.size() - 1) {
            return DELETETYPE;
        } else {
            return HISTORYTYPE;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType can return, here HISTORYTYPE
        // and DELETETYPE.
        return 2;
    }

    private class HistoryViewHold {
        private TextView issue_title;
    }

    public void setData(List<IssueBean> list) {
        // The new list's last element becomes the delete row after notifyDataSetChanged.
        this.list = list;
        notifyDataSetChanged();
    }
}
