/*
 * Hosts a web form page given by the "linkUrl" and "title" intent extras, and serves its requests
 * through a component registered as "formComponent". The page can close the activity, ask for a
 * text entry screen, store and read back a draft form, save a local material record and report a
 * successful submission. Text entry is a round trip: the callback name travels to TextActivity in
 * the intent and comes back in its result, and onActivityResult passes the entered text to that
 * page function. onDestroy detaches and destroys the web view.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.util.DateUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebViewActivity;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;
import com.iflytek.oshall.activity.TextActivity;
import com.iflytek.oshall.activity.TransactionSuccess;
import com.iflytek.oshall.dao.LocalMaterialDao;
import com.iflytek.oshall.domain.LocalMaterialLib;
import com.iflytek.oshall.logic.LocalMaterialLogic;
import com.iflytek.oshall.logic.UserInfoLogic;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;

public class CommonWorkActivity extends BaseWebViewActivity implements View.OnClickListener{
    private String commonTitle = "";
    private String commonLink = "";
    /**
     * Request code that pairs the TextActivity launch with its handling in onActivityResult.
     */
    private static final int REQUEST_TEXT = 1001;
    @ViewInject(id = R.id.commonweb_btnBack, methodName = "onClick", listenerName = "onClick")
    private LinearLayout share_back;
    @ViewInject(id = R.id.common_title)
    private TextView title;
    @ViewInject(id = R.id.commonwebLinearlayout)
    private LinearLayout commonwebLinearlayout;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_commonwork, R.id.commonwebLinearlayout);
        if(StringUtils.isNotBlank(getIntent().getStringExtra("title"))){
            commonTitle = getIntent().getStringExtra("title");
            title.setText(commonTitle);
        }
        if(StringUtils.isNotBlank(getIntent().getStringExtra("linkUrl"))){
            commonLink = getIntent().getStringExtra("linkUrl");
            Log.e("淮北详情连接", commonLink);
            // The bridge is registered before loadUrl so the page can call it as soon as it loads.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.registerComponents("formComponent", new BackComponents());
            loadUrl(commonLink);
        }else{
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonweb_btnBack:
                finish();
                break;
            default:
                break;
        }
    }

    public class BackComponents extends AbsComponents {
        @Override
        protected void onInit(Context context, BrowserCore browserCore) {
        }

        @Override
        protected ComponentsResult onExec(String action, String callBackMethod, JSONArray params) throws Exception {
            // Actions are matched exactly, and an unknown action does nothing. If the page did not
            // send a needed params index, JSONArray.getString throws and the exception leaves
            // onExec.
            if (action.equals("goback")) {
                finish();
            } else if (action.equals("text")) {
                // 表单项录入：标题、类型、原值、校验规则，录入结果回传页面的 callBackMethod
                Intent intent = new Intent(CommonWorkActivity.this, TextActivity.class);
                intent.putExtra("title", params.getString(0));
                intent.putExtra("type", params.getString(1));
                intent.putExtra("source", params.getString(2));
                intent.putExtra("verify", params.getString(3));
                // The callback name is handed to TextActivity so onActivityResult can read it back
                // from the returned intent, since no field here keeps it.
                intent.putExtra("callBack", callBackMethod);
                startActivityForResult(intent, REQUEST_TEXT);
            } else if (action.equals("saveForm")) {
                // 暂存表单：事项id、事项名称、业务编号、区域、申请人姓名、申请人证件号码、表单数据
                new LocalMaterialLogic(CommonWorkActivity.this).saveFormData(params.getString(0), params.getString(1),
                        params.getString(2), params.getString(3), params.getString(4), params.getString(5), params.getString(6));
            } else if (action.equals("getForm")) {
                // 读取暂存的表单：事项id
                return new ComponentsResult("OK", new LocalMaterialLogic(CommonWorkActivity.this).getTemporaryForm(params.getString(0)));
            } else if (action.equals("saveMaterial")) {
                // 保存本地材料：证件号码、姓名、材料编码、材料名称、本地路径
                LocalMaterialLib material = new LocalMaterialLib();
                material.setSfzh(params.getString(0));
                material.setName(params.getString(1));
                material.setMaterialCode(params.getString(2));
                material.setMaterialName(params.getString(3));
                material.setLocalPath(params.getString(4));
                // The owner fields come from the app, not the page: the current user id, the
                // stored login name and the save time formatted as yyyy-MM-dd HH:mm:ss.
                material.setCuserId(new UserInfoLogic(CommonWorkActivity.this).getUserId());
                material.setLoginName(((SmartCityApplication) getApplication()).getString("loginName"));
                material.setUpdateTime(DateUtil.getDate("yyyy-MM-dd HH:mm:ss"));
                // Saved as a one-element list through the DAO's batch save-or-update.
                new LocalMaterialDao(CommonWorkActivity.this).saveOrUpdateMaterials(Collections.singletonList(material));
            } else if (action.equals("success")) {
                // 提交成功：事项名称、办件编号
                Intent intent = new Intent(CommonWorkActivity.this, TransactionSuccess.class);
                intent.putExtra("proname", params.getString(0));
                intent.putExtra("procode", params.getString(1));
                startActivity(intent);
                // Finishing after starting TransactionSuccess leaves the success screen in place
                // of this form.
                finish();
            }
            // Every action except getForm ends here with no result for the page.
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_TEXT is forwarded. JSONObject.quote wraps the text in
        // double quotes and escapes it so it arrives as a JavaScript string; for example, a"b
        // becomes "a\"b".
        if (requestCode == REQUEST_TEXT && resultCode == RESULT_OK) {
            webView.loadFrameJavaScript("", JSONObject.quote(data.getStringExtra("text")), data.getStringExtra("callBack"));
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the web view from its container and destroys it before super.onDestroy.
        if (webView != null) {
            if(commonwebLinearlayout != null){
                commonwebLinearlayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
