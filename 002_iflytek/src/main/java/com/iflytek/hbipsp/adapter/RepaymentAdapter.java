/*
 * RecyclerView adapter that lists repayment records, one row per RepaymentVO, showing the due date
 * reformatted from a yyyyMMddHHmmss timestamp and a pending or paid state. The optional listener
 * from setmOnItemClickListener is attached to each row's container during binding, so a listener
 * set later only reaches rows bound after that.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.RepaymentVO;
import com.iflytek.hbipsp.util.DateUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * @Desc  还款适配器
 */
public class RepaymentAdapter extends RecyclerView.Adapter<RepaymentAdapter.ViewHolder> {

    public List<RepaymentVO> mDataList = null;
    private LayoutInflater mInflater;
    private Resources mResources;
    public RepaymentAdapter.OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public RepaymentAdapter(Context context, List<RepaymentVO> datas) {
        mDataList = datas;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResources = context.getResources();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView date;
        private TextView state;
        /**
         * The original text colors are captured when the holder is created, so a recycled row that
         * was turned red can be restored for paid items.
         */
        private ColorStateList stateDefaultColors;
        private LinearLayout loanItemLL;

        public ViewHolder(View view) {
            super(view);
            date  = (TextView) view.findViewById(R.id.tx1);
            state = (TextView) view.findViewById(R.id.tx2);
            stateDefaultColors = state.getTextColors();
            loanItemLL  = (LinearLayout) view.findViewById(R.id.loan_item_ll);
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.fragment_loan_item, null);
        AutoUtils.auto(view);
        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Null entries are skipped without touching the views.
        RepaymentVO item = mDataList.get(position);
        if( null==item ){
            return;
        }

        // JZRQ is parsed with the full date-time pattern and only the year, month and day are
        // shown, joined by dashes.
        holder.date.setText(DateUtil.getDate(item.JZRQ,"yyyyMMddHHmmss" ,"yyyy-MM-dd"));

        // An HKBJ of "0" means pending and turns the state red. "1" restores the saved default
        // colors. Any other value leaves the state text and color as the holder last had them.
        if("0".equals(item.HKBJ)){
            holder.state.setTextColor(Color.RED);
            holder.state.setText("待还款");
        }else if("1".equals(item.HKBJ)){
            holder.state.setTextColor(holder.stateDefaultColors);
            holder.state.setText("已还款");
        }

        // The listener is reset to a no-op first, so a recycled holder does not keep a listener
        // from an earlier binding when no item listener is set.
        holder.loanItemLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if(mOnItemClickListener!=null){
            holder.loanItemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time, so it gives the row's index as
                    // of that bind.
                    mOnItemClickListener.onItemClick( holder.loanItemLL, position );
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }



    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
