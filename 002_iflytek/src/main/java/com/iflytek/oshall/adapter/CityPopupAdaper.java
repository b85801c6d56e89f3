/*
 * Binds each city row to its short name, and stores the city id on the TextView tag so a click
 * handler can read it back.
 */
package com.iflytek.oshall.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.oshall.domain.CityInfo;
import com.iflytek.oshall.utils.AdapterUtil;
import com.iflytek.oshall.utils.ViewHoldUtil;

import java.util.List;

public class CityPopupAdaper extends AdapterUtil<CityInfo> {
	public CityPopupAdaper(Context mContext, List<CityInfo> list, int layoutId) {
		super(mContext, list, layoutId);
	}
	@Override
	public void convert(CityInfo data, ViewHoldUtil viewHold, int position) {
		TextView name = (TextView) viewHold.getView(R.id.name);
		name.setText(data.getJc());
		name.setTag(data.getId());
		
		if("1".equals(data.getSelected())){
			name.setTextColor(mContext.getResources().getColor(R.color.comm_red));
			name.getPaint().setFakeBoldText(true); //中文字体加粗
			
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		}else{
			name.setTextColor(mContext.getResources().getColor(R.color.comm_black));
			
			name.getPaint().setFakeBoldText(false); //取消中文字体加粗
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
	}
}
