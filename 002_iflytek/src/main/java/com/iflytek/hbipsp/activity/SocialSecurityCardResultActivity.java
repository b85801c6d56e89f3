/*
 * Shows the cards held under one ID number, which arrives in the "idCard" intent extra. onCreate
 * sets up a Handler that calls back into this activity, a VolleyUtil bound to that Handler, Gson
 * and a loading dialog, then sends one request at once. The reply comes back through handleMessage
 * as a Message whose what is 16403 and whose obj is a SoapResult. A non-empty JSON array fills the
 * recycler view. A failed reply, blank data, the literal text "null" or an empty array hides the
 * list and shows the no-card layout instead.
 */
package com.iflytek.hbipsp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.SocialSecurityCardAdapter;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.domain.SocialSecurityCardBO;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialSecurityCardResultActivity extends BaseActivity implements View.OnClickListener,
    Handler.Callback
{
    private Handler mHandler;
    
    private VolleyUtil mVolleyUtil;
    
    private Gson gson;
    
    private SocialSecurityCardAdapter socialSecurityCardAdapter;
    
    /**
     * Replaced as a whole by the parsed reply; the adapter receives that same list object.
     */
    public List<SocialSecurityCardBO> mDateList = new ArrayList<SocialSecurityCardBO>();
    
    @ViewInject(id = R.id.social_security_card_rv)
    private XRecyclerView socialSecurityCardRv;
    
    @ViewInject(id = R.id.layout_no_card_result)
    private AutoLinearLayout layout_no_card_result;
    
    private String sfzh;
    
    @ViewInject(id = R.id.card_result_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout card_result_back;
    
    /**
     * 加载框
     */
    public LoadingDialog pDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_security_card_result);
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        gson = new Gson();
        pDialog = new LoadingDialog(this, "");
        // The ID number is the only input to the request; getStringExtra gives null when the extra
        // is absent.
        sfzh = getIntent().getStringExtra("idCard");
        requestCarData();
        
    }
    
    private void requestCarData()
    {
        // The dialog is shown only if it is not already up, so a repeated request does not stack a
        // second show.
        if (pDialog != null)
        {
            if (!pDialog.isShow())
            {
                pDialog.show();
            }
        }
        Map<String, String> activityDadataMap = new HashMap<String, String>();
        activityDadataMap.put("idCard", sfzh);
        // requestData builds the parameters from the business map and the fixed key string, and
        // its result goes to VolleyUtil unchanged.
        Map<String, String> map =
            CommUtil.requestData(false,
                "6af175c76894400f9f3d4b309cd5ecc2",
                activityDadataMap,
                getApplicationContext());
        // 16403 is the what code the reply Message carries, and handleMessage switches on it, so
        // the two values must stay equal.
        mVolleyUtil.init("",
            map,
            16403,
            1,
            false,
            false,
            "加载中...");
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.card_result_back:
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    public boolean handleMessage(Message msg)
    {
        // A reply to a cancelled request is dropped here and the dialog is left as it is; the
        // marker goes back to -1 so that a later reply with the same code is handled normally.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what)
        {
            // 请求已取消，重置取消标识
            mVolleyUtil.setmCancelWhat(-1);
        }
        else
        {
            SoapResult result = (SoapResult)msg.obj;
            switch (msg.what)
            {
                case 16403:
                    if (result.isFlag())
                    {
                        // Gson parses the text "null" to a null list, and the size() call below
                        // would then fail, so that text is treated like blank data.
                        if (StringUtils.isNotBlank(result.getData()) && !"null".equals(result.getData()))
                        {
                            Type type = new TypeToken<List<SocialSecurityCardBO>>()
                            {
                            }.getType();
                            mDateList = gson.fromJson(result.getData(), type);
                            // For example, data "[]" parses to an empty list and takes the no-card
                            // branch.
                            if (mDateList.size() > 0)
                            {
                                LinearLayoutManager linearLayoutManager =
                                    new LinearLayoutManager(SocialSecurityCardResultActivity.this);
                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                socialSecurityCardRv.setLayoutManager(linearLayoutManager);
                                // The whole list arrives in one reply, so pull-to-refresh and
                                // load-more are switched off.
                                socialSecurityCardRv.setPullRefreshEnabled(false);
                                socialSecurityCardRv.setLoadingMoreEnabled(false);
                                socialSecurityCardAdapter = new SocialSecurityCardAdapter(this, mDateList);
                                socialSecurityCardRv.setAdapter(socialSecurityCardAdapter);
                            }
                            else
                            {
                                socialSecurityCardRv.setVisibility(View.GONE);
                                layout_no_card_result.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            socialSecurityCardRv.setVisibility(View.GONE);
                            layout_no_card_result.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        socialSecurityCardRv.setVisibility(View.GONE);
                        layout_no_card_result.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            // The dialog is dismissed after every reply that is not cancelled, including codes
            // that fall to default.
            if (pDialog != null && pDialog.isShow())
            {
                pDialog.dismiss();
            }
        }
        // Returning false lets the Handler's own handleMessage run as well; a plain Handler does
        // nothing there.
        return false;
    }
}
