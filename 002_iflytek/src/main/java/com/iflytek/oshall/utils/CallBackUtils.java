/*
 * Groups callback interfaces as nested types of an otherwise empty class; nested interfaces are
 * implicitly static, so callers name them as CallBackUtils.OnSelectCallback and so on without any
 * instance.
 */
package com.iflytek.oshall.utils;

import com.iflytek.oshall.customview.WheelView;

public class CallBackUtils {

	public interface OnSelectCallback {
		void onSelect();
	}

	public interface OnAccountClicked {
		void onItemSelected(int position);

		void onItemDelete(int position);
	}

	public interface OnDataChangeCallback {
		/**
		 * 
		 * @param selectState
		 *            true全部选中,false全部取消
		 */
		void onChange(boolean selectState);

	}

	public interface OnRecorderCallback {
		void onRecorderFinished(String result, String title, int time);

		void onRecorderDialogCancel(int what);
	}

	
	public interface OnRefreshListener {
		void onRefresh(int what);

		void onSlider(int index);
	}
	
		
	/**
	 * The WheelView is passed to both methods, so one listener can serve several wheels and tell
	 * them apart.
	 */
	public interface OnWheelScrollListener {
		/** 滚动完成 */
		public void onScrollingFinished(WheelView wheel, int index);
		/** 滚动开始 */
		public void onScrollingStarted(WheelView wheel);
	}
}
