/*
 * Drives the traffic screens end to end under Robolectric: violation lookup by plate and VIN, the
 * result and history screens, the signed-in user's car list with add, edit and delete, and the
 * web-page licence and vehicle lookups. Each test starts a screen through the Apps helpers and
 * waits for the backend's reply. It then asserts on view texts, toasts, stored rows or the intent
 * the screen started next. The helpers chain screens by starting the target activity with the
 * intent the previous screen recorded, because Robolectric records started activities without
 * launching them.
 */
package com.iflytek.hbipsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.hbipsp.activity.AddCarActivity;
import com.iflytek.hbipsp.activity.CarDetailActvity;
import com.iflytek.hbipsp.activity.CarSearchTypeActivity;
import com.iflytek.hbipsp.activity.DriverDetailActivity;
import com.iflytek.hbipsp.activity.DriverQueryActivity;
import com.iflytek.hbipsp.activity.HistoryVoilationActivity;
import com.iflytek.hbipsp.activity.MyCarActivity;
import com.iflytek.hbipsp.activity.TrafficViolationsQueryActivity;
import com.iflytek.hbipsp.activity.TrafficViolationsQueryResultActivity;
import com.iflytek.hbipsp.activity.VehicleDetailActivity;
import com.iflytek.hbipsp.activity.VehicleQueryActivity;
import com.iflytek.hbipsp.activity.ViolationQueryActivity;
import com.iflytek.hbipsp.adapter.MyCarAdapter;
import com.iflytek.hbipsp.base.MessageBus;
import com.iflytek.hbipsp.domain.DictionaryInfo;
import com.iflytek.hbipsp.domain.MyCarListBO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Violations by plate and VIN, my cars, driver's licence, vehicle information. */
@RunWith(AppTestRunner.class)
public class TrafficTest {

    /**
     * The app's event bus is a static singleton that outlives each test's app; screens of earlier tests
     * that were never destroyed would still be registered on it and answer this test's events.
     */
    @Before
    @After
    public void freshBus() throws Exception {
        // This runs both before and after each test, so a failing test leaves no registered
        // screens for the next one, and a bus left by another class is dropped too.
        Apps.clearStatic(MessageBus.class, "busInstance");
    }

    @Test
    public void plateWithViolationsShowsTotalsRowsAndHistory() throws Exception {
        // The lower case and trailing space are deliberate: the started intent must carry the
        // plate upper-cased, trimmed and prefixed with the shown province, and HPZL "02" is the
        // type sent when no type was picked.
        Intent open = query("f12345 ", "123456");
        assertEquals(TrafficViolationsQueryResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("皖F12345", open.getStringExtra("HPHM"));
        assertEquals("02", open.getStringExtra("HPZL"));
        assertEquals("123456", open.getStringExtra("CLSBDH"));

        TrafficViolationsQueryResultActivity r = Apps.start(TrafficViolationsQueryResultActivity.class, open);
        // This plate has two open violations, which give a count of 2, fines of 250 and 3 points
        // on the result screen.
        RecyclerView list = waitForRows(r, R.id.violation_data_rv, 2);
        assertEquals("皖F12345", Apps.text(r, R.id.violation_cphm));
        assertEquals("2", Apps.text(r, R.id.violation_wzts));
        assertEquals("￥250", Apps.text(r, R.id.violation_fkje));
        assertEquals("3", Apps.text(r, R.id.violation_kf));
        assertEquals("淮北市相山区人民路与淮海路交口", rowText(list, 0, R.id.adapter_voilation_title));
        // The progress dialog must be closed once the reply has been shown.
        assertFalse(r.pDialog.isShow());

        Apps.click(r, R.id.history_violation);
        Intent history = Apps.next(r);
        assertEquals("皖F12345", history.getStringExtra("HPHM"));
        HistoryVoilationActivity h = Apps.start(HistoryVoilationActivity.class, history);
        // The history screen lists handled violations, so its first row differs from the open
        // list's.
        RecyclerView handled = waitForRows(h, R.id.violation_data_rv_history, 2);
        assertEquals("淮北市杜集区长山路", rowText(handled, 0, R.id.adapter_voilation_title));
    }

    @Test
    public void plateWithoutViolationsShowsEmptyStateAndItsHistoryLink() throws Exception {
        TrafficViolationsQueryResultActivity r = Apps.start(TrafficViolationsQueryResultActivity.class,
                query("F6K789", "654321"));
        // The list area is hidden only when an empty reply is handled; the null check covers the
        // time before the view exists.
        Apps.waitFor(() -> r.findViewById(R.id.violation_data_ll) != null
                && r.findViewById(R.id.violation_data_ll).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, r.findViewById(R.id.violation_no_data_rl).getVisibility());
        assertEquals("0", Apps.text(r, R.id.violation_wzts));

        // The empty state has its own history button, which must pass on the plate just as the
        // normal one does.
        Apps.click(r, R.id.violation_no_data_btn);
        Intent history = Apps.next(r);
        assertEquals(HistoryVoilationActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("皖F6K789", history.getStringExtra("HPHM"));
        HistoryVoilationActivity h = Apps.start(HistoryVoilationActivity.class, history);
        RecyclerView handled = waitForRows(h, R.id.violation_data_rv_history, 1);
        assertEquals("驾驶机动车违反道路交通信号灯通行的", rowText(handled, 0, R.id.adapter_voilation_content));
    }

    @Test
    public void aReplyThatComesAfterTheScreenIsLeftIsStillShown() throws Exception {
        Intent open = query("F12345", "123456");
        ActivityController<TrafficViolationsQueryResultActivity> c = Robolectric.buildActivity(
                TrafficViolationsQueryResultActivity.class, open).create().start().resume();
        // Instance state is saved before the reply arrives; an ordinary fragment commit after
        // onSaveInstanceState throws IllegalStateException. The test passes only if the
        // "violation" fragment still appears.
        c.pause().saveInstanceState(new Bundle()).stop();
        Apps.waitFor(() -> c.get().getFragmentManager().findFragmentByTag("violation") != null);
    }

    @Test
    public void queryNeedsBothFieldsAKnownCarAndItsType() throws Exception {
        // setup() runs create, start, resume and makes the view visible in one call.
        ActivityController<TrafficViolationsQueryActivity> c =
                Robolectric.buildActivity(TrafficViolationsQueryActivity.class).setup();
        TrafficViolationsQueryActivity q = c.get();
        View button = q.findViewById(R.id.violation_home_btn);
        // The button is enabled only when both fields hold text, and a pause and resume with one
        // field filled must not enable it.
        assertFalse(button.isEnabled());
        Apps.typeAndIdle(q, R.id.hphm_et, "F12345");
        assertFalse(button.isEnabled());
        c.pause().resume();
        assertFalse(button.isEnabled());
        Apps.typeAndIdle(q, R.id.clsbdh_et, "123456");
        assertTrue(button.isEnabled());

        // a VIN that is not the car's
        Apps.typeAndIdle(q, R.id.clsbdh_et, "999999");
        // A known plate with the wrong VIN gives the not-found toast and starts no screen.
        Apps.click(q, R.id.violation_home_btn);
        Apps.waitForToast("查无此车辆，请核对您输入的车辆信息！");
        assertNull(Apps.next(q));

        // the bus is a large vehicle: not found as the default small car, found once the picker says so
        Apps.typeAndIdle(q, R.id.hphm_et, "FB2001");
        Apps.typeAndIdle(q, R.id.clsbdh_et, "200188");
        // Cleared because this attempt's toast has the same text as the previous one, and
        // waitForToast could otherwise match the old toast.
        ShadowToast.reset();
        Apps.click(q, R.id.violation_home_btn);
        Apps.waitForToast("查无此车辆，请核对您输入的车辆信息！");
        Apps.click(q, R.id.rl_car_type);
        pickType(q, "大型汽车");
        assertEquals("大型汽车", Apps.text(q, R.id.tv_car_type));
        Apps.click(q, R.id.violation_home_btn);
        Intent open = Apps.waitForNext(q);
        assertEquals("皖FB2001", open.getStringExtra("HPHM"));
        // Picking the large-vehicle type changes the HPZL sent from "02" to "01".
        assertEquals("01", open.getStringExtra("HPZL"));
    }

    @Test
    public void carAddedShownEditedAndDeleted() throws Exception {
        // My cars lists the signed-in user's cars, so the sign-in must come first.
        Apps.signIn();
        MyCarActivity cars = Apps.start(MyCarActivity.class);
        MyCarAdapter adapter = (MyCarAdapter) ((RecyclerView) cars.findViewById(R.id.mycar_rv)).getAdapter();
        Apps.waitFor(() -> car(adapter, "皖F12345") != null);
        // The count is taken here so the add can be checked as one more and the delete as back to
        // this value.
        int before = adapter.getItemCount();
        assertEquals("我", car(adapter, "皖F12345").name);

        Apps.click(cars, R.id.add_ok);
        Intent add = Apps.next(cars);
        assertEquals("r1001", add.getStringExtra("id"));
        AddCarActivity a = Apps.start(AddCarActivity.class, add);
        Apps.typeAndIdle(a, R.id.hphm_et, "F6K789");
        // A VIN that does not match the plate gives the mismatch toast and keeps the screen open;
        // the right VIN then adds the car.
        Apps.typeAndIdle(a, R.id.clsbdh_et, "000000");
        Apps.click(a, R.id.add_car_btn);
        Apps.waitForToast("车牌号或车架号或车辆类型有误");
        Apps.typeAndIdle(a, R.id.clsbdh_et, "654321");
        Apps.click(a, R.id.add_car_btn);
        Apps.waitForToast("添加成功");
        assertTrue(a.isFinishing());
        Apps.waitFor(() -> adapter.getItemCount() == before + 1);
        MyCarListBO added = car(adapter, "皖F6K789");
        assertEquals("小型汽车", added.carTypeTxt);
        // A newly added car starts with the default small-car type and a violation count of "0".
        assertEquals("0", added.wztsAll);

        // shown and edited: another plate and VIN, with the type picked
        CarDetailActvity d = Apps.start(CarDetailActvity.class, tap(cars, adapter, added, R.id.adapter_my_car_detail));
        // The edit field holds the plate without the province prefix that the list row carries.
        assertEquals("F6K789", Apps.text(d, R.id.hphm_et));
        assertEquals("654321", Apps.text(d, R.id.clsbdh_et));
        assertEquals("小型汽车", Apps.text(d, R.id.tv_car_type));
        assertEquals("我", Apps.text(d, R.id.car_detail_host));
        Apps.typeAndIdle(d, R.id.hphm_et, "FB2001");
        Apps.typeAndIdle(d, R.id.clsbdh_et, "200188");
        // Cleared because the mismatch toast expected next has the same text as the one the add
        // screen showed.
        ShadowToast.reset();
        // The new plate belongs to a large vehicle, so saving with the unchanged small-car type
        // must fail until the type is picked.
        Apps.click(d, R.id.car_detail_btn);
        Apps.waitForToast("车牌号或车架号或车辆类型有误");
        Apps.click(d, R.id.rl_car_type);
        pickType(d, "大型汽车");
        Apps.click(d, R.id.car_detail_btn);
        Apps.waitForToast("保存车辆信息成功");
        Apps.waitFor(() -> car(adapter, "皖FB2001") != null);
        assertEquals("大型汽车", car(adapter, "皖FB2001").carTypeTxt);
        // The saved change is checked in the backend's traffic_cars rows, where the type is stored
        // as its code "01".
        JsonObject stored = stored(added.id);
        assertEquals("200188", stored.get("vin").getAsString());
        assertEquals("01", stored.get("carType").getAsString());

        // deleted after the confirmation
        CarDetailActvity again = Apps.start(CarDetailActvity.class,
                tap(cars, adapter, car(adapter, "皖FB2001"), R.id.adapter_my_car_detail));
        Apps.click(again, R.id.delete_ok);
        // Delete acts only after the OK button of the confirmation popup.
        Apps.popup().getContentView().findViewById(R.id.dialog_btnOK).performClick();
        Apps.waitFor(again::isFinishing);
        assertNull(car(adapter, "皖FB2001"));
        assertEquals(before, adapter.getItemCount());
        // After deletion the car is gone from the list and from the store, and the count is back
        // to its starting value.
        assertNull(stored(added.id));
    }

    @Test
    public void carsViolationsOpenFromMyCars() throws Exception {
        Apps.signIn();
        MyCarActivity cars = Apps.start(MyCarActivity.class);
        MyCarAdapter adapter = (MyCarAdapter) ((RecyclerView) cars.findViewById(R.id.mycar_rv)).getAdapter();
        Apps.waitFor(() -> car(adapter, "皖F12345") != null);
        MyCarListBO car = car(adapter, "皖F12345");
        assertEquals("2", car.wztsAll);
        // A car row carries the same totals the plate query showed: 2 violations and 250 in fines.
        assertEquals("250", car.finesTotal);

        // Tapping the row's violation part, not its detail part, opens the violation screen for
        // that car.
        ViolationQueryActivity v = Apps.start(ViolationQueryActivity.class,
                tap(cars, adapter, car, R.id.adapter_my_car_voilation));
        waitForRows(v, R.id.violation_data_rv, 2);
        assertEquals("2", Apps.text(v, R.id.violation_wzts));
        assertEquals("皖F12345", Apps.text(v, R.id.violation_cphm));
        assertFalse(v.pDialog.isShow());
        Apps.click(v, R.id.history_violation);
        Intent history = Apps.next(v);
        assertEquals("皖F12345", history.getStringExtra("HPHM"));
        assertEquals("02", history.getStringExtra("HPZL"));
        // From a car row the history intent also carries the car's type and VIN, not only its
        // plate.
        assertEquals("123456", history.getStringExtra("CLSBDH"));
    }

    @Test
    public void violationsQueriedByHandTwiceTakeTheNewPlate() throws Exception {
        Apps.signIn();
        ViolationQueryActivity v = Apps.start(ViolationQueryActivity.class, // as a family account's row opens it
                new Intent().putExtra("name", "李秀英").putExtra("id", "r1002"));
        Apps.type(v, R.id.hphm_et, "F12345");
        Apps.typeAndIdle(v, R.id.clsbdh_et, "123456");
        Apps.click(v, R.id.violation_home_btn);
        waitForRows(v, R.id.violation_data_rv, 2);
        Apps.type(v, R.id.hphm_et, "F6K789");
        Apps.typeAndIdle(v, R.id.clsbdh_et, "654321");
        Apps.click(v, R.id.violation_home_btn);
        // The second query's reply may arrive later than the first's, so the history button is
        // clicked again until its intent carries the new plate.
        Apps.waitFor(() -> {
            Apps.click(v, R.id.history_violation);
            return "皖F6K789".equals(Apps.next(v).getStringExtra("HPHM"));
        });
    }

    @Test
    public void licenceFoundAndShown() throws Exception {
        DriverQueryActivity q = Apps.start(DriverQueryActivity.class);
        // The page's query call is sent through the screen's JavaScript interface with an empty
        // callback and the licence number as a JSON array of arguments.
        Apps.bridge(q, R.id.type_web_view, "DriverQueryComponents").exec("query", "", "[\"340602199001011234\"]");
        Intent open = Apps.waitForNext(q);
        // The found record travels to the detail screen as a JSON string in the driverDetail
        // extra.
        JsonObject driver = JsonParser.parseString(open.getStringExtra("driverDetail")).getAsJsonObject();
        assertEquals("张三", driver.get("XM").getAsString());
        assertEquals("C1", driver.get("ZJCX").getAsString());
        assertEquals("5", driver.get("LJJF").getAsString());
        DriverDetailActivity d = Apps.start(DriverDetailActivity.class, open);
        assertTrue(pageAnswer(d, "showDetail").contains("340600100001"));

        // An unknown licence number gives the not-found toast instead of starting a screen.
        Apps.bridge(q, R.id.type_web_view, "DriverQueryComponents").exec("query", "", "[\"340602199901019999\"]");
        Apps.waitForToast("查无此驾驶人信息，请核对驾驶证号");
    }

    @Test
    public void vehicleFoundWithThePickedType() throws Exception {
        VehicleQueryActivity q = Apps.start(VehicleQueryActivity.class);
        // The page's CarType call opens the type picker for a result, and the chosen name is
        // handed back through the JavaScript function named as the callback.
        Apps.bridge(q, R.id.type_web_view, "VehicleQueryComponents").exec("CarType", "setCarType", "[]");
        pickType(q, "大型汽车");
        String script = shadowOf(Apps.web(q, R.id.type_web_view)).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("setCarType(") && script.contains("大型汽车"));

        // The bus is found only because the picked type was large vehicle; a wrong VIN for it then
        // gives the not-found toast.
        Apps.bridge(q, R.id.type_web_view, "VehicleQueryComponents").exec("query", "", "[\"FB2001\",\"200188\"]");
        Intent open = Apps.waitForNext(q);
        JsonObject vehicle = JsonParser.parseString(open.getStringExtra("vehicleDetail")).getAsJsonObject();
        assertEquals("宇通", vehicle.get("CLPP1").getAsString());
        assertEquals("大型汽车", vehicle.get("HPZLMC").getAsString());
        VehicleDetailActivity d = Apps.start(VehicleDetailActivity.class, open);
        assertTrue(pageAnswer(d, "showDetail").contains("ZK6105HGZ"));

        Apps.bridge(q, R.id.type_web_view, "VehicleQueryComponents").exec("query", "", "[\"FB2001\",\"999999\"]");
        Apps.waitForToast("查无此车辆，请核对您输入的车辆信息！");
    }

    // ---- helpers ----

    /** Types a plate and VIN on the violation query screen and answers the result screen it opens. */
    private static Intent query(String plate, String vin) throws Exception {
        TrafficViolationsQueryActivity q = Apps.start(TrafficViolationsQueryActivity.class);
        // Typing waits until the province label shows its default, which the plate in the started
        // intent is prefixed with.
        Apps.waitFor(() -> "皖".equals(Apps.text(q, R.id.province_tv)));
        Apps.typeAndIdle(q, R.id.hphm_et, plate);
        Apps.typeAndIdle(q, R.id.clsbdh_et, vin);
        Apps.click(q, R.id.violation_home_btn);
        // waitForNext waits until the screen has started its next activity and returns that
        // intent.
        return Apps.waitForNext(q);
    }

    /** Runs the vehicle-type picker the screen just opened, taps the named type and hands the choice back. */
    private static void pickType(Activity host, String name) throws Exception {
        IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CarSearchTypeActivity.class.getName(), request.intent.getComponent().getClassName());
        // The picker is asked for the vehicle-type list, which it loads under the CLLX search
        // type.
        assertEquals("CLLX", request.intent.getStringExtra("search_type"));
        // When the same intent also heads the queue of started activities, it is taken off, so a
        // later Apps.next sees the screen started after the picker.
        if (shadowOf(host).peekNextStartedActivity() == request.intent) Apps.next(host);
        CarSearchTypeActivity picker = Apps.start(CarSearchTypeActivity.class, Apps.parcelled(request.intent));
        ListView lv = (ListView) picker.findViewById(R.id.lv_content);
        Apps.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        int row = 0;
        while (!name.equals(((DictionaryInfo) lv.getAdapter().getItem(row)).getDatavalue())) row++;
        lv.performItemClick(null, row, row);
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver results itself, so the picker's result code and intent are
        // passed to the host with the original request code, and the looper is then idled so the
        // host applies the choice.
        shadowOf(host).callOnActivityResult(request.requestCode, shadowOf(picker).getResultCode(),
                Apps.parcelled(shadowOf(picker).getResultIntent()));
        Apps.idle();
    }

    private static RecyclerView waitForRows(Activity a, int id, int rows) throws Exception {
        // The row count must match exactly; the checks for the view and its adapter cover the time
        // before the reply has filled the list.
        Apps.waitFor(() -> a.findViewById(id) != null && ((RecyclerView) a.findViewById(id)).getAdapter() != null
                && ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount() == rows);
        return (RecyclerView) a.findViewById(id);
    }

    /** A text of a list row, bound as the list binds it. */
    private static String rowText(RecyclerView list, int position, int id) {
        return Apps.text(Apps.boundRow(list, position), id);
    }

    private static MyCarListBO car(MyCarAdapter adapter, String plate) {
        // Rows are matched on accountNum, which holds the plate with its province prefix; no match
        // gives null, which the delete check relies on.
        for (MyCarListBO c : adapter.mDataList) {
            if (plate.equals(c.accountNum)) return c;
        }
        return null;
    }

    /** Taps a part of a car's row on My cars and answers the screen it opened. */
    private static Intent tap(MyCarActivity cars, MyCarAdapter adapter, MyCarListBO car, int part) {
        RecyclerView list = (RecyclerView) cars.findViewById(R.id.mycar_rv);
        // A fresh holder bound at the car's index gets that car's click listeners, so performing
        // the click starts the screen for that car.
        MyCarAdapter.ViewHolder h = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(h, adapter.mDataList.indexOf(car));
        h.itemView.findViewById(part).performClick();
        return Apps.next(cars);
    }

    private static JsonObject stored(String id) throws Exception {
        // The car is looked up among user 1001's traffic_cars rows by its id; null once the car is
        // deleted.
        return Apps.withId(Apps.adminRows("traffic_cars", "userId", "1001"), id);
    }

    /** What a detail page's DetailComponents answers its callback. */
    private static String pageAnswer(Activity a, String callback) throws Exception {
        // The detail page's getDetail call is answered through the named JavaScript callback, and
        // the first answer given is returned.
        return Apps.firstAnswer(Apps.web(a, R.id.type_web_view), "DetailComponents", "getDetail", callback);
    }
}
