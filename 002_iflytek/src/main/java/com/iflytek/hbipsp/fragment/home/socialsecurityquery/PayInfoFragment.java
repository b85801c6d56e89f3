/*
 * Shows one month's payment records and their summed amount, with a year-month picker for changing
 * the month. onCreateView builds the Handler and VolleyUtil and fills the month labels with the
 * current year and month, and onActivityCreated attaches the adapter and makes the first request.
 * requestSecurityList reads the month from the two label texts, so those labels are the state
 * shared by the picker, the request and the display. Replies reach handleMessage, which replaces
 * the list, recomputes the total and closes the loading dialog. The host must be a
 * SocialSecurityQueryActivity, whose idCard and sbkh fields are read.
 */
package com.iflytek.hbipsp.fragment.home.socialsecurityquery;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.base.BaseFragment;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.SocialSecurityQueryActivity;
import com.iflytek.hbipsp.adapter.SecurityAdapter;
import com.iflytek.hbipsp.customview.DateDialog;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.domain.PayInfoList;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.Utils;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缴费信息
 */

public class PayInfoFragment extends BaseFragment implements View.OnClickListener, Handler.Callback {

    /**
     * Rows of the month on screen, handed to the adapter; each successful reply replaces them
     * while currentPageNo is 1.
     */
    private List<PayInfoList> mSecurityListData = new ArrayList<PayInfoList>();
    private RecyclerView mSecurityListView;
    private SecurityAdapter mSecurityAdapter;
    protected TextView mYearTv;
    protected TextView mMonthTv;
    private LinearLayout pickuptime;
    private DateDialog dateDialog;
    private View view;
    private VolleyUtil mVolleyUtil;
    private Handler mHandler;
    private Button btnYes;
    private Button btnNo;
    private LoadingDialog pDialog;
    private DatePicker datePicker;
    /**
     * Follows the picker's date; its day of month seeds the picker's day each time the dialog
     * opens.
     */
    private Calendar calendar = Calendar.getInstance();
    protected TextView mMonthAccountTv;
    private Gson gson;
    /**
     * Reset to 1 on every month change; handleMessage clears the old rows only when it is 1.
     */
    private int currentPageNo = 1;
    private TextView payDateTv;
    /**
     * True until the first request, which runs without showing pDialog; every later request shows
     * it.
     */
    private boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gson = new Gson();
        pDialog = new LoadingDialog(getActivity(), "");
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(getActivity(), mHandler);
        View v = inflater.inflate(R.layout.fragment_pay_info, container, false);
        mSecurityListView = (RecyclerView) v.findViewById(R.id.security_list_menu);
        payDateTv = (TextView) v.findViewById(R.id.pay_date_tv);
        // initYearView writes payDateTv, so payDateTv has to be found before this call.
        initYearView(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSecurityListView.setLayoutManager(linearLayoutManager);
        mSecurityAdapter = new SecurityAdapter(getActivity(), mSecurityListData);
        mSecurityListView.setAdapter(mSecurityAdapter);
        requestSecurityList();
    }

    private void initYearView(View v) {
        pickuptime = (LinearLayout) v.findViewById(R.id.pickuptime);
        pickuptime.setOnClickListener(this);

        mYearTv = (TextView) v.findViewById(R.id.year);
        mMonthTv = (TextView) v.findViewById(R.id.month);

        // The year label ends in "年", and requestSecurityList and onClick both drop that last
        // character to get the bare year.
        mYearTv.setText(Calendar.getInstance().get(Calendar.YEAR)
                + "年");
        mMonthTv.setText(Utils.formatMonth(Calendar.getInstance().get(Calendar.MONTH) + 1));
        payDateTv.setText(Calendar.getInstance().get(Calendar.YEAR)
                + "年" + Utils.formatMonth(Calendar.getInstance().get(Calendar.MONTH) + 1) + "月账单");
        mMonthAccountTv = (TextView) v.findViewById(R.id.month_account_tv);
    }

    private void initDialog() {
        // A fresh dialog view and DatePicker are inflated on each opening, so the listeners and
        // the picker fields always belong to the dialog being shown.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_date, null);
        btnYes = (Button) view.findViewById(R.id.pay_datePicker_yes);
        btnYes.setOnClickListener(this);
        btnNo = (Button) view.findViewById(R.id.pay_datePicker_no);
        btnNo.setOnClickListener(this);
        datePicker = (DatePicker) view.findViewById(R.id.pay_datePicker);
    }

    private void requestSecurityList() {
        // The isShow check keeps a request made while the dialog is already up from showing it a
        // second time.
        if (!isFirst) {
            if (pDialog != null && !pDialog.isShow()) {
                pDialog.show();
            }
        } else {
            isFirst = false;
        }
        String year = mYearTv.getText().toString().trim();
        String month = mMonthTv.getText().toString().trim();
        // Example: a year label "YYYY年" and a month label "MM" give "YYYY-MM"; the month text is
        // used as it stands, so its format is whatever Utils.formatMonth produced.
        String datetime = year.substring(0, year.length() - 1) + "-" + month;
        KLog.i("test", datetime);
        Map<String, String> activityDadataMap = new HashMap<String, String>();
        JsonObject obj = new JsonObject();
        obj.addProperty("JFYD", datetime);
        obj.addProperty("GMSFHM", ((SocialSecurityQueryActivity) getActivity()).idCard);
        obj.addProperty("SBKH", ((SocialSecurityQueryActivity) getActivity()).sbkh);
        activityDadataMap.put("params", obj.toString());
        Map<String, String> map = CommUtil.requestData(false,
                "ba8bc84753f94b9b9ab90b82ae9cf794", activityDadataMap,
                getActivity());
        // 0x4004 is the what code handleMessage switches on; the two must match.
        mVolleyUtil.init("", map, 0x4004, 1, true, false, "加载中...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_datePicker_yes:
                // DatePicker months are zero-based, which is why one is added below before the
                // month is written to the label.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                mYearTv.setText(calendar.get(Calendar.YEAR) + "年");
                mMonthTv.setText(Utils.formatMonth(calendar.get(Calendar.MONTH) + 1));
                dateDialog.dismiss();
                // Resetting the page makes handleMessage clear the previous month's rows instead
                // of appending to them.
                currentPageNo = 1;
                payDateTv.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月账单");

                requestSecurityList();

                break;
            case R.id.pay_datePicker_no:

                dateDialog.dismiss();

                break;
            case R.id.pickuptime:
                String yearT = mYearTv.getText().toString().trim();
                // Both labels must hold plain integers once the trailing "年" is removed, since
                // they are passed to Integer.parseInt below.
                String year = yearT.substring(0, yearT.length() - 1);
                String month = mMonthTv.getText().toString().trim();

                initDialog();

                final String[] mDisplayMonths = new String[]{"1", "2", "3", "4"
                        , "5", "6", "7", "8", "9", "10", "11", "12"};

                //隐藏日选择框
                ViewGroup rootView = (ViewGroup) datePicker.getChildAt(0);
                ViewGroup childView = (ViewGroup) rootView.getChildAt(0);
                // Index 2 of the inner group is the column hidden here, and index 1 is used below
                // as the month NumberPicker; these positions come from the platform DatePicker's
                // child layout, not from this code.
                View dateView = childView.getChildAt(2);
                dateView.setVisibility(View.GONE);

                // Subtracting 1 turns the 1-based month label into DatePicker's 0-based month.
                datePicker.init(Integer.parseInt(year), Integer.parseInt(month) - 1, calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {

                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // calendar follows every change at once, even if the dialog is later
                        // closed with the no button, while the labels change only on yes.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        ViewGroup rootView1 = (ViewGroup) datePicker.getChildAt(0);
                        ViewGroup childView1 = (ViewGroup) rootView1.getChildAt(0);
                        NumberPicker nPicker = (NumberPicker) childView1.getChildAt(1);
                        // The month labels are set again after each change, as well as once after
                        // the dialog is shown below.
                        nPicker.setDisplayedValues(mDisplayMonths);
                    }
                });

                dateDialog = new DateDialog(getActivity(), view,
                        R.style.CustomProgressDialog);
                dateDialog.show();

                if (datePicker != null) {
                    ViewGroup rootView2 = (ViewGroup) datePicker.getChildAt(0);
                    ViewGroup childView2 = (ViewGroup) rootView2.getChildAt(0);
                    NumberPicker nPicker = (NumberPicker) childView2.getChildAt(1);
                    // Sets the month column's labels for the first time, once the dialog is on
                    // screen.
                    nPicker.setDisplayedValues(mDisplayMonths);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mVolleyUtil != null
                && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            SoapResult result = (SoapResult) msg.obj;
            switch (msg.what) {
                case 0x4004:
                    // The literal text "null" is treated like blank data and falls through to the
                    // empty branch.
                    if (result.isFlag() && StringUtils.isNotBlank(result.getData()) && !result.getData().equals("null")) {

                        List<PayInfoList> payInfoList = gson.fromJson(result.getData(), new TypeToken<List<PayInfoList>>() {
                        }.getType());
                        if (currentPageNo == 1) {
                            mSecurityListData.clear();
                        }
                        if (payInfoList.size() > 0) {


                            // Sums each row's two amounts. Example: GRJFE "120" and DWJFE "300"
                            // add 420; GRJFE "120" with DWJFE "" adds only 120.
                            int DYRZ = 0;
                            for (int i = 0; i < payInfoList.size(); i++) {
                                int temp = 0;

                                if (!payInfoList.get(i).GRJFE.equals("") && !payInfoList.get(i).DWJFE.equals("")) {
                                    temp = Integer.parseInt(payInfoList.get(i).GRJFE) + Integer.parseInt(payInfoList.get(i).DWJFE);
                                } else if (payInfoList.get(i).DWJFE.equals("")) {
                                    temp = Integer.parseInt(payInfoList.get(i).GRJFE);
                                } else if (payInfoList.get(i).GRJFE.equals("")) {
                                    temp = Integer.parseInt(payInfoList.get(i).DWJFE);
                                }

                                DYRZ += temp;
                            }
                            // The integer total is passed as a string to Utils.formatPrice with 2.
                            mMonthAccountTv.setText(Utils.formatPrice(Integer.toString(DYRZ), 2));
                        } else {
                            // A successful but empty list shows a zero total.
                            mMonthAccountTv.setText("0.00");
                        }
                        mSecurityListData.addAll(payInfoList);
                        mSecurityAdapter.notifyDataSetChanged();
                    } else {

                        // A failed, blank or "null" reply empties both the list and the total.
                        mMonthAccountTv.setText("0.00");
                        mSecurityListData.clear();
                        mSecurityAdapter.notifyDataSetChanged();
                    }
                    break;
            }
            // Runs after every reply that was not dropped as cancelled, on success and on failure
            // alike.
            if (pDialog != null) {
                if (pDialog != null && pDialog.isShow()) {
                    pDialog.dismiss();
                }
            }
        }
        return false;
    }
}
