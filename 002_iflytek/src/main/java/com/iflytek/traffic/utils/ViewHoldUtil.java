/*
 * Caches a list row's inflated view and its child lookups. When no view is recycled, getInstance
 * inflates the layout and tags the row with a new holder; otherwise it returns the holder stored
 * in the recycled view's tag. getView then runs findViewById once per id and keeps the result in a
 * SparseArray.
 */
package com.iflytek.traffic.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHoldUtil {
    private SparseArray<View> views;
    private View mConvertView;

    private ViewHoldUtil(Context context, int layout, ViewGroup parent){
        views = new SparseArray<>();
        mConvertView = LayoutInflater.from(context).inflate(layout, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHoldUtil getInstance(Context context, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            return new ViewHoldUtil(context, layout, parent);
        } else {
            // The layout argument is ignored here, and the cast expects a view created by this
            // class; any other tag throws ClassCastException.
            return (ViewHoldUtil) convertView.getTag();
        }
    }

    public <T extends View> T getView (int id) {
        View view = views.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
