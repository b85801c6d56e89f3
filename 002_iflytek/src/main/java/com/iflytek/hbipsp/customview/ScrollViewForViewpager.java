/*
 * A ScrollView that gives up a gesture to a horizontally swiping child, such as a ViewPager, once
 * the gesture has moved further sideways than up or down. It also turns off its own automatic
 * scroll toward a focused child. Distances are summed from each ACTION_DOWN.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 作用：能够响应ScrollView 和 viewpager左右滑动事件
 */
public class ScrollViewForViewpager extends ScrollView {
	private float xDistance, yDistance, lastX, lastY;
	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;
	
	public ScrollViewForViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFadingEdgeLength(0);
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		// Returning 0 means focus changes never make the ScrollView jump to bring a child
		// rectangle on screen.
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xDistance = yDistance = 0f;
				lastX = ev.getX();
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float curX = ev.getX();
				final float curY = ev.getY();
				// Absolute steps are summed, so back-and-forth motion counts in full: x moves of
				// +10 then -10 give xDistance 20.
				xDistance += Math.abs(curX - lastX);
				yDistance += Math.abs(curY - lastY);
				lastX = curX;
				lastY = curY;
				
				// 横向滑动距离更大时不拦截，交给viewpager处理
				if (xDistance > yDistance) {
					// Returning false passes the event on to the child; when vertical travel is
					// larger, ScrollView's own interception decides.
					return false;
				}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
