/*
 * Drives the map, location, route, transit and bus-line screens under Robolectric. Most results
 * arrive asynchronously, so tests poll with Apps.waitFor and only then check screen text, list
 * counts or the map's overlays, which are read from BaiduMap's private list by reflection. Before
 * each test the request-queue singleton is dropped and its queue stopped. After each test the
 * system properties that turn location off and set the recognised speech text are cleared, so one
 * test's settings do not reach the next. Picked rows and result intents are fed back with
 * receiveResult to chain screens as the app does.
 */
package com.iflytek.hbipsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.google.gson.Gson;
import com.iflytek.android.framework.base.SingleRequestQueen;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.hbipsp.activity.ChoseAddressActivity;
import com.iflytek.hbipsp.activity.LoginActivity;
import com.iflytek.hbipsp.activity.MapActivity;
import com.iflytek.hbipsp.activity.NaviListActivity;
import com.iflytek.hbipsp.activity.NearbyActivity;
import com.iflytek.hbipsp.activity.NearbyFastChooseActivity;
import com.iflytek.hbipsp.activity.ParkingLotActivity;
import com.iflytek.hbipsp.activity.RoutePlanActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.traffic.activity.BusLineDetailActivity;
import com.iflytek.traffic.activity.BusStationActivity;
import com.iflytek.traffic.activity.ChoseLocationActivity;
import com.iflytek.traffic.activity.MapCollectoLocationActivity;
import com.iflytek.traffic.activity.SettingHomeOrCompanyActivity;
import com.iflytek.traffic.activity.TapPointOnMapActivity;
import com.iflytek.traffic.activity.TransitActivity;
import com.iflytek.traffic.activity.TransitRouteListDetailActivity;
import com.iflytek.traffic.activity.TransitRouteMapDetailActivity;
import com.iflytek.traffic.activity.TransitRouteMapStepActivity;
import com.iflytek.traffic.activity.TransitRouteResultActivity;
import com.iflytek.traffic.activity.TransitSearchActivity;
import com.iflytek.traffic.activity.TransitSearchResultActivity;
import com.iflytek.traffic.domain.Bus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** Parking, nearby and route plans, route to a point, transit plans, places, bus lines. */
@RunWith(AppTestRunner.class)
public class MapTest {

    /** A request still in flight when an earlier test ended would hold up this test's; each test gets its own queue. */
    @Before
    public void freshRequestQueue() throws Exception {
        // clearStatic returns the old value of the static "instance" field, or null when no queue
        // was made yet.
        SingleRequestQueen old = (SingleRequestQueen) Apps.clearStatic(SingleRequestQueen.class, "instance");
        // Stopping the old queue halts any request it still holds; the next caller of the
        // singleton gets a new instance.
        if (old != null) old.getRequestQueue().stop();
    }

    @After
    public void quiet() {
        // Set by routeWithoutLocation and busLineByVoiceThenStations; clearing it here also covers
        // a test that fails before it resets the value.
        System.clearProperty(BDLocation.SETTING);
        System.clearProperty(SpeechRecognizer.TEXT_PROPERTY);
    }

    @Test
    public void parkingNearbyThenByName() throws Exception {
        Apps.idle(); // the app's first location fix
        final ParkingLotActivity a = Apps.start(ParkingLotActivity.class);
        final BaiduMap map = ((MapView) a.findViewById(R.id.mv_park)).getMap();
        // Nine overlays are drawn once the nearby lots arrive; the check reads the map's live list
        // on each poll.
        Apps.waitFor(() -> overlays(map).size() == 9);
        assertEquals(33.9526, map.getMapStatus().target.latitude, 1e-6); // centred on the nearest lot
        assertTrue(Apps.text(a, R.id.tv_park_address).startsWith("淮北市"));

        Apps.typeAndIdle(a, R.id.et_name, "万达");
        final AdapterView<?> names = (AdapterView<?>) a.findViewById(R.id.lv_park);
        // The name list shows only once typing has produced matches, here exactly one.
        Apps.waitFor(() -> names.getVisibility() == View.VISIBLE && names.getCount() == 1);
        pick(names, 0);
        assertEquals("淮北万达广场地下停车场", Apps.text(a, R.id.et_name));
        Apps.click(a, R.id.iv_search);
        Apps.waitFor(() -> "TCC0001".equals(Apps.text(a, R.id.tv_no)));
        assertEquals("1200", Apps.text(a, R.id.tv_total_num));
        assertEquals("354", Apps.text(a, R.id.tv_remain_num));
        // After a search by name the map keeps a single overlay for that lot.
        assertEquals(1, overlays(map).size());

        // A name of one space counts as empty and is refused without a request.
        Apps.typeAndIdle(a, R.id.et_name, " ");
        Apps.click(a, R.id.iv_search);
        assertEquals("请输入停车场名称", ShadowToast.getTextOfLatestToast());
        Apps.typeAndIdle(a, R.id.et_name, "火星停车场");
        Apps.click(a, R.id.iv_search);
        Apps.waitForToast("停车场信息不存在，请核对您的输入信息");
    }

    @Test
    public void nearbyCategoryThenRouteSteps() throws Exception {
        Apps.idle();
        final NearbyActivity a = Apps.start(NearbyActivity.class);
        final BaiduMap map = ((MapView) a.findViewById(R.id.mv_map)).getMap();
        // Waiting for location data ensures the screen has a position before a category search
        // starts.
        Apps.waitFor(() -> map.getLocationData() != null);

        Apps.click(a, R.id.rl_nearby);
        Intent choose = Apps.next(a);
        NearbyFastChooseActivity f = Apps.start(NearbyFastChooseActivity.class, choose);
        pick((AdapterView<?>) f.findViewById(R.id.gv_fast_choose), 4); // 医院
        // The chooser's result intent is handed back to the nearby screen, which then searches for
        // the chosen category.
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(f).getResultIntent());
        Apps.waitFor(() -> "1、淮北矿工总医院".equals(Apps.text(a, R.id.tv_name)));
        assertEquals("医院", Apps.text(a, R.id.actv_search));
        assertEquals("相山区淮海西路1号", Apps.text(a, R.id.tv_address));

        Apps.click(a, R.id.rl_to_go);
        Intent go = Apps.next(a);
        assertEquals(RoutePlanActivity.class.getName(), go.getComponent().getClassName());
        final RoutePlanActivity r = Apps.start(RoutePlanActivity.class, go);
        // The route screen opens on walking, and the time shown is derived from the walking
        // distance.
        Apps.waitFor(() -> r.getString(R.string.walking_type).equals(Apps.text(r, R.id.tv_route_type)));
        assertEquals("12" + r.getString(R.string.minute), Apps.text(r, R.id.tv_time)); // 925 m on foot
        Apps.click(r, R.id.btn_transit);
        Apps.waitFor(() -> r.getString(R.string.transit_type).equals(Apps.text(r, R.id.tv_route_type)));
        Apps.click(r, R.id.ll_detail);
        Intent steps = Apps.next(r);
        List<String> navi = steps.getStringArrayListExtra("navi_data");
        // The step list passed to the list screen starts with a walk and then a ride, and the list
        // screen shows one row per step.
        assertTrue(navi.toString(), navi.get(0).startsWith("步行") && navi.get(1).startsWith("乘坐"));
        NaviListActivity n = Apps.start(NaviListActivity.class, steps);
        assertEquals(r.getString(R.string.transit_type), Apps.text(n, R.id.tv_route_type));
        assertEquals(navi.size(), ((AdapterView<?>) n.findViewById(R.id.lv_navi_list)).getCount());
    }

    @Test
    public void routeFromMyPositionToAPoint() throws Exception {
        Apps.idle();
        // MapActivity takes its destination as latitude and longitude String extras, built by
        // point().
        final MapActivity a = Apps.start(MapActivity.class, point("33.9340", "116.8100")); // near 淮北站
        final android.view.ViewGroup steps = (android.view.ViewGroup) a.findViewById(R.id.line_step_layout);
        Apps.waitFor(() -> steps.getChildCount() >= 3); // walk, ride, walk
        Apps.click(a, R.id.walk_btn);
        Apps.waitFor(() -> steps.getChildCount() == 2); // two straight legs
        Apps.click(a, R.id.car_btn);
        // The car mode gives no further steps to wait for, so one idle pass is enough before the
        // count is checked.
        Apps.idle();
        assertEquals(2, steps.getChildCount());
    }

    @Test
    public void routeChecks() throws Exception {
        Apps.idle();
        // An intent without coordinates is refused with a toast before any route is asked for.
        Apps.start(MapActivity.class, new Intent());
        assertEquals("未获取到终点位置", ShadowToast.getTextOfLatestToast());

        // start and end 35 m apart: no bus, a walk instead
        final MapActivity near = Apps.start(MapActivity.class, point("33.9503", "116.7903"));
        final android.view.ViewGroup steps = (android.view.ViewGroup) near.findViewById(R.id.line_step_layout);
        Apps.waitFor(() -> steps.getChildCount() > 0);
        assertEquals(near.getString(R.string.too_near), ShadowToast.getTextOfLatestToast());

        // start and end on one spot (the default fix): too near even to walk, and the walk is not asked again and again
        Robolectric.buildActivity(MapActivity.class, point("33.95", "116.79")).create();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 10 && !main.isIdle(); i++) main.runOneTask();
        assertTrue(main.isIdle());
    }

    @Test
    public void routeWithoutLocation() throws Exception {
        // With location switched off by this property, the screen reports that it has no current
        // position instead of planning.
        System.setProperty(BDLocation.SETTING, "off");
        Apps.idle();
        Apps.start(MapActivity.class, point("33.9330", "116.8120"));
        assertEquals("未获取到当前位置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transitPlanMapStepsAndScreenshot() throws Exception {
        Apps.idle();
        SmartCityApplication app = (SmartCityApplication) RuntimeEnvironment.getApplication();
        TransitActivity t = Apps.start(TransitActivity.class);
        Apps.click(t, R.id.edt_end);
        Intent choose = Apps.next(t);
        ChoseLocationActivity c = Apps.start(ChoseLocationActivity.class, choose);
        final AdapterView<?> sug = suggest(c, "相山公园");
        pick(sug, 0);
        // Returning the chosen destination makes the transit screen open the plan list at once.
        shadowOf(t).receiveResult(choose, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        Intent plans = Apps.next(t);
        assertEquals(TransitRouteResultActivity.class.getName(), plans.getComponent().getClassName());

        TransitRouteResultActivity r = Apps.start(TransitRouteResultActivity.class, plans);
        final AdapterView<?> list = (AdapterView<?>) r.findViewById(R.id.lv_route_result);
        Apps.waitFor(() -> list.getCount() > 0);
        assertTrue(Apps.text(r, R.id.tv_end).contains("相山公园"));
        pick(list, 0);
        Intent onMap = Apps.next(r);
        assertEquals("busline", onMap.getStringExtra("walk_or_busline"));
        TransitRouteMapDetailActivity m = Apps.start(TransitRouteMapDetailActivity.class, onMap);
        assertTrue(((android.view.ViewGroup) m.findViewById(R.id.ll_station)).getChildCount() > 0);

        Apps.click(m, R.id.rl_info);
        TransitRouteListDetailActivity l = Apps.start(TransitRouteListDetailActivity.class, Apps.next(m));
        AdapterView<?> steps = (AdapterView<?>) l.findViewById(R.id.lv_step);
        // app.line holds the plan chosen above; the step list adds a start row and an end row
        // around its steps.
        assertEquals(app.line.getAllStep().size() + 2, steps.getCount()); // start, the steps, end
        Apps.click(l, R.id.btn_shot);
        String told = ShadowToast.getTextOfLatestToast(); // 文件保存路径<folder>/screen/<start>到<end>.png
        // Cutting the toast's prefix leaves a path relative to external storage; resolving it
        // there must give the saved screenshot file.
        assertTrue(new File(Environment.getExternalStorageDirectory(), told.substring("文件保存路径".length())).isFile());
        assertTrue(told.endsWith("/screen/我的位置到相山公园.png"));

        // Row 0 is the start row, so row 1 is the plan's first step, as the next check confirms.
        pick(steps, 1);
        TransitRouteMapStepActivity s = Apps.start(TransitRouteMapStepActivity.class, Apps.next(l));
        assertEquals(app.line.getAllStep().get(0).getInstructions(), Apps.text(s, R.id.tv_instructions));
        Apps.click(s, R.id.btn_previous);
        assertEquals("我的位置", Apps.text(s, R.id.tv_instructions));
        // From the start row there is no earlier step, so the screen only raises a toast.
        Apps.click(s, R.id.btn_previous);
        assertEquals("当前已经是第一步", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteSavedListedDeleted() throws Exception {
        String user = signInAsNewUser();
        final TapPointOnMapActivity p = Apps.start(TapPointOnMapActivity.class);
        // The address shows only after the tapped point has been resolved.
        Apps.waitFor(() -> Apps.text(p, R.id.tv_address).startsWith("安徽省淮北市"));
        Apps.click(p, R.id.collectLin);
        Apps.waitForToast("收藏成功");
        // Collecting the same point again is refused, so places are kept once per user.
        Apps.click(p, R.id.collectLin);
        Apps.waitForToast("该地点已经收藏");

        final MapCollectoLocationActivity c = Apps.start(MapCollectoLocationActivity.class);
        final AdapterView<?> list = Apps.pullList(c, R.id.lv_map_location_collect);
        Apps.waitFor(() -> list.getCount() == 3); // the pull header, the place, the pull footer
        pick(list, 1);
        Intent chosen = shadowOf(c).getResultIntent();
        // The stored place returns as the result of the collection screen; its latitude is the
        // default fix.
        assertEquals(33.95, chosen.getDoubleExtra("latitude", 0), 1e-6);

        final MapCollectoLocationActivity d = Apps.start(MapCollectoLocationActivity.class);
        final AdapterView<?> rows = Apps.pullList(d, R.id.lv_map_location_collect);
        Apps.waitFor(() -> rows.getCount() == 3);
        // The row view is built from the adapter and its delete control clicked directly, which
        // runs the same delete request as a tap in the list.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.ll_delete_collect_location).performClick();
        Apps.waitForToast("删除成功");
        assertEquals("[]", Apps.admin("map_places", "userId", user));

        ((SmartCityApplication) RuntimeEnvironment.getApplication()).setString("userId", "");
        Apps.click(p, R.id.collectLin);
        assertEquals(LoginActivity.class.getName(), Apps.next(p).getComponent().getClassName());
    }

    @Test
    public void homeAndCompanySetThenChosen() throws Exception {
        String user = signInAsNewUser();
        ChoseLocationActivity c = Apps.start(ChoseLocationActivity.class);
        Apps.click(c, R.id.rl_home_setting);
        // Tapping the home row before a home is set only asks for one to be set.
        assertEquals("请设置家庭地址", ShadowToast.getTextOfLatestToast());

        Apps.click(c, R.id.ll_home_setting);
        Intent setHome = Apps.next(c);
        SettingHomeOrCompanyActivity h = Apps.start(SettingHomeOrCompanyActivity.class, setHome);
        pick(suggest(h, "淮北师范大学"), 0);
        Apps.click(h, R.id.btn_ok);
        shadowOf(c).receiveResult(setHome, Activity.RESULT_OK, shadowOf(h).getResultIntent());
        Apps.waitForToast("家庭地址设置成功");

        Apps.click(c, R.id.ll_company_setting);
        Intent setCompany = Apps.next(c);
        SettingHomeOrCompanyActivity w = Apps.start(SettingHomeOrCompanyActivity.class, setCompany);
        // The company is set to the current location rather than a suggestion, so its name is the
        // resolved address.
        Apps.click(w, R.id.ll_my_location);
        shadowOf(c).receiveResult(setCompany, Activity.RESULT_OK, shadowOf(w).getResultIntent());
        Apps.waitForToast("公司地址设置成功");
        String places = Apps.admin("map_places", "userId", user);
        // The stored rows tell home and company apart by type, "1" for home and "2" for company.
        assertTrue(places, places.contains("\"type\":\"1\",\"name\":\"淮北师范大学\",\"address\":\"淮北师范大学\""));
        assertTrue(places, places.contains("\"type\":\"2\",\"name\":\"安徽省淮北市"));

        final ChoseLocationActivity again = Apps.start(ChoseLocationActivity.class);
        Apps.waitFor(() -> "淮北师范大学".equals(Apps.text(again, R.id.tv_homeaddress))
                && Apps.text(again, R.id.tv_companyaddress).startsWith("安徽省淮北市"));
        Apps.click(again, R.id.rl_home_setting);
        // Once a home is set, tapping its row returns it as the screen's result with its
        // coordinates.
        Intent home = shadowOf(again).getResultIntent();
        assertEquals("淮北师范大学", home.getStringExtra("address"));
        assertEquals(33.9610, home.getDoubleExtra("latitude", 0), 1e-6);
    }

    @Test
    public void clearedHistoryKeepsMyLocationAndTakesATypedAddress() throws Exception {
        Apps.idle();
        pick(suggest(Apps.start(ChoseLocationActivity.class), "相山公园"), 0);
        ChoseLocationActivity c = Apps.start(ChoseLocationActivity.class);
        AdapterView<?> history = (AdapterView<?>) c.findViewById(R.id.lv_chose_location_history);
        pick(history, history.getCount() - 1); // "clear history"
        assertEquals(1, history.getCount()); // "my location" stays
        Apps.type(c, R.id.edt_location, "相山公园北门");
        Apps.click(c, R.id.btn_ok);
        // A typed address with no suggestion picked is still returned as the result.
        assertEquals("相山公园北门", shadowOf(c).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void addressBySuggestionIsRemembered() throws Exception {
        Apps.idle();
        ChoseAddressActivity a = Apps.start(ChoseAddressActivity.class);
        // Picking a suggestion returns it at once and adds it to the history shown next time.
        pick(suggest(a, "银泰"), 0);
        Intent picked = shadowOf(a).getResultIntent();
        assertEquals("淮北银泰城", picked.getStringExtra("address"));
        assertEquals(116.797, picked.getDoubleExtra("longitude", 0), 1e-6);

        ChoseAddressActivity b = Apps.start(ChoseAddressActivity.class);
        AdapterView<?> history = (AdapterView<?>) b.findViewById(R.id.lv_chose_location_history);
        assertEquals(2, history.getCount()); // the place and the "clear" row
        pick(history, 0);
        // The history entry returns the same place with its stored coordinates.
        assertEquals(33.964, shadowOf(b).getResultIntent().getDoubleExtra("latitude", 0), 1e-6);
    }

    @Test
    public void busLineByVoiceThenStations() throws Exception {
        Apps.idle();
        final TransitSearchActivity a = Apps.start(TransitSearchActivity.class);
        Apps.click(a, R.id.btn_ok);
        assertEquals(a.getString(R.string.please_input_busline), ShadowToast.getTextOfLatestToast());

        // The recognised text is "一"; the screen puts the digit "1" into the box, as the next
        // check shows.
        System.setProperty(SpeechRecognizer.TEXT_PROPERTY, "一");
        Apps.click(a, R.id.btn_voice);
        PopupWindow voice = Apps.popup();
        // Clicking the image in the voice popup starts recognition, which yields the text set
        // above.
        voice.getContentView().findViewById(R.id.image_voice).performClick();
        Apps.idle();
        assertEquals("1", Apps.text(a, R.id.edt_location));
        final AdapterView<?> sug = (AdapterView<?>) a.findViewById(R.id.lv_address);
        Apps.waitFor(() -> sug.getVisibility() == View.VISIBLE && sug.getCount() == 3); // 1, 16, 101

        Apps.click(a, R.id.btn_ok);
        TransitSearchResultActivity r = Apps.start(TransitSearchResultActivity.class, Apps.next(a));
        final AdapterView<?> lines = (AdapterView<?>) r.findViewById(R.id.lv_search_result);
        Apps.waitFor(() -> lines.getCount() == 6); // each line both ways
        pick(lines, 2);
        Intent detail = Apps.next(r);
        Bus back = new Gson().fromJson(detail.getStringExtra("returnBusLine"), Bus.class);
        assertEquals("16", back.getXLMC());
        assertEquals("1", back.getSXHZXX());

        final BusLineDetailActivity d = Apps.start(BusLineDetailActivity.class, detail);
        final AdapterView<?> stations = (AdapterView<?>) d.findViewById(R.id.stationListView);
        Apps.waitFor(() -> stations.getCount() == 6);
        assertEquals("濉溪县政府", Apps.text(d, R.id.busStartName));
        Apps.click(d, R.id.bus_return);
        // Switching direction reloads the stations, and the start name changes to the other
        // terminal.
        Apps.waitFor(() -> "淮北站".equals(Apps.text(d, R.id.busStartName)));
        pick(stations, 0);
        BusStationActivity s = Apps.start(BusStationActivity.class, Apps.next(d));
        assertEquals("淮北站", Apps.text(s, R.id.tv_busstation));
        Apps.click(s, R.id.ll_go);
        // Going to a station returns it as the result with its name and coordinates.
        Intent go = shadowOf(s).getResultIntent();
        assertEquals("淮北站", go.getStringExtra("address"));
        assertEquals(33.9330, go.getDoubleExtra("latitude", 0), 1e-6);
        Apps.click(d, R.id.busDetail_back_button);
        assertTrue(d.isFinishing());
    }

    // ---- helpers ----

    private static Intent point(String lat, String lng) {
        // Coordinates travel as String extras, not doubles.
        return new Intent().putExtra("latitude", lat).putExtra("longitude", lng);
    }

    /** Types into the screen's place box and waits for the place suggestions. */
    private static AdapterView<?> suggest(Activity a, String text) throws Exception {
        Apps.typeAndIdle(a, R.id.edt_location, text);
        final AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.lv_address);
        // Suggestions come from an async search, so the wait ends only once the list is visible
        // and has rows.
        Apps.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getCount() > 0);
        return list;
    }

    private static void pick(AdapterView<?> list, int position) {
        // A fresh row view is built for the click. For lists with pull header rows the adapter
        // counts those rows, so positions include the header. The idle afterwards lets the click's
        // handlers run before the caller checks anything.
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        Apps.idle();
    }

    /** Signs in as a user of this test alone, so its places start empty. */
    private static String signInAsNewUser() {
        Apps.signIn();
        // nanoTime makes a new user id for each call, so no places saved by earlier tests or runs
        // belong to it.
        String user = "map" + System.nanoTime();
        ((SmartCityApplication) RuntimeEnvironment.getApplication()).setString("userId", user);
        // Idling lets work started by the user change finish before the test goes on.
        Apps.idle();
        return user;
    }

    @SuppressWarnings("unchecked")
    private static List<Overlay> overlays(BaiduMap map) throws Exception {
        // Reads BaiduMap's private "overlays" field and returns the live list, so polling sees
        // overlays as they are added or removed; renaming the field in the map library breaks this
        // lookup.
        Field f = BaiduMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        return (List<Overlay>) f.get(map);
    }
}
