/*
 * Binds each county row to its text, and stores its value on the TextView tag.
 */
package com.iflytek.oshall.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.oshall.domain.CountyInfo;
import com.iflytek.oshall.utils.AdapterUtil;
import com.iflytek.oshall.utils.ViewHoldUtil;

import java.util.List;

public class CityPopupNewAdaper extends AdapterUtil<CountyInfo> {
	public CityPopupNewAdaper(Context mContext, List<CountyInfo> list, int layoutId) {
		super(mContext, list, layoutId);
	}
	@Override
	public void convert(CountyInfo data, ViewHoldUtil viewHold, int position) {
		TextView name = (TextView) viewHold.getView(R.id.name);
		name.setText(data.getText());
		name.setTag(data.getValue());
		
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
