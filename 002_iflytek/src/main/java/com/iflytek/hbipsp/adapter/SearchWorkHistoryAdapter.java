/*
 * Shows search history with two row kinds: every position but the last is a keyword row with a
 * delete button, and the last position is a clear-history row. getItemViewType drives both the
 * layout chosen in getView and the binding. A delete click removes the entry from the list and
 * refreshes through setData. The list passed in is the one that gets mutated, so the caller's list
 * changes too.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.SearchWorkHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 工作圈搜索历史记录
 */
public class SearchWorkHistoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SearchWorkHistoryBean> list = new ArrayList<SearchWorkHistoryBean>();
	private static final int DELETETYPE = 0;
	private static final int HISTORYTYPE = 1;
	private Context context;

	public SearchWorkHistoryAdapter(Context context, List<SearchWorkHistoryBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The view type decides the layout. For keyword rows the holder is built once, cached in
		// the view's tag, and reused when the list recycles that view.
		final int type = getItemViewType(position);
		HistoryViewHold viewHold = null;
		if (convertView == null) {
			switch (type) {
			case DELETETYPE:
				convertView = inflater.inflate(R.layout.item_delete_history, null);
				break;
			case HISTORYTYPE:
				convertView = inflater.inflate(R.layout.item_search_listview, null);
				viewHold = new HistoryViewHold();
				viewHold.iconSearch = (ImageView) convertView.findViewById(R.id.search_icon);
				viewHold.keyword = (TextView) convertView.findViewById(R.id.search_keyword);
				viewHold.delete = (ImageView) convertView.findViewById(R.id.search_delete);
				viewHold.deleteLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_delete);
				convertView.setTag(viewHold);
				break;
			default:
				break;
			}
		} else {

			switch (type) {
			case DELETETYPE:
				convertView = inflater.inflate(R.layout.item_delete_history, null);
				break;
			case HISTORYTYPE:
				viewHold = (HistoryViewHold) convertView.getTag();
				break;
			default:
				break;
			}
		}

		// The last position's entry is fetched but not displayed, since that row only holds the
		// clear-history layout.
		SearchWorkHistoryBean bean = list.get(position);
		switch (type) {
		case HISTORYTYPE:
			viewHold.iconSearch.setImageResource(R.drawable.icon_search_history);
			viewHold.keyword.setText(bean.getKeyword());
			viewHold.delete.setImageResource(R.drawable.icon_search_delete);
			viewHold.deleteLinearLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes by the position captured when the row was bound. For example, three
					// keywords plus the trailing entry give size 4, and one delete leaves size 3.
					// Deleting down to size 1 empties the list through the check below.
					list.remove(position);
					// only the trailing "clear history" row is left
					if (list.size() == 1) {
						list.clear();
					}
					setData(list);
				}
			});
			break;
		default:
			break;
		}
		return convertView;
	}
	public void setData(List<SearchWorkHistoryBean> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	private class HistoryViewHold {
		LinearLayout deleteLinearLayout;
		ImageView iconSearch;
		ImageView delete;
		TextView keyword;
	}

	@Override
	public int getItemViewType(int position) {
		// The last index is always the clear-history row. With size 4, positions 0 to 2 are
		// keyword rows and 3 is the delete row.
		return position == list.size() - 1 ? DELETETYPE : HISTORYTYPE;
	}

	@Override
	public int getViewTypeCount() {
		// Two types let the list recycle each layout only into rows of the same kind.
		return 2;
	}

}
