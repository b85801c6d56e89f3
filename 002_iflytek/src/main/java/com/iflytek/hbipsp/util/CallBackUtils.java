/*
 * Groups callback interfaces that hold no state or logic of their own. Implementers receive
 * edit-mode changes, recorder results and cancellation, selection events, refresh and slide
 * states, account item selection and deletion by position, and wheel scroll start and finish.
 */
package com.iflytek.hbipsp.util;

import android.os.Bundle;

import com.iflytek.hbipsp.customview.WheelView;

public class CallBackUtils {
	
	public interface OnDataChangeCallback{
		void onChange(boolean isEditMode);
	}
	
	public interface OnRecorderCallback{
		
		void onRecorderFinished(String path,String name,int timeLength);
		
		void onRecorderDialogCancel(int length);
	}
	
	public interface OnSelectCallback{
		
		void onCreated(Bundle bundle);
		
		void onSelect();
	}
	public static interface OnRefreshListener {
		public void onRefresh(int state);
		public void onSlider(int typeState);
	}
	public interface OnAccountClicked{
		public void onItemSelected(int position);
		public void onItemDelete(int position);
	}
	
	public interface OnWheelScrollListener {
		void onScrollingStarted(WheelView wheel);
		void onScrollingFinished(WheelView wheel,int position);
	}
}
