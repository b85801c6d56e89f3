/*
 * Renders area dictionary items in a popup list. Each row shows the item's mc text and keeps its
 * dm code as the name view's tag. A selected item gets dark red text and a visible check image;
 * every other item gets the normal colour and no image.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.HBAreaItem;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

/**
 * @function:定义省市地区的PopupListView的Adapter
 */
public class DictPopupAdapter extends AdapterUtil<HBAreaItem> {

	public DictPopupAdapter(Context mContext, List<HBAreaItem> list,
                            int listitem_dict) {
		super(mContext, list, listitem_dict);
	}

	@Override
	public void convert(HBAreaItem data, ViewHoldUtil viewHold, int position) {

		TextView name = viewHold.getView(R.id.name);
		ImageView img = viewHold.getView(R.id.dialog_dict_item_img);
		name.setText(data.getMc());
		// The dm code rides on the view, so code that holds only the view can read it back with
		// getTag.
		name.setTag(data.getDm());
		// Only the exact string "1" counts as selected. Null or any other value takes the
		// unselected branch, and calling equals on the constant first avoids a null dereference.
		if ("1".equals(data.getSelected())) {
			// 被选中，红色字体对号图标
			name.setTextColor(mContext.getResources().getColor(
					R.color.comm_dark_red));
			img.setVisibility(View.VISIBLE);
		} else {
			// 未选中，没有图标
			name.setTextColor(mContext.getResources().getColor(
					R.color.common_huaibei));
			// GONE, unlike INVISIBLE, gives up the image's space in the row.
			img.setVisibility(View.GONE);
		}
	}
}
