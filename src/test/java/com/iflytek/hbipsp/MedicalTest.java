/*
 * Robolectric tests drive the medical part's pages: an appointment detail reached from a push
 * notification, cancelling an appointment, booking again, booking a doctor's time slot, and
 * querying exam reports by date range. Each test starts activities through the Apps helpers, then
 * plays the web page's side by calling the app's JsBridge handlers with page() and reading back
 * what the app sent to the page with last() and order(). Dialogs are read with dialogText() and
 * answered with confirm(), and stored appointments are read from the admin rows of user 1001 by
 * orders() and stored(). Order matters in several tests: the login redirect is checked before
 * signing in, and orders() is counted before a booking so the count after it can be compared.
 */
package com.iflytek.hbipsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.hbipsp.activity.LoginActivity;
import com.iflytek.hbipsp.activity.MapActivity;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.service.TLPushReceiver;
import com.iflytek.medical.activity.AppointDetailActivity_;
import com.iflytek.medical.activity.DoctorDetailActivity_;
import com.iflytek.medical.activity.MyReportListActivity_;
import com.iflytek.medical.activity.QueryReportActivity_;
import com.iflytek.pushclient.PushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Appointment detail from a push (call, map, cancel, book again), doctor and booking, exam reports. */
@RunWith(AppTestRunner.class)
public class MedicalTest {

    @Test
    public void pushedAppointmentShownWithCallAndMap() throws Exception {
        // Signing in first gives the user whose id, 1001, the tapped intent's user_info is checked
        // for below.
        Apps.signIn();
        Context app = RuntimeEnvironment.getApplication();
        // nanoTime gives each push its own message id in every run; the payload is the text the
        // admin call returns for appointment 2001.
        Intent push = new Intent(PushReceiver.ACTION_MESSAGE).setClass(app, TLPushReceiver.class)
                .putExtra(PushReceiver.EXTRA_MESSAGE_ID, "m" + System.nanoTime())
                .putExtra(PushReceiver.EXTRA_PAYLOAD, Apps.admin("medical_push", "id", "2001").getBytes("UTF-8"));
        app.sendBroadcast(push);
        Apps.idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 holds only while this push posts the first notification of the test.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("预约提醒", shadowOf(n).getContentTitle().toString());
        // the tap, sent as the system sends it: it must name an activity of this app
        shadowOf((android.app.Application) app).checkActivities(true);
        n.contentIntent.send();
        shadowOf((android.app.Application) app).checkActivities(false);
        Intent tap = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(AppointDetailActivity_.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getStringExtra("user_info").contains("1001"));

        // The tapped intent is passed unchanged, so the detail page gets the same extras the
        // notification carried.
        AppointDetailActivity_ a = Apps.start(AppointDetailActivity_.class, tap);
        BridgeWebView web = web(a);
        // order() blocks until the app has called initOrderDetail on the page at least once.
        JsonObject order = order(web);
        assertEquals("HB202611200001", order.get("orderId").getAsString());
        assertEquals("淮北市人民医院", order.get("name").getAsString());
        assertEquals("王建国", order.get("docName").getAsString());
        assertEquals("已就诊", order.get("state").getAsString());

        // call the hospital: the dialog with its number, then the dialer
        page(web, "callClick", "name", order.get("name").getAsString(), "tel", order.get("tel").getAsString());
        assertTrue(dialogText().contains("0561-3196999"));
        // confirm() also asserts the dialog has closed, so a dialog left open fails here.
        confirm();
        Intent dial = Apps.next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0561-3196999", dial.getDataString());

        // show it on the map
        page(web, "openMapClick", "latitude", order.get("latitude").getAsString(), "longitude", order.get("longitude").getAsString());
        Intent map = Apps.next(a);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("33.9562", map.getStringExtra("latitude"));
        assertEquals("116.7868", map.getStringExtra("longitude"));
        // The map page is started with the intent the detail page produced, so it gets the same
        // latitude and longitude extras.
        MapActivity route = Apps.start(MapActivity.class, map);
        Apps.click(route, R.id.walk_btn);
        ViewGroup steps = (ViewGroup) route.findViewById(R.id.line_step_layout);
        // Route steps arrive asynchronously, so the test polls until the step layout has at least
        // one child.
        Apps.waitFor(() -> steps.getChildCount() > 0);

        // a hospital without a number
        page(web, "callClick", "name", "濉溪县医院", "tel", "");
        assertEquals("暂无电话号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelAppointment() throws Exception {
        // No sign-in here, so the first cancel meets the login redirect.
        AppointDetailActivity_ a = Apps.start(AppointDetailActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointDetailActivity_.class).putExtra("id", "2002"));
        BridgeWebView web = web(a);
        JsonObject order = order(web);
        assertEquals("已预约", order.get("state").getAsString());
        // Key/value pairs in the order page() expects, built once and reused for all three cancel
        // calls.
        String[] cancel = {"orderId", order.get("orderId").getAsString(), "regDate", order.get("regDate").getAsString(),
                "platformCode", order.get("platformCode").getAsString()};

        // not signed in: the login page first
        page(web, "cancleApoint", cancel);
        // The login page is started for a result with request code 23, which the assertion below
        // pins.
        IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(23, login.requestCode);

        Apps.signIn();
        // The page is not reloaded after signing in; the same handler call now reaches the
        // confirmation dialog.
        page(web, "cancleApoint", cancel);
        assertEquals("确定要取消本次预约吗？", dialogText());
        confirm();
        // order(web) reads the latest initOrderDetail call, so this polls until the app pushes the
        // refreshed order with the cancelled state.
        Apps.waitFor(() -> "已取消".equals(order(web).get("state").getAsString()));
        // The server's stored row must change too, not only the page.
        assertEquals("已取消", stored("2002").get("state").getAsString());

        // the server refuses a second cancel
        page(web, "cancleApoint", cancel);
        confirm();
        // The third call passes the dialog and reaches the server, whose refusal is shown as a
        // toast.
        Apps.waitForToast("该预约已取消");
    }

    @Test
    public void bookAgainFromAppointment() throws Exception {
        Apps.signIn();
        AppointDetailActivity_ closed = Apps.start(AppointDetailActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointDetailActivity_.class).putExtra("id", "2004"));
        // Appointment 2004's doctor takes no bookings: a toast and, checked next, no activity
        // start.
        JsonObject order = order(web(closed));
        page(web(closed), "appointAgain", "docState", order.get("docState").getAsString(), "docId", order.get("docId").getAsString());
        assertEquals("该医生暂不支持预约", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Apps.next(closed));

        AppointDetailActivity_ a = Apps.start(AppointDetailActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointDetailActivity_.class).putExtra("id", "2001"));
        order = order(web(a));
        page(web(a), "appointAgain", "docState", order.get("docState").getAsString(), "docId", order.get("docId").getAsString());
        Intent open = Apps.next(a);
        assertEquals(DoctorDetailActivity_.class.getName(), open.getComponent().getClassName());
        assertEquals("D101", open.getStringExtra("id"));

        // Counted before the doctor page opens, so the single booking below must raise it by
        // exactly one.
        int before = orders("D101");
        DoctorDetailActivity_ doc = Apps.start(DoctorDetailActivity_.class, open);
        GridView times = slots(doc);
        Apps.waitFor(() -> times.getCount() > 0);
        assertEquals("王建国", Apps.text(doc, com.iflytek.medical.R.id.medical_doc_name));
        // Taps the last slot the grid offers; confirm() answers the booking dialog.
        tap(times, times.getCount() - 1);
        confirm();
        Apps.waitForToast("预约成功");
        assertEquals(before + 1, orders("D101"));
        // the appointment pages close once booked
        assertTrue(a.isFinishing());
        assertTrue(closed.isFinishing());
    }

    @Test
    public void doctorSlotBooked() throws Exception {
        // Starts signed out, so the first slot tap ends at the login page.
        Context app = RuntimeEnvironment.getApplication();
        DoctorDetailActivity_ doc = Apps.start(DoctorDetailActivity_.class,
                new Intent(app, DoctorDetailActivity_.class).putExtra("id", "D102"));
        GridView times = slots(doc);
        // Doctor D102 is expected to offer exactly three slots.
        Apps.waitFor(() -> times.getCount() == 3);
        assertEquals("副主任医师", Apps.text(doc, com.iflytek.medical.R.id.medical_doc_level));
        assertEquals("淮北市人民医院   消化内科", Apps.text(doc, com.iflytek.medical.R.id.medical_doc_info));
        assertEquals("淮北市相山区淮海西路66号", Apps.text(doc, com.iflytek.medical.R.id.medical_doc_address));
        // Tapping the address starts an activity that carries the hospital's latitude.
        Apps.click(doc, com.iflytek.medical.R.id.address_layout);
        assertEquals("33.9562", Apps.next(doc).getStringExtra("latitude"));

        // not signed in: the login page first
        tap(times, 0);
        // The dialog text must contain the fee, here 12.
        assertTrue(dialogText().contains("挂号费 ￥12"));
        confirm();
        assertEquals(LoginActivity.class.getName(), shadowOf(doc).getNextStartedActivityForResult().intent.getComponent().getClassName());

        Apps.signIn();
        // Counted after signing in, so it holds only the bookings made before this step.
        int before = orders("D102");
        tap(times, 0);
        confirm();
        Apps.waitForToast("预约成功");
        assertEquals(before + 1, orders("D102"));
        // the same slot twice
        tap(times, 0);
        confirm();
        Apps.waitForToast("您已预约该时段，请勿重复预约");
        assertEquals(before + 1, orders("D102"));

        // a doctor who takes no bookings shows no slots
        DoctorDetailActivity_ none = Apps.start(DoctorDetailActivity_.class,
                new Intent(app, DoctorDetailActivity_.class).putExtra("id", "D201"));
        // With no slots there is no grid count to wait on, so the test waits for the doctor's name
        // to load.
        Apps.waitFor(() -> "赵磊".equals(Apps.text(none, com.iflytek.medical.R.id.medical_doc_name)));
        assertEquals(0, slots(none).getCount());
        assertEquals(View.VISIBLE, none.findViewById(com.iflytek.medical.R.id.medical_empty_view).getVisibility());
    }

    @Test
    public void examReportsByDateRange() throws Exception {
        Apps.signIn();
        Context app = RuntimeEnvironment.getApplication();
        // as the service-config row opens the part's page: with the signed-in user
        Intent open = new Intent(app, QueryReportActivity_.class).putExtra("user_info",
                new Gson().toJson(new AccountDao(app).getAccountByUserId("1001")));
        QueryReportActivity_ q = Apps.start(QueryReportActivity_.class, open);
        BridgeWebView web = web(q);
        // The app hands the user to the page as JSON, and the ID card number is read from its sfzh
        // field.
        assertEquals("340602199001011234", JsonParser.parseString(last(web, "refreshUserInfo")).getAsJsonObject().get("sfzh").getAsString());
        // The data is a JSON string, so it is parsed before the length check; 8 matches the
        // yyyyMMdd form seen below, as in 20260101.
        assertEquals(8, JsonParser.parseString(last(web, "setStartTime")).getAsString().length());

        // pick a range: start 2026-01-01, then an end before it is refused, the same day is taken, then 2026-06-30
        pick(web, "startTime", 2026, 1, 1);
        // last() returns the raw JSON, so the date keeps its quotes.
        assertEquals("\"20260101\"", last(web, "setStartTime"));
        // An end date before the start is refused with a toast.
        pick(web, "endTime", 2025, 12, 31);
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        pick(web, "endTime", 2026, 1, 1);
        assertEquals("\"20260101\"", last(web, "setEndTime"));
        pick(web, "endTime", 2026, 6, 30);
        assertEquals("\"20260630\"", last(web, "setEndTime"));

        // Each query names every field; only the missing date differs between the two refused
        // calls.
        page(web, "onQueryClick", "name", "张三", "cardNo", "340602199001011234", "phone", "13800000001",
                "start_time", "", "end_time", "20260630");
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        page(web, "onQueryClick", "name", "张三", "cardNo", "340602199001011234", "phone", "13800000001",
                "start_time", "20260101", "end_time", "");
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        page(web, "onQueryClick", "name", "张三", "cardNo", "340602199001011234", "phone", "13800000001",
                "start_time", "20260101", "end_time", "20260630");
        // With both dates given, the form opens the report list with the ID card number as
        // idcardNo.
        Intent list = Apps.next(q);
        assertEquals(MyReportListActivity_.class.getName(), list.getComponent().getClassName());
        assertEquals("340602199001011234", list.getStringExtra("idcardNo"));

        MyReportListActivity_ reports = Apps.start(MyReportListActivity_.class, list);
        // The report list is the ListView found by type in the page's window.
        ListView rows = Apps.find(reports.getWindow().getDecorView(), ListView.class);
        // The two reports load asynchronously, so the test polls for both rows.
        Apps.waitFor(() -> rows.getCount() == 2);
        assertTrue(rows.getItemAtPosition(0).toString().startsWith("胸部X线"));
        assertTrue(rows.getItemAtPosition(1).toString().startsWith("肝功能"));

        // no ID card number: the server's message
        list.putExtra("idcardNo", "");
        Apps.start(MyReportListActivity_.class, list);
        Apps.waitForToast("请输入身份证号");

        // the title bar's back view closes the form
        Apps.click(q, com.iflytek.medical.R.id.back_layout);
        assertTrue(q.isFinishing());
    }

    // ---- helpers ----

    /** The part's JsBridge web view (built in code inside the page layout). */
    private static BridgeWebView web(Activity a) {
        // Looks up the BridgeWebView by type inside the layout, since it has no id of its own.
        return Apps.find(a.findViewById(com.iflytek.medical.R.id.medical_webview_layout), BridgeWebView.class);
    }

    private static GridView slots(Activity a) {
        return (GridView) a.findViewById(com.iflytek.medical.R.id.medical_time_grid);
    }

    /** Calls a handler of the app as the page does, with a JSON object of the given keys and values. */
    private static void page(BridgeWebView web, String handler, String... keyValues) {
        // Pairs are read two at a time and an odd trailing key is dropped: ("a", "1", "b") becomes
        // {"a":"1"}.
        JsonObject data = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) data.addProperty(keyValues[i], keyValues[i + 1]);
        // No callback is passed, so any reply the handler sends is not checked.
        web.handlePageCall(handler, data.toString(), null);
        // Idling runs the handler's queued main-thread work before the caller asserts.
        Apps.idle();
    }

    /** The data of the app's latest call of a page function, or "" when none. */
    private static String last(BridgeWebView web, String function) {
        // Scans every recorded call and keeps the last match: after two setEndTime calls with
        // 20260101 and 20260630, the second's data is returned.
        String data = "";
        for (BridgeWebView.PageCall c : web.getPageCalls()) {
            if (function.equals(c.handlerName)) data = c.data;
        }
        return data;
    }

    /** The appointment the app last handed to the page (initOrderDetail), waiting for the first. */
    private static JsonObject order(BridgeWebView web) throws Exception {
        // Waits for the first initOrderDetail call, then returns the latest, which may be newer
        // than the one waited for.
        Apps.waitFor(() -> !last(web, "initOrderDetail").isEmpty());
        return JsonParser.parseString(last(web, "initOrderDetail")).getAsJsonObject();
    }

    /** Opens a date picker from the page and confirms a date in it. */
    private static void pick(BridgeWebView web, String handler, int year, int month, int day) {
        // Date handlers are called with empty data; the app answers by showing a popup.
        web.handlePageCall(handler, "", null);
        Apps.idle();
        PopupWindow popup = Apps.popup();
        ViewGroup root = (ViewGroup) popup.getContentView();
        // DatePicker months are 0-based, so January arrives as month 1 and is set as 0.
        Apps.find(root, DatePicker.class).updateDate(year, month - 1, day);
        // The first Button in the popup is clicked as the one that confirms the date.
        Apps.find(root, Button.class).performClick();
        Apps.idle();
    }

    private static String dialogText() {
        // Reads the first TextView in the latest dialog's window.
        return Apps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class).getText().toString();
    }

    /** Taps "确定" in the latest dialog. */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails at once if no dialog is showing, before looking for the button.
        assertTrue(d.isShowing());
        // Walks every Button in the dialog window and clicks the one whose text is 确定, then checks
        // the dialog closed; with no such button an AssertionError is thrown.
        for (Button b : Apps.all(d.getWindow().getDecorView(), Button.class, new java.util.ArrayList<Button>())) {
            if ("确定".contentEquals(b.getText())) {
                b.performClick();
                Apps.idle();
                assertFalse(d.isShowing());
                return;
            }
        }
        throw new AssertionError("no 确定 button");
    }

    private static void tap(GridView grid, int position) {
        // The item view is built by the adapter for that position, and the position is passed as
        // the item id too.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Apps.idle();
    }

    /** The stored appointments of user 1001 with a doctor that are booked. */
    private static int orders(String docId) throws Exception {
        // Counts user 1001's rows for this doctor in the 已预约 state, so cancelled bookings are not
        // counted.
        int n = 0;
        for (JsonElement e : Apps.adminRows("medical_orders", "userId", "1001")) {
            JsonObject o = e.getAsJsonObject();
            if (docId.equals(o.get("docId").getAsString()) && "已预约".equals(o.get("state").getAsString())) n++;
        }
        return n;
    }

    private static JsonObject stored(String id) throws Exception {
        // Throws instead of returning null, so a missing order fails with its id in the message.
        JsonObject order = Apps.withId(Apps.adminRows("medical_orders", "userId", "1001"), id);
        if (order == null) throw new AssertionError("no order " + id);
        return order;
    }
}
