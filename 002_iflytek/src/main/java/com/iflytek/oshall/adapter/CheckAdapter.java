/*
 * Fills each row of a checkable list. The row text comes from SingleChooseAdapter.getItemText, and
 * the row's box is ticked when the item is in the checked list given at construction.
 */
package com.iflytek.oshall.adapter;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.oshall.utils.AdapterUtil;
import com.iflytek.oshall.utils.ViewHoldUtil;

import java.util.List;

/**
 * 勾选列表：每行显示一项的名称（DictInfo 显示 text，其它对象显示其字符串），
 * 在已选列表中的项显示为勾选
 */
public class CheckAdapter extends AdapterUtil<Object> {

	/** 已选项 */
	private List mCheckedList;

	public CheckAdapter(Context context, List list, List checkedList) {
		super(context, list, R.layout.item_license);
		// The caller's list is held by reference, so adding or removing items there changes which
		// rows show ticked after the next refresh.
		this.mCheckedList = checkedList;
	}

	/**
	 * 替换显示的数据，调用方随后 notifyDataSetChanged
	 */
	public void setMainInfo(List list) {
		this.mList = list;
	}

	@Override
	public void convert(Object item, ViewHoldUtil viewHold, int position) {
		CompoundButton check = viewHold.getView(R.id.item_license_rb);
		TextView name = viewHold.getView(R.id.item_license_tv);
		name.setText(SingleChooseAdapter.getItemText(item));
		// 行本身接收点击
		check.setFocusable(false);
		check.setClickable(false);
		// Uses contains, so ticking depends on the items' equals. A null checked list leaves every
		// row unticked.
		check.setChecked(mCheckedList != null && mCheckedList.contains(item));
	}
}
