/*
 * Each row is built in code instead of from one layout: a HorizontalScrollView holding a
 * horizontal AutoLinearLayout, with the inflated content view as child 0 and the action view as
 * child 1. A new row is built once and tagged with a SwipeViewHolder. A recycled row finds that
 * holder through the tag and reaches its two views by index, so the order content-then-action must
 * not change. Both paths end by passing the two views and the row's scroll view to the subclass,
 * which fills them for the position.
 */
package com.iflytek.account.swipe;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

/**
 * 可左滑出操作区的列表适配器：每行是一个横向滚动的 HorizontalScrollView，里面依次是占满行宽的内容区
 * （contentViewResourceId）和其右侧的操作区（actionViewResourceId，如删除按钮）。
 * 松手时由 SwipeOnTouchListener 把行整个展开或收起。子类在 setContentView/setActionView 中填充两区。
 */
public abstract class SwipeLayoutAdapter<T> extends BaseAdapter {

    /**
     * An Activity is needed here because it supplies the views, the inflater and the screen width
     * used by getRowWidth.
     */
    private Activity mContext;
    private int mContentViewResourceId;
    private int mActionViewResourceId;
    private List<T> mDataList;

    public SwipeLayoutAdapter(Activity context, int contentViewResourceId, int actionViewResourceId, List<T> dataList) {
        this.mContext = context;
        this.mContentViewResourceId = contentViewResourceId;
        this.mActionViewResourceId = actionViewResourceId;
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position gives null instead of throwing; for example,
        // position 3 in a list of 3 items returns null.
        if (mDataList != null && position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeViewHolder holder;
        View contentView;
        View actionView;
        if (convertView == null) {
            holder = new SwipeViewHolder();
            HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
            // The scroll bar and over-scroll glow are turned off so that the row looks like a
            // plain list row while it slides.
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            AutoLinearLayout container = new AutoLinearLayout(mContext);
            container.setOrientation(LinearLayout.HORIZONTAL);
            // The WRAP_CONTENT width lets the container grow to the content width plus the action
            // width, which is wider than the scroll view; that extra width is what can be scrolled
            // into view.
            scrollView.addView(container, new HorizontalScrollView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The container is passed as the root with attachToRoot false, so the view gets layout
            // params from its layout's root attributes without being attached yet; the next lines
            // need those params to be non-null.
            contentView = inflater.inflate(mContentViewResourceId, container, false);
            // 内容区占满列表宽度，操作区在屏幕外，左滑才露出
            ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
            contentParams.width = getRowWidth(parent);
            container.addView(contentView, contentParams);
            actionView = inflater.inflate(mActionViewResourceId, container, false);
            // addView without params keeps the params the inflater set, so the action view keeps
            // its own width from its layout.
            container.addView(actionView);

            holder.scrollView = scrollView;
            holder.viewContainer = container;
            // This tag is the only link from a recycled convertView back to its holder in the else
            // branch below.
            scrollView.setTag(holder);
            scrollView.setOnTouchListener(new SwipeOnTouchListener());
            convertView = scrollView;
        } else {
            holder = (SwipeViewHolder) convertView.getTag();
            // Indexes 0 and 1 depend on the order in which the two views were added when the row
            // was built.
            contentView = holder.viewContainer.getChildAt(0);
            actionView = holder.viewContainer.getChildAt(1);
            // 复用的行先收起
            holder.scrollView.scrollTo(0, 0);
        }
        // These calls run for new and recycled rows alike, so a subclass must set every field on
        // each call, or a recycled row shows the old row's data.
        setContentView(contentView, position, holder.scrollView);
        setActionView(actionView, position, holder.scrollView);
        return convertView;
    }

    /**
     * The width is the parent's width minus its left and right padding. For example, a 1080-pixel
     * list with 24 pixels of padding on each side gives 1032. Before layout the parent's width is
     * 0, so the result is 0-24-24 = -48, and the screen width is used instead.
     */
    private int getRowWidth(ViewGroup parent) {
        int width = parent == null ? 0 : parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (width <= 0) {
            width = mContext.getResources().getDisplayMetrics().widthPixels;
        }
        return width;
    }

    /**
     * 填充第 position 行的内容区
     */
    public abstract void setContentView(View contentView, int position, HorizontalScrollView parent);

    /**
     * 填充第 position 行的操作区
     */
    public abstract void setActionView(View actionView, int position, HorizontalScrollView parent);
}
