/*
 * Feeds a share grid: each ShareItem becomes a cell showing its icon resource and its name.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.ShareItem;

import java.util.List;

/**
 * 
 * @Description: 	分享gridview的adapter
 */

public class ShareGvAdapter extends BaseAdapter {
	private Context context;
	private List<ShareItem> lsShareItem;

	public ShareGvAdapter (Context context,List<ShareItem> ls) {
		this.context=context;
		this.lsShareItem=ls;
	}



	@Override
	public int getCount() {
		return lsShareItem.size();
	}

	@Override
	public Object getItem(int position) {
		return lsShareItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is not reused, so no cell carries
		// state over from an earlier position. The Holder only groups the two views locally and is
		// not stored in a tag.
		convertView=View.inflate(context, R.layout.item_gridview_share, null);
		Holder holder=new Holder();
		holder.icon=(ImageView) convertView.findViewById(R.id.item_share_icon_img);
		holder.name=(TextView) convertView.findViewById(R.id.item_share_name_tv);
		ShareItem share=lsShareItem.get(position);
		holder.icon.setImageResource(share.getIconId());
		holder.name.setText(share.getName());
		return convertView;
	}

	private class Holder{
		ImageView icon;
		TextView name;
	}
}
