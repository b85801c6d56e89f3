/*
 * Shows one transaction passed in the "banjian" extra: its name, state, start and end times and,
 * for a closed transaction, an evaluation button area. onCreate fills the header views once from
 * that object, and a blank value leaves its view untouched. Replies from DataLogic arrive through
 * a Handler in handleMessage. There a successful reply is parsed into an EvaluationItem, and
 * setEvaluationData swaps the button area for the evaluation panel. When the evaluation screen
 * started for a result returns RESULT_OK, this activity passes RESULT_OK on and closes.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.EvaluationItem;
import com.iflytek.hbipsp.logic.DataLogic;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.oshall.utils.DateUtils;

/**
 * 我的办件详情
 */

public class MyTransactionDetail extends BaseActivity implements Handler.Callback {

    @ViewInject(id = R.id.transaction_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout back;

    @ViewInject(id = R.id.transaction_name)
    private TextView nameView;

    @ViewInject(id = R.id.transaction_state)
    private TextView stateView;

    @ViewInject(id = R.id.transaction_start_time)
    private TextView startTimeView;

    @ViewInject(id = R.id.transaction_end_time)
    private TextView endTimeView;

    @ViewInject(id = R.id.proj_evaluation_ll)
    private LinearLayout projEvaluationLL;//测评内容

    @ViewInject(id = R.id.item_evaluation_sx_tv)
    private TextView sxTV;

    @ViewInject(id = R.id.item_evaluation_time_tv)
    private TextView timeTV;

    @ViewInject(id = R.id.item_evaluation_res_tv)
    private TextView resultTV;

    @ViewInject(id = R.id.item_evaluation_info_tv)
    private TextView infoTV;

    @ViewInject(id = R.id.complete_btn_ll)
    private LinearLayout mEvaluationLL;

    @ViewInject(id = R.id.complete_btn, listenerName = "onClick", methodName = "onClick")
    private Button mEvaluationBtn;

    private String name, state, startTime, endTime, handleState, evaluationExist;

    /**
     * Request code for NeedEvaluationActivity; onActivityResult reacts to no other code.
     */
    private static final int REQUESTCODE_EVALUATION_SUCCESS = 20;//完结办件后相关的requestCode

    private DataLogic mDataLogic;

    private Handler mHandler;

    /**
     * Written out in full because the simple name MyTransaction in this package is the list
     * activity.
     */
    private com.iflytek.hbipsp.domain.MyTransaction myTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_transaction_detail);

        Intent intent = getIntent();
        if (intent != null) {
            // Every later field comes from this one object, so the extra must hold a domain
            // transaction.
            myTransaction = (com.iflytek.hbipsp.domain.MyTransaction) intent.getSerializableExtra("banjian");
            name = myTransaction.getProjName();
            state = myTransaction.getHandleStateName();
            startTime = myTransaction.getApplyTime();
            endTime = myTransaction.getTransacttime();
            // Same getter as state; this copy decides below whether the evaluation button area
            // appears.
            handleState = myTransaction.getHandleStateName();
            evaluationExist = myTransaction.getEvaluate_exist();
        }

        if (StringUtils.isNotBlank(name))
            nameView.setText(name);

        if (StringUtils.isNotBlank(state))
            stateView.setText(state);

        // Reformats a compact yyyyMMddHHmmss timestamp into a dotted date plus hours and minutes,
        // with the three spaces taken from the pattern.
        if (StringUtils.isNotBlank(startTime))
            startTimeView.setText(DateUtils.getDate(
                    startTime, "yyyyMMddHHmmss", "yyyy.MM.dd   HH:mm"));

        if (StringUtils.isNotBlank(endTime))
            endTimeView.setText(DateUtils.getDate(
                    endTime, "yyyyMMddHHmmss", "yyyy.MM.dd   HH:mm"));

        Log.d("xxcai", "projId = " + myTransaction.getProjNo());
        // Only these three handling states show the evaluation area; any other state hides it. The
        // button label changes to the second text only when evaluate_exist is exactly the string
        // "true".
        if ("办结".equals(handleState) || "不予受理".equals(handleState) || "退件".equals(handleState)) {
            mEvaluationLL.setVisibility(View.VISIBLE);
            mEvaluationBtn.setText("我要评价");
            Log.d("xxcai", "evaluationExist = " + evaluationExist);
            if ("true".equals(evaluationExist)) {
                mEvaluationBtn.setText("查看评价");
            }
        } else {
            mEvaluationLL.setVisibility(View.GONE);
        }

        mHandler = new Handler(this);
        // DataLogic gets the same Handler, so its messages come back through handleMessage.
        mDataLogic = new DataLogic(this,mHandler);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transaction_back:
                finish();
                break;
            case R.id.complete_btn:
                // The evaluation button only shows a two-second toast here.
                BaseToast.showToastNotRepeat(this, "正在建设中", 2000);
                break;
            default:
                break;
        }
    }

    private void judgeComplete() {
        Intent intent = new Intent();
        if ("true".equals(evaluationExist)){
            mDataLogic.getEvaluationDetail(myTransaction.getProjNo());
        } else {
            intent.setClass(this, NeedEvaluationActivity.class);
            intent.putExtra("banjian", myTransaction);
            startActivityForResult(intent, REQUESTCODE_EVALUATION_SUCCESS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_EVALUATION_SUCCESS:
                    // Passes the evaluation's success on to whoever opened this screen, then
                    // closes it.
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Object obj = msg.obj;
        // msg.obj is cast before the switch, so every message sent to this handler must carry a
        // SoapResult.
        SoapResult result = (SoapResult) obj;
        switch (msg.what) {
            case 278:
                if (result.isFlag()) {
                    // result.getData() is a JSON object string that Gson maps onto EvaluationItem
                    // by field name.
                    EvaluationItem evaluationItem = new Gson().fromJson(result.getData(), EvaluationItem.class);
                    setEvaluationData(evaluationItem);
                } else {
                    BaseToast.showToastNotRepeat(this, result.getErrorName(), 2000);
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }

    private void setEvaluationData(EvaluationItem evaluationItem) {
        // A null item or a blank object name leaves the screen unchanged and only writes a log
        // line.
        if (evaluationItem == null) {
            Log.e("xxcai", "EvaluationItem == null");
            return;
        }
        if (StringUtils.isBlank(evaluationItem.getObjectName())) {
            Log.e("xxcai", "projName == null");
            return;
        }

        sxTV.setText(evaluationItem.getObjectName());
        timeTV.setText(DateUtils.getDate(
                evaluationItem.getEvaluateTime(), "yyyyMMddHHmmss", "yyyy-MM-dd"));

        String[] list = getResources().getStringArray(R.array.list_evaluation);
        // The result string is 1-based and the array is 0-based, so "2" selects list[1]. If
        // parsing fails, i stays 3 and selects list[3] when the array has at least four entries.
        // "0" gives -1, which the bounds check skips, leaving the result view as it was.
        int i = 3;
        try {
            i = Integer.parseInt(evaluationItem.getEvaluateResult()) - 1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (i >= 0 && i < list.length) {
            resultTV.setText(list[i]);
        }

        infoTV.setText(evaluationItem.getEvaluateDes());
        // Hides the button area and shows the filled evaluation panel in its place.
        mEvaluationLL.setVisibility(View.GONE);
        projEvaluationLL.setVisibility(View.VISIBLE);

    }
}
