/*
 * Lists MyMessage entries. Each row loads an image through the shared image loader, using the
 * message's callbackType as the image address, and shows the title, time and content. The status
 * sets the read or unread look. "0" shows the unread marker, hides the content and sets a down
 * arrow; "1" hides the marker, shows the content and sets an up arrow. Any other status leaves
 * those three views as the recycled view had them.
 */
package com.iflytek.oshall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.oshall.domain.MyMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter {
    /**
     * The shared loader must be set up before displayImage is first called.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The same placeholder shows while loading, for an empty address and on failure. Images are
     * cached in memory only, and RGB_565 uses two bytes per pixel instead of four.
     */
    DisplayImageOptions options =
            new DisplayImageOptions.Builder().showStubImage(R.mipmap.busi_detail_df)
                    .showImageForEmptyUri(R.mipmap.busi_detail_df).showImageOnFail(R.mipmap.busi_detail_df)
                    .cacheInMemory(true).cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY).build();
    private List<MyMessage> mMyInfos;
    private Context context;

    public MyMessageAdapter(List<MyMessage> list, Context context) {
        this.mMyInfos = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must not be null, since the size is read directly.
        return mMyInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return mMyInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.message_detail_item, null);
            vh.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
            vh.iv_is_read = (ImageView) convertView.findViewById(R.id.iv_is_read);
            vh.tv_message_tip = (TextView) convertView.findViewById(R.id.tv_message_tip);
            vh.tv_message_content = (TextView) convertView.findViewById(R.id.tv_message_content);
            vh.tv_message_time = (TextView) convertView.findViewById(R.id.tv_message_time);
            vh.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(vh);
        }
        else {
            vh = (ViewHolder) convertView.getTag();
        }
        MyMessage mm = mMyInfos.get(position);
        // callbackType serves as the image address for the left icon.
        imageLoader.displayImage(mm.callbackType, vh.iv_left, options);
        String status = mm.status;
        // status must not be null, since equals is called on it.
        if (status.equals("0")) {
            vh.iv_is_read.setVisibility(View.VISIBLE);
            vh.tv_message_content.setVisibility(View.GONE);
            vh.iv_arrow.setBackgroundResource(R.mipmap.arrow_down);
        }
        else if (status.equals("1")) {
            vh.iv_is_read.setVisibility(View.GONE);
            vh.tv_message_content.setVisibility(View.VISIBLE);
            vh.iv_arrow.setBackgroundResource(R.mipmap.arrow_top);
        }
        // Texts are set on every bind so recycled rows do not show an earlier message.
        vh.tv_message_tip.setText(mm.title);
        vh.tv_message_time.setText(mm.createTime);
        vh.tv_message_content.setText(mm.content);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_left;
        TextView tv_message_tip;
        TextView tv_message_content;
        TextView tv_message_time;
        ImageView iv_arrow;
        ImageView iv_is_read;
    }
}
