/*
 * Searches public-transit routes between two points taken from a MapPathBean extra and lists each
 * one with its distance, duration, vehicle titles and walking distance, marking the fastest and
 * the least-walking route. initData shows a progress dialog and starts the search through
 * RoutePlanSearch. The reply arrives in onGetTransitRouteResult, which replaces lines, recomputes
 * the two marker indices in compareRouteLines and refreshes the adapter. If the search reports the
 * points as too near, a walking search runs instead, and its result opens the detail screen in
 * walk mode. Tapping a row opens the same screen in bus mode, handing over the route through the
 * application object.
 */
package com.iflytek.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.traffic.customview.NextLineLinearLayout;
import com.iflytek.traffic.customview.SmartXYProgressDialog;
import com.iflytek.traffic.domain.MapPathBean;
import com.iflytek.traffic.domain.Station;
import com.iflytek.traffic.utils.SoapResult;
import com.iflytek.traffic.utils.SysCode;
import com.iflytek.traffic.utils.VolleyUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公交换乘路线查询结果列表
 */
public class TransitRouteResultActivity extends BaseActivity implements OnGetRoutePlanResultListener, Handler.Callback {

    private static final String TAG = TransitRouteResultActivity.class.getSimpleName();

    /**
     * Created in initData only after the transit search has been started, so it stays null when no
     * location is available.
     */
    private RouteResultAdapter mAdapter;

    @ViewInject(id = R.id.tv_start)
    private TextView startLocation;
    @ViewInject(id = R.id.tv_end)
    private TextView endLocation;
    @ViewInject(id = R.id.lv_route_result)
    private ListView mLvRouteResult;
    @ViewInject(id = R.id.tv_result_count)
    private TextView mTvResultCount;

    /**
     * Created in initMap before initData uses it, and released in onDestroy.
     */
    private RoutePlanSearch mSearch = null; // 搜索模块
    private LatLng mStartLatlng;
    private LatLng mEndLatlng;
    private PlanNode mStartPoint;
    private PlanNode mEndPoint;
    private String startAddress;
    private String endAddress;
    private SmartXYProgressDialog mDialog;
    private LayoutInflater inflater;

    /**
     * Starts empty and is replaced by the search result. The adapter and the click listener both
     * index into it, so a list position is also a route index.
     */
    private List<TransitRouteLine> lines = new ArrayList<TransitRouteLine>();
    /**
     * Uses this activity as its callback, so messages posted to it, such as the Volley reply with
     * code 560, reach handleMessage.
     */
    private Handler mHandler = new Handler(this);
    // 保存全程最短时间的路线
    int minTimeIndex = 0;
    // 保存全程步行最短的路线
    int minWalkIndex = 0;

    private SmartCityApplication mApp;
    /**
     * Used only to supply the city for the transit search. When it is null, no search is made.
     */
    private BDLocation mLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transit_route_result);

        mApp = (SmartCityApplication) getApplication();

        inflater = this.getLayoutInflater();
        // initMap must run before initData, because initData starts the search and the listener
        // has to be registered first.
        initMap();
        initData();
        initAction();

    }

    private void initAction() {
        mLvRouteResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 获取路线信息
                TransitRouteLine line = lines.get(position);
                Intent intent = new Intent(TransitRouteResultActivity.this, TransitRouteMapDetailActivity.class);
                intent.putExtra("start_address", startAddress);
                intent.putExtra("end_address", endAddress);
                intent.putExtra("walk_or_busline", "busline");
                // The route object goes through the shared application field rather than the
                // Intent extras. Only the addresses and the mode string travel as extras.
                mApp.line = line;
                startActivity(intent);
            }
        });
    }

    private void initMap() {
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        // Routes walking, transit and driving results back to this activity's callbacks.
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    private void initData() {
        mDialog = new SmartXYProgressDialog(this, "加载中");
        mDialog.show();
        mLocation = mApp.getBdLocation(false);

        // Both points and both address labels come from this one Serializable extra.
        MapPathBean bean = (MapPathBean) getIntent().getSerializableExtra("MapPathBean");
        mStartLatlng = new LatLng(bean.getStartLatitude(), bean.getStartLongitude());
        mEndLatlng = new LatLng(bean.getEndLatitude(), bean.getEndLongitude());

        // 设置起终点信息
        mStartPoint = PlanNode.withLocation(mStartLatlng);
        mEndPoint = PlanNode.withLocation(mEndLatlng);

        startAddress = bean.getStartLocation();
        endAddress = bean.getEndLocation();

        startLocation.setText(String.format(getResources().getString(R.string.transit_route_start), startAddress));
        endLocation.setText(String.format(getResources().getString(R.string.transit_route_end), endAddress));

        if (mLocation == null) {
            // Without a location there is no city for the search. The dialog closes, and neither
            // the search nor the adapter is set up.
            mDialog.dismiss();
            BaseToast.showToastNotRepeat(TransitRouteResultActivity.this, R.string.search_no_result, 2000);
            return;
        }

        if (mStartPoint != null && mEndPoint != null) {
            mSearch.transitSearch(new TransitRoutePlanOption()
                    .from(mStartPoint)
                    .city(mLocation.getCity())
                    .to(mEndPoint));

            mAdapter = new RouteResultAdapter(this);
            // The adapter is attached while lines is still empty, so the list shows no rows until
            // the result arrives.
            mLvRouteResult.setAdapter(mAdapter);
        } else {
            BaseToast.showToastNotRepeat(TransitRouteResultActivity.this, R.string.please_select_location, 2000);
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        if (result != null) {
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                BaseToast.showToastNotRepeat(TransitRouteResultActivity.this, R.string.search_no_result, 2000);
            }

            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Only the first walking route is used.
                mApp.walkLine = (WalkingRouteLine) result.getRouteLines().get(0);
                Intent intent = new Intent(TransitRouteResultActivity.this, TransitRouteMapDetailActivity.class);
                intent.putExtra("start_address", startAddress);
                intent.putExtra("end_address", endAddress);
                intent.putExtra("walk_or_busline", "walk");
                startActivity(intent);
            }
        } else {
            BaseToast.showToastNotRepeat(TransitRouteResultActivity.this, R.string.search_no_result, 2000);
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

        // Dismissed before any other handling, so the dialog closes for success, errors and a null
        // result alike.
        if (mDialog.isShow()) {
            mDialog.dismiss();
        }

        if (result != null) {
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                // Errors are matched by enum constant name. Only ST_EN_TOO_NEAR starts the
                // fallback walking search. Any error name not listed shows no toast, only the
                // no-result count text.
                if (result.error.name().equals("ST_EN_TOO_NEAR")) {
                    BaseToast.showToastNotRepeat(TransitRouteResultActivity.this, R.string.too_near, 2000);
                    mSearch.walkingSearch(new WalkingRoutePlanOption().from(mStartPoint).to(mEndPoint));
                }
                if (result.error.name().equals("NOT_SUPPORT_BUS_2CITY")) {
                    BaseToast.showToastNotRepeat(TransitRouteResultActivity.this, R.string.not_support_bus_2city, 2000);
                }
                if (result.error.name().equals("NOT_SUPPORT_BUS")) {
                    BaseToast.showToastNotRepeat(TransitRouteResultActivity.this, R.string.not_support_bus, 2000);
                }
                if (result.error.name().equals("RESULT_NOT_FOUND")) {
                    BaseToast.showToastNotRepeat(TransitRouteResultActivity.this, R.string.search_no_result, 2000);
                }
                // Set for every error, including the too-near case that goes on to walk mode.
                mTvResultCount.setText(R.string.search_no_result);
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                lines = result.getRouteLines();
                // Must run before notifyDataSetChanged, because getView reads the marker indices
                // it sets.
                compareRouteLines();
                mTvResultCount.setText(String.format(getResources().getString(R.string.transit_result_count), "" + lines.size()));
                mAdapter.notifyDataSetChanged();
            }
        } else {
            BaseToast.showToastNotRepeat(TransitRouteResultActivity.this, R.string.search_no_result, 2000);
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

    }

    /**
     * Makes one pass over lines to find the shortest total duration and the smallest summed
     * walking distance. Both comparisons are strict, so ties keep the earlier index. Example:
     * durations 1800, 1500 and 1500 give minTimeIndex 1, and walking totals 300, 500 and 200 give
     * minWalkIndex 2.
     */
    public void compareRouteLines() {

        int minTime = lines.get(0).getDuration();

        // Seeded from the first route's walking total when i is 0, so later routes compare against
        // a real value.
        int minWalk = 0;
        for (int i = 0; i < lines.size(); i++) {
            TransitRouteLine l = lines.get(i);
            if (l.getDuration() < minTime) {
                minTime = l.getDuration();
                minTimeIndex = i;
            }

            List<TransitRouteLine.TransitStep> ss = l.getAllStep();
            int walking = 0;
            for (TransitRouteLine.TransitStep s : ss) {
                // Only walking-type steps count toward the walking total. The constant is spelled
                // WAKLING as it stands in the SDK enum.
                if (s.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING) {
                    walking += s.getDistance();
                }
            }

            if (i == 0) {
                minWalk = walking;
            } else {
                if (walking < minWalk) {
                    minWalk = walking;
                    minWalkIndex = i;
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the search module before the activity is torn down.
        mSearch.destroy();
        super.onDestroy();
    }

    public String formatDistance(int i) {
        // The pattern drops a zero fraction, so 3000 prints as "3" kilometres and 1234 as "1.2".
        DecimalFormat df2 = new DecimalFormat("#.#");
        String distance;

        // Kilometres keep one decimal, so 2500 becomes "2.5" kilometres; exactly 1000 stays in
        // metres as "1000".
        if (i > 1000) {
            distance = df2.format(i / 1000.0) + getResources().getString(R.string.kilometre);
        } else {
            distance = df2.format(i) + getResources().getString(R.string.meter);
        }

        return distance;
    }

    /**
     * Takes seconds and shows whole hours and leftover minutes, discarding leftover seconds. For
     * 3725, hs is 1 and ms is 62 - 60 = 2, giving "1小时2分钟". For 90 it gives "1分钟". A negative
     * input returns an empty string. The comma flag adds grouping separators to large hour counts.
     */
    public static String formatDuration(int d) {
        String duration = "";

        if (d >= 0) {
            int hs = d / 3600;
            int ms = d / 60 - hs * 60;
            if (hs > 0) {
                duration = String.format("%1$,d小时%2$,d分钟", hs, ms);
            } else {
                duration = String.format("%1$,d分钟", ms);
            }
        }

        return duration;
    }

    /**
     * Builds one query entry holding a line name and two coordinate pairs, stored as JSON under
     * queryCondition. The map is wrapped by CommUtil.requestData with a fixed identifier and
     * posted through VolleyUtils with code 560, so the reply reaches handleMessage.
     */
    public void getStationsData() {
        Map<String, String> dataMap = new HashMap<String, String>();
        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        Map<String, String> data0 = new HashMap<String, String>();
        data0.put("lineName", "101");
        data0.put("scjd", String.valueOf(114.90307));
        data0.put("scwd", String.valueOf(27.81953));
        data0.put("xcjd", String.valueOf(114.91972));
        data0.put("xcwd", String.valueOf(27.822933));
        dataList.add(data0);
        dataMap.put("queryCondition", mapToJson(dataList));

        Map<String, String> map = CommUtil.requestData(false, "6af175c76894400f9f3d4b309cd5ecc2", dataMap, getApplicationContext());

        new VolleyUtils(TransitRouteResultActivity.this, "", map, mHandler, 560, SysCode.REQUEST_POST, false, "").sendRequest();
    }

    /**
     * Serialises any list with Gson into JSON array text. A one-element list of maps yields an
     * array holding one object.
     */
    public static <T> String mapToJson(List<T> list) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(list);
        return jsonStr;
    }

    public void getHowSite() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 560:
                SoapResult sr = (SoapResult) msg.obj;
                if (sr.isFlag()) {

                    // The reply data is parsed as a list of Station lists.
                    List<List<Station>> list = new Gson().fromJson(sr.getData(),
                            new TypeToken<List<List<Station>>>() {
                            }.getType());

                } else {
                    // On failure, the error name from the reply is shown as the toast text.
                    BaseToast.showToastNotRepeat(this, sr.getErrorName(), 2000);
                }

                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Caches one row's views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_distance;
        TextView tv_duration;
        NextLineLinearLayout ll_station;
        TextView tv_walk_distance;
        TextView tv_type;
    }

    /**
     * Reads the outer lines list and the marker indices directly, so notifyDataSetChanged must
     * follow any change to them.
     */
    private class RouteResultAdapter extends BaseAdapter {
        private Context context;

        public RouteResultAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Guards against lines being null, which gives zero rows.
            return lines != null ? lines.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return lines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_transit_plan, null);
                vh.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
                vh.tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);
                vh.tv_walk_distance = (TextView) convertView.findViewById(R.id.tv_walk_distance);
                vh.ll_station = (NextLineLinearLayout) convertView.findViewById(R.id.ll_station);
                vh.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            TransitRouteLine line = lines.get(position);

            vh.tv_distance.setText(formatDistance(line.getDistance()));
            vh.tv_duration.setText(formatDuration(line.getDuration()));

            List<TransitRouteLine.TransitStep> ss = line.getAllStep();
            int walking = 0;
            // Cleared first because a recycled row still holds the previous route's titles and
            // arrows.
            vh.ll_station.removeAllViews();
            for (TransitRouteLine.TransitStep s : ss) {
                if (s.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING) {
                    walking += s.getDistance();
                }
                VehicleInfo info = s.getVehicleInfo();
                // Steps whose getVehicleInfo is null add nothing to the chain. Each other step
                // adds a title followed by an arrow.
                if (info != null) {
                    TextView tv = new TextView(context);
                    tv.setTextColor(getResources().getColor(R.color.item_transit_color));
                    tv.setTextSize(16f);
                    tv.setText(info.getTitle());

                    LinearLayout iv = (LinearLayout) inflater.inflate(R.layout.arrow_image, null);

                    vh.ll_station.addView(tv);
                    vh.ll_station.addView(iv);
                }
            }
            // 去掉最后一个箭头
            if (vh.ll_station.getChildCount() > 0) {
                // Every title is followed by an arrow, so the last child is always an arrow. Two
                // vehicles give four children, and three remain after this removal.
                vh.ll_station.removeViewAt(vh.ll_station.getChildCount() - 1);
            }
            // Always shown in metres, unlike formatDistance, so 1500 displays as 1500 metres.
            vh.tv_walk_distance.setText("步行" + walking + getResources().getString(R.string.meter));

            // The fastest check comes first, so a route that is both fastest and least walking
            // shows only "时间短".
            if (minTimeIndex == position) {
                vh.tv_type.setVisibility(View.VISIBLE);
                vh.tv_type.setText("时间短");
            } else if (minWalkIndex == position) {
                vh.tv_type.setVisibility(View.VISIBLE);
                vh.tv_type.setText("少步行");
            } else {
                vh.tv_type.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
