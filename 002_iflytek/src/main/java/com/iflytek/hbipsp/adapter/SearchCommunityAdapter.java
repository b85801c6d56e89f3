/*
 * Binds each ZoneNameBean from a search result to a row showing getMc as the name, its fan count,
 * and getMc4 as the street.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.ZoneNameBean;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

/**
 * @Description: 搜索社区名称适配器
 */

public class SearchCommunityAdapter extends AdapterUtil<ZoneNameBean> {


	public SearchCommunityAdapter( Context mContext, List<ZoneNameBean>list, int layoutId) {
		super( mContext, list, layoutId );
	}

	@Override
	public void convert( ZoneNameBean data, ViewHoldUtil viewHold, int position) {
		TextView community_name=viewHold.getView( R.id.community_name);
		TextView community_fans_number=viewHold.getView( R.id.community_fans_number);
		TextView community_street=viewHold.getView( R.id.community_street);
		community_name.setText( data.getMc() );
		// Concatenating with "" turns the count into text. setText with a bare int would instead
		// look up a string resource.
		community_fans_number.setText( data.getFans()+"" );
		community_street.setText(data.getMc4());

	}



}
