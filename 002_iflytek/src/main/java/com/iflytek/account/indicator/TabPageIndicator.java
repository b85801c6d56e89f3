/*
 * A horizontal tab strip bound to a ViewPager. setViewPager registers this view as the pager's
 * page-change listener and builds one TabView per page from getPageTitle. Selection flows both
 * ways through setCurrentItem, which moves the pager, marks the matching tab selected and
 * schedules a scroll that centers that tab. Tab clicks and the pager's onPageSelected both end in
 * setCurrentItem, while scroll and state callbacks are only passed on to the listener from
 * setOnPageChangeListener. setViewPager must come before setCurrentItem or notifyDataSetChanged,
 * because both use the bound pager.
 */
package com.iflytek.account.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hbipsp.R;

/**
 * 页签指示器：按 ViewPager 适配器的 getPageTitle 为每页生成一个页签，可横向滚动。
 * 点击页签切换到该页，翻页时选中对应页签并滚动到可见处。页签少时平分宽度。
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    private final LinearLayout mTabLayout;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Kept across rebuilds and clamped in notifyDataSetChanged when pages disappear.
     */
    private int mSelectedTabIndex;
    /**
     * The pending centering scroll, if any; at most one is queued at a time.
     */
    private Runnable mTabSelector;

    private final OnClickListener mTabClickListener = new OnClickListener() {
        public void onClick(View view) {
            TabView tabView = (TabView) view;
            int newSelected = tabView.index;
            // Moving the pager can fire onPageSelected, which calls setCurrentItem too, so the
            // same tab may be selected twice.
            mViewPager.setCurrentItem(newSelected);
            setCurrentItem(newSelected);
        }
    };

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the tab row to the full width when the tabs are few, so their
        // weight 1 shares the space equally.
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void animateToTab(final int position) {
        final View tabView = mTabLayout.getChildAt(position);
        if (tabView == null) {
            return;
        }
        // Cancels an earlier scroll that has not run yet, so only the latest selection is
        // centered.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            public void run() {
                // Centers the tab: its left edge minus half the free width. A 100 px tab at left
                // 500 in a 400 px strip scrolls to 500 - 150 = 350; the scroll view clamps the
                // negative values produced near the first tabs.
                int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mTabSelector = null;
            }
        };
        // Posted rather than run now, so layout has already given the tab its position and width.
        post(mTabSelector);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending scroll so it does not run after the view is detached.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    private void addTab(int index, CharSequence text) {
        TabView tabView = new TabView(getContext());
        tabView.index = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(mTabClickListener);
        tabView.setText(text);
        mTabLayout.addView(tabView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager returns at once, so the listener is not added twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Unhooks from the previous pager before binding the new one.
            mViewPager.removeOnPageChangeListener(this);
        }
        // An adapter is required because notifyDataSetChanged reads its page count and titles.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Binding comes first because setCurrentItem throws when no pager is bound.
        setCurrentItem(initialPosition);
    }

    /**
     * 适配器的页变化后，按新页数和标题重建页签
     */
    @Override
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title gives an empty tab, so the tab count always equals the page count.
            addTab(i, title == null ? "" : title);
        }
        // With 5 tabs and index 6 selected, the index drops to 4; with no pages it becomes 0.
        if (mSelectedTabIndex > count - 1) {
            mSelectedTabIndex = Math.max(0, count - 1);
        }
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        // Also moves the pager, so a caller needs only this one call.
        mViewPager.setCurrentItem(item);

        int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = mTabLayout.getChildAt(i);
            boolean isSelected = (i == item);
            child.setSelected(isSelected);
            // Only an existing tab can match; an index past the last tab leaves every tab
            // unselected and no scroll is scheduled.
            if (isSelected) {
                animateToTab(item);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * 一个页签：选中时文字变为主题色并在底部画一条横线
     */
    private class TabView extends TextView {
        private int index;
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int selectedColor;
        private final int normalColor;
        private final float lineHeight;

        TabView(Context context) {
            super(context);
            selectedColor = getResources().getColor(R.color.common_huaibei);
            normalColor = getResources().getColor(R.color.comm_gray);
            // A 2 dp underline; at density 3.0 that is 6 px.
            lineHeight = 2 * getResources().getDisplayMetrics().density;
            linePaint.setColor(selectedColor);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(padding, 0, padding, 0);
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            setTextColor(normalColor);
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            // Text color and underline both follow the selected state; invalidate makes onDraw add
            // or remove the underline.
            setTextColor(selected ? selectedColor : normalColor);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (isSelected()) {
                // The underline spans the tab's full width along its bottom edge.
                canvas.drawRect(0, getHeight() - lineHeight, getWidth(), getHeight(), linePaint);
            }
        }
    }
}
