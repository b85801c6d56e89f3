/*
 * Grid adapter that labels each cell with the cluster show name of its RegionTL.
 */
package com.iflytek.oshall.adapter;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;
import com.iflytek.oshall.domain.RegionTL;

import java.util.List;

public class ChooseRegionGridViewAdapter extends AdapterUtil<RegionTL> {
    /**
     * Stored from the constructor; convert does not read it.
     */
    private boolean flag;
    public ChooseRegionGridViewAdapter(Context mContext, List<RegionTL> list, int layoutId, boolean flag) {
        super(mContext, list, layoutId);
        this.flag = flag;
    }

    @Override
    public void convert(RegionTL data, ViewHoldUtil viewHold, int position) {
        TextView name = (TextView) viewHold.getView(R.id.name);
        name.setText(data.getClustershowname());
    }
}
