/*
 * Runs a vehicle violation lookup from a plate number and a vehicle identification code, typed in
 * or passed in the launching Intent. Each request's reply comes back through handleMessage, keyed
 * by its message code. requestCarData validates the car (0x4010). A manual query then registers
 * the car with requestAddCar (0x4007) and keeps the returned item id, and both paths end in
 * requestTotalData (0x4001). The totals are shown in a ViolationQueryFragment and, for a manual
 * query, posted on the MessageBus. The three request builders share and rewrite hphm, clsbdh and
 * carTypeVal, so each value depends on which step ran last.
 */
package com.iflytek.hbipsp.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.iflytek.hbipsp.domain.ViolationTotalBO;
import com.iflytek.hbipsp.domain.bean.SearchType;
import com.iflytek.hbipsp.fragment.home.socialsecurityquery.ViolationQueryFragment;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.SysCode;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class ViolationQueryActivity extends BaseActivity
        implements View.OnClickListener, Handler.Callback, TextWatcher {

    /**
     * Created in onCreate with this activity as its callback, so every reply that mVolleyUtil
     * delivers through it is handled by handleMessage on the main thread.
     */
    private Handler mHandler;

    private VolleyUtil mVolleyUtil;

    @ViewInject(
            id = R.id.back,
            listenerName = "onClick", methodName = "onClick"
    )
    private LinearLayout back;

    @ViewInject(
            id = R.id.violation_home_btn,
            listenerName = "onClick", methodName = "onClick"
    )
    private Button violationHome;

    @ViewInject(
            id = R.id.rl_car_type,
            listenerName = "onClick", methodName = "onClick"
    )
    private RelativeLayout carTypeLayout;

    @ViewInject(
            id = R.id.history_violation,
            listenerName = "onClick", methodName = "onClick"
    )
    private TextView history_violation;

    @ViewInject(
            id = R.id.tv_car_type
    )
    private TextView carTypeTv;

    @ViewInject(
            id = R.id.violation_host
    )
    private TextView violationHost;


    @ViewInject(
            id = R.id.hphm_et
    )
    private EditText hphmEt;

    @ViewInject(
            id = R.id.clsbdh_et
    )
    private EditText clsbdhEt;

    @ViewInject(id = R.id.violation_fl)
    private FrameLayout violation_fl;
    @ViewInject(id = R.id.violation_home)
    private LinearLayout violation_home;

    private ViolationQueryFragment violationQueryFragment;
    private String userid;
    private Gson gson;
    private String name;
    private String hphm;
    private String clsbdh;
    private String carTypeTxt;
    private String carTypeVal;
    private String id;
    /**
     * Item id from the 0x4007 reply, copied into the MsgQueryItemBO posted after a manual query.
     */
    private String addItemId;
    /**
     * Assigned only in onCreate, so once the Intent has prefilled both fields it stays true for
     * the whole activity: later queries from this screen also skip the add-car request and the bus
     * post.
     */
    private boolean isAuto;
    private MessageBus bus;
    private SmartCityApplication application;
    /**
     * Picked in CarSearchTypeActivity; when non-null its value replaces carTypeVal in the validate
     * and add-car requests.
     */
    private SearchType carType;
    /**
     * Set only after a successful manual query, and used by the history screen when the Intent
     * carried no plate, so before that the history screen receives an empty plate.
     */
    private String historyCarnum = "";
    /**
     * Shown in requestCarData and closed by every failure branch of handleMessage.
     */
    public LoadingDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_query);
        mHandler = new Handler(this);
        // Takes the handler just created, so the handler must exist before this line.
        mVolleyUtil = new VolleyUtil(this, mHandler);

        gson = new Gson();
        pDialog = new LoadingDialog(this, "加载中...");
        bus = MessageBus.getBusInstance();
        // Paired with the unregister in onDestroy.
        bus.register(this);
        hphmEt.addTextChangedListener(this);
        clsbdhEt.addTextChangedListener(this);
        application = (SmartCityApplication) getApplication();
        userid = application.getString("userId");
        name = getIntent().getStringExtra("name");
        hphm = getIntent().getStringExtra("hphm");
        clsbdh = getIntent().getStringExtra("clsbdh");
        carTypeTxt = getIntent().getStringExtra("hpzl");
        carTypeVal = getIntent().getStringExtra("hpzldm");
        id = getIntent().getStringExtra("id");
        violationHost.setText(name);
        hphmEt.setText(hphm);
        hphmEt.setSelection(hphmEt.getText().length());
        if (!TextUtils.isEmpty(clsbdh)) {
            clsbdhEt.setText(clsbdh);
            clsbdhEt.setSelection(clsbdh.length());
        }
        if (!TextUtils.isEmpty(carTypeTxt)) {
            carTypeTv.setText(carTypeTxt);
        }
        // Auto mode needs both fields non-blank after trimming. For example, an Intent with hphm
        // "皖A12345" and clsbdh "123456" enables the button and sets isAuto. An Intent with only
        // hphm leaves the button disabled and waits for input.
        if (!TextUtils.isEmpty(hphmEt.getText().toString().trim())
                && !TextUtils.isEmpty(clsbdhEt.getText().toString().trim())) {
            violationHome.setBackgroundResource(R.drawable.btn_selector);
            violationHome.setClickable(true);
            isAuto = true;
        } else {
            violationHome.setBackgroundResource(R.drawable.button_bg_hover_uncheckable1);
            violationHome.setClickable(false);
        }
        if (isAuto) {
            // Clicking the query button runs onClick, which calls requestCarData, so the lookup
            // starts at once and the form is swapped for the result container before any reply
            // arrives.
            violationHome.performClick();
            violation_home.setVisibility(View.GONE);
            violation_fl.setVisibility(View.VISIBLE);
            history_violation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.rl_car_type:
                Intent carType = new Intent(this, CarSearchTypeActivity.class);
                carType.putExtra("search_type", "CLLX");
                // The 1005 request code is matched in onActivityResult.
                startActivityForResult(carType, 1005);
                break;
            case R.id.violation_home_btn:
                requestCarData();
                break;
            case R.id.history_violation:
                Intent intent = new Intent(this, HistoryVoilationActivity.class);
                // Prefers the plate from the launching Intent and falls back to historyCarnum,
                // which holds the prefixed plate of the last manual query.
                if (TextUtils.isEmpty(getIntent().getStringExtra("hphm"))) {
                    intent.putExtra("HPHM", historyCarnum);
                } else {
                    intent.putExtra("HPHM", getIntent().getStringExtra("hphm"));
                }
                intent.putExtra("HPZL", carTypeVal);
                intent.putExtra("CLSBDH", clsbdh);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void initFragment(ViolationTotalBO violationTotalBO) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looked up by tag so a repeated query reuses the existing fragment; createFragment
        // receives violationTotalBO only when no fragment with this tag exists yet.
        violationQueryFragment = (ViolationQueryFragment) fm.findFragmentByTag("violation");
        if (null == violationQueryFragment) {
            violationQueryFragment = ViolationQueryFragment.createFragment(violationTotalBO);
            ft.add(R.id.violation_fl, violationQueryFragment, "violation");
        }
        // Allowing state loss lets the transaction commit even when the network reply arrives
        // after the activity state was saved.
        ft.commitAllowingStateLoss();
    }

    private void requestTotalData() {

        // carnum is the plate sent to the server: a stored plate containing "皖" loses its first
        // character, and with no stored plate the raw field text is sent.
        String carnum = "";
        if (!TextUtils.isEmpty(hphm)) {
            if (hphm.contains("皖")) {
                carnum = hphm.substring(1, hphm.length());
            }
        }
        if (TextUtils.isEmpty(hphm)) {
            carnum = hphmEt.getText().toString();
        }
        // hphm and clsbdh are overwritten with the trimmed field text only after carnum is built;
        // the 0x4001 handler stamps these values on the result.
        hphm = hphmEt.getText().toString().trim();
        clsbdh = clsbdhEt.getText().toString().trim();
        Map<String, String> activityDadataMap = new HashMap<>();
        activityDadataMap.put("hphm", carnum);
        activityDadataMap.put("clsbdh", clsbdh);

        Map<String, String> map = CommUtil.requestData(false,
                SysCode.REQUEST_CODE.VIOLATION_TOTAL, activityDadataMap,
                this.getApplicationContext());
        // The reply arrives in handleMessage as 0x4001.
        mVolleyUtil.init("", map, 0x4001, 1, false, false,
                "加载中...");
    }

    private void requestCarData() {
        if (pDialog != null && !pDialog.isShow()) {
            pDialog.show();
        }
        String carnum = "";
        // A stored plate (passed in, or kept from an earlier query) counts only while the field
        // still shows it. A plate typed since then is read from the field.
        if (!hphmEt.getText().toString().trim().equals(hphm)) {
            hphm = null;
        }
        // For example, a stored "皖A12345" still shown in the field gives carnum "A12345". If the
        // user typed "A12345" instead, hphm was cleared above and carnum is the field text
        // "A12345", not trimmed.
        if (!TextUtils.isEmpty(hphm)) {
            if (hphm.contains("皖")) {
                carnum = hphm.substring(1, hphm.length());
            }
        }
        if (TextUtils.isEmpty(hphm)) {
            carnum = hphmEt.getText().toString();
        }
        clsbdh = clsbdhEt.getText().toString().trim();
        // "02" is used only when neither the Intent nor the picker supplied a type; a type picked
        // on this screen then overrides it, and the result stays in carTypeVal for later requests.
        if (TextUtils.isEmpty(carTypeVal)) {
            carTypeVal = "02";
        }
        if (null != carType) {
            carTypeVal = carType.getValue();
        }
        Map<String, String> activityDadataMap = new HashMap<>();
        activityDadataMap.put("cphm", carnum);
        activityDadataMap.put("clsbdm", clsbdh);
        activityDadataMap.put("carType", carTypeVal);

        Map<String, String> map = CommUtil.requestData(false,
                SysCode.REQUEST_CODE.VALIDATE_CAR, activityDadataMap,
                this.getApplicationContext());
        // The 0x4010 reply decides whether the add-car step runs before the totals request.
        mVolleyUtil.init("", map, 0x4010, 1, false, false,
                "加载中...");
    }
    private void requestAddCar() {
        String carnum = "";
        if (!TextUtils.isEmpty(hphm)) {
            if (hphm.contains("皖")) {
                carnum = hphm.substring(1, hphm.length());
            }
        }
        if (TextUtils.isEmpty(hphm)) {
            carnum = hphmEt.getText().toString();
        }
        // This local copy shadows the field, so the clsbdh field is left as requestCarData set it.
        String clsbdh = clsbdhEt.getText().toString().trim();
        if (TextUtils.isEmpty(carTypeVal)) {
            carTypeVal = "02";
        }
        if (null != carType) {
            carTypeVal = carType.getValue();
        }
        Map<String, String> activityDadataMap = new HashMap<>();
        activityDadataMap.put("userId", userid);
        // relationId is the "id" extra from the launching Intent and may be null when the Intent
        // carried none.
        activityDadataMap.put("relationId", id);
        activityDadataMap.put("payItemId","1D808A5C6315275FE050A8C0843A1FED");
        activityDadataMap.put("accountNum", carnum);
        activityDadataMap.put("vin", clsbdh);
        activityDadataMap.put("carType", carTypeVal);
        Map<String,String> userPayaccount = new HashMap<>();
        // All parameters travel as one JSON string under the single key "userPayaccount".
        userPayaccount.put("userPayaccount",new Gson().toJson(activityDadataMap));
        Log.i("test",new Gson().toJson(activityDadataMap));

        Map<String, String> map = CommUtil.requestData(false,
                "6af175c76894400f9f3d4b309cd5ecc2", userPayaccount,
                this.getApplicationContext());
        // The reply arrives in handleMessage as 0x4007.
        mVolleyUtil.init("", map, 0x4007, 1, false, false,
                "加载中...");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A reply whose code matches the cancelled request is dropped, and the marker is reset to
        // -1 so later replies with that code are handled again.
        if (null != mVolleyUtil && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
            return false;
        }
        // Every code handled below is assumed to carry a SoapResult.
        SoapResult result = (SoapResult) msg.obj;
        switch (msg.what) {
            case 0x4001:
                // A reply counts as failed when its flag is false, its data is blank, or its data
                // is the literal text "null"; each failure toasts the same message and closes the
                // dialog.
                if (!result.isFlag() || !StringUtils.isNotBlank(result.getData())
                        || "null".equals(result.getData())) {
                    if (pDialog != null && pDialog.isShow()) {
                        pDialog.dismiss();
                    }
                    BaseToast.showToastNotRepeat(ViolationQueryActivity.this,
                            "车牌号或车架号或车辆类型有误",2000);
                    return false;
                }
                // A new fragment closes the dialog when its first list page arrives
                // (ViolationQueryFragment). A kept fragment sends no request, so it is closed here.
                if (getFragmentManager().findFragmentByTag("violation") != null
                        && pDialog != null && pDialog.isShow()) {
                    pDialog.dismiss();
                }
                ViolationTotalBO violationTotalBO = gson.fromJson(result.getData(), ViolationTotalBO.class);
                // Stamped with the queried car, as TrafficViolationsQueryResultActivity does, so the
                // fragment shows the plate and pages the list for this car.
                violationTotalBO.hphm = hphm;
                violationTotalBO.hpzl = carTypeVal;
                violationTotalBO.clsbdh = clsbdh;
                violation_home.setVisibility(View.GONE);
                violation_fl.setVisibility(View.VISIBLE);
                history_violation.setVisibility(View.VISIBLE);
                initFragment(violationTotalBO);
                // Only a manual query posts the item, so auto-opened screens never announce their
                // car on the bus.
                if (!isAuto) {
                    MsgQueryItemBO msgQueryItemBO = new MsgQueryItemBO();
                    msgQueryItemBO.type = "违章";
                    // The saved plate always carries the "皖" prefix. For example, "A12345" becomes
                    // "皖A12345", and historyCarnum is then set to it.
                    if (!hphm.contains("皖")) {
                        hphm = "皖" + hphm;
                    }
                    // Kept for the history button, which uses it when the Intent carried no plate.
                    historyCarnum = hphm;
                    msgQueryItemBO.accountNum = hphm;
                    msgQueryItemBO.vin = clsbdh;
                    msgQueryItemBO.carTypeTxt = carTypeTv.getText().toString();
                    msgQueryItemBO.carType = carTypeVal;
                    msgQueryItemBO.id = addItemId;
                    bus.post(msgQueryItemBO);
                }
                break;
            case 0x4007:
                if (!result.isFlag() || !StringUtils.isNotBlank(result.getData())
                        || "null".equals(result.getData())) {
                    BaseToast.showToastNotRepeat(ViolationQueryActivity.this,
                            "车牌号或车架号或车辆类型有误",2000);
                    if (pDialog != null && pDialog.isShow()) {
                        pDialog.dismiss();
                    }
                    return false;
                }
                // Only the item id is kept from this reply; the chain goes on to the totals
                // request, which reads the same fields.
                AddItemBO addItemBO = gson.fromJson(result.getData(),AddItemBO.class);
                addItemId = addItemBO.data;
                requestTotalData();
                break;
            case 0x4010:
                if (!result.isFlag() || !StringUtils.isNotBlank(result.getData())
                        || "null".equals(result.getData())) {
                    BaseToast.showToastNotRepeat(ViolationQueryActivity.this,
                            "车牌号或车架号或车辆类型有误",2000);
                    if (pDialog != null && pDialog.isShow()) {
                        pDialog.dismiss();
                    }
                    return false;
                }
                // An auto query skips registration, since the Intent already described a saved
                // car.
                if (isAuto) {
                    requestTotalData();
                } else {
                    requestAddCar();
                }
                break;
            default:
                break;
        }
        // Returns false on every path, including the handled ones.
        return false;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-enables or disables the query button on each edit of either field, using the same
        // rule as onCreate, but never changes isAuto.
        if (!TextUtils.isEmpty(hphmEt.getText().toString().trim())
                && !TextUtils.isEmpty(clsbdhEt.getText().toString().trim())) {
            violationHome.setBackgroundResource(R.drawable.btn_selector);
            violationHome.setClickable(true);
        } else {
            violationHome.setBackgroundResource(R.drawable.button_bg_hover_uncheckable1);
            violationHome.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            // Replaces any type from the Intent: carType wins over carTypeVal in the next validate
            // and add-car requests.
            carType = (SearchType) data.getSerializableExtra("carType");
            carTypeTv.setText(carType.getText());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
