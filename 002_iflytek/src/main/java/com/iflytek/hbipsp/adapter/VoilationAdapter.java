/*
 * Shows traffic violation records from VolationListBO objects in a RecyclerView.
 * onCreateViewHolder inflates and scales each row, and ViewHolder caches its seven views.
 * onBindViewHolder reformats the WFSJ timestamp and sets the status text, color and icon from
 * CLBJ. It then fills WZDZ, WFXW, FKJE and WFJFS, showing a fallback text when a field is empty.
 * The public mDataList is read by reference on every bind and count.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.VolationListBO;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 交通违章
 */

public class VoilationAdapter extends RecyclerView.Adapter<VoilationAdapter.ViewHolder> {

    private Context mContext; //上下文
    private LayoutInflater mInflater; //布局
    private Resources mResources; //获取系统资源（数据，图片等等）

    //数据源
   public List<VolationListBO> mDataList=null;

    /**
     * The list is not copied, so later changes to it appear once the adapter is notified.
     */
    public VoilationAdapter(Context context,List<VolationListBO> datas) {
        mDataList=datas;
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
        View view = mInflater.inflate(R.layout.adapter_voilation_list, null);
        //把宽高等全部转换成相应的分辨率
        AutoUtils.auto(view);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /*
     * 将数据与界面进行绑定的操作
     *
     * */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        VolationListBO item = mDataList.get(position);
        // A null entry still occupies a row, but its holder's views keep whatever they last
        // showed.
        if (item!=null) {

            // WFSJ is read as yyyyMMddHHmm and reshaped to yyyy-MM-dd HH:mm by fixed character
            // offsets; a string shorter than 12 characters makes substring throw.
            String date = item.WFSJ;
            String formatDate = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8) + " " + date.substring(8, 10) + ":" + date.substring(10, 12);
            holder.adapterVoilationDate.setText(formatDate);
            // "0" shows 未处理 in red with the new-violation icon, and "1" shows 已处理 in blue; any
            // other value leaves these three views unchanged.
            if (item.CLBJ.equals("0")) {
                holder.adapterVoilationHandle.setText("未处理");
                holder.adapterVoilationHandle.setTextColor(mContext.getResources().getColor(R.color.voilation_red));
                holder.adapterVoilationIv.setBackgroundResource(R.mipmap.violation_new);

            } else if (item.CLBJ.equals("1")) {
                holder.adapterVoilationHandle.setText("已处理");
                holder.adapterVoilationHandle.setTextColor(mContext.getResources().getColor(R.color.voilation_blue));
                // A resource id of 0 clears the background, which removes an icon this recycled
                // holder may have shown for an unhandled record.
                holder.adapterVoilationIv.setBackgroundResource(0);
            }

            // Each of the four text fields falls back to "暂无" when null or empty, and the fine
            // amount gets its "￥" prefix only when a value is present.
            if (TextUtils.isEmpty(item.WZDZ)) {
                holder.adapterVoilationTitle.setText("暂无");
            } else {
                holder.adapterVoilationTitle.setText(item.WZDZ);
            }

            if (TextUtils.isEmpty(item.WFXW)) {
                holder.adapterVoilationContent.setText("暂无");
            } else {
                holder.adapterVoilationContent.setText(item.WFXW);
            }

            if (TextUtils.isEmpty(item.FKJE)) {
                holder.adapteroilVoilationMoney.setText("暂无");
            } else {
                holder.adapteroilVoilationMoney.setText("￥" + item.FKJE);
            }
            if (TextUtils.isEmpty(item.WFJFS)) {
                holder.adapter_voilationNum.setText("暂无");
            } else {
                holder.adapter_voilationNum.setText(item.WFJFS);
            }
        }

    }
    @Override
    public int getItemCount() {
        return  mDataList.size();
    }


    /**
     * Looks up the row's seven child views once per inflated row, so binding avoids repeated
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView adapterVoilationDate;
        private TextView adapterVoilationHandle;
        private ImageView adapterVoilationIv;
        private TextView adapterVoilationTitle;
        private TextView adapterVoilationContent;
        private TextView adapteroilVoilationMoney;
        private TextView adapter_voilationNum;

        public ViewHolder(View view) {
            super(view);

            adapterVoilationDate = (TextView) view.findViewById(R.id.adapter_voilation_date);
            adapterVoilationHandle = (TextView) view.findViewById(R.id.adapter_voilation_handle);
            adapterVoilationIv = (ImageView) view.findViewById(R.id.adapter_voilation_iv);
            adapterVoilationTitle = (TextView) view.findViewById(R.id.adapter_voilation_title);
            adapterVoilationContent = (TextView) view.findViewById(R.id.adapter_voilation_content);
            adapteroilVoilationMoney = (TextView) view.findViewById(R.id.adapter_voilation_fk_money);
            adapter_voilationNum = (TextView) view.findViewById(R.id.adapter_voilation_kf_num);

        }
    }

}
