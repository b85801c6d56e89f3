/*
 * A single-choice picker that lists RadioBean rows and stores the selection on the beans
 * themselves as the strings "1" and "0". Tapping a row marks only that bean "1" and refreshes the
 * adapter. Confirm reports the first selected bean's name and value to the ISelect callback and
 * closes; cancel just closes. The list passed in is changed in place, and setData swaps in a new
 * list and adapter.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.RuralCooperationActivity;
import com.iflytek.hbipsp.adapter.RadioPopupAdapter;
import com.iflytek.hbipsp.domain.RadioBean;

import java.util.List;

/**
 * desc:农村合作 自定义单选框
 */

public class RadioPopupWindow extends PopupWindow {

    private View mMenuView;
    private Context mContext;
    private ListView listView;
    private TextView cancelTv, sureTv;
    private List<RadioBean> radioBeanList;
    /**
     * Receives the confirmed name and value; it is called from the confirm button only.
     */
    private RuralCooperationActivity.ISelect iSelect;
    private RadioPopupAdapter adapter;

    public RadioPopupWindow(Context context, List<RadioBean> radioBeanList,
                            RuralCooperationActivity.ISelect iSelect) {
        super(context);
        this.mContext = context;
        this.radioBeanList = radioBeanList;
        this.iSelect = iSelect;

        mMenuView = LayoutInflater.from(context).inflate(R.layout.dialog_radio, null);
        // 设置PopupWindow的View
        this.setContentView(mMenuView);
        // 设置PopupWindow的Focus
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        // Must run after the fields above are assigned, because it builds the adapter from
        // mContext and radioBeanList.
        initWidget(mMenuView);
    }

    private void initWidget(View mMenuView) {

        listView = (ListView) mMenuView.findViewById(R.id.lv_radio);
        cancelTv = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        sureTv = (TextView) mMenuView.findViewById(R.id.tv_sure);

        adapter = new RadioPopupAdapter(mContext, radioBeanList, R.layout.dialog_radio_item);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each tap rewrites every bean, so exactly one is "1" afterwards; with three rows
                // and position 1 the flags become 0, 1, 0.
                for (int i = 0; i < radioBeanList.size(); i++) {
                    if (i == position) {
                        radioBeanList.get(position).setSelected("1");
                    } else {
                        radioBeanList.get(i).setSelected("0");
                    }
                }

                // Without this the rows would not rebind and the new flags would not show.
                adapter.notifyDataSetChanged();
            }
        });
        /**
         * 取消
         */
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves the flags as the last tap set them, so reopening the window still
                // shows that row marked.
                dismiss();
            }
        });
        /**
         * 确认
         */
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loop stops at the first "1"; if no bean is marked, the callback is skipped
                // and the window only closes.
                for (RadioBean bean : radioBeanList) {
                    if ("1".equals(bean.getSelected())) {
                        iSelect.onSelected(bean.getName(), bean.getValue());
                        break;
                    }
                }
                dismiss();
            }
        });

        // 设置PopupWindow弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体显示时的动画
        this.setAnimationStyle(R.style.PopupwindowAnimationStyle);
    }

    public void setData(List<RadioBean> beanList){
        // The listeners read this field rather than a captured copy, so after this call taps and
        // confirm act on the new list.
        this.radioBeanList=beanList;
        // A new adapter is built because the old one is bound to the previous list.
        adapter = new RadioPopupAdapter(mContext, radioBeanList, R.layout.dialog_radio_item);
        listView.setAdapter(adapter);
    }
}
