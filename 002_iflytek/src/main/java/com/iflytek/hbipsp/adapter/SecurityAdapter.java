/*
 * RecyclerView adapter that lists one payment row per PayInfoList on alternating backgrounds. Each
 * row parses the personal and employer amounts as doubles, using 0 for text that does not parse.
 * It shows both amounts and their sum, each formatted to two places by Utils.formatPrice.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.PayInfoList;
import com.iflytek.hbipsp.util.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * @Desc  三险信息适配器
 */
public class SecurityAdapter extends RecyclerView.Adapter<SecurityAdapter.ViewHolder> {

    public List<PayInfoList> mDataList = null;
    private LayoutInflater mInflater;
    private Resources mResources;
    private Context mContext;

    public SecurityAdapter(Context context, List<PayInfoList> datas) {
        mDataList = datas;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResources = context.getResources();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout payItem;
        private TextView securityNameTv;

        private TextView personerPayTv;
        private TextView companyPayTv;

        private TextView totalPayTv;

        public ViewHolder(View view) {
            super(view);

            payItem = (LinearLayout)view.findViewById(R.id.pay_item);
            securityNameTv = (TextView)view.findViewById(R.id.security_name_tv);
            personerPayTv = (TextView)view.findViewById(R.id.personer_pay_tv);
            companyPayTv = (TextView)view.findViewById(R.id.company_pay_tv);
            totalPayTv = (TextView)view.findViewById(R.id.total_pay_tv);

        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.adapter_security_list_item, null);
        AutoUtils.auto(view);
        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        PayInfoList item = mDataList.get(position);

        if( null == item ){
            return;
        }

        // Even positions (0, 2, ...) get the blue background and odd ones white, so adjacent rows
        // alternate. Both colors are set on every bind, so recycled rows never keep the wrong
        // stripe.
        if(position % 2 != 1){
            viewHolder.payItem.setBackgroundResource(R.color.pay_blue);
        }else{
            viewHolder.payItem.setBackgroundResource(R.color.white);
        }

        viewHolder.securityNameTv.setText(item.CBXZMC);

        // Both amounts start at 0.0, so a value that fails to parse counts as zero. For example,
        // GRJFE "12.5" and DWJFE "abc" give 12.5, 0.0 and a total of 12.5 before formatting.
        double personerNumber = 0.0;
        double companyNumber = 0.0;
        try {
            personerNumber = Double.valueOf(item.GRJFE);
        }catch (NumberFormatException e){

        }

        try {
            companyNumber = Double.valueOf(item.DWJFE);
        }catch (NumberFormatException e){

        }
        viewHolder.personerPayTv.setText(Utils.formatPrice(String.valueOf(personerNumber),2));
        viewHolder.companyPayTv.setText(Utils.formatPrice(String.valueOf(companyNumber),2));

        // The total is computed from the two parsed doubles rather than taken from the item, so it
        // matches the personal and employer amounts shown beside it.
        double totalPayNumber = personerNumber + companyNumber;

        viewHolder.totalPayTv.setText(Utils.formatPrice(String.valueOf(totalPayNumber),2));

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }




}
