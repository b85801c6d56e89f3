/*
 * Footer view for a list that loads more: it inflates a label and a ProgressWheel, starts or stops
 * the wheel on request, and switches the label and wheel visibility depending on whether more data
 * exists.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.hbipsp.R;

public class SimpleFootView extends RelativeLayout {
    private TextView mTextView;
    private ProgressWheel view;

    public SimpleFootView(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.simple_more_footer, this);
        mTextView = (TextView) findViewById(R.id.textView);
        view = (ProgressWheel) findViewById(R.id.progress_wheel);
        mTextView.setText("加载更多");
    }

    public void setProgressVisible(boolean show) {
        if(show){
            view.spin();
        }else{
            view.stopSpinning();
        }
    }

    /**
     * Only text and visibility change here; whether the wheel spins is left to setProgressVisible.
     */
    public void setHasMoreDate(boolean hasMoreData) {
        if (hasMoreData) {
            mTextView.setText("加载更多");
            view.setVisibility(VISIBLE);
        } else {
            mTextView.setText("没有更多数据");
            view.setVisibility(GONE);
        }
    }
}
