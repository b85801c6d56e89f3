/*
 * Binds each FastChooseVo to the item_fast_choose layout through the base class's convert hook.
 * The hook passes in a ViewHoldUtil that holds the row's views.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.FastChooseVo;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

/**
 * Grid of the nearby quick choices (bus stop, food, ...): icon above name.
 */
public class FastChooseAdapter extends AdapterUtil<FastChooseVo> {

	public FastChooseAdapter(Context context, List<FastChooseVo> list) {
		super(context, list, R.layout.item_fast_choose);
	}

	@Override
	public void convert(FastChooseVo vo, ViewHoldUtil viewHold, int position) {
		ImageView icon = viewHold.getView(R.id.item_fast_choose_icon);
		TextView name = viewHold.getView(R.id.item_fast_choose_name);
		// getIconId is used directly as a drawable resource id, so it must name an existing
		// drawable.
		icon.setImageResource(vo.getIconId());
		name.setText(vo.getName());
	}
}
