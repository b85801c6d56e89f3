/*
 * Backs a grid of hall items, four to a row. Each Frdx gives a code (getDm), which picks a
 * drawable from the application's icon map, and a name (getMc), which becomes the cell label.
 * getCount pads the item count up to a multiple of four, and getView hides the image and text on
 * the padding cells so the last row keeps its shape. setData swaps the list and asks the grid to
 * redraw. A separate page buffer, mShowList, is filled by initData and trimmed by loadMore.
 */
package com.iflytek.oshall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.oshall.domain.Frdx;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HallGridAdapter extends BaseAdapter {

    /**
     * Cells per row; getCount rounds the count up to a multiple of this.
     */
    private static final int ITEMNUM_IN_ONE_ROW = 4;
    private static final int ROW_NUM = 5;
    /**
     * Five rows of four, so 20 items make one page.
     */
    private static final int NUM_IN_ONE_PAGE = ROW_NUM * ITEMNUM_IN_ONE_ROW;

    /**
     * Maps an item code to a drawable resource id; it comes from the application and is read in
     * getView.
     */
    private Map<String, Integer> iconMap;
    private List<Frdx> mList;
    private LayoutInflater mInflater;
    private int pageNum = 1; // 页码
    private List<Frdx> mShowList = new ArrayList<>();

    private boolean isNeedLoadMore;
    private DisplayImageOptions tableOptions;
    private ImageLoader imageLoader;

    public HallGridAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // The application context must be a SmartCityApplication, or this cast throws
        // ClassCastException.
        iconMap = ((SmartCityApplication) context.getApplicationContext()).getIconMap();
    }

    public HallGridAdapter(Context context, List<Frdx> list) {
        mInflater = LayoutInflater.from(context);
        this.mList = list;
        iconMap = ((SmartCityApplication) context.getApplicationContext()).getIconMap();

    }

    /**
     * Replaces the list and notifies the grid, so getCount and getView run again; a null list
     * gives a count of 0.
     */
    public void setData(List<Frdx> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * When more items remain than the current pages hold, takes up to pageNum*20-2 items and
     * appends an extra "其他" entry. Example: 30 items with pageNum 1 gives 18 items plus the extra
     * entry, 19 in all.
     */
    private void initData(List list) {
        mList = list;
        if (null == list || list.size() == 0) {
            return;
        }
        // 判断是否需要加载更多
        getNeedLoadMore();

        if (isNeedLoadMore) {
            // 获取当前页中需要显示的内容
            mShowList.addAll(mList.subList(0, Math.min(pageNum * NUM_IN_ONE_PAGE - 2, list.size())));
            Frdx frdx = new Frdx();
            frdx.setDm("40288105474c99a001474cc14f1b0021");
            frdx.setMc("其他");
            mShowList.add(frdx);
        } else {
            // 显示全部内容
            mShowList.addAll(mList.subList(0, Math.min(pageNum * NUM_IN_ONE_PAGE - 1, list.size())));
        }
    }

    /**
     * True only when the list holds more than pageNum pages of items; with pageNum 1 that means
     * more than 20.
     */
    private void getNeedLoadMore() {
        int size = mList.size();
        isNeedLoadMore = size > pageNum * NUM_IN_ONE_PAGE ? true : false;
    }

    /**
     * Drops the trailing synthetic entry. Does nothing when mShowList is empty.
     */
    public void loadMore() {
        // 去掉其他的view,即最后一项
        if (!mShowList.isEmpty()) {
            mShowList.remove(mShowList.size() - 1);
        }
    }

    @Override
    public int getCount() {
        // Rounds up to a whole row. For 7 items, yushu is 3, so the count becomes 7 + 1 = 8 and
        // one blank cell fills the row. For 8 items the count stays 8, and a null list gives 0.
        int size = 0;
        if (mList != null) {
            size = mList.size();
            int yushu = size % ITEMNUM_IN_ONE_ROW;
            if (yushu > 0) {
                size = size + (ITEMNUM_IN_ONE_ROW - yushu);
            }
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Padding positions past the real list return null, so callers must expect null for blank
        // cells.
        if (mList == null || position >= mList.size()) {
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_hall_grid, null);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.item_hall_gird_iv);
            holder.mTextView = (TextView) convertView.findViewById(R.id.item_hall_grid_tv);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Real items fall in this branch and padding cells fall in the else. Both branches set
        // visibility because a recycled view may come from the other kind of cell.
        if (position < mList.size()) {
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mTextView.setVisibility(View.VISIBLE);
            // Uses the default image when the code is blank or has no mapped icon. Checking for
            // null first keeps the Integer from being unboxed as null in setImageResource(int).
            if (StringUtils.isBlank(mList.get(position).getDm()) || null == iconMap.get(mList.get(position).getDm())) {
                holder.mImageView.setImageResource(R.drawable.image_default);
            }
            else {
                holder.mImageView.setImageResource(iconMap.get(mList.get(position).getDm()));
            }
            holder.mTextView.setText(mList.get(position).getMc());
        }
        else {
            // 补齐最后一行的空白格
            holder.mImageView.setVisibility(View.INVISIBLE);
            holder.mTextView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class ViewHolder{
        ImageView mImageView;
        TextView mTextView;
    }
}
