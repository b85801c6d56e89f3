/*
 * Shows the text passed in the launching Intent's "content" extra in a result label, and closes
 * the screen when the back row is tapped.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;

public class ResultActivity extends BaseActivity {

    @ViewInject(id = R.id.scan_result_tv)
    private TextView mScanTV;
    @ViewInject(id = R.id.ll_back, defaultValue = "onClick", listenerName = "onClick")
    private LinearLayout mBack;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_simple_result);

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The label keeps its layout text when there is no Intent, no "content" extra, or the
        // extra is blank, because setText runs only for a non-blank value.
        String data = "";
        if (intent != null) {
            data = intent.getStringExtra("content");
        }
        if (StringUtils.isNotBlank(data)) {
            mScanTV.setText(data);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

}
