/*
 * Shows one score result as a LinearLayout whose two TextViews take the SearchScoreBean's KC and
 * CJ fields. Only the bean constructor stores the bean and inflates the content; the XML
 * constructor inflates nothing.
 */
package com.iflytek.hbipsp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.SearchScoreBean;

/**
 * Component search score result
 */
public class SearchScoreResultItem extends LinearLayout {
    private Context context;//上下文对象
    private SearchScoreBean searchScoreBean;//成绩对象

    /**
     * 构造函数
     *
     * @param context         上下文对象
     * @param searchScoreBean 成绩对象
     */
    public SearchScoreResultItem(Context context, SearchScoreBean searchScoreBean) {
        super(context);
        this.context = context;
        this.searchScoreBean = searchScoreBean;
        initView();
    }

    public SearchScoreResultItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * init view
     */
    private void initView() {
        // initView runs inside the constructor, so a null bean throws a NullPointerException while
        // the view is being built.
        View layout = LayoutInflater.from(context).inflate(R.layout.item_search_score_result, this);
        TextView subject = (TextView) layout.findViewById(R.id.subject);
        subject.setText(searchScoreBean.KC);
        TextView score = (TextView) layout.findViewById(R.id.score);
        score.setText(searchScoreBean.CJ);
    }
}
