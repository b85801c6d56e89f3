/*
 * The version line is filled once in onCreate, from the application name and version name read
 * through VersionUtil. The @ViewInject fields are used right after setContentView, so that binding
 * must have filled them by then.
 */
package com.iflytek.hbipsp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.VersionUtil;

/**
 * 关于: the app's name and installed version, e.g. "爱淮北 V1.0.2".
 */
public class AboutActivity extends BaseActivity {

    /**
     * The annotation names onClick as the handler for this view's clicks, which is how the back
     * view reaches the switch below.
     */
    @ViewInject(id = R.id.about_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout mBackLL;

    @ViewInject(id = R.id.about_version)
    private TextView mVersionTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mVersionTV.setText(VersionUtil.getApplicationName(this) + " V" + VersionUtil.getVersionName(this));
    }

    /**
     * Only the back view has a case here: it closes the screen, and any other id is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_back:
                finish();
                break;
            default:
                break;
        }
    }
}
