/*
 * Binds dictionary entries to rows that show each entry's data value. A check icon appears only on
 * the row whose value equals that of the car type given at construction. That selected type stays
 * fixed for the adapter's life, so setData changes the rows but not which value is checked.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.DictionaryInfo;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

/**
 * 车辆搜索类别
 */
public class CarSearchTypeAdapter extends AdapterUtil<DictionaryInfo> {
    private DictionaryInfo carType;
    private Context mContext;

    public CarSearchTypeAdapter(Context mContext, List<DictionaryInfo> list, int item_layout, DictionaryInfo carType) {
        super(mContext, list, item_layout);
        this.carType = carType;
        this.mContext = mContext;
    }

    @Override
    public void convert(DictionaryInfo data, ViewHoldUtil viewHold, int position) {
        TextView tv_keywords = viewHold.getView(R.id.tv_keywords);
        ImageView iv_status = viewHold.getView(R.id.iv_status);

        tv_keywords.setText(data.getDatavalue());
        // A null car type means nothing is selected, so every row hides its icon. INVISIBLE keeps
        // the icon's space, so the text stays aligned whether or not the icon shows.
        if (carType != null) {
            // 列表与选择车类型相同，则显示勾标志
            if (carType.getDatavalue().equals(data.getDatavalue())) {
                iv_status.setVisibility(View.VISIBLE);
            } else {
                iv_status.setVisibility(View.INVISIBLE);
            }
        } else {
            iv_status.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces the inherited list field, then calls notifyDataSetChanged so every visible row is
     * bound again through convert.
     */
    public void setData(List<DictionaryInfo> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }
}
