/*
 * Shows whether the installed app is behind the version described by the VersionVo extra. If the
 * passed version code is higher, it lists that version's change notes and offers an update button;
 * otherwise it shows the up-to-date notice. onCreate stores versionVo, which paserContent and
 * onClick both read, so they rely on onCreate having run first. The update button hands the apk
 * name and download URL to MyService and greys itself out, and onResume re-enables it each time
 * the screen comes back to the front.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.VersionVo;
import com.iflytek.hbipsp.service.MyService;
import com.iflytek.hbipsp.util.VersionUtil;

/**
 * 检查更新
 *
 */
public class UpdateActivity extends BaseActivity {
    /* 更新 */
    @ViewInject(id = R.id.btn_update, listenerName = "onClick", methodName = "onClick")
    private Button         btnUpdate;
    /* 返回键 */
    @ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout   btnBack;

    @ViewInject(id = R.id.tv_version_name)
    private TextView       tvVersionName;       //显示应用版本名称
    @ViewInject(id = R.id.rl_update_content)
    private RelativeLayout rlUpdateContent;     //显示版本更新信息
    @ViewInject(id = R.id.tv_latest_version)
    private TextView       tvLastVersion;       //当前已是最新版本
    @ViewInject(id = R.id.ll_update_content)
    private LinearLayout   llUpdateContent;     //版本更新内容
    private VersionVo      versionVo;           //版本实体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        // The "VersionVo" extra must be present, because versionVo is dereferenced on the next
        // line and again in paserContent and onClick.
        versionVo = (VersionVo) getIntent().getSerializableExtra("VersionVo");
        tvVersionName.setText(VersionUtil.getApplicationName(this) + versionVo.getVersionName());
        Log.v("lxj->最新应用名和版本名称", tvVersionName.getText().toString());
        // The target code arrives as a string and is parsed with Integer.valueOf. For example,
        // installed 5 against "6" gives 5 < 6 and shows the update panel, while an equal or lower
        // code takes the else branch.
        if (VersionUtil.getVersionCode(this) < Integer.valueOf(versionVo.getVersionCode())) {
            tvLastVersion.setVisibility(View.GONE);
            rlUpdateContent.setVisibility(View.VISIBLE);
            paserContent();
        } else {
            tvLastVersion.setVisibility(View.VISIBLE);
            rlUpdateContent.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the notes on semicolons and inflates one item_update TextView per piece, so "Fix
     * login;Faster maps" adds two rows to llUpdateContent. Trailing empty pieces are dropped by
     * split, but an empty middle piece such as in "a;;b" still adds a blank row.
     */
    private void paserContent() {
        String[] contents = versionVo.getVersionContent().split(";");
        for (int i = 0; i < contents.length; i++) {
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_update, null);
            Log.i("lxj", contents[i]);
            tv.setText(contents[i]);
            llUpdateContent.addView(tv);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_update:       //更新
                BaseToast.showToastNotRepeat(this, "开始下载", 2000);
                // Disabling the button stops repeated taps from starting the download service
                // again while this screen stays in front.
                btnUpdate.setEnabled(false);
                btnUpdate.setBackgroundResource(R.drawable.bg_login_btn_unable);
                Intent intent = new Intent(this, MyService.class);
                intent.putExtra("apk_name", versionVo.getApkName());
                intent.putExtra("url", versionVo.getDownloadUrl());
                startService(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so the button always starts enabled with the
        // normal selector background.
        btnUpdate.setEnabled(true);
        btnUpdate.setBackgroundResource(R.drawable.btn_selector);


    }

}
