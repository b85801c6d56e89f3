package com.iflytek.hbipsp.customview.drop;

/**
 * The drag-off gesture of an unread-count bubble (WaterDrop): a bubble dragged far enough from its
 * place is cleared and its listener told.
 */
public class DropCover {

	/**
	 * Called once a WaterDrop has been dragged away and cleared.
	 */
	public interface OnDragCompeteListener {
		void onDrag();
	}
}
