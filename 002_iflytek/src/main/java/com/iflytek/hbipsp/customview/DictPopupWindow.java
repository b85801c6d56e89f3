/*
 * Offers a full-screen list of area items for picking one. A tap writes the item's name and code
 * into the supplied TextView. It then marks that item as the only selected one, saves the whole
 * list through AreaDao, refreshes the list, runs the caller's callback and closes the popup.
 * setData swaps in a new list, and later taps read that list.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.DictPopupAdapter;
import com.iflytek.hbipsp.dao.AreaDao;
import com.iflytek.hbipsp.domain.HBAreaItem;
import com.iflytek.hbipsp.util.CallBackUtils;

import java.util.List;

public class DictPopupWindow extends PopupWindow {
	private ListView listView;
	private DictPopupAdapter adaper;
	private Context mContext;
	private View mMenuView;
	private TextView textView;
	private AreaDao mAreaDao;
	private CallBackUtils.OnSelectCallback onSelectCallback;
	private List<HBAreaItem> AreaItemList;

	public DictPopupWindow(Context context, TextView textView,
			List<HBAreaItem> AreaItemList, CallBackUtils.OnSelectCallback onSelectCallback) {
		super(context);
		this.mContext = context;
		mAreaDao = new AreaDao(context);
		this.AreaItemList = AreaItemList;
		this.textView = textView;
		this.onSelectCallback = onSelectCallback;
		mMenuView = LayoutInflater.from(context).inflate(
				R.layout.dialog_dict, null);
		setContentView(mMenuView);
		setOutsideTouchable(true);
		// 设置弹出窗体可点击
		setFocusable(true);
		// Must run after the fields are assigned, since the adapter is built from AreaItemList and
		// the click handler uses textView and the callback.
		initWidget(mMenuView);
	}

	private void initWidget(View mMenuView) {
		listView = (ListView) mMenuView.findViewById(R.id.dict_list_view);
		adaper = new DictPopupAdapter(mContext, AreaItemList,
				R.layout.dialog_dict_item);
		listView.setAdapter(adaper);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				textView.setText(AreaItemList.get(position).getMc());
				// The tag carries the item's code for later reads, while the visible text carries
				// its name.
				textView.setTag(AreaItemList.get(position).getDm());
				// Tapping position 2 of a four-item list leaves the flags as "0", "0", "1", "0".
				for (int i = 0; i < AreaItemList.size(); i++) {
					if (i == position)
						AreaItemList.get(position).setSelected("1");
					else
						AreaItemList.get(i).setSelected("0");
				}
				// The list is saved before the callback and dismiss run, so the new selection is
				// already persisted when the callback is called.
				mAreaDao.saveOrUpdateCounty(AreaItemList);
				adaper.notifyDataSetChanged();
				onSelectCallback.onSelect();
				dismiss();
			}

		});
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.PopupwindowAnimationStyle);
	}

	/**
	 * The click handler reads the AreaItemList and adaper fields, not copies of them, so after
	 * this call taps index and save the new list.
	 */
	public void setData(List<HBAreaItem> list) {
		this.AreaItemList = list;
		adaper = new DictPopupAdapter(mContext, AreaItemList, R.layout.dialog_dict_item);
		listView.setAdapter(adaper);
		adaper.notifyDataSetChanged();
	}

}
