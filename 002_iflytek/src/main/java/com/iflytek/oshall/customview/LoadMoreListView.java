/*
 * Extends ListView with a footer and asks a listener for more rows when the user scrolls to the
 * end and the list comes to rest. init installs the footer and an internal scroll listener, and it
 * runs only from onFinishInflate, so this works when the view is inflated from layout XML.
 * performLoadMore sets mIsLoading. loadMoreFinish must be called after each load to clear it and
 * record whether more data exists; until then no further request is made.
 */
package com.iflytek.oshall.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreListView extends ListView {

	protected static final String TAG = "LoadMoreListView";

	private SimpleFootView mFooterView;

	private boolean mIsLoading;

	/**
	 * Starts true so the first scroll to the end can trigger a load; loadMoreFinish(false) stops
	 * all further requests.
	 */
	private boolean mHasMore = true;

	private OnLoadMoreListener loadMoreListener;

	private OnScrollListener mOnScrollListener;

	public LoadMoreListView(Context context) {
		super(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}

	public void colseLoadMore() {
		if (mFooterView != null) {
			this.removeFooterView(mFooterView);
		}
	}

	private void init() {
		if (mFooterView == null) {

			mFooterView = new SimpleFootView(getContext());
			addFooterView(mFooterView);
			mFooterView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

		}

		// This class takes over the list's own scroll listener, so callers register theirs with
		// setMyOnScrollListener and receive every event forwarded.
		setOnScrollListener(new OnScrollListener() {

			private boolean mIsEnd = false;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mOnScrollListener != null)
					mOnScrollListener.onScrollStateChanged(view, scrollState);

				if (scrollState == SCROLL_STATE_IDLE && mIsEnd) {
					performLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (mOnScrollListener != null)
					mOnScrollListener.onScroll(view, firstVisibleItem,
							visibleItemCount, totalItemCount);
				// When every item is on screen there is nothing to scroll to, so the footer is
				// hidden.
				if (totalItemCount == visibleItemCount) {
					mFooterView.setVisibility(View.GONE);
				} else {
					mFooterView.setVisibility(View.VISIBLE);
					if (totalItemCount > 0
							&& (firstVisibleItem + visibleItemCount) >= totalItemCount - 1) {
						mFooterView.setProgressVisible(true);
						mIsEnd = true;
					} else {
						mFooterView.setProgressVisible(false);
						mIsEnd = false;
					}
				}
			}

		});

	}

	private void performLoadMore() {
		if (mIsLoading || !mHasMore) {
			return;
		}
		mIsLoading = true;
		if (loadMoreListener != null)
			loadMoreListener.onLoadMore();
	}

	public void loadMoreFinish(boolean hasMore) {
		mFooterView.setHasMoreDate(hasMore);
		mIsLoading = false;
		mHasMore = hasMore;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setMyOnScrollListener(OnScrollListener l) {
		this.mOnScrollListener = l;
	}

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

}
