/*
 * Lists navigation steps passed in as the "navi_data" string list, with the "route_type" extra
 * shown as the header text; the back layout closes the screen.
 */
package com.iflytek.hbipsp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.NaviListAdapter;

import java.util.ArrayList;
import java.util.List;

public class NaviListActivity extends BaseActivity{

    @ViewInject(id = R.id.lv_navi_list)
    private ListView mListView;

    @ViewInject(id = R.id.tv_route_type)
    private TextView mRouteType;

    @ViewInject(id = R.id.about_back)
    private LinearLayout about_back;

    private List<String> mNaviData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi_list);
        getIntent();
        // The extra replaces the field's initial empty list. getStringArrayListExtra returns null
        // when the extra is missing, and that null goes straight to the adapter.
        mNaviData = getIntent().getStringArrayListExtra("navi_data");
        mRouteType.setText(getIntent().getCharSequenceExtra("route_type"));
        NaviListAdapter mAdapter = new NaviListAdapter(this, mNaviData);
        mListView.setAdapter(mAdapter);
        about_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }


}
