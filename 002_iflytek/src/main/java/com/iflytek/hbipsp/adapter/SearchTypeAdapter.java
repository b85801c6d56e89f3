/*
 * Lists search types as keyword rows and shows a status icon next to the one whose text equals the
 * type given at construction. setData swaps in a whole new list and redraws.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.bean.SearchType;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

/**
 * @Description: 搜索类型适配器
 */

public class SearchTypeAdapter extends AdapterUtil<SearchType> {

	private SearchType st;
	private Context mContext;

	public SearchTypeAdapter(Context mContext, List<SearchType> list, int layoutId, SearchType st) {
		super( mContext, list, layoutId );
		this.st=st;
		this.mContext=mContext;
	}

	@Override
	public void convert( SearchType data, ViewHoldUtil viewHold, int position) {
		final TextView tv_keywords=viewHold.getView( R.id.tv_keywords );
		final ImageView iv_status=viewHold.getView( R.id.iv_status );
		tv_keywords.setText( data.getText() );
		// With no current type, every icon is hidden. Otherwise only rows with matching text show
		// it, so two types with equal text would both be marked.
		if(st!=null){
			if(st.getText().equals(data.getText())){
				iv_status.setVisibility(View.VISIBLE);
			}else{
				iv_status.setVisibility(View.INVISIBLE);
			}
		}else{
			iv_status.setVisibility(View.INVISIBLE);
		}

	}

	public void setData(List<SearchType> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
}
