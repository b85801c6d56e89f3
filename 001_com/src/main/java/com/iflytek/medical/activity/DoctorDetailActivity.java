/*
 * Shows one doctor's profile and bookable time slots. initView sets up the title bar, grid adapter
 * and click listeners, then requests the detail for mId. The reply with code MSG_DETAIL reaches
 * handlerResponse, which fills the text views, the image and the slot list through fillData. The
 * loaded bean, kept in mDocBean, feeds both the map button and the booking dialog opened when a
 * slot is tapped, so both depend on the detail having arrived.
 */
package com.iflytek.medical.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.medical.R;
import com.iflytek.medical.adapter.DocTimeAapter;
import com.iflytek.medical.base.MedicalBaseActivity;
import com.iflytek.medical.bean.DocDetailBO;
import com.iflytek.medical.bean.DocDetailBO.TimeBean;
import com.iflytek.medical.ui.AppointDialog;

import java.util.ArrayList;

public class DoctorDetailActivity extends MedicalBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	protected static final String TAG = "DoctorDetail";
	/**
	 * Message codes that route replies in handlerResponse; MSG_APPOINT_LIST replies are received
	 * but trigger no action.
	 */
	protected static final int MSG_DETAIL = 0;
	protected static final int MSG_APPOINT_LIST = 1;

	protected TextView mAddressTv;

	protected View mAddrBtn;

	protected View mEmptyView;

	protected TextView mNameTv;

	protected TextView mLevelTv;

	protected TextView mFavInfoTv;

	protected TextView mInfoTv;

	protected ImageView mImg;

	protected String mId;

	protected GridView mGridView;

	private DocTimeAapter mAdapter;
	/**
	 * Shared with mAdapter, so adding to this list and then notifying the adapter updates the
	 * grid.
	 */
	private ArrayList<TimeBean> mDatas = new ArrayList<TimeBean>();
	private AppointDialog mPopWindow;
	private DocDetailBO mDocBean;

	private void showAppointView() {
	}

	private void fillData(DocDetailBO bean) {
		mDocBean = bean;
		mImageLoader.displayImage(bean.getImgUrl(), mImg, mOption);
		mNameTv.setText(bean.getName());
		mLevelTv.setText(bean.getLevel());

		// Hospital and department share one line, separated by three spaces.
		mInfoTv.setText(bean.getHospital() + "   " + bean.getDepartment());
		mAddressTv.setText(bean.getAddress());
		mFavInfoTv.setText(bean.getFav());

		// Slots are appended rather than replaced, and then the adapter is told to redraw; with no
		// slots the grid shows mEmptyView.
		mDatas.addAll(bean.getTimes());
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The reply is matched by MSG_DETAIL in handlerResponse, which passes it to fillData.
	 */
	private void requestDetail() {
		DocDetailBO bean = new DocDetailBO();
		bean.setMsgWhat(MSG_DETAIL);
		bean.put("docId", mId);
		request(bean);
	}

	@SuppressWarnings("unused")
	private void requestTimeList() {
	}

	@Override
	protected void handlerResponse(Object t, Message msg) {
		super.handlerResponse(t, msg);
		switch (msg.what) {
		case MSG_DETAIL: {
			if (t instanceof DocDetailBO) {
				fillData((DocDetailBO) t);
			}
			break;
		}

		case MSG_APPOINT_LIST: {
			break;
		}

		default:
			break;
		}
	}

	protected void initView() {
		setTitleText(2131099721);
		View leftView = mInflater.inflate(2130968624,
				null);
		leftView.setOnClickListener(this);
		addLeftView(leftView);

		mAddrBtn.setOnClickListener(this);
		mGridView.setOnItemClickListener(this);
		mAdapter = new DocTimeAapter(this, mDatas);
		mGridView.setAdapter(mAdapter);
		// The empty view is attached before any data arrives, so it stays visible until slots
		// load.
		mGridView.setEmptyView(mEmptyView);
		requestDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 去地图查看位置信息
		case R.id.address_layout: {
			// Taps before the detail has loaded do nothing. After it loads, the stored coordinates
			// are passed as extras to an explicitly named map activity in another app package.
			if (mDocBean != null) {
				String latitude = mDocBean.getLatitude();
				String longitude = mDocBean.getLongitude();
				ComponentName componentName = new ComponentName(
						"com.iflytek.hbipsp",
						"com.iflytek.hbipsp.activity.MapActivity");
				Intent intent = new Intent();
				intent.setComponent(componentName);
				intent.putExtra("latitude", latitude);
				intent.putExtra("longitude", longitude);
				startActivity(intent);
			}
			break;
		}
		case R.id.back_layout:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Routes the layout through the base class's action-bar setup instead of the platform method.
	 */
	@Override
	public void setContentView(int layoutResID) {
		initActionBar();
		setAbContentView(layoutResID);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes mDatas directly, which works because the adapter was built on the
		// same list. Slot fields (date, day part, scheme, fee, segment) are combined with doctor
		// fields (hospital, doctor, department, platform) into a new booking dialog on each tap.
		TimeBean item = mDatas.get(position);
		String hospitalId = mDocBean.getHospitalId();
		String date = item.getSchemeDate();
		String timePart = item.getSchemeDaypart();
		String schemeId = item.getSchemeId();
		String docId = mDocBean.getDocId();
		String fee = item.getFee();
		String segCode = item.getSegCode();
		String platformCode = mDocBean.getPlatformCode();
		String depId = mDocBean.getDepId();

		mPopWindow = new AppointDialog(this, hospitalId, date, timePart,
				schemeId, docId, fee, segCode, depId, platformCode);
		mPopWindow.show(schemeId);
	}

}
