/*
 * Lists route history entries as "start - end" text, with a delete row in the last position.
 * getItemViewType marks only the last position as the delete row. getView inflates the matching
 * layout and keeps a PathViewHolder in the tag of each route row. Route rows colour the start and
 * end names with foreground spans over one combined string.
 */
package com.iflytek.traffic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.traffic.domain.MapPathBean;

import java.util.ArrayList;
import java.util.List;

public class MapPathHistoryListViewAdapter extends BaseAdapter{
	private List<MapPathBean> list = new ArrayList<MapPathBean>();
	private Context context;
	private static final int DELETETYPE = 0;
	private static final int PATHTYPE = 1;
	private LayoutInflater inflater;
	
	public MapPathHistoryListViewAdapter(Context context,List<MapPathBean> list){
		this.context = context;		
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		PathViewHolder pathViewHolder = null;
		int type = getItemViewType(position);
		if(convertView==null){
			inflater = LayoutInflater.from(context);
			switch (type) {
			case DELETETYPE:
				convertView = inflater.inflate(R.layout.map_delete_history_item, null);
				DeleteViewHolder deleteViewHolder = new DeleteViewHolder();
				convertView.setTag(deleteViewHolder);
				break;

			case PATHTYPE:
				convertView = inflater.inflate(R.layout.map_path_history_item, null);
				pathViewHolder = new PathViewHolder();
				pathViewHolder.historyPath = (TextView) convertView.findViewById(R.id.tv_history_path);
				convertView.setTag(pathViewHolder);
				break;
			}

		}else{
			// The tag is read back for each kind, and route rows get the holder they need for
			// binding below.
			switch (type) {
			case DELETETYPE:
				DeleteViewHolder deleteViewHolder = (DeleteViewHolder) convertView.getTag();
				break;

			case PATHTYPE:
				pathViewHolder = (PathViewHolder) convertView.getTag();
				break;
			}
			
		}
		switch (type) {
		
		case PATHTYPE:			
			// For start "AB" and end "CD", the text is "AB - CD", with length 7. Gray covers
			// indexes 0–2 ("AB "), the dash at index 3 has no span, and black covers indexes 4–6
			// (" CD").
			MapPathBean mapPathBean = (MapPathBean) list.get(position);
			String startLocation = mapPathBean.getStartLocation();
			String endLocation = mapPathBean.getEndLocation();
			String splitSymbol = " - ";
			SpannableStringBuilder str = new SpannableStringBuilder();
			str.append(startLocation);
			str.append(splitSymbol);
			str.append(endLocation);
			// start text and the following space in gray, text after the dash in black
			str.setSpan(new ForegroundColorSpan(Color.GRAY), 0, startLocation.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			str.setSpan(new ForegroundColorSpan(Color.BLACK), startLocation.length()+2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// pathViewHolder is assigned in both branches for PATHTYPE, so it is non-null here.
			pathViewHolder.historyPath.setText(str);
			break;
		}
		
		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only the last element becomes the delete row, and its start and end are never shown. A
		// one-element list therefore has no route rows.
		if(position == list.size()-1){
			return DELETETYPE;
		}else{
			return PATHTYPE;
		}
	}

	@Override
	public int getViewTypeCount() {		
		// This must equal the number of kinds returned above, so that ListView recycles each
		// layout only into rows of its own kind.
		return 2;
	}
	
	private class DeleteViewHolder{
		
	}

	private class PathViewHolder{
		private TextView historyPath;
	}
}
