/*
 * Shows a fixed no-data screen whose title comes from the "title" Intent extra; the back button
 * closes it.
 */
package com.iflytek.oshall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;

public class NoDataActivity extends BaseActivity {

    @ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout back;

    @ViewInject(id = R.id.nodata)
    private TextView noData;

    @ViewInject(id = R.id.title)
    private TextView titleView;

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_data);
        //获得传入的标题
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        // title stays null when there is no Intent or no extra, and TextView.setText treats null
        // as empty text, so the title is blank.
        titleView.setText(title);
        noData.setVisibility(View.VISIBLE);

    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: // 返回按钮
                this.finish();
                break;
        }
    }
}
