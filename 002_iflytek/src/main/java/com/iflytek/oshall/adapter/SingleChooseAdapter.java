/*
 * Shows each item of a single-choice list as one line of text in the dialog_city_item layout. Its
 * static getItemText also supplies the row text for CheckAdapter.
 */
package com.iflytek.oshall.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.oshall.domain.DictInfo;
import com.iflytek.oshall.utils.AdapterUtil;
import com.iflytek.oshall.utils.ViewHoldUtil;

import java.util.List;

/**
 * 单选弹出框的列表：每行显示一项的名称（DictInfo 显示 text，其它对象显示其字符串）
 */
public class SingleChooseAdapter extends AdapterUtil<Object> {

	public SingleChooseAdapter(Activity context, List list) {
		super(context, list, R.layout.dialog_city_item);
	}

	/**
	 * 替换显示的数据，调用方随后 notifyDataSetChanged
	 */
	public void setMainInfo(List list) {
		this.mList = list;
	}

	@Override
	public void convert(Object item, ViewHoldUtil viewHold, int position) {
		TextView name = viewHold.getView(R.id.name);
		name.setText(getItemText(item));
	}

	/**
	 * A DictInfo shows its text field, which may itself be null. A null item shows an empty
	 * string, and any other object shows String.valueOf of itself.
	 */
	static String getItemText(Object item) {
		if (item instanceof DictInfo) {
			return ((DictInfo) item).getText();
		}
		return item == null ? "" : String.valueOf(item);
	}
}
