/*
 * Builds one row of the home-page search history by inflating a layout into this AutoLinearLayout,
 * showing a fixed history icon and the given search text. Only the (Context, String) constructor
 * stores its arguments and inflates the content; the XML constructor leaves the view empty.
 */
package com.iflytek.hbipsp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 首页搜索历史的自定义控件
 */
public class HomeSearchHistoryItem extends AutoLinearLayout {
    private String searchContent = "";//搜索内容
    private Context context;//上下文对象

    /**
     * constructor
     *
     * @param context      上下文对象
     * @param attributeSet 自定义属性集合
     */
    public HomeSearchHistoryItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HomeSearchHistoryItem(Context context, String searchContent) {
        super(context, null);
        this.context = context;
        this.searchContent = searchContent;
        initView();
    }

    /**
     * init view
     */
    private void initView() {
        // With this view as root, the layout's views are attached as its children and inflate
        // returns this view, so the lookups below search its new children.
        View layout = LayoutInflater.from(context).inflate(R.layout.item_home_search_history, this);
        ImageView icon_item_home_search = (ImageView) layout.findViewById(R.id.icon_item_home_search);
        icon_item_home_search.setBackgroundResource(R.drawable.search_history_icon);
        TextView txt_item_home_search = (TextView) layout.findViewById(R.id.txt_item_home_search);
        txt_item_home_search.setText(searchContent);
    }
}
