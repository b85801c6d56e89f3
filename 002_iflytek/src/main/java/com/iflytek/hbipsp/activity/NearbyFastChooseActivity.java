/*
 * Shows a grid of quick-pick categories from FastChooseVo.getBeans(). Tapping one returns it with
 * RESULT_OK under the key "fast_choose_vo" and closes the screen, where NearbyActivity starts a
 * search with its name.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.FastChooseAdapter;
import com.iflytek.hbipsp.domain.FastChooseVo;

import java.io.Serializable;

public class NearbyFastChooseActivity extends BaseActivity {
    @ViewInject(id = R.id.gv_fast_choose)
    private GridView mGridView;
    private FastChooseVo bean;
    private FastChooseAdapter mAdapter;
    @ViewInject(id = R.id.about_back)
    private LinearLayout about_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_fast_choose);

        bean = new FastChooseVo();
        mAdapter = new FastChooseAdapter(this, bean.getBeans());
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent();
                // position indexes the same list given to the adapter, so the tapped cell and the
                // returned item match.
                intent.putExtra("fast_choose_vo", (Serializable) bean.getBeans().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Closing here sets no result, so the caller sees a cancelled result and does no search.
        about_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
