/*
 * Shows one text line per item for three kinds of list (search results, departments or frequent
 * items) in one of two row layouts. getType inspects the first element to choose which getter
 * fills the text, while temp, fixed at construction, chooses the layout. setData swaps the list
 * and recomputes the kind before refreshing.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.Dept;
import com.iflytek.hbipsp.domain.SearchItem;
import com.iflytek.hbipsp.domain.TransationItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ApartmentTransAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List mList;
    private ImageLoader loader;
    private DisplayImageOptions options;


    /**
     * Item kind is 1 for SearchItem, 2 for Dept and 3 for TransationItem. It stays -1 until a
     * non-empty list is inspected, and while it is -1 no text is set.
     */
    private int type = -1;
    private int temp = -1;

    /**
     * Leaves the list null, so the count is zero until setData is called. temp stays -1, which
     * selects the search layout.
     */
    public ApartmentTransAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public ApartmentTransAdapter(Context context, List list, int temp) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = list;
        this.temp = temp;
        getType();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        int count = getCount();
        // Out-of-range positions give null instead of throwing.
        if (position >= count || position < 0) {
            return null;
        } else {
            return mList.get(position);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();
                //根据类型使用不同的布局
                if (temp==0) {
                    convertView = mInflater
                            .inflate(R.layout.item_apartment_trans_list, null);
                    holder.name = (TextView) convertView.findViewById(R.id.images_name);
                }else{
                    convertView = mInflater
                            .inflate(R.layout.item_search_listview, null);
                    holder.name = (TextView) convertView.findViewById(R.id.search_keyword);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every element is cast to the class of the first one, so the list must hold a single
            // item class.
            if (type == 1) {//搜索
                SearchItem item = (SearchItem) mList.get(position);
                holder.name.setText(item.getSxmc());
            } else if (type == 2) {//部门
                Dept item = (Dept) mList.get(position);
                holder.name.setText(item.getMc());
            } else if (type == 3) {//高频
                TransationItem item = (TransationItem) mList.get(position);
                holder.name.setText(item.getSxmc());
            }




        return convertView;
    }


    class ViewHolder {
        TextView name;
    }

    //获取当前类型
    public void getType() {
        // An empty list leaves type at its previous value.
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
    public void setData(List list){
        mList = list;
        getType();
        notifyDataSetChanged();
    }
}
