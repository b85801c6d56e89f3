/*
 * List adapter that shows one name per row for search results, departments or transaction items.
 * The row kind is decided by the class of the first element: setData or the list constructor calls
 * getType, and getView reads the resulting type to choose which getter to use.
 */
package com.iflytek.oshall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.oshall.domain.Dept;
import com.iflytek.oshall.domain.SearchItem;
import com.iflytek.oshall.domain.TransationItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Describe: 部门事项和搜索事项适配器
 */
public class ApartmentTransAdapter extends BaseAdapter {
    /**
     * Untyped list. All of its elements must be the same class as the first one, or the cast in
     * getView fails.
     */
    private List mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private DisplayImageOptions options;//图片加载设置
    private ImageLoader loader;//图片加载器

    /**
     * Values are 1 for SearchItem, 2 for Dept and 3 for TransationItem. At -1 the row text is left
     * unset.
     */
    private int type = -1;

    /**
     * With no list, getCount is 0 until setData is called.
     */
    public ApartmentTransAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public ApartmentTransAdapter(Context context, List list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = list;
        getType();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        int count = getCount();
        if (position >= count || position < 0) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            //初始化ViewHolder
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_apartment_trans_list, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.images_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row keeps its old text if type matches none of the three cases.
        if (type == 1) {
            SearchItem searchItem = (SearchItem) mList.get(position);
            viewHolder.name.setText(searchItem.getSxmc());
        } else if (type == 2) {
            Dept dept = (Dept) mList.get(position);
            viewHolder.name.setText(dept.getMc());
        } else if (type == 3) {
            TransationItem transationItem = (TransationItem) mList.get(position);
            viewHolder.name.setText(transationItem.getSxmc());
        }
        return convertView;
    }

    /**
     * Sets type only for a non-empty list whose first element is a known class. An empty list or
     * an unknown class leaves the previous type in place.
     */
    public void getType() {
        if (getCount() != 0) {
            if (mList.get(0) instanceof SearchItem) {
                type = 1;
            } else if (mList.get(0) instanceof Dept) {
                type = 2;
            } else if (mList.get(0) instanceof TransationItem) {
                type = 3;
            }
        }
    }

    /**
     * Recomputes type before notifying, so the redraw uses the getter for the new element class.
     */
    public void setData(List list) {
        mList = list;
        getType();
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView name;
    }
}
