/*
 * Base activity for the circle screens. Before BaseActivity.onCreate it sets the gradient top bar
 * and purple status bar resources. When a login screen returns successfully, it parses the
 * returned JSON into the app-wide Account, posts a refresh event and calls the updateLoginInfo
 * hook.
 */
package com.iflytek.hbipsp.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.Constant;

public class CircleBaseActivity extends BaseActivity {
    private static final String TAG = "SocialBaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so they are in place during the parent's setup.
        top_bar_bg = R.drawable.shape_action_bar_gradient;
        statusbar_color = R.color.purple_top;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);

        // Only a RESULT_OK answer to REQUEST_LOGIN is handled; a missing intent or blank
        // "user_info" leaves the current account unchanged.
        if (resultCode == Activity.RESULT_OK && NeighborhoodCircleApp.REQUEST_LOGIN == requestCode) {
            if (data == null) {
                return;
            }

            String info = data.getStringExtra("user_info");

            Log.d(TAG, "info=" + info);
            if (StringUtils.isNotBlank(info)) {
                Gson gon = new Gson();
                Account acount = gon.fromJson(info, Account.class);

                NeighborhoodCircleApp.getInce().sAccount = acount;
                MessageBus.getBusInstance().post(Constant.BUS_EVENT_LOGFIN_AFTER_REFRESH);
                updateLoginInfo();
            }
        }
    }

    /**
     * Subclasses override this to react to login; the default only logs.
     */
    protected void updateLoginInfo() {
        Log.d(TAG, "---update---");
    }
}
