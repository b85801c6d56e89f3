/*
 * Shows a full-screen list of area items and records the user's pick. A row tap writes the item's
 * getMc into the caller's TextView and its getDm into the view's tag, and flags that row "1" and
 * every other row "0". It then saves the whole list through AreaDao, calls the caller's callback
 * and dismisses. setData swaps in a new list and adapter, and the click handler reads the field at
 * tap time, so later taps use the new list.
 */
package com.iflytek.oshall.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.oshall.adapter.DictPopupAdapter;
import com.iflytek.oshall.dao.AreaDao;
import com.iflytek.oshall.domain.AreaItem;
import com.iflytek.oshall.utils.CallBackUtils;

import java.util.List;

public class DictPopupWindow extends PopupWindow {
	private View mMenuView;
	private Context mContext;
	private ListView listView;
	private DictPopupAdapter adaper;
	private TextView textView;
	private List<AreaItem> AreaItemList;
	private CallBackUtils.OnSelectCallback onSelectCallback;
	private AreaDao mAreaDao;

	public DictPopupWindow(Context context, TextView textView,
			List<AreaItem> AreaItemList, CallBackUtils.OnSelectCallback onSelectCallback) {
		super(context);
		mContext = context;
		mAreaDao = new AreaDao(context);
		this.AreaItemList = AreaItemList;
		this.textView = textView;
		this.onSelectCallback = onSelectCallback;
		mMenuView = LayoutInflater.from(context).inflate(R.layout.dialog_dict,
				null);
		this.setContentView(mMenuView);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		initWidget(mMenuView);
	}

	private void initWidget(View view) {
		listView = (ListView) view.findViewById(R.id.dict_list_view);

		adaper = new DictPopupAdapter(mContext, AreaItemList,
				R.layout.dialog_dict_item);

		listView.setAdapter(adaper);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				textView.setText(AreaItemList.get(position).getMc());
				textView.setTag(AreaItemList.get(position).getDm());
				for (int i = 0; i < AreaItemList.size(); i++) {
					if (i == position) {
						AreaItemList.get(position).setSelected("1");
					} else {
						AreaItemList.get(i).setSelected("0");
					}
				}
				// Saving comes after the flags are updated, so the saved list already carries the
				// new selection, and the callback runs only after the save call returns.
				mAreaDao.saveOrUpdateCounty(AreaItemList);
				adaper.notifyDataSetChanged();
				// onSelectCallback is called without a null check, so the constructor needs a
				// non-null callback.
				onSelectCallback.onSelect();
				dismiss();
			}
		});

		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);

		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		this.setAnimationStyle(R.style.PopupwindowAnimationStyle);
	}

	public void setData(List<AreaItem> list) {
		AreaItemList = list;
		// Replaces both the list field and the adapter; the old adapter was given the previous
		// list.
		adaper = new DictPopupAdapter(mContext, AreaItemList, R.layout.dialog_dict_item);
		listView.setAdapter(adaper);
		adaper.notifyDataSetChanged();
	}

}
