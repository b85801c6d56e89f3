/*
 * Lists the user's messages in a ListView. Each row shows a title, a time, content text, an image
 * loaded by Universal Image Loader, an unread marker and an arrow. The read status drives the row:
 * unread messages show the marker with the content hidden, and read ones show the content. The
 * shared display options use one placeholder for loading, empty and failed images, and cache
 * images in memory only.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.MyMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter {


	private List<MyMessage> mMyInfos;
	/**
	 * One ImageLoader instance from getInstance is shared across the process, so its cache
	 * outlives this adapter.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	public MyMessageAdapter(List<MyMessage> list, Context context) {
			mMyInfos = list;
			this.context=context;
	}
	/**
	 * 图片加载第三方框架配置初始化
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			// 设置图片在下载期间显示的图片
			.showStubImage(R.mipmap.busi_detail_df)
			// 设置图片Uri为空或是错误的时候显示的图片
			.showImageForEmptyUri(R.mipmap.busi_detail_df)
			// 设置图片加载或解码过程中发生错误显示的图片
			.showImageOnFail(R.mipmap.busi_detail_df)
			// 设置下载的图片是否缓存在内存中
			.cacheInMemory(true)
			// 设置下载的图片是否缓存在SD卡中
			.cacheOnDisc(false)
			// 设置图片以如何的编码方式显示
			.bitmapConfig(Bitmap.Config.RGB_565)
			// 设置图片的解码类型
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();// 构建完成

	@Override
	public int getCount() {
		return mMyInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mMyInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.message_detail_item, null);
			holder.iv_left=(ImageView)convertView.findViewById(R.id.iv_left);
			holder.iv_is_read=(ImageView)convertView.findViewById(R.id.iv_is_read);
			holder.tv_message_tip=(TextView)convertView.findViewById(R.id.tv_message_tip);
			holder.tv_message_content=(TextView)convertView.findViewById(R.id.tv_message_content);
			holder.tv_message_time=(TextView)convertView.findViewById(R.id.tv_message_time);
			holder.iv_arrow=(ImageView)convertView.findViewById(R.id.iv_arrow);
			// The holder is stored on the row so a recycled convertView skips the findViewById
			// lookups.
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		MyMessage mm=mMyInfos.get(position);
		// The image URI comes from the message's callbackType field. Because of showStubImage, a
		// reused row shows the placeholder until this image loads.
		imageLoader.displayImage(mm.callbackType, holder.iv_left, options);
		String status=mm.status;
		// 0：未读，1：已读
		if (status.equals("0")) {
			holder.iv_is_read.setVisibility(View.VISIBLE);
			holder.tv_message_content.setVisibility(View.GONE);
			holder.iv_arrow.setBackgroundResource(R.mipmap.arrow_down);
		} else if (status.equals("1")) {
			holder.iv_is_read.setVisibility(View.GONE);
			holder.tv_message_content.setVisibility(View.VISIBLE);
			holder.iv_arrow.setBackgroundResource(R.mipmap.arrow_top);
		}
		holder.tv_message_tip.setText(mm.title);
		holder.tv_message_time.setText(mm.createTime);
		holder.tv_message_content.setText(mm.content);
		return convertView;
	}
	/**
	 * Caches the row's three images and three texts per inflated view.
	 */
	class ViewHolder{
		ImageView iv_left,iv_is_read,iv_arrow;
		TextView tv_message_content,tv_message_time,tv_message_tip;
	}
}
