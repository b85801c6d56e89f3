/*
 * Looks up one person's social-security record and shows it in three tabs: insured, payment and
 * medical. The person's name, ID number and card number start from values stored in the
 * application. When an "idCard" extra is present, the intent extras replace them. onCreate shows
 * the query panel and clicks its button itself, so requestInsuredInfo runs at once. Reply 16387 is
 * parsed into a SocialSecurityBO; initFragment builds the fragments, loadFragment shows the
 * insured one, and the tab bar replaces the panel. When the intent has an ID number but no card
 * number, a second request (16391) adds the returned card to the account, and its reply posts a
 * MsgQueryItemBO on MessageBus.
 */
package com.iflytek.hbipsp.activity;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.base.MessageBus;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.domain.AddItemBO;
import com.iflytek.hbipsp.domain.MsgQueryItemBO;
import com.iflytek.hbipsp.domain.SocialSecurityBO;
import com.iflytek.hbipsp.fragment.home.socialsecurityquery.InsuredInfoFragment;
import com.iflytek.hbipsp.fragment.home.socialsecurityquery.MedicalInfoFragment;
import com.iflytek.hbipsp.fragment.home.socialsecurityquery.PayInfoFragment;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社保信息查询
 */
public class SocialSecurityQueryActivity extends BaseActivity implements Handler.Callback
{
    /**
     * The fragment shown first after a reply; initFragment sets it to the insured fragment.
     */
    private Fragment fragment;
    
    private InsuredInfoFragment insuredInfoFragment;
    
    private PayInfoFragment payInfoFragment;
    
    private MedicalInfoFragment medicalInfoFragment;
    
    /**
     * The fragments loadFragment shows or hides, appended by initFragment in the order insured,
     * pay, medical.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    
    private SmartCityApplication application;
    
    @ViewInject(id = R.id.insured_iv)
    private ImageView insuredIv;
    
    @ViewInject(id = R.id.insured_tv)
    private TextView insuredTv;
    
    @ViewInject(id = R.id.pay_iv)
    private ImageView payIv;
    
    @ViewInject(id = R.id.pay_tv)
    private TextView payTv;
    
    @ViewInject(id = R.id.medical_iv)
    private ImageView medicalIv;
    
    @ViewInject(id = R.id.medical_tv)
    private TextView medicalTv;
    
    @ViewInject(id = R.id.social_option)
    private LinearLayout socialOption;
    
    @ViewInject(id = R.id.social_fl)
    private FrameLayout socialFl;
    
    @ViewInject(id = R.id.social_home)
    private LinearLayout socialHome;
    
    @ViewInject(id = R.id.social_home_btn, listenerName = "onClick", methodName = "onClick")
    private Button socialHomeBtn;
    
    @ViewInject(id = R.id.insured_rl, listenerName = "onClick", methodName = "onClick")
    private RelativeLayout insuredRl;
    
    @ViewInject(id = R.id.pay_rl, listenerName = "onClick", methodName = "onClick")
    private RelativeLayout payRl;
    
    @ViewInject(id = R.id.medical_rl, listenerName = "onClick", methodName = "onClick")
    private RelativeLayout medicalRl;
    
    @ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout back;
    
    private Gson gson;
    
    /**
     * 姓名
     */
    public String name;
    
    /**
     * 身份证号
     */
    public String idCard;
    
    /**
     * 社保卡号
     */
    public String sbkh;
    
    private VolleyUtil mVolleyUtil;
    
    private Handler mHandler;
    
    /**
     * 加载框
     */
    public LoadingDialog pDialog;
    
    public static int index = -1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_security_query);
        gson = new Gson();
        pDialog = new LoadingDialog(this, "加载中...");
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        application = (SmartCityApplication)getApplication();
        // These stored values are the defaults, used when the intent carries no "idCard" extra.
        name = application.getString("sb_name");
        idCard = application.getString("sb_id");
        sbkh = application.getString("sb_et");
        // The account module passes the person instead; its own entry "我" goes by the user's name.
        if (getIntent().hasExtra("idCard"))
        {
            name = "我".equals(getIntent().getStringExtra("name")) ? getIntent().getStringExtra("userName")
                : getIntent().getStringExtra("name");
            idCard = getIntent().getStringExtra("idCard");
            // Without an "sbkh" extra this is null, so the query is sent without a card number and
            // the reply handler later fills the number in from the result.
            sbkh = getIntent().getStringExtra("sbkh");
        }
        // The query button panel is shown before any reply; a successful reply shows the tab bar
        // and fragment container instead.
        socialOption.setVisibility(View.GONE);
        socialHome.setVisibility(View.VISIBLE);
        socialFl.setVisibility(View.GONE);
        // performClick goes through the listener that ViewInject binds to onClick, so the query
        // starts by the same path as a user tap.
        socialHomeBtn.performClick();
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
    }

    
    /**
     * 初始化FragMent
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initFragment(SocialSecurityBO socialSecurityBO)
    {
        // Fragments already attached under the tags "insured", "pay" and "medical" are reused and
        // only the missing ones are added. Only the insured fragment receives the parsed record;
        // the pay and medical fragments are created without it.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        insuredInfoFragment = (InsuredInfoFragment)fm.findFragmentByTag("insured");
        if (insuredInfoFragment == null)
        {
            insuredInfoFragment = InsuredInfoFragment.createFragment(socialSecurityBO);
            ft.add(R.id.social_fl, insuredInfoFragment, "insured");
        }
        fragment = insuredInfoFragment;
        fragmentList.add(fragment);
        payInfoFragment = (PayInfoFragment)fm.findFragmentByTag("pay");
        if (payInfoFragment == null)
        {
            payInfoFragment = new PayInfoFragment();
            ft.add(R.id.social_fl, payInfoFragment, "pay");
        }
        fragmentList.add(payInfoFragment);
        medicalInfoFragment = (MedicalInfoFragment)fm.findFragmentByTag("medical");
        if (medicalInfoFragment == null)
        {
            medicalInfoFragment = new MedicalInfoFragment();
            ft.add(R.id.social_fl, medicalInfoFragment, "medical");
        }
        fragmentList.add(medicalInfoFragment);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, at the cost of that change being lost if the state is later restored.
        ft.commitAllowingStateLoss();
    }
    
    /**
     * 展示fragment
     * 
     * @param fragment fragment
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void loadFragment(Fragment fragment)
    {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments are compared by reference: the given one is shown and every other listed
        // fragment is hidden, all in one transaction. The tab bar stays hidden until a successful
        // reply has filled this list.
        for (Fragment f : fragmentList)
        {
            if (f == fragment)
            {
                transaction.show(fragment);
            }
            else
            {
                transaction.hide(f);
            }
        }
        transaction.commitAllowingStateLoss();
    }
    
    /**
     * 请求参保人信息
     */
    public void requestInsuredInfo()
    {
        // The body is a single "params" entry holding a JSON object text, for example
        // {"XM":name,"GMSFHM":idCard,"SBKH":sbkh}.
        Map<String, String> dataMap = new HashMap<String, String>();
        JsonObject obj = new JsonObject();
        obj.addProperty("XM", name);
        obj.addProperty("GMSFHM", idCard);
        obj.addProperty("SBKH", sbkh);
        dataMap.put("params", obj.toString());
        Map<String, String> map =
            CommUtil.requestData(false,
                "71f3a70499e74a9facba654504aeaf56",
                dataMap,
                this.getApplicationContext());
        // 16387 must match the case in handleMessage that builds the fragments.
        mVolleyUtil.init("",
            map,
            16387,
            1,
            true,
            false,
            "正在加载...");
    }
    
    /**
     * 添加社保登记项
     */
    private void requestAddItem()
    {
        // Builds the item record from the stored user id, the relation id from the "id" extra, a
        // fixed item id, the card number and an empty "vin". Gson then turns the record into one
        // "userPayaccount" JSON entry.
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("userId", application.getString("userId"));
        dataMap.put("relationId", getIntent().getStringExtra("id"));
        dataMap.put("payItemId", "1D808A5C6317275FE050A8C0843A1FED");
        dataMap.put("accountNum", sbkh);
        dataMap.put("vin", "");
        Map<String, String> userPayaccount = new HashMap<String, String>();
        userPayaccount.put("userPayaccount", gson.toJson(dataMap));
        Map<String, String> map =
            CommUtil.requestData(false, "6af175c76894400f9f3d4b309cd5ecc2", userPayaccount, getApplicationContext());
        // The reply comes back under 16391, which handleMessage turns into a MessageBus post.
        mVolleyUtil.init("", map, 16391, 1, false, false, "加载中...");
    }
    
    /**
     * fragment切换按钮点击事件
     */
    public void onClick(View view)
    {
        // ViewInject binds this method to the back button, the query button and the three tab
        // layouts.
        switch (view.getId())
        {
        // 返回按钮
            case R.id.back:
                finish();
                break;
            // 参保信息
            case R.id.insured_rl:
                // changeState first greys every tab, so after each click only the chosen tab is
                // coloured and shows its marker.
                changeState();
                insuredTv.setTextColor(getResources().getColor(R.color.common_huaibei));
                insuredIv.setVisibility(View.VISIBLE);
                loadFragment(insuredInfoFragment);
                break;
            // 缴费信息
            case R.id.pay_rl:
                changeState();
                payTv.setTextColor(getResources().getColor(R.color.common_huaibei));
                payIv.setVisibility(View.VISIBLE);
                loadFragment(payInfoFragment);
                break;
            // 医疗报销信息
            case R.id.medical_rl:
                changeState();
                medicalTv.setTextColor(getResources().getColor(R.color.common_huaibei));
                medicalIv.setVisibility(View.VISIBLE);
                loadFragment(medicalInfoFragment);
                break;
            case R.id.social_home_btn:
                requestInsuredInfo();
                break;
            default:
                break;
        }
        
    }
    
    /**
     * 底部点击TAb标签改变颜色
     */
    private void changeState()
    {
        insuredTv.setTextColor(getResources().getColor(R.color.info_content));
        insuredIv.setVisibility(View.GONE);
        payTv.setTextColor(getResources().getColor(R.color.info_content));
        payIv.setVisibility(View.GONE);
        medicalTv.setTextColor(getResources().getColor(R.color.info_content));
        medicalIv.setVisibility(View.GONE);
    }
    
    @Override
    public boolean handleMessage(Message msg)
    {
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
                case 16387:
                    if (result.isFlag())
                    {
                        // Gson maps the text "null" to a null record, which would reach
                        // initFragment, so that text is treated as no data.
                        if (StringUtils.isNotBlank(result.getData()) && !"null".equals(result.getData()))
                        {
                            SocialSecurityBO socialSecurityBO =
                                gson.fromJson(result.getData(), SocialSecurityBO.class);
                            // The fragments must be added before loadFragment so that it can show
                            // the insured one and hide the other two.
                            initFragment(socialSecurityBO);
                            loadFragment(fragment);
                            socialOption.setVisibility(View.VISIBLE);
                            socialHome.setVisibility(View.GONE);
                            socialFl.setVisibility(View.VISIBLE);
                            // Opened from an account without a card number: the card is added to the
                            // account as its social-security item, as the fund query adds its account.
                            if (getIntent().hasExtra("idCard") && !getIntent().hasExtra("sbkh"))
                            {
                                // The card number from the reply replaces the missing one so that
                                // requestAddItem sends it as accountNum.
                                sbkh = socialSecurityBO.SBKH;
                                requestAddItem();
                            }
                        }
                        else
                        {
                            if (pDialog != null && pDialog.isShow())
                            {
                                pDialog.dismiss();
                            }
                            // Blank or "null" data on a successful reply is reported with the
                            // reply's error name, just as a failed reply is.
                            BaseToast.showToastNotRepeat(this, result.getErrorName(), 2000);
                        }
                    }
                    else
                    {
                        if (pDialog != null && pDialog.isShow())
                        {
                            pDialog.dismiss();
                        }
                        BaseToast.showToastNotRepeat(this, result.getErrorName(), 2000);
                    }
                    break;
                case 16391:
                    // A success flag alone is not enough; the data must also be non-blank and not
                    // the text "null", because it is parsed for the new item id.
                    if (result.isFlag() && StringUtils.isNotBlank(result.getData()) && !"null".equals(result.getData()))
                    {
                        // The new item id is posted with the card number, so the account list shows the item.
                        MsgQueryItemBO msgQueryItemBO = new MsgQueryItemBO();
                        msgQueryItemBO.type = "社保";
                        msgQueryItemBO.accountNum = sbkh;
                        // The reply data is parsed as an AddItemBO, and its data field is taken as
                        // the id of the new item.
                        msgQueryItemBO.id = gson.fromJson(result.getData(), AddItemBO.class).data;
                        MessageBus.getBusInstance().post(msgQueryItemBO);
                    }
                    else
                    {
                        BaseToast.showToastNotRepeat(this, result.getErrorName(), 2000);
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning false lets the Handler's own handleMessage run too; a plain Handler does
        // nothing there.
        return false;
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
}
