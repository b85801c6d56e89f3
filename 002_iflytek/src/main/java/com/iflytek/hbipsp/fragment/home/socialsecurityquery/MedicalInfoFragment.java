/*
 * Shows a vertical list of records fetched once from a remote service for the insured person held
 * by the host SocialSecurityQueryActivity. onCreateView builds the Handler and VolleyUtil first,
 * and onActivityCreated relies on them when it attaches the adapter and calls requestMedical. The
 * reply comes back through handleMessage on that same Handler, where the parsed rows are appended
 * to the list the adapter was built with. The host must be a SocialSecurityQueryActivity, because
 * its idCard and sbkh fields are read directly.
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.iflytek.android.framework.base.BaseFragment;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.SocialSecurityQueryActivity;
import com.iflytek.hbipsp.adapter.MedicalAdpater;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.domain.MedicalBO;
import com.iflytek.hbipsp.domain.MedicalListBO;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc:定点医疗机构查询
 */

public class MedicalInfoFragment extends BaseFragment implements View.OnClickListener, Handler.Callback {
    protected RecyclerView medicalRv;
    private MedicalAdpater medicalAdpater;
    private List<MedicalListBO> mDataList = new ArrayList<>();
    private VolleyUtil mVolleyUtil;
    /**
     * Built with this fragment as its callback, so every reply VolleyUtil posts to it ends up in
     * handleMessage.
     */
    private Handler mHandler;
    private LoadingDialog pDialog;
    private Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gson = new Gson();
        pDialog = new LoadingDialog(getActivity(), "");
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(getActivity(), mHandler);
        View v = inflater.inflate(R.layout.fragment_medical, container, false);
        medicalRv = (RecyclerView) v.findViewById(R.id.medical_rv);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        medicalRv.setLayoutManager(linearLayoutManager);
        medicalAdpater = new MedicalAdpater(getActivity(), mDataList);
        medicalRv.setAdapter(medicalAdpater);
        // Called only here, after mVolleyUtil and the adapter both exist, because the request and
        // its reply need both.
        requestMedical();
    }

    //加载定点列表数据
    public void requestMedical() {
        Map<String, String> activityDadataMap = new HashMap<String, String>();
        // The records are the host's insured person's, sent like the payment query's.
        JsonObject obj = new JsonObject();
        obj.addProperty("GMSFHM", ((SocialSecurityQueryActivity) getActivity()).idCard);
        obj.addProperty("SBKH", ((SocialSecurityQueryActivity) getActivity()).sbkh);
        // Both identifiers are serialised into one JSON string under the single "params" key,
        // which CommUtil.requestData then packs together with the service id.
        activityDadataMap.put("params", obj.toString());
        Map<String, String> map = CommUtil.requestData(false,
                "6af175c76894400f9f3d4b309cd5ecc2", activityDadataMap,
                getActivity());
        // 0x4005 is the what code that handleMessage switches on, so the two values must stay
        // equal.
        mVolleyUtil.init("", map, 0x4005, 1, false, false, "加载中...");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A message whose what equals VolleyUtil's cancel marker is dropped, and the marker is
        // reset to -1 so later messages with that code are handled again.
        if (mVolleyUtil != null
                && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            SoapResult result = (SoapResult) msg.obj;
            switch (msg.what) {
                case 0x4005:
                    if (result.isFlag() && StringUtils.isNotBlank(result.getData())) {

                        MedicalBO medicalBO = gson.fromJson(result.getData(), MedicalBO.class);
                        // Rows are appended without clearing first, so a second requestMedical
                        // call would list them twice; a failed or blank reply leaves the list as
                        // it was.
                        mDataList.addAll(medicalBO.rows);
                        medicalAdpater.notifyDataSetChanged();
                    }
                    break;
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    @Override
    public void onClick(View v) {

    }
}
