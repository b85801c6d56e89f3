/*
 * Shows a grid of Frdx items, with the query type chosen by the fragment's tag: "hall_theme" loads
 * type "5" and "hall_object" loads type "4". onAttach keeps the Activity and creates the DAOs.
 * onCreate builds HallGridAdapter and fills it through setData, and onCreateView later attaches
 * that same adapter to the GridView, so data is loaded before any view exists. A hidden button's
 * handler toggles a SingleChoosePPW popup filled with ten placeholder DictInfo entries.
 */
package com.iflytek.oshall.fragment.home;

import android.app.Activity;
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
import com.iflytek.oshall.adapter.HallGridAdapter;
import com.iflytek.oshall.customview.SingleChoosePPW;
import com.iflytek.hbipsp.dao.AreaDao;
import com.iflytek.oshall.dao.GRFRTransDao;
import com.iflytek.oshall.domain.DictInfo;
import com.iflytek.oshall.domain.Frdx;

import java.util.ArrayList;
import java.util.List;

public class ThemeFragment extends BaseFragment {
	private HallGridAdapter mHallGridAdapter;
	private GridView mGridView;
	private Button mTestButton;
	private List<Frdx> mList;
	
	private GRFRTransDao mGrfrTransDao;

	private AreaDao mAreaDao;
	private String mType;
	/**
	 * Kept from onAttach so initData can build the adapter during onCreate.
	 */
	private Activity activity;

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
		initData();
	}

	/**
	 * Runs from onCreate, which follows onAttach, so mAreaDao and mGrfrTransDao already exist
	 * here.
	 */
	private void initData() {
		mHallGridAdapter = new HallGridAdapter(activity);
		setData();

	}

	/**
	 * For example, the tag "hall_object" calls getTransList(countyCode, "4") and sets mType to
	 * "4". With any other tag, or none, neither branch runs: mList keeps its previous value (null
	 * on the first call), mType is unchanged, and that value still goes to the adapter.
	 */
	public void setData() {
		if ("hall_theme".equals(getTag())) {
			Log.d("xxcai", "HALL_THEME code = ");
			mList = mGrfrTransDao.getTransList(mAreaDao.getCurrentCounty()
					.getDm(), "5");
			mType = "5";
		} else if ("hall_object".equals(getTag())) {
			Log.d("xxcai", "HALL_OBJECT");
			mList = mGrfrTransDao.getTransList(mAreaDao.getCurrentCounty()
					.getDm(), "4");
			mType = "4";
		}
		mHallGridAdapter.setData(mList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_theme, null);
		mGridView = (GridView) view.findViewById(R.id.hall_transation_gv);
		mTestButton = (Button) view.findViewById(R.id.test01_btn);
		// The button is hidden right after lookup, so its listener fires only if something later
		// makes it visible.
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

	private List<DictInfo> mDictInfos;
	private SingleChoosePPW mSingleChoosePPW;

	/**
	 * Each call builds a fresh list of ten identical entries. The popup is created once and
	 * afterwards reused through setData.
	 */
	private void sendToWeb() {
		mDictInfos = new ArrayList<DictInfo>();
		for (int i = 0; i < 10; i++) {
			DictInfo dictInfo = new DictInfo();
			dictInfo.setText("测试");
			dictInfo.setValue("1");
			mDictInfos.add(dictInfo);
		}
		if (mSingleChoosePPW == null) {
			mSingleChoosePPW = new SingleChoosePPW(getActivity(), mDictInfos,
					"测试");
		} else {
			mSingleChoosePPW.setData(mDictInfos, "测试");
		}
		// Replaced on every call with a listener that does nothing.
		mSingleChoosePPW.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
		// The list always holds ten entries at this point, so the check passes. The call then
		// toggles the popup: it dismisses it when showing, otherwise centers it.
		if (null != mDictInfos && mDictInfos.size() != 0) {
			if (mSingleChoosePPW.isShowing()) {
				mSingleChoosePPW.dismiss();
			} else {
				mSingleChoosePPW.showInCenter();
			}
		}
	}

	/**
	 * Attaches the adapter built in onCreate. Grid item clicks are received but ignored.
	 */
	private void initListener() {
		if (mHallGridAdapter == null) {
			Log.d("xxcai","mHallGridAdapter == null");
		}
		mGridView.setAdapter(mHallGridAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/**
	 * Nothing is reloaded on resume. The grid changes only when setData is called.
	 */
	@Override
	public void onResume() {
		super.onResume();

	}
}
