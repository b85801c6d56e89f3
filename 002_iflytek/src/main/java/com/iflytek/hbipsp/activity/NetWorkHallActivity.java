/*
 * Hosts the online service hall: three fragments (theme, object, department) share one container,
 * and a tab switches between them by showing one and hiding the rest. A header area selector picks
 * the county whose data they display. When the county changes, either through the popup (which
 * calls back onSelect) or on resume when the stored county differs from the label, onSelect asks
 * DataLogic for that county's hall data. The reply reaches handleMessage through mHandler; on
 * success it is parsed with Gson and saved through apartDao and grfrDao under the current county
 * code, and each fragment is then told to reload.
 */
package com.iflytek.hbipsp.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.DictPopupWindow;
import com.iflytek.hbipsp.dao.ApartmentTransDao;
import com.iflytek.hbipsp.dao.AreaDao;
import com.iflytek.hbipsp.dao.GRFRTransDao;
import com.iflytek.hbipsp.domain.HBAreaItem;
import com.iflytek.hbipsp.domain.TransationAll;
import com.iflytek.hbipsp.fragment.network.ApartmentFragment;
import com.iflytek.hbipsp.fragment.network.ThemeFragment;
import com.iflytek.hbipsp.logic.DataLogic;
import com.iflytek.hbipsp.util.CallBackUtils;
import com.iflytek.hbipsp.util.SoapResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 网上办事大厅
 */
public class NetWorkHallActivity extends BaseActivity implements
		View.OnClickListener, Handler.Callback, CallBackUtils.OnSelectCallback {
	@ViewInject(id = R.id.home_area, listenerName = "onClick", methodName = "onClick")
	private LinearLayout areaLayout;
	@ViewInject(id = R.id.home_area_txt)
	private TextView areaTxt; // 地区
	@ViewInject(id = R.id.help_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout help_back; // 返回按钮
	@ViewInject(id = R.id.home_notice, listenerName = "onClick", methodName = "onClick")
	private LinearLayout notice; // 消息
	@ViewInject(id = R.id.menu_hall)
	private LinearLayout mMenuLL; // 行政业务部门菜单
	@ViewInject(id = R.id.hall_menu_theme, listenerName = "onClick", methodName = "onClick")
	private TextView mThemeTV; // 常用主题

	@ViewInject(id = R.id.hall_menu_object, listenerName = "onClick", methodName = "onClick")
	private TextView mObjectTV; // 常用对象
	@ViewInject(id = R.id.hall_menu_department, listenerName = "onClick", methodName = "onClick")
	private TextView mApartmentTV; // 部门
	private SmartCityApplication application;
	private ThemeFragment mThemeFragment; // 常用主题
	private ThemeFragment mObjectFragment; // 常用对象
	private ApartmentFragment mApartmentFragment; // 部门
	private DictPopupWindow dictPopupWindow;
	private List<HBAreaItem> dictInfoList; // 地区列表
	/**
	 * Kept in the fixed order theme, object, department; loadFragment walks only this list, so a
	 * fragment must be in it to be shown.
	 */
	private List<Fragment> fragmentList;
	private AreaDao AreaDao;

	private DataLogic mDataLogic;

	private Handler mHandler;

	private ApartmentTransDao apartDao;
	private GRFRTransDao grfrDao;

	@Override
	public void onCreated(Bundle savedInstanceState) {

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_hall);
		initData();
		initFragment();
		loadFragment(mThemeFragment);
	}

	private void initData() {
		mHandler = new Handler(this);
		AreaDao = new AreaDao(this);
		mDataLogic = new DataLogic(this, mHandler);

		dictInfoList = AreaDao.getCountyList();
		apartDao = new ApartmentTransDao(this);
		grfrDao = new GRFRTransDao(this);
		application = (SmartCityApplication) getApplicationContext();
		// The header label shows the stored current county only when the county list is non-empty,
		// and the county's code is kept in the label's tag.
		if (!dictInfoList.isEmpty()) {
			HBAreaItem info = AreaDao.getCurrentCounty();
			areaTxt.setText(info.getMc());
			areaTxt.setTag(info.getDm());
		}
	}

	private void initFragment() {
		fragmentList = new ArrayList<Fragment>();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Looking fragments up by tag first reuses instances the FragmentManager restored after
		// the activity was recreated, so the container gets no duplicate copies; only missing
		// fragments are added, all in one commit.
		mThemeFragment = (ThemeFragment) fm
				.findFragmentByTag("hall_theme");
		if (mThemeFragment == null) {
			mThemeFragment = new ThemeFragment();
			ft.add(R.id.hall_container, mThemeFragment, "hall_theme");
		}
		fragmentList.add(mThemeFragment);
		mObjectFragment = (ThemeFragment) fm
				.findFragmentByTag("hall_object");
		if (mObjectFragment == null) {
			mObjectFragment = new ThemeFragment();
			ft.add(R.id.hall_container, mObjectFragment, "hall_object");
		}
		fragmentList.add(mObjectFragment);
		mApartmentFragment = (ApartmentFragment) fm
				.findFragmentByTag("hall_apartment");
		if (mApartmentFragment == null) {
			mApartmentFragment = new ApartmentFragment();
			ft.add(R.id.hall_container, mApartmentFragment,
					"hall_apartment");
		}
		fragmentList.add(mApartmentFragment);

		ft.commit();
	}

	/**
	 * 显示指定界面，隐藏其余界面
	 */
	public void loadFragment(Fragment fragment) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Compared by identity: the given fragment is shown and every other list entry hidden, so
		// a fragment that is not in the list leaves all three hidden.
		for (Fragment f : fragmentList) {

			if (f == fragment) {
				transaction.show(fragment);
			} else {
				transaction.hide(f);
			}
		}
		transaction.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		changeArea();
	}

	private void changeArea() {

		HBAreaItem AreaItem = AreaDao.getCurrentCounty();

		// Acts only when the stored county name is non-blank and differs from the label. E.g. a
		// label showing county A while the store holds B switches the label to B and fetches B's
		// data. A against A does nothing, so resuming without a change sends no request.
		if (!StringUtils.isBlank(AreaItem.getMc())
				&& !areaTxt.getText().toString().equals(AreaItem.getMc())) {
			areaTxt.setText(AreaItem.getMc());
			areaTxt.setTag(AreaItem.getDm());

			List<HBAreaItem> dictInfos = AreaDao.getCountyList();
			// Refilled in place so dictInfoList keeps pointing to the same list object that was
			// handed to the popup.
			dictInfoList.clear();
			dictInfoList.addAll(dictInfos);
			onSelect();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_back:
			finish();
			break;
		case R.id.home_area:
			// The popup is created on the first tap with the label, the county list and this
			// activity as its select callback, then reused; it is not shown again while already
			// open.
			if (dictPopupWindow == null) {
				dictPopupWindow = new DictPopupWindow(this, areaTxt,
						dictInfoList, this);
			}
			if (!dictPopupWindow.isShowing())
				dictPopupWindow.showAsDropDown(areaLayout);
			break;
		case R.id.home_notice:
			// Logged-in users go to MyMessageActivity; everyone else is sent to LoginActivity
			// instead.
			if (application.isLogin()) {
				Intent intent = new Intent(this, MyMessageActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.hall_menu_theme:
			// changeState first resets all three tabs, then the chosen one is highlighted; the
			// outer tabs use left/right hover drawables and the middle tab uses a plain colour.
			changeState();
			mThemeTV.setTextColor(getResources().getColor(R.color.white));
			mThemeTV.setBackgroundResource(R.drawable.menu_item_left_hover);
			loadFragment(mThemeFragment);
			break;
		case R.id.hall_menu_object:
			changeState();
			mObjectTV.setTextColor(getResources().getColor(R.color.white));
			mObjectTV.setBackgroundColor(getResources().getColor(
					R.color.common_huaibei));
			loadFragment(mObjectFragment);
			break;
		case R.id.hall_menu_department:
			changeState();
			mApartmentTV.setTextColor(getResources().getColor(R.color.white));
			mApartmentTV.setBackgroundResource(R.drawable.menu_item_right_hover);
			loadFragment(mApartmentFragment);
			break;
		default:
			break;

		}

	}

	private void changeState() {
		mThemeTV.setTextColor(getResources().getColor(R.color.common_huaibei));
		mObjectTV.setTextColor(getResources().getColor(R.color.common_huaibei));
		mApartmentTV.setTextColor(getResources().getColor(
				R.color.common_huaibei));
		// setBackground exists from API 16; older versions use the deprecated
		// setBackgroundDrawable. Both get null, which clears any highlight.
		if (Build.VERSION.SDK_INT >= 16) {
			@SuppressWarnings("deprecation")
			Drawable dra = null;
			mThemeTV.setBackground(dra);
			mObjectTV.setBackground(dra);
			mApartmentTV.setBackground(dra);
		} else {
			@SuppressWarnings("deprecation")
			Drawable dra = null;
			mThemeTV.setBackgroundDrawable(dra);
			mObjectTV.setBackgroundDrawable(dra);
			mApartmentTV.setBackgroundDrawable(dra);
		}
	}

	@Override
	public boolean handleMessage(Message message) {

		// obj is cast before the switch, so this runs for every message the Handler delivers,
		// whatever its what.
		SoapResult result = (SoapResult) message.obj;
		switch (message.what) {
		case 264: {

			if (result.isFlag()) {
				Gson gson = new Gson();
				TransationAll transAll = gson.fromJson(result.getData(),
						TransationAll.class);
				// Each save reads the current county code from AreaDao again; the grdx and grzt
				// lists go to grfrDao under the fixed codes "4" and "5".
				apartDao.saveOrUpdateDept(transAll.getDept(), AreaDao
						.getCurrentCounty().getDm());
				grfrDao.saveOrUpdateDept(AreaDao.getCurrentCounty().getDm(),
						"4", transAll.getGrdx());
				grfrDao.saveOrUpdateDept(AreaDao.getCurrentCounty().getDm(),
						"5", transAll.getGrzt());
				// The fragments are refreshed only after all three saves have run.
				reSetData();

			} else {
				// On failure the server's error name is shown, and stored data and fragments stay
				// as they were.
				Toast.makeText(NetWorkHallActivity.this,
						result.getErrorName(), Toast.LENGTH_LONG).show();
			}
			break;
		}

		default:
			break;

		}
		return false;
	}

	/**
	 * 数据回调
	 */
	@Override
	public void onSelect() {
		// The request uses the county stored in AreaDao, not the code in the label's tag.
		mDataLogic.getHallData(AreaDao.getCurrentCounty().getDm());

	}

	private void reSetData() {
		mThemeFragment.setData();
		mObjectFragment.setData();
		mApartmentFragment.setData();
	}
}
