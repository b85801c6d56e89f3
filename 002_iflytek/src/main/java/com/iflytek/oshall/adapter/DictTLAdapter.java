/*
 * Single-choice list adapter for DictInfo items. Each row is a radio button with text, and the
 * checked row is held as one position in the adapter, not in the RadioButtons.
 */
package com.iflytek.oshall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.oshall.domain.DictInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DictTLAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private RadioGroup mRadioGroup;
    private DisplayImageOptions tableOptions;
    /**
     * Position of the only checked row. -1 means none is checked.
     */
    private  int mCheckedPosition = -1;

    public int getmCheckedPosition() {
        return mCheckedPosition;
    }

    /**
     * Does not redraw; the caller must call notifyDataSetChanged for the change to show.
     */
    public void setmCheckedPosition(int mCheckedPosition) {
        this.mCheckedPosition = mCheckedPosition;
    }

    private List<DictInfo> mList;
    private Context mContext;
    public DictTLAdapter(Context context, List<DictInfo> list) {
        this.mContext = context;
        this.mList = list;
    }
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check, unlike getCount, which handles a null list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dict_tl, null);
            viewHolder.mRadioButton = (RadioButton) convertView.findViewById(R.id.item_license_rb);
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.item_license_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DictInfo license = mList.get(position);
        viewHolder.mTextView.setText(license.getText());
        // Non-focusable, so the RadioButton does not take focus away from the list row and row
        // clicks still reach the ListView.
        viewHolder.mRadioButton.setFocusable(false);
        // Recomputed on every bind, so recycled rows drop stale checks. For example, with
        // mCheckedPosition 2 only row 2 is checked.
        viewHolder.mRadioButton.setChecked(position == mCheckedPosition);
        return convertView;
    }

    public class ViewHolder {
        RadioButton mRadioButton;
        TextView mTextView;
    }
}
