/*
 * Lists License names, each beside a radio button, and keeps one selection as a list position in
 * mCheckedPosition. A click on a button stores that row's position and calls notifyDataSetChanged.
 * Every visible row then runs getView again and is checked only if its position matches, which
 * clears the old choice. Callers read or preset the choice through the getter and setter, where -1
 * means nothing is selected.
 */
package com.iflytek.oshall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.oshall.domain.License;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LicenseAdapter extends BaseAdapter {

    /**
     * -1 means no row is chosen; any other value is an index into mList.
     */
    private int mCheckedPosition = -1;
    private List<License> mList;
    private RadioGroup mRadioGroup;
    private DisplayImageOptions tableOptions;
    private ImageLoader imageLoader;
    private Context mContext;

    public int getmCheckedPosition() {
        return mCheckedPosition;
    }

    /**
     * Does not refresh the list; call notifyDataSetChanged afterwards so the rows show the new
     * choice.
     */
    public void setmCheckedPosition(int mCheckedPosition) {
        this.mCheckedPosition = mCheckedPosition;
    }

    public LicenseAdapter(Context context, List<License> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            h = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_license, null);
            h.mRadioButton = (RadioButton) convertView.findViewById(R.id.item_license_rb);
            h.mTextView = (TextView) convertView.findViewById(R.id.item_license_tv);
            convertView.setTag(h);
        }
        else {
            h = (ViewHolder) convertView.getTag();
        }
        final License member = mList.get(position);

        h.mTextView.setText(member.getName());
        // Keeping the button unfocusable lets the list row itself still take item clicks.
        h.mRadioButton.setFocusable(false);

        // A new listener is set on every bind so that a recycled view acts on this row's position,
        // not the position of the row it showed before.
        h.mRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckedPosition = position;
                notifyDataSetChanged();
            }
        });
        // Set on every bind, so a recycled view does not keep the checked state of its earlier
        // row.
        h.mRadioButton.setChecked(position == mCheckedPosition);

        return convertView;
    }

    public class ViewHolder {
        ImageView mImageView;
        TextView mTextView;
        RadioButton mRadioButton;
    }

}
