package com.iflytek.oshall.imp;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the item views of a WheelView. getEmptyItem fills the places before the first and after
 * the last item, separately from the getItemsCount() real items. Implementations may reuse
 * cachedView. Observers registered through registerDataSetObserver are to be notified when the
 * data changes.
 */
public  interface WheelViewAdapter {
        /**
         * Gets items count
         * @return the count of wheel items
         */
        public int getItemsCount();

        /**
         * Get a View that displays an item
         * @param index the item index
         * @param cachedView the old view for reuse if possible
         * @param parent the parent that this view will eventually be attached to
         * @return the wheel item View
         */
        public View getItem(int index, View cachedView, ViewGroup parent);

        /**
         * Get a View that displays an empty wheel item placed before the first or after the last one
         * @param cachedView the old view for reuse if possible
         * @param parent the parent that this view will eventually be attached to
         * @return the empty item View
         */
        public View getEmptyItem(View cachedView, ViewGroup parent);

        /**
         * Register an observer that is called when changes happen to the data used by this adapter.
         * @param observer the object that gets notified when the data set changes.
         */
        public void registerDataSetObserver(DataSetObserver observer);

        /**
         * Unregister an observer that has previously been registered with this
         * adapter via {@link #registerDataSetObserver}.
         * @param observer the object to unregister.
         */
        public void unregisterDataSetObserver(DataSetObserver observer);
    }
