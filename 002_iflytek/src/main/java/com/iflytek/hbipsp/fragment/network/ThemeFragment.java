/*
 * Shows a grid of hall transaction groups and picks the kind from the fragment tag: "hall_theme"
 * queries GRFRTransDao with type "5" and "hall_object" with type "4", both for the current county
 * from AreaDao. onAttach creates the DAOs, onCreate loads the list into the adapter, and
 * onCreateView binds that adapter to the grid. A tap opens TransListActivity with the item's code,
 * name and chosen type. A hidden test button fills a single-choice popup with ten sample entries.
 */
package com.iflytek.hbipsp.fragment.network;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.iflytek.android.framework.base.BaseFragment;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.TransListActivity;
import com.iflytek.hbipsp.adapter.HallGridAdapter;
import com.iflytek.hbipsp.customview.SingleChoosePPW;
import com.iflytek.hbipsp.dao.AreaDao;
import com.iflytek.hbipsp.dao.GRFRTransDao;
import com.iflytek.hbipsp.domain.DictInfo;
import com.iflytek.hbipsp.domain.Frdx;

import java.util.ArrayList;
import java.util.List;

public class ThemeFragment extends BaseFragment {
    private GridView mGridView;
    private List<Frdx> mList;
    private HallGridAdapter mHallGridAdapter;
    private GRFRTransDao mGrfrTransDao;
    private String mType;
    private AreaDao mAreaDao;
    private Activity activity;
    private List<DictInfo> mDictInfos;
    private SingleChoosePPW mSingleChoosePPW;
    private Button mTestButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        mAreaDao = new AreaDao(activity);
        mGrfrTransDao = new GRFRTransDao(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData needs the activity and DAOs from onAttach, which the fragment lifecycle calls
        // first.
        initData();
    }

    /**
     * 加载大厅主题边
     */
    private void initData() {
        mHallGridAdapter = new HallGridAdapter(activity);
        setData();

    }

    /**
     * With any other tag neither branch runs, so mList and mType keep their previous values (null
     * on the first call) and the adapter receives that list.
     */
    public void setData(){
        if ("hall_theme".equals(getTag())){
            Log.d("xxcai", "HALL_THEME code = ");
            mList = mGrfrTransDao.getTransList(mAreaDao.getCurrentCounty().getDm(), "5");
            mType = "5";
        }else if ("hall_object".equals(getTag())){
            Log.d("xxcai", "HALL_OBJECT");
            mList = mGrfrTransDao.getTransList(mAreaDao.getCurrentCounty().getDm(), "4");
            mType = "4";
        }
        // The adapter receives the new list in place, so reloading does not require rebinding the
        // grid.
        mHallGridAdapter.setData(mList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme, null);
        mGridView = (GridView) view.findViewById(R.id.hall_transation_gv);
        mTestButton = (Button) view.findViewById(R.id.test01_btn);
        mTestButton.setVisibility(View.GONE);
        mTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               sendToWeb();
            }
        });
        initListener();

        return view;
    }

    /**
     * Builds ten identical sample entries and toggles the popup. The popup is created once and
     * later calls replace its data; a press while it is showing dismisses it instead of showing it
     * again.
     */
    private void sendToWeb(){
        mDictInfos = new ArrayList<DictInfo>();
        for (int i = 0; i < 10; i++) {
            DictInfo dictInfo = new DictInfo();
            dictInfo.setText("测试");
            dictInfo.setValue("1");
            mDictInfos.add(dictInfo);
        }
        if (null == mSingleChoosePPW){
            mSingleChoosePPW = new SingleChoosePPW(getActivity(), mDictInfos, "测试");
        }else{
            mSingleChoosePPW.setData(mDictInfos, "测试");
        }
        mSingleChoosePPW
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });

        if (mDictInfos != null && mDictInfos.size() != 0) {
            if (mSingleChoosePPW.isShowing()) {
                mSingleChoosePPW.dismiss();
            } else {
                mSingleChoosePPW.showInCenter();
            }
        }
    }
    private void initListener() {
        if(mHallGridAdapter == null){
            Log.d("xxcai", "mHallGridAdapter == null");
        }
        // The adapter comes from initData in onCreate, which runs before onCreateView.
        mGridView.setAdapter(mHallGridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps on cells beyond the loaded list. mList is read at click time, so a
                // later setData is reflected.
                if (position < mList.size()) {
                    Intent intent = new Intent(getActivity(), TransListActivity.class);
                    intent.putExtra("id", mList.get(position).getDm());
                    intent.putExtra("mc", mList.get(position).getMc());
                    intent.putExtra("type", mType);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
