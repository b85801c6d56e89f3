/*
 * Lets the user pick a start and end point for a public transit route, fills in missing
 * coordinates through a Baidu POI city search, and opens the route result screen while keeping a
 * history of searched routes. Tapping a point opens ChoseLocationActivity for a result, and
 * onActivityResult stores the returned address and coordinates. A zero latitude or longitude
 * counts as unresolved and starts poiSearch. Its callback, onGetPoiResult, shows a pick list, and
 * the chosen place feeds back into searchPath. isSearchStart records which end a pending search
 * belongs to. The in-memory history list ends with one blank entry that acts as the clear button.
 */
package com.iflytek.traffic.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.traffic.adapter.MapPathHistoryListViewAdapter;
import com.iflytek.traffic.customview.GpsDialog;
import com.iflytek.traffic.customview.ListViewDialog;
import com.iflytek.traffic.dao.MapPathHistoryDao;
import com.iflytek.traffic.domain.MapPathBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * 功能：公共交通设置页面
 * 
 */
public class TransitActivity extends BaseActivity implements
		OnGetPoiSearchResultListener {

	/**
	 * The listenerName and methodName attributes point at onClick below, which switches on these
	 * view ids.
	 */
	@ViewInject(id = R.id.edt_start, listenerName = "onClick", methodName = "onClick")
	private TextView mEdtStart;//起点
	@ViewInject(id = R.id.edt_end, listenerName = "onClick", methodName = "onClick")
	private TextView mEdtEnd;//终点
	@ViewInject(id = R.id.btn_change, listenerName = "onClick", methodName = "onClick")
	private Button mBtnChange;//交换起始点的button
	@ViewInject(id = R.id.tv_search, listenerName = "onClick", methodName = "onClick")
	private TextView mTvSearch;//搜索按钮
	@ViewInject(id = R.id.ll_gongjiao, listenerName = "onClick", methodName = "onClick")
	private LinearLayout mLlBusLine;//公交线路button
	@ViewInject(id = R.id.ll_ditie, listenerName = "onClick", methodName = "onClick")
	private LinearLayout mLlSubway;//地铁线路button
	@ViewInject(id = R.id.btn_voice, listenerName = "onClick", methodName = "onClick")
	private Button mBtnVoice;//语音搜索路线button
	@ViewInject(id = R.id.lv_path_history)
	private ListView listView;//历史查看线路
	/**
	 * This value is sent both as the request code and as the "REQUEST_CODE" extra to
	 * ChoseLocationActivity.
	 */
	public static final int REQUEST_CODE_END =1000;//点击终点进入ChoseLocationActivity的requestCode
	/**
	 * 由ChoseLocationActivity返回的数据再传入到选择地点的API中获取公交路线
	 */
	private static final int REQUEST_CODE_BUS =1002;
	/**
	 * 点击起点进入ChoseLocationActivity的requestCode
	 */
	public static final int REQUEST_CODE_START =1001;
	
	private Account mAccount;
	private SmartCityApplication mApp;// 全局参数
	private LocationClient mLocClient;// 百度定位客户端
	private BDLocation mLocation;// 百度定位信息

	/**
	 * init replaces this with the R.string.txt_my_location text when the application already has a
	 * location.
	 */
	private String mStartAddress = "我的位置";// 不传递值时默认我的位置
	private String mEndAddress;// 终点地址
	/**
	 * A latitude or longitude of exactly 0 is treated as "not yet resolved" throughout, and
	 * searchPath and onActivityResult then run a POI search on the matching address.
	 */
	private LatLng mStartLatlng;// 始发地坐标
	private LatLng mEndLatlng;// 目的地坐标
	private GpsDialog gpsDialog;

	/** 从PoiSearch检索并在对话框的listview中展示出来 **/
	private PoiSearch mPoiSearch = null;
	/**
	 * This holds the POIs from the last successful search; the pick dialog indexes into it by row
	 * position.
	 */
	private List<PoiInfo> poiInfos;
	private ListViewDialog dialog=null;
	/**
	 * This is set just before each poiSearch call and read later in the asynchronous callbacks, so
	 * the result and the choice are applied to the right end.
	 */
	private boolean isSearchStart = false;//用来标记设置的是起点还是终点
	
	/**
	 * 存放所有搜索过的路线
	 */
	private List<MapPathBean> mapPathBeanList =null;
	private MapPathHistoryDao mapPathHistoryDao =null;
	private MapPathHistoryListViewAdapter mapPathHistoryListViewAdapter =null;
	/**
	 * This is the maximum number of routes saveHistoryPath writes to the DAO.
	 */
	private static final int PATHHISTORYCOUNT =20;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transit);
		mApp = (SmartCityApplication) getApplication();
		init();
		initHistoryListView();
		// GPS is checked only once at creation; turning it off later shows no dialog.
		boolean isEnable = isGpsEnable();
		if (!isEnable) {
			showGpsDialog();
		}
	}

	/**
	 * The location comes from the application; init does not start a new fix. When it is null, the
	 * start stays at the literal default with no coordinates, so searchPath does nothing until a
	 * start is chosen.
	 */
	private void init() {
		mLocation = mApp.getBdLocation(false);
		if (mLocation != null) {
			mStartAddress = getResources().getString(R.string.txt_my_location);
			mEdtStart.setText(mStartAddress);
			mStartLatlng = new LatLng(mLocation.getLatitude(),
					mLocation.getLongitude());
		}

		// 初始化时搜索键不可用
		mTvSearch.setClickable(false);
		// The search button stays disabled until setSearchButtonStatus sees both addresses.
		mTvSearch.setTextColor(getResources().getColor(R.color.back_color_click));

		// ================PoiSearch相关=================
		mPoiSearch = PoiSearch.newInstance();
		// Results of every searchInCity call arrive in onGetPoiResult and onGetPoiDetailResult on
		// this activity.
		mPoiSearch.setOnGetPoiSearchResultListener(this);

	}

	/**
	 * 判断GPS是否开启
	 * 
	 * @return true 表示开启
	 */
	private boolean isGpsEnable() {
		LocationManager locationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
		// 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）

		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (gps) {
			return true;
		}

		return false;
	}

	/**
	 * 点击事件
	 */
	public void onClick(View v) {
		Intent mIntent;
		switch (v.getId()) {
		// Coordinates and addresses are swapped together so each pair stays matched. If no end is
		// set yet, the start becomes null.
		case R.id.btn_change:// 交换起始按钮
			LatLng tempLatLng = mStartLatlng;
			mStartLatlng = mEndLatlng;
			mEndLatlng = tempLatLng;

			String temp = mStartAddress;
			mStartAddress = mEndAddress;
			mEndAddress = temp;

			mEdtStart.setText(mStartAddress);
			mEdtEnd.setText(mEndAddress);

			break;

		// ChoseLocationActivity is expected to return "address", "latitude" and "longitude"
		// extras, which are read in onActivityResult.
		case R.id.edt_start:
			mIntent = new Intent(TransitActivity.this,
					ChoseLocationActivity.class);
			mIntent.putExtra("REQUEST_CODE", REQUEST_CODE_START);
			startActivityForResult(mIntent, REQUEST_CODE_START);
			
			break;

		case R.id.edt_end:
			mIntent = new Intent(TransitActivity.this,ChoseLocationActivity.class);
			mIntent.putExtra("REQUEST_CODE", REQUEST_CODE_END);
			startActivityForResult(mIntent, REQUEST_CODE_END);
			
			break;

		case R.id.tv_search:// 搜索按钮

			searchPath();
			break;

		// Bus and subway line lookups only show a "not open" toast.
		case R.id.ll_gongjiao:// 公交按钮
			BaseToast.showToastNotRepeat(this, R.string.txt_no_open, 2000);
			break;

		case R.id.ll_ditie:// 地铁按钮
			BaseToast.showToastNotRepeat(this, R.string.txt_no_open, 2000);
			break;

		default:
			break;
		}
	}

	/**
	 * 根据提供的起始地址和目的地址搜索公交路线，坐标缺失时先检索该地址
	 */
	private void searchPath() {
		// Nothing happens while either coordinate is null. Only one unresolved end is looked up
		// per call, start first. For example, a start of (0, 114.3) runs poiSearch(mStartAddress),
		// and the end waits until the dialog choice calls searchPath again.
		if (mStartLatlng != null && mEndLatlng != null) {
			if (mStartLatlng.longitude == 0 || mStartLatlng.latitude == 0) {
				isSearchStart = true;
				poiSearch(mStartAddress);
			} else if (mEndLatlng.longitude == 0 || mEndLatlng.latitude == 0) {
				isSearchStart = false;
				poiSearch(mEndAddress);
			} else {
				MapPathBean mapPathBean =new MapPathBean();
				// The history stores the text shown in the views, which after a POI pick is the
				// place name rather than the mStartAddress or mEndAddress value.
				mapPathBean.setStartLocation(mEdtStart.getText().toString().trim());
				mapPathBean.setStartLatitude(mStartLatlng.latitude);
				mapPathBean.setStartLongitude(mStartLatlng.longitude);
				mapPathBean.setEndLocation(mEdtEnd.getText().toString().trim());
				mapPathBean.setEndLatitude(mEndLatlng.latitude);
				mapPathBean.setEndLongitude(mEndLatlng.longitude);
				
				// The history is written before the result screen opens, so onResume shows the new
				// route on return.
				updateHistoryPath(mapPathBean);
				
				Intent mIntent = new Intent(TransitActivity.this,
						TransitRouteResultActivity.class);
				mIntent.putExtra("MapPathBean", mapPathBean);
				startActivity(mIntent);

			}
		}

	}

	/**
	 * 初始化历史查看路线ListView
	 */
	private void initHistoryListView() {
		mapPathHistoryDao =new MapPathHistoryDao(TransitActivity.this);
		mapPathBeanList =new ArrayList<MapPathBean>();
		// The DAO's list replaces the empty ArrayList created just above.
		mapPathBeanList =mapPathHistoryDao.getMapPathBeanRecorderList();
		// With no stored history, no adapter or click listener is set, so the list stays as it
		// was.
		if (mapPathBeanList.size() != 0) {
			// 如果从数据库拿下来的历史搜索记录有数据
			// 在List的最后一条加入一条没有内容的历史记录（用作清空按钮）
			MapPathBean clarenBeanRecord = new MapPathBean();
			// The blank bean must stay last, because the click handler treats position size()-1 as
			// "clear all".
			mapPathBeanList.add(clarenBeanRecord);
			mapPathHistoryListViewAdapter = new MapPathHistoryListViewAdapter(
					TransitActivity.this, mapPathBeanList);
			listView.setAdapter(mapPathHistoryListViewAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Clearing removes the database rows and every in-memory entry, including the
					// blank one, so the list becomes empty.
					if (position == mapPathBeanList.size() - 1) {
						mapPathHistoryDao.deleteAllMapPathHistory();
						mapPathBeanList.clear();
						mapPathHistoryListViewAdapter.notifyDataSetChanged();
					} else {
						MapPathBean clarenBeanRecord = (MapPathBean) mapPathBeanList
								.get(position);
						mEdtStart.setText(clarenBeanRecord.getStartLocation());
						mEdtEnd.setText(clarenBeanRecord.getEndLocation());
						// Restoring stored coordinates lets searchPath go straight to the result
						// screen without a POI lookup, unless a stored value is 0.
						mStartLatlng =new LatLng(clarenBeanRecord.getStartLatitude(), clarenBeanRecord.getStartLongitude());
						mEndLatlng =new LatLng(clarenBeanRecord.getEndLatitude(), clarenBeanRecord.getEndLongitude());
						mStartAddress=clarenBeanRecord.getStartLocation();
						mEndAddress=clarenBeanRecord.getEndLocation();
						setSearchButtonStatus();
						searchPath();
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All three cases read the same extras. A missing latitude or longitude defaults to 0,
		// which marks the point as unresolved.
		switch (requestCode) {
		case REQUEST_CODE_END:// 设置终点后返回
			if (resultCode == RESULT_OK) {
				/**
				 * 返回request码为1000（点击终点进入的activity）
				 */
				//获取address
				mEndAddress = data.getStringExtra("address");
				mEdtEnd.setText(mEndAddress);																		
				mEndLatlng = new LatLng(data.getDoubleExtra(
						"latitude", 0), data.getDoubleExtra(
								"longitude", 0));
				// poiSearch is asynchronous. The check below then fails on the zero coordinate,
				// and the route starts later from the dialog's choice.
				if (mEndLatlng.longitude == 0 || mEndLatlng.latitude == 0) {
					isSearchStart = false;
					poiSearch(mEndAddress);
				}
				/**
				 * 如果终点和起点都设置好了
				 * 则开始请求路线
				 */
				if (mStartLatlng != null && mEndLatlng != null) {
					if (mStartLatlng.longitude != 0 && mStartLatlng.latitude != 0 &&
							mEndLatlng.longitude != 0 && mEndLatlng.latitude != 0) {
						searchPath();
					}
				}

			}
			break;
			
			case REQUEST_CODE_START:
				if(resultCode == RESULT_OK){
					/**
					 * 返回request码为1001（点击起点进入的activity）
					 */
					mStartAddress = data.getStringExtra("address");
					mEdtStart.setText(mStartAddress);																		
					mStartLatlng = new LatLng(data.getDoubleExtra(
							"latitude", 0), data.getDoubleExtra(
									"longitude", 0));
					if (mStartLatlng.longitude == 0 || mStartLatlng.latitude == 0) {
						isSearchStart = true;
						poiSearch(mStartAddress);
					}
					/**
					 * 如果终点和起点都设置好了
					 * 则开始请求路线
					 */
					if (mStartLatlng != null && mEndLatlng != null) {
						if (mStartLatlng.longitude != 0 && mStartLatlng.latitude != 0 &&
								mEndLatlng.longitude != 0 && mEndLatlng.latitude != 0) {
							searchPath();
						}
					}
					
				}
				break;
				
			// This case handles the result exactly like REQUEST_CODE_END and updates only the end
			// point.
			case REQUEST_CODE_BUS:// 公交线路返回
				if (resultCode == RESULT_OK) {
					mEndAddress = data.getStringExtra("address");
					mEdtEnd.setText(mEndAddress);
					mEndLatlng = new LatLng(data.getDoubleExtra(
							"latitude", 0), data.getDoubleExtra(
									"longitude", 0));
					if (mEndLatlng.longitude == 0 || mEndLatlng.latitude == 0) {
						isSearchStart = false;
						poiSearch(mEndAddress);
					}
					if (mStartLatlng != null && mEndLatlng != null) {
						if (mStartLatlng.longitude != 0 && mStartLatlng.latitude != 0 &&
								mEndLatlng.longitude != 0 && mEndLatlng.latitude != 0) {
							searchPath();
						}
					}
				}
				break;
			default:
				break;
		}
		// This runs for every result, including cancelled ones, so the button always matches the
		// current addresses.
		setSearchButtonStatus();

	}

	/**
	 * Without mLocation, which is only set in init, it shows a no-result notice and returns. Only
	 * the first page of up to 20 matches is requested.
	 */
	private void poiSearch(String address) {
		if (mLocation == null) {
			BaseToast.showToastNotRepeat(this, R.string.search_no_result, 2000);
			return;
		}
		// 在当前城市中检索该地址
		mPoiSearch.searchInCity((new PoiCitySearchOption())
				.city(mLocation.getCity())// 该city是在定位时获得到的当前城市
				.keyword(address).pageCapacity(20).pageNum(0));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The history list is rebuilt each time the activity comes to the front, so routes saved
		// by searchPath appear on return. On first launch it is built twice.
		initHistoryListView();
	}
	
	/**
	 * 更新历史搜索路线
	 */
	private void updateHistoryPath(MapPathBean mapPathBean) {
		// The list is kept with a blank entry last. Adding one to an empty list lets
		// saveHistoryPath's removal of the last item drop the blank rather than a real route. A
		// route with the same start and end text is moved to the front. For example, [A, B, blank]
		// plus a new B gives [B, A, blank], and then A and B are saved.
		if (mapPathBeanList==null) {
			mapPathBeanList =new ArrayList<MapPathBean>();
		}
		if (mapPathBeanList.size()==0) {
			MapPathBean clarenBeanRecord =new MapPathBean();
			mapPathBeanList.add(clarenBeanRecord);
		}
		for (int i = 0; i < mapPathBeanList.size(); i++) {
			if (StringUtils.isEquals(mapPathBeanList.get(i).getStartLocation(),
					mapPathBean.getStartLocation())&&
					StringUtils.isEquals(mapPathBeanList.get(i).getEndLocation(), 
							mapPathBean.getEndLocation())){
				mapPathBeanList.remove(i);
				break;
			}
		}
		mapPathBeanList.add(0, mapPathBean);
		saveHistoryPath(mapPathBeanList);
	}
	
	/**
	 * 去掉最后一条空记录后，保存最多PATHHISTORYCOUNT条历史路线
	 * @param mapPathBeanList
	 */
	private void saveHistoryPath(List<MapPathBean> mapPathBeanList) {
		// This receives the same list object as the field, so removing the blank entry here also
		// removes it from mapPathBeanList until the next initHistoryListView.
		if (mapPathBeanList ==null||mapPathBeanList.size()==0) {
			return;
		}else {
			mapPathBeanList.remove(mapPathBeanList.size()-1);
			// Every stored row is deleted and the list is written again, so ids and order match
			// the newest-first list.
			mapPathHistoryDao.deleteAllMapPathHistory();
		}
		// Ids run from 0 for the newest route up to 19. Routes past the twentieth are not written
		// and disappear from storage.
		for (int i = 0; i < PATHHISTORYCOUNT; i++) {
			if (i < mapPathBeanList.size()) {
				mapPathBeanList.get(i).setId((long) i);
				mapPathHistoryDao.saveMapPathBeanRecord(mapPathBeanList.get(i));
			}
		}
	
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroying the PoiSearch releases the search instance created in init.
		mPoiSearch.destroy();
		dialog=null;
		gpsDialog=null;
		if (mLocClient != null) {
			mLocClient.stop();
		}

	}

	/**
	 * 设置搜索按钮的状态。只有起点和终点都已设置时，搜索按钮才可使用
	 */
	private void setSearchButtonStatus() {
		// Only the address strings are checked, not the coordinates. An enabled search can still
		// do nothing in searchPath if a coordinate is null.
		if (!TextUtils.isEmpty(mEndAddress) && !TextUtils.isEmpty(mStartAddress)) {
			mTvSearch.setClickable(true);
			mTvSearch.setTextColor(getResources().getColor(R.color.white));

		} else {
			mTvSearch.setClickable(false);
			mTvSearch.setTextColor(getResources().getColor(R.color.back_color_click));

		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// This only shows a toast with the name and address or a no-result notice.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			BaseToast.showToastNotRepeat(this, R.string.search_no_result, 2000);
		} else {
			BaseToast.showToastNotRepeat(this, result.getName() + ": "
					+ result.getAddress(), 2000);
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or RESULT_NOT_FOUND gives the no-result toast.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			BaseToast.showToastNotRepeat(this, R.string.search_no_result, 2000);
			return;
		} else {
			// Ambiguous keywords or addresses only show a start or end message chosen by
			// isSearchStart. No list is offered, and the coordinate stays at 0.
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD)
			{// 搜索词有歧义
				if (isSearchStart) {
					BaseToast.showToastNotRepeat(this, R.string.ambiguous_keyword_start, 2000);
				}else {
					BaseToast.showToastNotRepeat(this, R.string.ambiguous_keyword_end, 2000);
				}
				
			}

			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起点或终点有歧义
				if (isSearchStart) {
					BaseToast.showToastNotRepeat(this, R.string.ambiguous_roure_addr_start, 2000);
				}else {
					BaseToast.showToastNotRepeat(this, R.string.ambiguous_roure_addr_end, 2000);
				}
				
			}

			// Only NO_ERROR opens the pick list. Any other error code shows nothing.
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// 检索到地点，弹出列表供选择
				poiInfos = result.getAllPoi();
				showDialog();
			}
		}

	}

	/**
	 * A new dialog is built on every call, titled for the start or the end according to
	 * isSearchStart.
	 */
	private void showDialog() {

		dialog = new ListViewDialog.Builder(
				this)
				.setTitle(isSearchStart?"您要找的起点是：":"您要找的终点是：")
				.setListViewContent(poiInfos,
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// The row index is used directly on poiInfos, so the dialog's rows
								// must keep the same order as that list.
								PoiInfo info = poiInfos.get(arg2);
								if (isSearchStart) {
									// The view shows the POI name, while the address field stores
									// info.address. The saved history therefore uses the name.
									mEdtStart.setText(info.name);
									mStartLatlng =	info.location;
									mStartAddress=info.address;
								}else {
									mEdtEnd.setText(info.name);
									mEndLatlng =	info.location;
									mEndAddress=info.address;
								}

								// If the other end still has a 0 coordinate, searchPath starts its
								// POI search next. Resolving the start and then the end this way
								// leads to the result screen.
								searchPath();

								dialog.dismiss();
							}
						}).create();

		dialog.setCancelable(true);
		// The dialog was just created, so this check always passes.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * 显示Setting对话框
	 * 
	 * 如果用户不打开 GPS 在使用公共交通功能或其它LBS的功能时候，需要提示用户去打开GPS。
	 */
	public void showGpsDialog() {
		// A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
		if (gpsDialog==null||!gpsDialog.isShowing()) {
			gpsDialog = new GpsDialog.Builder(TransitActivity.this)
			.setTitle(R.string.txt_notice)
			.setMessage(R.string.txt_gps_unwork)
			.setPositiveButton(R.string.txt_open,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							openGPS();
						}
					})
					.setNegativeButton(R.string.txt_cancel,
							new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					})
					.create();
			// The dialog cannot be dismissed with back; one of the two buttons must be pressed.
			gpsDialog.setCancelable(false);
			if (!gpsDialog.isShowing()) {
				gpsDialog.show();
			}
		}
	}

	/**
	 * 直接打开手机的GPS设置界面
	 */
	private void openGPS() {
		// NEW_TASK opens settings in its own task. If the location settings screen is missing, the
		// general settings screen is tried, and a failure there is ignored.
		final Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			intent.setAction(Settings.ACTION_SETTINGS);// 前面的一个没打开来就打开普通的设置
			try {
				startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

}
