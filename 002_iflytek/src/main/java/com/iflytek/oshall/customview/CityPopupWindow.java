/*
 * Lets the user pick one city from a full-screen list popup and writes the choice into a
 * caller-supplied TextView. The row click handler reads the list object given to the constructor.
 * It shows the item's getJc text, stores its getId in the view's tag, marks that row as the only
 * selected one, and dismisses. setData can point the popup at a different TextView and refills
 * that same list object in place.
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
import com.iflytek.oshall.adapter.CityPopupAdaper;
import com.iflytek.oshall.domain.CityInfo;

import java.util.List;

public class CityPopupWindow extends PopupWindow {
	private View mMenuView;
	private Context mContext;
	private ListView listView;
	private List<CityInfo> countyInfoList;
	private TextView cancel;
	private CityPopupAdaper adaper;
	private TextView textView;

	public CityPopupWindow(Context context, List<CityInfo> countyInfoList,
			TextView textView) {
		super(context);
		mContext = context;
		this.countyInfoList = countyInfoList;
		this.textView = textView;
		mMenuView = LayoutInflater.from(context).inflate(R.layout.dialog_city,
				null);
		this.setContentView(mMenuView);
		// Together with the background drawable set in initWidget, this lets a touch outside the
		// popup dismiss it.
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		initWidget(mMenuView);
	}

	private void initWidget(View view) {
		listView = (ListView) view.findViewById(R.id.list_view);
		cancel = (TextView) view.findViewById(R.id.cancel);

		adaper = new CityPopupAdaper(mContext, countyInfoList,
				R.layout.dialog_city_item);

		listView.setAdapter(adaper);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				textView.setText(countyInfoList.get(position).getJc());
				textView.setTag(countyInfoList.get(position).getId());
				// Selection flags are strings: clicking position 1 in a three-item list leaves
				// them as "0", "1", "0", so after a click exactly one row is marked.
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

	public void setData(List<CityInfo> cityInfos, TextView textView) {
		this.textView = textView;
		// Clears and refills the constructor's list object rather than replacing the field, so the
		// caller who passed that list sees the new contents too.
		countyInfoList.clear();
		countyInfoList.addAll(cityInfos);
		adaper.notifyDataSetChanged();
	}
}
