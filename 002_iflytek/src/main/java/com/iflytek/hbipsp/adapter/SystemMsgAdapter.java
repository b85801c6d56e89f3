/*
 * Binds MsgSysNotice items into rows of the item_system_msg layout through the AdapterUtil base,
 * which calls convert for each row. Each row shows the title, content and sender, plus the
 * creation time passed through TimeUtil.formatDateTime.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.MsgSysNotice;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.TimeUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

/**
 * 系统消息适配器
 */

public class SystemMsgAdapter extends AdapterUtil<MsgSysNotice> {

    private Context mContext;
    /**
     * The argument order is list first, then context, which differs from the other
     * AdapterUtil-based adapters here that take the context first.
     */
    public SystemMsgAdapter(List<MsgSysNotice> list, Context mContext) {
        super(mContext, list, R.layout.item_system_msg);
        this.mContext = mContext;
    }

    @Override
    public void convert(MsgSysNotice data, ViewHoldUtil viewHold, int position) {
        //消息标题
        TextView tv_title = (TextView) viewHold.getView(R.id.tv_title);
        //消息内容
        TextView tv_content = (TextView) viewHold.getView(R.id.tv_content);
        //消息来源公司
        TextView tv_publisher = (TextView) viewHold.getView(R.id.tv_publisher);
        //消息接收时间
        TextView tv_time = (TextView) viewHold.getView(R.id.tv_time);

        tv_title.setText(data.getTitle());
        tv_content.setText(data.getContent());
        tv_publisher.setText(data.getSender());
        tv_time.setText(TimeUtil.formatDateTime(data.getCreateTime()));
    }


}
