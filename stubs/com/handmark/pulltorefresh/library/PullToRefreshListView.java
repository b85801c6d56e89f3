// Stand-in for handmark's PullToRefreshListView: a PullToRefreshBase around a ListView whose loading rows are the list's header and footer rows.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    /** The start row is the list's header row, so item positions handed to listeners count it (first item at 1). */
    @Override
    void addRefreshableView(ListView listView, LoadingLayout header, LoadingLayout footer) {
        listView.addHeaderView(header, null, false);
        listView.addFooterView(footer, null, false);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        if (listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        int lastItem = listView.getCount() - 1 - listView.getFooterViewsCount();
        if (lastItem < listView.getHeaderViewsCount() || listView.getChildCount() == 0) {
            return true;
        }
        if (listView.getLastVisiblePosition() < lastItem) {
            return false;
        }
        View last = listView.getChildAt(lastItem - listView.getFirstVisiblePosition());
        return last != null && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }
}
