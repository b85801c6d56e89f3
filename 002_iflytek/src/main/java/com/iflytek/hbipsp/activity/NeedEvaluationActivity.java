/*
 * Lets the user grade a finished transaction and send the grade with optional free text. onCreate
 * reads the MyTransaction passed as the "banjian" extra, shows its name, and builds the grade
 * labels from a string array. Tapping the grade label opens a single-choice popup, and closing it
 * writes the chosen grade into evaluateResult. Submit either sends at once or first shows a
 * confirmation dialog that shares the same Handler, so both routes end in commitToWeb.
 * handleMessage closes the screen with RESULT_OK on success and re-enables the submit button on
 * failure.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.customview.SingleChoosePPW;
import com.iflytek.hbipsp.domain.MyTransaction;
import com.iflytek.hbipsp.logic.DataLogic;
import com.iflytek.hbipsp.util.ReminderDialog;
import com.iflytek.hbipsp.util.SoapResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 办件评价界面
 */
public class NeedEvaluationActivity extends BaseActivity implements Handler.Callback,
        View.OnClickListener {

    @ViewInject(id = R.id.btnBack, listenerName = "onClick", methodName = "onClick")
    private LinearLayout mBackLL; // 回退按钮
    @ViewInject(id = R.id.title)
    private TextView titleView; // 标题栏
    @ViewInject(id = R.id.need_evaluation_tv, listenerName = "onClick", methodName = "onClick")
    private TextView mEvaluationTV; // 评价等级

    @ViewInject(id = R.id.need_sxmc_tv)
    private TextView mSxmcTV; // 事项名称
    @ViewInject(id = R.id.need_evaluation_info_tv)
    private EditText mEvaluationET; // 具体评价内容
    @ViewInject(id = R.id.complete_btn, listenerName = "onClick", methodName = "onClick")
    private Button mSubmitBtn; // 提交按钮

    private Handler mHandler;

    /**
     * Grade code sent to the server, as the one-based position in evalutionList; it stays "4"
     * until the user picks something in the popup.
     */
    private String evaluateResult = "4";

    private DataLogic mDataLogic;
    private MyTransaction myTransaction;

    private ReminderDialog reminderDialog;

    private SingleChoosePPW mSingleChoosePPW;

    /**
     * Grade labels from R.array.list_evaluation; adding one to a label's index gives its code in
     * evaluateResult.
     */
    private List<String> evalutionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_evaluation);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            myTransaction = (MyTransaction) intent
                    .getSerializableExtra("banjian");
        }
        mSxmcTV.setText(myTransaction.getProjName());
        mHandler = new Handler(this);
        // DataLogic and ReminderDialog both get mHandler, so network replies and the dialog's
        // confirm both arrive in handleMessage.
        mDataLogic = new DataLogic(this, mHandler);
        reminderDialog = new ReminderDialog(this, mHandler);
        evalutionList = new ArrayList<String>();
        String[] evaluationAll = getResources().getStringArray(
                R.array.list_evaluation);
        evalutionList.addAll(Arrays.asList(evaluationAll));

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 8193:
            commitToWeb();
            break;
        // A what 272 message carries a SoapResult in obj. Success returns RESULT_OK to the caller
        // and closes the screen. Failure only re-enables submit, so the typed text and the grade
        // stay for another try.
        case 272:
            SoapResult result = (SoapResult) msg.obj;
            if (result.isFlag()) {
                BaseToast.showToastNotRepeat(NeedEvaluationActivity.this,
                        "评价成功", 2000);
                setResult(RESULT_OK);
                finish();
            } else {
                BaseToast.showToastNotRepeat(NeedEvaluationActivity.this,
                        "评价失败", 2000);
                mSubmitBtn.setClickable(true);
            }
            break;
        default:
            break;
        }

        return false;
    }

    /**
     * 与后台交互，提交评价
     */
    private void commitToWeb() {
        // Taps on submit are ignored from here until a failed result re-enables it, so repeated
        // taps do not start another submission while one is pending.
        mSubmitBtn.setClickable(false);
        // Sends the transaction's fields, evaluateResult and the typed text; the literal arguments
        // are the same on every submission.
        mDataLogic.saveEvaluation("3", myTransaction.getProjNo(),
                myTransaction.getProjName(), evaluateResult, mEvaluationET
                        .getText().toString(),
                myTransaction.getCreateUserCode(),
                myTransaction.getCreateUserName(),
                myTransaction.getApplyUserIdcard(), "", "",
                myTransaction.getServiceCode(), "1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.complete_btn:
            judgeSubmit();
            break;
        case R.id.btnBack:
            onBackPressed();
            break;
        case R.id.need_evaluation_tv:
            showSinglePPW();
            break;
        default:
            break;
        }

    }

    /**
     * 未填写具体评价时先弹框确认，否则直接提交
     */
    private void judgeSubmit() {
        String info = mEvaluationET.getText().toString();
        // Blank or whitespace-only text asks for confirmation instead of submitting. The dialog
        // shares this handler, and its confirm (what 8193) then calls commitToWeb.
        if (StringUtils.isBlank(info)) {
            reminderDialog.showDialog("您还没有给予\n具体评价呢，确认提交？");
        } else {
            commitToWeb();
        }
    }

    private void showSinglePPW() {
        // The popup and its dismiss listener are built on first use only; later calls just reload
        // its label list and title.
        if (mSingleChoosePPW == null) {

            mSingleChoosePPW = new SingleChoosePPW(this, evalutionList, "评价");
            mSingleChoosePPW.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // getClickInfo gives the chosen index, or -1 when nothing was picked, and then
                    // the label and grade stay as they were; e.g. picking index 2 shows the third
                    // label and sets evaluateResult to "3".
                    int position = mSingleChoosePPW.getClickInfo();
                    if (position != -1) {
                        mEvaluationTV.setText(evalutionList.get(position));
                        evaluateResult = String.valueOf(position + 1);
                    }
                }
            });
        } else {
            mSingleChoosePPW.setData(evalutionList, "评价");
        }
        // A tap while the popup is visible closes it, and closing also runs the dismiss listener
        // above.
        if (mSingleChoosePPW.isShowing()) {
            mSingleChoosePPW.dismiss();
        } else {
            mSingleChoosePPW.showInCenter();
        }
    }

}
