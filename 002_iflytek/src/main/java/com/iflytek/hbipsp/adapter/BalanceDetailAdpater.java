/*
 * Binds fund account entries to RecyclerView rows and groups them by year: a row shows the year
 * header and line only when its year differs from the previous row's. Each bind slices the entry's
 * JZRQ string into year, month-day and hour-minute parts, labels the current year specially, and
 * picks the icon and amount colour from CZLX.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.AccumulationFundDetailBO;
import com.iflytek.hbipsp.util.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Calendar;
import java.util.List;

public class BalanceDetailAdpater extends RecyclerView.Adapter<BalanceDetailAdpater.ViewHolder> {

    public List<AccumulationFundDetailBO> mDataList = null;

    private Context mContext;
    private LayoutInflater mInflater;
    private Resources mResources;

    /**
     * Scratch fields overwritten on every bind; they hold no per-row state between calls.
     */
    private String date, year, week, day;


    public BalanceDetailAdpater(Context context, List<AccumulationFundDetailBO> datas) {
        mDataList = datas;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResources = context.getResources();
    }

    @Override
    public BalanceDetailAdpater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout params on the layout's root are not
        // applied against the RecyclerView.
        View view = mInflater.inflate(R.layout.adapter_medical, null);
        AutoUtils.auto(view);
        BalanceDetailAdpater.ViewHolder vh = new BalanceDetailAdpater.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AccumulationFundDetailBO item = mDataList.get(position);
        //处理数据
        date = item.JZRQ;
        // JZRQ must have at least twelve characters laid out as yyyyMMddHHmm. Characters 0-4 give
        // the year, 4-8 become "MM-dd" in week, and 8-12 become "HH:mm" in day.
        year = date.substring(0, 4);
        week = date.substring(4, 6) + "-" + date.substring(6, 8);
        day = date.substring(8, 10) + ":" + date.substring(10, 12);
        Log.d("lxj", "公积金账目发生日期:" + date + "年:" + year + "月:" + week + "日:" + day + "position:" + position);
        if (item != null) {
            // Only compares with the row before, so headers group correctly only when entries of
            // one year are adjacent, for instance when sorted by date.
            if (position > 0) {
                if (year.equals(mDataList.get(position - 1).JZRQ.substring(0, 4))) {
                    holder.medicalTitle.setVisibility(View.GONE);
                    holder.line.setVisibility(View.GONE);
                } else {
                    holder.medicalTitle.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.VISIBLE);
                }
            } else {
                holder.medicalTitle.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
            }
            Calendar c = Calendar.getInstance();
            Log.d("lxj", "当前年份" + c.get(Calendar.YEAR));
            String currYear = String.valueOf(c.get(Calendar.YEAR));
            // The current year, read from the device calendar, is shown as 今年 (this year). Any
            // other year shows its digits followed by 年.
            if (currYear.equals(year)) {
                holder.medicalYear.setText("今年");
            } else {
                holder.medicalYear.setText(year + "年");
            }
            holder.medicalWeek.setText(week);
            holder.medicalDay.setText(day);
            //保留两位有效小数位
            holder.medicalMoney.setText(Utils.formatPrice(item.ZQBJ, 2));
            holder.medicalWhere.setText(item.ZQYY);
            // CZLX "1" gets the zhi icon and the medical_money colour. Every other value gets the
            // cun icon and the info_title colour.
            if (item.CZLX.equals("1")) {
                holder.medicalIv.setBackgroundResource(R.mipmap.zhi);
                holder.medicalMoney.setTextColor(mContext.getResources().getColor(R.color.medical_money));
            } else {
                holder.medicalIv.setBackgroundResource(R.mipmap.cun);
                holder.medicalMoney.setTextColor(mContext.getResources().getColor(R.color.info_title));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Looks up all row widgets once at creation, so binding does not search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout medicalTitle;
        private TextView medicalYear, medicalWeek, medicalDay, medicalMoney, medicalWhere;
        private ImageView medicalIv;
        private View line;

        public ViewHolder(View itemView) {
            super(itemView);
            medicalTitle = (LinearLayout) itemView.findViewById(R.id.adapter_medical_title);
            medicalYear = (TextView) itemView.findViewById(R.id.adapter_medical_year);
            medicalWeek = (TextView) itemView.findViewById(R.id.adapter_medical_week);
            medicalDay = (TextView) itemView.findViewById(R.id.adapter_medical_day);
            medicalIv = (ImageView) itemView.findViewById(R.id.adapter_medical_iv);
            medicalMoney = (TextView) itemView.findViewById(R.id.adapter_medical_money);
            medicalWhere = (TextView) itemView.findViewById(R.id.adapter_medical_where);
            line = itemView.findViewById(R.id.adapter_medical_line);
        }

    }


}
