/*
 * Fills one list row per ServiceConfig with its name. The AdapterUtil base holds the list and the
 * row layout passed to the constructor, supplies the ViewHoldUtil lookup, and calls convert once
 * for each row.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.ServiceConfig;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

/**
 * 语音结果listView适配器
 */

public class SpeechResultAdapter extends AdapterUtil<ServiceConfig> {

    public SpeechResultAdapter(Context mContext, List<ServiceConfig> list, int layoutId) {
        super(mContext, list, layoutId);
    }

    @Override
    public void convert(ServiceConfig data, ViewHoldUtil viewHold, int position) {
        //服务名称
        TextView name = (TextView) viewHold.getView(R.id.name);
        name.setText(data.getName());
    }
}
