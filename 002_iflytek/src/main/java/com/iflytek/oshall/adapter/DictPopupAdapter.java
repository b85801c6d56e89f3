/*
 * Dictionary list adapter. It shows each AreaItem's mc name with its dm code on the tag, and marks
 * the selected item with a different color and a visible check image.
 */
package com.iflytek.oshall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.oshall.domain.AreaItem;
import com.iflytek.oshall.utils.AdapterUtil;
import com.iflytek.oshall.utils.ViewHoldUtil;

import java.util.List;

/**
* Describe: 自定义字典库适配器
*/
public class DictPopupAdapter extends AdapterUtil<AreaItem> {
	public DictPopupAdapter(Context mContext, List<AreaItem> list, int layoutId) {
		super(mContext, list, layoutId);
	}
	@Override
	public void convert(AreaItem data, ViewHoldUtil viewHold, int position) {
		TextView name = (TextView) viewHold.getView(R.id.name);
		ImageView img = (ImageView) viewHold.getView(R.id.dialog_dict_item_img);
		name.setText(data.getMc());
		name.setTag(data.getDm());
		
		if("1".equals(data.getSelected())){
			name.setTextColor(mContext.getResources().getColor(R.color.comm_dark_red));
			img.setVisibility(View.VISIBLE);
		}else{
			name.setTextColor(mContext.getResources().getColor(R.color.comm_blue));
			img.setVisibility(View.GONE);
		}
	}
}
