package com.iflytek.hbipsp.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 文件描述：ViewHoldUtil
 */
public class ViewHoldUtil {
    /**
     * 存放View的SparseArray
     **/
    private SparseArray<View> viewCache;

    /**
     * 复用的View
     **/
    private View mConvertView;

    /**
     * View的构造函数
     *
     * @param context        上下文对象
     * @param layoutResId    布局资源文件
     * @param parent         根布局
     */
    private ViewHoldUtil(Context context, int layoutResId, ViewGroup parent) {
        this.viewCache = new SparseArray<View>();
        this.mConvertView =
                LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // The holder is kept as the view's tag so getInstance can get it back from a recycled
        // view; a convertView not built here has no such tag and cannot be reused.
        this.mConvertView.setTag(this);
    }

    /**
     * 获取ViewHolder实例对象
     *
     * @param context        上下文对象
     * @param convertView    要显示的view
     * @param parent         根布局
     * @param layoutResId    布局文件id
     * @return ViewHoldUtil
     */
    public static ViewHoldUtil getInstance(Context context, View convertView,
                                           ViewGroup parent, int layoutResId) {
        if (convertView == null) {
            return new ViewHoldUtil(context, layoutResId, parent);
        }
        return (ViewHoldUtil) convertView.getTag();
    }

    /**
     * 通过控件的Id获取对于的控件，如果没有则加入cache中
     *
     * @param viewId 控件的id
     * @return 控件的子类
     */
    public <T extends View> T getView(int viewId) {
        // An id that is not found is stored as null, and since get also returns null for it, the
        // lookup runs again on every call.
        View view = viewCache.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        // Unchecked cast: T must match the real view type or the caller's assignment throws
        // ClassCastException.
        return (T) view;
    }

    /**
     * 获取ConvertView
     *
     * @return ConvertView
     */
    public View getConvertView() {
        return mConvertView;
    }
}
