/*
 * Builds a titled dialog holding a list of map search results, with each row showing a place name
 * over its address. The Builder stores the title, the result list and the item click listener, and
 * create() assembles the views. The listener receives the row position, so the caller indexes the
 * same list it passed in. A click does not close the dialog unless the listener does.
 */
package com.iflytek.traffic.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 列表选择对话框：列出检索到的地点（名称与地址），点击一项交给调用方处理。
 */
public class ListViewDialog extends Dialog {

	public ListViewDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {
		private Context context;
		private String title;
		private List<PoiInfo> poiInfos;
		private AdapterView.OnItemClickListener listener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setListViewContent(List<PoiInfo> poiInfos,
				AdapterView.OnItemClickListener listener) {
			this.poiInfos = poiInfos;
			this.listener = listener;
			return this;
		}

		public ListViewDialog create() {
			ListViewDialog dialog = new ListViewDialog(context);
			float density = context.getResources().getDisplayMetrics().density;
			int pad = (int) (16 * density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(Color.WHITE);

			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextSize(18);
			titleView.setTextColor(Color.BLACK);
			titleView.setPadding(pad, pad, pad, pad / 2);
			root.addView(titleView);

			ListView listView = new ListView(context);
			// text1 is passed as the field id, so ArrayAdapter's own binding writes the item's
			// toString into text1. getView then overwrites text1 with the name and fills text2
			// with the address.
			listView.setAdapter(new ArrayAdapter<PoiInfo>(context,
					android.R.layout.simple_list_item_2, android.R.id.text1, poiInfos) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View row = super.getView(position, convertView, parent);
					PoiInfo info = getItem(position);
					((TextView) row.findViewById(android.R.id.text1)).setText(info.name);
					((TextView) row.findViewById(android.R.id.text2)).setText(info.address);
					return row;
				}
			});
			listView.setOnItemClickListener(listener);
			root.addView(listView);
			dialog.setContentView(root);
			return dialog;
		}
	}
}
