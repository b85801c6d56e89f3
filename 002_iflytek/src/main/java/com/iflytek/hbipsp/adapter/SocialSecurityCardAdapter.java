/*
 * Renders a list of SocialSecurityCardBO entries as a vertical timeline in a RecyclerView, one row
 * per entry showing its name and date. onCreateViewHolder inflates and scales each row, and
 * ViewHolder caches its child views. onBindViewHolder then picks the row's look from its position:
 * the first row gets the blue marker and highlight color, later rows are gray, and the connector
 * lines are hidden at the two ends. The public mDataList is read on every bind and count, so after
 * it is replaced or changed the adapter must be notified before the list redraws.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.SocialSecurityCardBO;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SocialSecurityCardAdapter extends RecyclerView.Adapter<SocialSecurityCardAdapter.ViewHolder> {

    private Context mContext; //上下文

    private LayoutInflater mInflater; //布局

    private Resources mResources; //获取系统资源（数据，图片等等）

    //数据源
    public List<SocialSecurityCardBO> mDataList = null;

    /**
     * The list is held by reference, not copied; the context supplies the inflater and the color
     * lookups used during binding.
     */
    public SocialSecurityCardAdapter(Context context, List<SocialSecurityCardBO> datas) {
        mDataList = datas;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mResources = context.getResources();//获取系统资源（数据，图片等等）
    }

    /*
   * 创建新View，被LayoutManager所调用
   *
   * */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //布局转换成一个view（可细化到每一个控件）
        View view = mInflater.inflate(R.layout.adapter_social_security_card, null);
        // Applies the autolayout library's size scaling to the inflated row before ViewHolder
        // looks up its children.
        AutoUtils.auto(view);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled, so every branch below sets both lines, the marker and both text
        // colors, and nothing carries over from the row a holder showed before.
        SocialSecurityCardBO item = mDataList.get(position);

        // A single-entry list is both first and last, so both connector lines are hidden; with a
        // size of 1 the position can only be 0.
        if(mDataList.size()==1){
            if(position==0){
                holder.upLine.setVisibility(View.INVISIBLE);
                holder.downLine.setVisibility(View.INVISIBLE);
                holder.adapterSocialSecurityCardIv.setBackgroundResource(R.mipmap.blue_circle);
                holder.adapterSocialSecurityCardContent.setTextColor(mContext.getResources().getColor(R.color.common_huaibei));
                holder.adapterSocialSecurityCardTime.setTextColor(mContext.getResources().getColor(R.color.common_huaibei));
            }
        }else if(position==0){      //第一条
            holder.upLine.setVisibility(View.INVISIBLE);
            holder.downLine.setVisibility(View.VISIBLE);
            holder.adapterSocialSecurityCardIv.setBackgroundResource(R.mipmap.blue_circle);
            holder.adapterSocialSecurityCardContent.setTextColor(mContext.getResources().getColor(R.color.common_huaibei));
            holder.adapterSocialSecurityCardTime.setTextColor(mContext.getResources().getColor(R.color.common_huaibei));
        }else if(position==mDataList.size()-1){
            //最后一条
            holder.upLine.setVisibility(View.VISIBLE);
            holder.downLine.setVisibility(View.INVISIBLE);
            holder.adapterSocialSecurityCardIv.setBackgroundResource(R.mipmap.gray_circle);
            holder.adapterSocialSecurityCardContent.setTextColor(mContext.getResources().getColor(R.color.info_content));
            holder.adapterSocialSecurityCardTime.setTextColor(mContext.getResources().getColor(R.color.info_content));
        }else{
            // Middle rows, for example position 2 of 5, show both lines so the timeline runs
            // through them.
            holder.upLine.setVisibility(View.VISIBLE);
            holder.downLine.setVisibility(View.VISIBLE);
            holder.adapterSocialSecurityCardIv.setBackgroundResource(R.mipmap.gray_circle);
            holder.adapterSocialSecurityCardContent.setTextColor(mContext.getResources().getColor(R.color.info_content));
            holder.adapterSocialSecurityCardTime.setTextColor(mContext.getResources().getColor(R.color.info_content));
        }
        holder.adapterSocialSecurityCardContent.setText(item.name);
        holder.adapterSocialSecurityCardTime.setText(item.date);
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView then never asks for a bind.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Looks up the two connector lines, the marker image and the two text views once per inflated
     * row, so binding does not search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View upLine;
        private View downLine;
        private ImageView adapterSocialSecurityCardIv;
        private TextView adapterSocialSecurityCardContent;
        private TextView adapterSocialSecurityCardTime;

        public ViewHolder(View v) {
            super(v);
            upLine = v.findViewById(R.id.up_line);
            downLine = v.findViewById(R.id.down_line);
            adapterSocialSecurityCardIv = (ImageView) v.findViewById(R.id.adapter_social_security_card_iv);
            adapterSocialSecurityCardContent = (TextView) v.findViewById(R.id.adapter_social_security_card_content);
            adapterSocialSecurityCardTime = (TextView) v.findViewById(R.id.adapter_social_security_card_time);
        }
    }

}
