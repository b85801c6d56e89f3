/*
 * Works as the same full-screen pick-one popup as CityPopupWindow, built on CountyInfo items. A
 * tapped row's getText goes into the caller's TextView and its getValue into that view's tag. The
 * row becomes the only one flagged "1" before the popup closes, and cancel just dismisses. There
 * is no setData, so the list and the target TextView stay the ones given to the constructor, and
 * the list's flags are changed in place.
 */
package com.iflytek.oshall.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.oshall.adapter.CityPopupNewAdaper;
import com.iflytek.oshall.domain.CountyInfo;

import java.util.List;

public class CityPopupWindowNew extends PopupWindow {
	private View mMenuView;
	private Context mContext;
	private ListView listView;
	private List<CountyInfo> countyInfoList;
	private TextView cancel;
	private CityPopupNewAdaper adaper;
	private TextView textView;

	public CityPopupWindowNew(Context context, List<CountyInfo> countyInfoList,
			TextView textView) {
		super(context);
		mContext = context;
		this.countyInfoList = countyInfoList;
		this.textView = textView;
		mMenuView = LayoutInflater.from(context).inflate(R.layout.dialog_city,
				null);
		this.setContentView(mMenuView);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// initWidget comes after the fields are set because the adapter and the click handler read
		// countyInfoList and textView.
		initWidget(mMenuView);
	}

	private void initWidget(View view) {
		listView = (ListView) view.findViewById(R.id.list_view);
		cancel = (TextView) view.findViewById(R.id.cancel);

		adaper = new CityPopupNewAdaper(mContext, countyInfoList,
				R.layout.dialog_city_item);

		listView.setAdapter(adaper);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				textView.setText(countyInfoList.get(position).getText());
				textView.setTag(countyInfoList.get(position).getValue());
				// Every item is rewritten on each click, so a previously selected row is reset to
				// "0". For three items and position 2, the flags become "0", "0", "1".
				for (int i = 0; i < countyInfoList.size(); i++) {
					if (i == position) {
						countyInfoList.get(position).setSelected("1");
					} else {
						countyInfoList.get(i).setSelected("0");
					}
				}
				adaper.notifyDataSetChanged();
				dismiss();
			}
		});

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);

		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		this.setAnimationStyle(R.style.PopupwindowAnimationStyle);

	}
}
