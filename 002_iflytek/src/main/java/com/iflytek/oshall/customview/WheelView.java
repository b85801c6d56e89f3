/*
 * A scrolling picker that draws rows around a centred current item, taking each row's view from a
 * WheelViewAdapter. A touch drag feeds doScroll, which moves scrollingOffset and turns every whole
 * row crossed into a new currentItem. On release, either a Scroller fling or justify takes over,
 * and computeScroll feeds the scroller's progress back through doScroll. When a fling ends,
 * onScrollFinished starts one justify snap to centre the nearest row; when the snap ends, it
 * clears the offset. onDraw renders from currentItem and scrollingOffset alone.
 */
package com.iflytek.oshall.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.iflytek.oshall.imp.OnWheelChangedListener;
import com.iflytek.oshall.imp.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列 visibleItems 项，正中一项为当前项。上下拖动、快速滑动或点击上下的项可改变当前项，
 * 当前项每次改变都通知 OnWheelChangedListener。setCyclic(true) 时首尾相接循环滚动。
 * 各项的视图由 WheelViewAdapter 提供。
 */
public class WheelView extends View {

	/** 默认可见项数 */
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** 没有适配器或没有数据时一项的默认高度（dp） */
	private static final int DEF_ITEM_HEIGHT_DP = 36;
	/** 快速滑动的最大距离（像素），够滚过很多项 */
	private static final int MAX_FLING_DISTANCE = 0x7FFFFF;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private boolean isCyclic = false;

	/** 一项的高度 */
	private int itemHeight = 0;
	/** 正中项相对静止位置的偏移，正值表示内容向下移动（露出前面的项） */
	private int scrollingOffset = 0;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/** 按可见位置缓存的项视图，交给适配器复用 */
	private final SparseArray<View> itemViews = new SparseArray<View>();

	private Paint linePaint;

	private Scroller scroller;
	/**
	 * Scroller position already applied. computeScroll passes only the change since the last frame
	 * to doScroll, so no pixel is applied twice.
	 */
	private int lastScrollY;
	/**
	 * True while the scroller runs a snap rather than a fling. The end of a snap clears the offset
	 * instead of starting another snap, and the end-stop check in computeScroll is skipped during
	 * a snap.
	 */
	private boolean isJustifying;
	private VelocityTracker velocityTracker;
	private float lastTouchY;
	/**
	 * Where the finger went down, used only for the touch-slop test. lastTouchY tracks the
	 * position already applied to the scroll.
	 */
	private float downTouchY;
	private boolean isDragging;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;

	/**
	 * Any data change drops the cached row views and remeasures, because the row count and row
	 * sizes may differ.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			itemViews.clear();
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			itemViews.clear();
			requestLayout();
			invalidate();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		// Slop and fling thresholds come from the platform, so dragging feels the same as in other
		// scrolling views.
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(0xFFDDDDDD);
		// At least one pixel wide, even at low density.
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
	}

	/**
	 * 设置可见项数
	 */
	public void setVisibleItems(int count) {
		// Clamped so the wheel always shows at least one row.
		visibleItems = Math.max(1, count);
		requestLayout();
		invalidate();
	}

	/**
	 * 设置适配器，为 null 时不显示任何项。当前项的序号保持不变。
	 */
	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			// Detaches from the old adapter so its data changes no longer redraw this wheel.
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// Cached views and any running scroll belong to the old data, so all of them are reset.
		itemViews.clear();
		scroller.forceFinished(true);
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		// Iterates over a copy, so a listener can add a listener during its callback without a
		// concurrent-modification error.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * 设置当前项。没有数据时不变；序号越界时，循环模式下折回范围内，否则不变。
	 * 当前项改变时通知 OnWheelChangedListener。
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (isCyclic) {
				// Wraps into range. For example, with count 5, index -1 becomes ((-1%5)+5)%5 = 4,
				// and index 7 becomes 2.
				index = ((index % count) + count) % count;
			} else {
				return;
			}
		}
		// An animated call keeps scrollingOffset and any running scroll and changes only the
		// index. A non-animated call jumps straight to a centred row.
		if (!animated) {
			scroller.forceFinished(true);
			scrollingOffset = 0;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	// ---------------------------------------------------------------- 测量与绘制

	private int getItemHeight() {
		// Tallest row found by the last onMeasure. Before measuring, or when no row gave a view,
		// it falls back to 36dp.
		if (itemHeight > 0) {
			return itemHeight;
		}
		return (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
	}

	/**
	 * 取第 index 项的视图（slot 为其相对正中的位置），越界且不循环时返回 null
	 */
	private View getItemView(int slot, int index) {
		int count = getItemsCount();
		if (count == 0) {
			return null;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return null;
			}
			index = ((index % count) + count) % count;
		}
		// Offers back the view last drawn in this slot for reuse. Slots are positions relative to
		// the centre, so the same slot shows different indexes as the wheel moves.
		View view = viewAdapter.getItem(index, itemViews.get(slot), null);
		itemViews.put(slot, view);
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int contentWidth = 0;
		// Reset on every pass so that a change of data can also shrink the row height.
		itemHeight = 0;
		int count = getItemsCount();
		int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
				? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// Samples at most visibleItems rows, starting at the current item and wrapping. For
		// example, current 8 of 10 with 5 visible samples 8, 9, 0, 1 and 2. With count 0 the loop
		// does not run, so the modulo never divides by zero.
		for (int i = 0; i < Math.min(count, visibleItems); i++) {
			int index = (currentItem + i) % count;
			// No cached view is offered here, so measuring leaves the itemViews draw cache
			// untouched.
			View view = viewAdapter.getItem(index, null, null);
			if (view == null) {
				continue;
			}
			view.measure(childWidthSpec, childHeightSpec);
			contentWidth = Math.max(contentWidth, view.getMeasuredWidth());
			itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
		}

		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			width = contentWidth + getPaddingLeft() + getPaddingRight();
			width = Math.max(width, getSuggestedMinimumWidth());
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// Natural height is rows times row height plus padding. For example, 5 rows at the
			// 36dp default on a density-2 screen give 5 × 72 = 360px.
			height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
			height = Math.max(height, getSuggestedMinimumHeight());
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getItemHeight();
		// Top of the centre row, centred vertically in the area inside the padding.
		int centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;

		if (getItemsCount() > 0 && width > 0) {
			// Draws one extra slot beyond the visible half on each side, so a row scrolling in at
			// an edge already appears. For example, 5 visible rows give slots -3..3.
			int half = visibleItems / 2 + 1;
			int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			int childHeightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
			canvas.save();
			// Clipping to the padded area keeps those partly visible rows off the padding.
			canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
					getHeight() - getPaddingBottom());
			for (int slot = -half; slot <= half; slot++) {
				View view = getItemView(slot, currentItem + slot);
				if (view == null) {
					continue;
				}
				view.measure(childWidthSpec, childHeightSpec);
				view.layout(0, 0, width, h);
				canvas.save();
				// Places each row slot rows from the centre, shifted by scrollingOffset. A
				// positive offset pushes rows down and reveals earlier items.
				canvas.translate(getPaddingLeft(), centerTop + slot * h + scrollingOffset);
				view.draw(canvas);
				canvas.restore();
			}
			canvas.restore();
		}

		// 正中当前项的上下分隔线
		canvas.drawLine(getPaddingLeft(), centerTop, getWidth() - getPaddingRight(), centerTop, linePaint);
		canvas.drawLine(getPaddingLeft(), centerTop + h, getWidth() - getPaddingRight(), centerTop + h, linePaint);
	}

	// ---------------------------------------------------------------- 滚动

	/**
	 * 内容移动 delta 像素：跨过整项时改变当前项，不循环时在首尾停住
	 */
	private void doScroll(int delta) {
		// Empty data leaves the offset untouched, which keeps the modulo below away from a zero
		// count.
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int h = getItemHeight();
		scrollingOffset += delta;
		// steps counts whole rows crossed, truncated toward zero. For example, with h=72 and
		// offset 150, steps is 2: the item two before becomes current and 6px of offset remains.
		int steps = scrollingOffset / h;
		int pos = currentItem - steps;
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollingOffset - steps * h;
		// Past the first or last item the offset is forced to 0, so dragging beyond an end has no
		// effect.
		if (!isCyclic) {
			// 首项之前、末项之后不能再拉
			if (pos == 0 && offset > 0) {
				offset = 0;
			} else if (pos == count - 1 && offset < 0) {
				offset = 0;
			}
		}
		// Listeners hear only real changes of item, not every pixel of movement.
		if (pos != currentItem) {
			int old = currentItem;
			currentItem = pos;
			scrollingOffset = offset;
			notifyChangingListeners(old, currentItem);
		} else {
			scrollingOffset = offset;
		}
		invalidate();
	}

	/**
	 * 松手或滑动结束后把最近的一项对正到中间
	 */
	private void justify() {
		int h = getItemHeight();
		int offset = scrollingOffset;
		int target = -offset;
		int count = getItemsCount();
		// Beyond half a row, the snap goes to the neighbour in the direction of the offset, if one
		// exists; otherwise it scrolls back by -offset. For example, h=72 and offset 50 give
		// target 22, and doScroll then reaches 72, stepping to the previous item with offset 0.
		if (Math.abs(offset) > h / 2) {
			boolean canMove = isCyclic
					|| (offset > 0 ? currentItem > 0 : currentItem < count - 1);
			if (canMove) {
				target = offset > 0 ? h - offset : -h - offset;
			}
		}
		// Already aligned, so no animation is started.
		if (target == 0) {
			isJustifying = false;
			return;
		}
		isJustifying = true;
		lastScrollY = 0;
		// Starts a 200 ms snap from 0. lastScrollY is reset to match that start.
		scroller.startScroll(0, 0, 0, target, 200);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// The platform calls this while drawing after an invalidate, and each call applies one
		// frame of fling or snap movement.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// When not cyclic, a fling stops as soon as it pushes against the first or last item.
			// Snaps are exempt so they can finish.
			if (!isCyclic && !isJustifying) {
				int count = getItemsCount();
				if ((currentItem == 0 && delta > 0) || (currentItem == count - 1 && delta < 0)) {
					scroller.forceFinished(true);
				}
			}
			// A finished scroll moves to the next phase. Otherwise the view keeps redrawing, which
			// brings the next call.
			if (scroller.isFinished()) {
				onScrollFinished();
			} else {
				invalidate();
			}
		}
	}

	/**
	 * After a fling, this starts a snap through justify. After a snap, it forces the offset to
	 * exactly 0 and ends the cycle.
	 */
	private void onScrollFinished() {
		if (isJustifying) {
			isJustifying = false;
			scrollingOffset = 0;
			invalidate();
		} else {
			justify();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When disabled or empty, the view falls back to default touch handling.
		if (!isEnabled() || getItemsCount() == 0) {
			return super.onTouchEvent(event);
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops any fling or snap, so the finger takes over from the current position.
			scroller.forceFinished(true);
			isJustifying = false;
			lastTouchY = event.getY();
			downTouchY = lastTouchY;
			isDragging = false;
			ViewParent parent = getParent();
			if (parent != null) {
				// Stops parent views such as scrolling containers from claiming the vertical drag.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Until the finger moves past the touch slop, the gesture counts as a tap, not a drag.
			if (!isDragging && Math.abs(event.getY() - downTouchY) > touchSlop) {
				isDragging = true;
			}
			if (isDragging) {
				// delta is truncated to whole pixels, and lastTouchY advances by that same amount,
				// so fractions carry into the next move instead of being lost.
				int delta = (int) (event.getY() - lastTouchY);
				if (delta != 0) {
					lastTouchY += delta;
					doScroll(delta);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isDragging) {
				// Velocity is in pixels per second, capped at the platform maximum. Above the
				// minimum, a fling runs through computeScroll; otherwise the wheel snaps at once.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				if (Math.abs(velocity) > minFlingVelocity) {
					lastScrollY = 0;
					isJustifying = false;
					// Flings from y=0 within very wide bounds. When not cyclic, computeScroll
					// stops the fling at the ends.
					scroller.fling(0, 0, 0, velocity, 0, 0, -MAX_FLING_DISTANCE, MAX_FLING_DISTANCE);
					invalidate();
				} else {
					justify();
				}
			} else {
				// 点击正中上下的项，使其成为当前项
				int h = getItemHeight();
				float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
				// Rows from the centre to the tap, rounded. For example, with h=72, a tap 80px
				// below centre gives steps 1 and selects the next item.
				int steps = Math.round((event.getY() - centerY) / h);
				if (steps != 0) {
					setCurrentItem(currentItem + steps, true);
				}
				justify();
				// Reports the tap as a click, which runs any click listener.
				performClick();
			}
			recycleVelocityTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			justify();
			recycleVelocityTracker();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/**
	 * Recycles the tracker after each gesture. The next touch obtains a fresh one.
	 */
	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
}
