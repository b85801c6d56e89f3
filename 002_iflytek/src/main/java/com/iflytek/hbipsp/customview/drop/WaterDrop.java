package com.iflytek.hbipsp.customview.drop;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Unread-count bubble that follows the finger when dragged. Released more than 60dp from its
 * place it hides itself and calls the OnDragCompeteListener; otherwise it springs back.
 */
public class WaterDrop extends TextView {

	private static final int CLEAR_DISTANCE_DP = 60;

	private DropCover.OnDragCompeteListener mOnDragCompeteListener;
	private float mDownX;
	private float mDownY;

	public WaterDrop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDragCompeteListener(DropCover.OnDragCompeteListener listener) {
		mOnDragCompeteListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = event.getRawX();
				mDownY = event.getRawY();
				// Keeps the list row from taking the gesture while the bubble is dragged.
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				setTranslationX(event.getRawX() - mDownX);
				setTranslationY(event.getRawY() - mDownY);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				float dx = event.getRawX() - mDownX;
				float dy = event.getRawY() - mDownY;
				float limit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						CLEAR_DISTANCE_DP, getResources().getDisplayMetrics());
				setTranslationX(0);
				setTranslationY(0);
				if (event.getActionMasked() == MotionEvent.ACTION_UP
						&& Math.sqrt(dx * dx + dy * dy) > limit) {
					setVisibility(INVISIBLE);
					if (mOnDragCompeteListener != null) {
						mOnDragCompeteListener.onDrag();
					}
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
