/*
 * List footer that shows a load-more label next to a ProgressWheel. setProgressVisible starts or
 * stops the wheel spinning. setHasMoreDate switches the label and hides the wheel once no more
 * data is available.
 */
package com.iflytek.oshall.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
        // The starting text matches the has-more state.
        mTextView.setText("加载更多");

    }

    public void setProgressVisible(boolean flag){
    	if(flag){
    		view.spin();
    	}else{
    		view.stopSpinning();
    	}
    }
    
    public void setHasMoreDate(boolean hasmore){
        if (hasmore) {
            mTextView.setText("加载更多");
            view.setVisibility(View.VISIBLE);
        } else {
            mTextView.setText("没有更多数据");
            // GONE also removes the wheel's space from the layout, not only hides it.
            view.setVisibility(View.GONE);
        }
    }



}
