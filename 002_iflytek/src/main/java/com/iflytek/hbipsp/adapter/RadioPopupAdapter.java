/*
 * Binds each RadioBean to a single text row that shows its name, keeps its value in the view tag
 * and highlights the selected entry.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.RadioBean;
import com.iflytek.oshall.utils.AdapterUtil;
import com.iflytek.oshall.utils.ViewHoldUtil;

import java.util.List;

/**
 * @Description: 数据字典单选弹窗适配器
 */
public class RadioPopupAdapter extends AdapterUtil<RadioBean> {



    public RadioPopupAdapter(Context mContext, List<RadioBean> list, int mLayoutId) {
        super(mContext, list, mLayoutId);
    }

    @Override
    public void convert(RadioBean date, ViewHoldUtil viewHold,int position) {
        TextView name=viewHold.getView(R.id.name);
        name.setText(date.getName());
        // Keeping the value in the tag lets it be read back from the view alone.
        name.setTag(date.getValue());
        // Only a selected flag of exactly "1" counts as chosen and is drawn black at 18sp. Any
        // other value, including null, is drawn gray at 15sp.
        if("1".equals(date.getSelected())){
            name.setTextColor(mContext.getResources().getColor(R.color.comm_black));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        }else{
            name.setTextColor(mContext.getResources().getColor(R.color.comm_gray1));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        }
    }


}
