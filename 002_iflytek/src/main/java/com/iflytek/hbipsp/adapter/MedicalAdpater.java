/*
 * RecyclerView adapter for medical expense records, one inflated adapter_medical row per entry of
 * mDataList. Each bind splits the FSSJ string into a year label, a month-day label and an
 * hour:minute label. It also shows BCFSE through Utils.formatPrice and ZWFWJG as plain text.
 * onCreateViewHolder passes each new row through AutoUtils.auto before wrapping it in a
 * ViewHolder, which looks up the row's views once. getItemCount and onBindViewHolder read the
 * public mDataList directly, so code that changes that list must tell the adapter itself.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.MedicalListBO;
import com.iflytek.hbipsp.util.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MedicalAdpater extends RecyclerView.Adapter<MedicalAdpater.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private Resources mResources;
    /**
     * Read directly on every count and bind, so a list replaced from outside needs a notify call
     * to show.
     */
    public List<MedicalListBO> mDataList = null;

    public MedicalAdpater(Context context, List<MedicalListBO> data) {
        this.mDataList = data;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResources = context.getResources();
    }

    @Override
    public MedicalAdpater.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated without a parent, then passed through AutoUtils.auto before the holder is made.
        View view = mInflater.inflate(R.layout.adapter_medical, null);
        AutoUtils.auto(view);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MedicalListBO bo = mDataList.get(position);
        // FSSJ is read as yyyyMMddHHmmss like the fund detail rows: year, month-day, hour:minute.
        if (bo.FSSJ != null && bo.FSSJ.length() >= 12) {
            holder.medicalYear.setText(bo.FSSJ.substring(0, 4) + "年");
            holder.medicalWeek.setText(bo.FSSJ.substring(4, 6) + "-" + bo.FSSJ.substring(6, 8));
            holder.medicalDay.setText(bo.FSSJ.substring(8, 10) + ":" + bo.FSSJ.substring(10, 12));
        } else {
            // A null or short FSSJ blanks all three labels, so a recycled holder never shows an
            // older record's time.
            holder.medicalYear.setText("");
            holder.medicalWeek.setText("");
            holder.medicalDay.setText("");
        }
        // Utils.formatPrice gets the raw BCFSE value and the argument 2.
        holder.medicalMoney.setText(Utils.formatPrice(bo.BCFSE, 2));
        holder.medicalWhere.setText(bo.ZWFWJG);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Finds every row view once per inflated row, so binding avoids repeated findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout medicalTitle;
        private TextView medicalYear;
        private TextView medicalWeek;
        private TextView medicalDay;
        private ImageView medicalIv;
        private TextView medicalMoney;
        private TextView medicalWhere;
        private View line;

        public ViewHolder(View view) {
            super(view);
            medicalTitle = (LinearLayout) view.findViewById(R.id.adapter_medical_title);
            medicalYear = (TextView) view.findViewById(R.id.adapter_medical_year);
            medicalWeek = (TextView) view.findViewById(R.id.adapter_medical_week);
            medicalDay = (TextView) view.findViewById(R.id.adapter_medical_day);
            medicalIv = (ImageView) view.findViewById(R.id.adapter_medical_iv);
            medicalMoney = (TextView) view.findViewById(R.id.adapter_medical_money);
            medicalWhere = (TextView) view.findViewById(R.id.adapter_medical_where);
            line = view.findViewById(R.id.adapter_medical_line);

        }
    }
}
