/*
 * Snaps swipe-to-reveal rows fully open or fully closed when the finger lifts, and tracks the one
 * row left open in a static field shared by every instance. Each row's view must carry a
 * SwipeViewHolder as its tag. When the touched row is not the open one, the touch closes that open
 * row instead of scrolling.
 */
package com.iflytek.account.swipe;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.zhy.autolayout.AutoLinearLayout;

public class SwipeOnTouchListener implements View.OnTouchListener {
    //当前滚动的horizontalScrollview
    private static HorizontalScrollView currentScrollview = null;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result;
        // The tag must be a SwipeViewHolder set on the row beforehand, or the cast fails.
        SwipeViewHolder viewHolder = (SwipeViewHolder) v.getTag();
        HorizontalScrollView scrollView = viewHolder.scrollView;
        AutoLinearLayout viewContainer = viewHolder.viewContainer;
        // Child index 1 of the container is the action area, and its width sets both the snap
        // distance and the threshold.
        View actionView = viewContainer.getChildAt(1);// 操作区域View
        // Only the row already open, or any row when none is open, may scroll normally.
        if (null == currentScrollview || currentScrollview == scrollView) {
            //点击滚动
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Down and move return false so the scroll view still handles the drag itself.
                    result = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    result = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    result = false;
                    break;
                case MotionEvent.ACTION_UP:
                    //判断是否滚动删除按钮
                    int scrollX = scrollView.getScrollX();
                    int acWidth = actionView.getWidth();
                    // With an action width of 200, a release at scrollX 99 closes the row and one
                    // at 100 opens it.
                    if (scrollX < acWidth / 2) {
                        scrollView.smoothScrollTo(0, 0);
                        currentScrollview = null;
                    } else {
                        scrollView.smoothScrollTo(acWidth, 0);
                        currentScrollview = scrollView;
                    }
                    result = true;
                    break;
                default:
                    result = false;
                    break;
            }
        } else {
            // 其他条目已展开时，先收起它
            currentScrollview.smoothScrollTo(0, 0);
            currentScrollview = null;
            result = true;
        }

        return result;
    }
}
