/*
 * Drop-down list of PhotoTypeBean items, half the screen wide and centred under an anchor view. It
 * keeps one bean as the current selection, clearing the old bean's selected flag before setting
 * the new one. A row click marks the row and its bean, tells an optional listener the bean's id,
 * name and position, and dismisses. updateCurrentItem moves the selection by name without a click,
 * and notifyDataChanged refreshes the list.
 */
package com.iflytek.hbipsp.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.PhotoTypeSelectAdapter;
import com.iflytek.hbipsp.domain.bean.PhotoTypeBean;

import java.util.List;

public class SinglePopupWindow extends PopupWindow {
    private static final String TAG = "SinglePopupWindow";
    private PhotoTypeSelectAdapter mAdapter;
    private Activity mAct;
    private int mWidth;
    private ListView mListView;
    private List<PhotoTypeBean> mDatas;
    private PhotoTypeBean mLastSelectedData;
    private LinearLayout mListLayout;
    private OnItemSelectedListener mListener;
    private View mSelectedView;

    public SinglePopupWindow(List<PhotoTypeBean> datas, Activity act) {
        mDatas = datas;
        mAct = act;
        // Display width in pixels, used both for the popup width and for capping the list height.
        mWidth = mAct.getWindowManager().getDefaultDisplay().getWidth();
        initPopup();
    }

    protected void initPopup() {
        View root = LayoutInflater.from(mAct).inflate(R.layout.popup_photo_type, null);
        mListLayout = (LinearLayout) root.findViewById(R.id.list_layout);
        mListView = (ListView) root.findViewById(R.id.listView);
        mListView.setOnItemClickListener(new PhotoTypeItemClickListener());
        setContentView(root);
        setWidth(mWidth / 2);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Outside touches, focus and a transparent background together let a tap outside the popup
        // close it.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With more than 8 items the list area is fixed at 0.8 of the screen width, 864 px on a
        // 1080 px screen; shorter lists wrap their content.
        if (mDatas.size() > 8) {
            int height = (int) (mWidth * .8f);
            mListLayout.getLayoutParams().height = height;
        }
        mAdapter = new PhotoTypeSelectAdapter(mDatas, mAct);
        mListView.setAdapter(mAdapter);
    }

    public void show(View anchor) {
        int difW = mWidth - anchor.getWidth();
        // Centres the half-width popup on the anchor: with a 1080 px screen and a 200 px anchor,
        // difW is 880 and x is 440 - 270 = 170, so the popup starts 170 px left of the anchor; it
        // is also raised 10 px.
        int x = difW / 2 - mWidth / 4;
        showAsDropDown(anchor, -x, -10);
    }

    public void notifyDataChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新当前选中项
     * @param name
     */
    public void updateCurrentItem(String name) {
        // Clears the old bean's flag so at most one bean stays marked.
        if (mLastSelectedData != null) {
            mLastSelectedData.setSelected(false);
        }
        // If the list reports a selected row view, its title highlight is removed.
        View v = mListView.getSelectedView();
        if (v != null) {
            View tv = v.findViewById(R.id.title);
            tv.setSelected(false);
        }
        // Index starts at 0, so a name with no match selects the first item; name must be non-null
        // and the list non-empty, or get(0) throws.
        int index = 0;
        List<PhotoTypeBean> datas = mAdapter.getDatas();
        if (datas != null) {
            int size = datas.size();
            PhotoTypeBean data;
            for (int i = 0; i < size; i++) {
                data = datas.get(i);
                if (name.equals(data.getName())) {
                    index = i;
                    break;
                }
            }
            mLastSelectedData = (PhotoTypeBean) mAdapter.getDatas().get(index);
            // Only the bean flag changes here; notifyDataChanged is needed to redraw the rows.
            mLastSelectedData.setSelected(true);
        }
    }

    class PhotoTypeItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            ((PhotoTypeBean) mAdapter.getDatas().get(position)).getName();
            if (mLastSelectedData != null) {
                mLastSelectedData.setSelected(false);
            }

            View v = view.findViewById(R.id.title);
            // Highlights the tapped row's title directly, alongside setting the bean's flag below.
            v.setSelected(true);
            mLastSelectedData = (PhotoTypeBean) mAdapter.getDatas().get(position);
            mLastSelectedData.setSelected(true);
            // The listener is optional; without one the click only moves the selection and
            // dismisses.
            if (mListener != null) {
                mListener.onSelected(mLastSelectedData.getId(),
                        mLastSelectedData.getName(),
                        position);
            }
            dismiss();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        mListener = l;
    }

    public interface OnItemSelectedListener {
        void onSelected(String typeId, String typeName, int position);
    }
}
