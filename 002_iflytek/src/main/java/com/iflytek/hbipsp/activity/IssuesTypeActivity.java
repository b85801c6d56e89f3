/*
 * Loads a list of issue types from the server when the screen opens and shows them in a list,
 * where tapping a row opens IssuesSetByTypeActivity for that type. onCreate wires a Handler that
 * calls back into this activity, gives it to VolleyUtil, then sends the request. The reply comes
 * back in handleMessage as a SoapResult in msg.obj. Depending on the reply, handleMessage shows
 * either the status view (no data or an error) or the content layout with the filled list, never
 * both.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.IssueTypeAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.domain.IssueTypeBean;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IssuesTypeActivity extends BaseActivity implements Handler.Callback {
    /**
     * The annotation routes clicks on this layout to the method named onClick, so that method must
     * keep its name, stay public and take a View.
     */
    @ViewInject(id  = R.id.issue_type_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout back;
    @ViewInject(id = R.id.issues_type_listview)
    private ListView issueTypeListView;
    @ViewInject(id = R.id.ll_issue_content)
    private LinearLayout content;
    @ViewInject(id = R.id.cdsv_data)
    private CustomDataStatusView statusView;
    private VolleyUtil mVolleyUtil;
    private Handler mHandler;
    private IssueTypeAdapter adapter;
    private SmartCityApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_type);
        application = (SmartCityApplication) getApplication();
        mHandler = new Handler(this);
        // The Handler must exist before VolleyUtil is built, because VolleyUtil gets it in its
        // constructor and posts its results through it.
        mVolleyUtil = new VolleyUtil(this, mHandler);
        getIssueTypeListFromWeb();
    }

    /**
     * 从服务器获取远程数据
     */
    private void getIssueTypeListFromWeb() {
        Map<String, String> dataMap = new HashMap<>();

        // The request carries an empty data map, so the request map holds only what
        // CommUtil.requestData adds for the fixed key.
        Map<String, String> map = CommUtil.requestData(false, "87d09b22cb454b9c90d60aee10372892", dataMap, getApplicationContext());
        // 12322 is the msg.what value that handleMessage matches to recognise this reply.
        mVolleyUtil.init("", map, 12322, 1, true, true,  "");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A message whose what equals VolleyUtil's stored cancel code is dropped. The code is then
        // reset to -1 so later messages with that what are handled again. For example, if
        // getmCancelWhat() returns 12322, one issue-type reply is ignored.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            SoapResult soapResult = (SoapResult) msg.obj;
            switch (msg.what) {
                case 12322:// 获取问题类型数据
                    if (soapResult.isFlag()) {
                        String data = soapResult.getData();
                        Log.d("BBIPSP:", "帮助与反馈 问题类型" + data);
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type
                        // List<IssueTypeBean> at runtime, so Gson builds IssueTypeBean elements
                        // instead of plain maps.
                        List<IssueTypeBean> list = gson.fromJson(soapResult.getData(), new TypeToken<List<IssueTypeBean>>() {}.getType());
                        // An empty list is shown as the no-data state with an empty second line,
                        // because there is nothing to retry.
                        if (list.size() == 0) {
                            statusView.setVisibility(View.VISIBLE);
                            content.setVisibility(View.GONE);
                            statusView.setTextViewText("暂无数据");
                            statusView.setImageViewResource(R.drawable.no_network);
                            statusView.setTextViewTextTwo("");
                        } else {
                            statusView.setVisibility(View.GONE);
                            content.setVisibility(View.VISIBLE);
                            initListView(list);
                        }

                    } else {
                        statusView.setVisibility(View.VISIBLE);
                        content.setVisibility(View.GONE);
                        String errorCode = soapResult.getErrorCode();
                        // Writing the constant first means a null errorCode takes the generic
                        // error branch rather than throwing.
                        if("100004".equals(errorCode)) {
                            statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
                            statusView.setImageViewResource(R.drawable.no_network);
                            statusView.setTextViewTextTwo("轻点屏幕重试");
                        } else {
                            statusView.setTextViewText("出错了");
                            statusView.setImageViewResource(R.drawable.search_data_error);
                            statusView.setTextViewTextTwo("轻点屏幕重试");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning false lets the Handler's own handleMessage run as well, and the plain Handler
        // built in onCreate does nothing there.
        return false;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.issue_type_back:
                IssuesTypeActivity.this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a new adapter and replaces the item-click listener.
     */
    private void initListView(List<IssueTypeBean> list) {
        adapter = new IssueTypeAdapter(this, list, R.layout.item_issue_type_listview);
        issueTypeListView.setAdapter(adapter);
        issueTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extra comes from the text shown in the tapped row, so it is whatever the
                // adapter put into issue_type_text.
                TextView type = (TextView) view.findViewById(R.id.issue_type_text);
                Intent intent = new Intent(IssuesTypeActivity.this, IssuesSetByTypeActivity.class);
                intent.putExtra("qstType", type.getText().toString());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The VolleyUtil is dismissed before super.onDestroy.
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        super.onDestroy();
    }
}
