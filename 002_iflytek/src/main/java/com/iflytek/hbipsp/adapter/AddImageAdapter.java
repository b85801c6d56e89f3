/*
 * Feeds a grid of up to five picked image paths, adding a trailing add-picture cell while fewer
 * than five are present. getCount sizes the grid and getView repeats the same size test to choose
 * between a loaded image and the add background, so the two must change together.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.ImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class AddImageAdapter extends BaseAdapter{
	
	private ImageLoader mImageLoader;
	
	private Context mContext;
	private LayoutInflater mInflater;
	
	private Resources mResources;
	
	private ArrayList<String> mDataList;
	private ViewHolder mViewHolder;

	public AddImageAdapter(Context context, ArrayList<String> pathImageList) {
		mImageLoader = ImageLoader.getInstance();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mResources = mContext.getResources();
		mDataList = pathImageList;
	}

	@Override
	public int getCount() {
		// A null list gives no cells. Below five paths, one extra cell is the add slot, so three
		// paths give four cells. At five the grid holds exactly five cells and has no add slot.
		return mDataList == null ? 0 : mDataList.size()<5? (mDataList.size()+1):5 ;
	}

	@Override
	public Object getItem(int position) {
		return mDataList == null ? null : mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convertView1 = mInflater.inflate(R.layout.gridview_add_image, parent, false);
		mViewHolder = new ViewHolder();
		mViewHolder.imageView = (ImageView)convertView1.findViewById(R.id.iv_add_image);
		if(mDataList.size()<5){
			// The position equal to the list size is the extra slot counted by getCount, so it
			// gets the add-picture background instead of a path.
			if(position == mDataList.size()){
				mViewHolder.imageView.setBackgroundResource(R.drawable.bg_add_pic);
			}else{
				String addImageUrl = mDataList.get(position);
				mImageLoader.loadImage(addImageUrl, mViewHolder.imageView);
			}
		}else if(mDataList.size() == 5){
			String addImageUrl = mDataList.get(position);
			mImageLoader.loadImage(addImageUrl, mViewHolder.imageView);
		}
		AutoUtils.auto(convertView1);
		return convertView1;
	}
	
	static class ViewHolder{
		ImageView imageView;
	}

}
