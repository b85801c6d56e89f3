/*
 * Binds search suggestions to the same row layout as the history list, showing each
 * SearchWorkBean's title with its getBusiks text. It hides that layout's delete area, so
 * suggestion rows offer no delete action.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.SearchWorkBean;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

/**
 * @Description: 工作圈搜索智能提示适配器
 */

public class SearchWorkSuggestAdapter extends AdapterUtil<SearchWorkBean> {


	public SearchWorkSuggestAdapter( Context mContext, List list, int layoutId) {
		super( mContext, list, layoutId );
	}

	@Override
	public void convert( SearchWorkBean data, ViewHoldUtil viewHold, int position) {
		ImageView sugest_icon=viewHold.getView( R.id.search_icon);
		sugest_icon.setImageResource( R.drawable.icon_search);
		TextView keyword=viewHold.getView( R.id.search_keyword);
		TextView shequ=viewHold.getView( R.id.search_shequ);

		// A blank getBusiks is cleared explicitly, so a recycled row does not keep the previous
		// suggestion's text.
		if(StringUtils.isNotBlank( data.getBusiks())){
			 shequ.setText( data.getBusiks() );
		} else {
			 shequ.setText( "" );
		}
		keyword.setText( data.getTitle() );
		LinearLayout ll_delete=viewHold.getView( R.id.ll_delete);
		ll_delete.setVisibility( View.INVISIBLE );

	}

	public void setData(List<SearchWorkBean> list){
		this.list = list;
		this.notifyDataSetChanged();

	}

}
