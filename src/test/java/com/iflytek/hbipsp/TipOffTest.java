/*
 * Covers the tip-off screens: browsing by category, listing the signed-in user's own tip-offs, the
 * login and real-name checks before reporting, the field checks, and a full report. The full
 * report adds photos, a place and a community, and then shows up first in the user's list. List
 * data is read with the page helper, which calls the BrokeComponents bridge as the web page would
 * and parses the JSON it is handed. Most tests first run types so the category grid has its types,
 * and certified to sign user 1001 in with a chosen real-name state. Results between activities are
 * handed over by hand with receiveResult.
 */
package com.iflytek.hbipsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.hbipsp.activity.BrokeActivity;
import com.iflytek.hbipsp.activity.CameraFilmActivity;
import com.iflytek.hbipsp.activity.CertifyConfirmActivity;
import com.iflytek.hbipsp.activity.ChooseZoneActivity;
import com.iflytek.hbipsp.activity.ChoseAddressActivity;
import com.iflytek.hbipsp.activity.LoginActivity;
import com.iflytek.hbipsp.activity.MyNewsActivity;
import com.iflytek.hbipsp.activity.MyReportActivity;
import com.iflytek.hbipsp.activity.ReportPointOnMapActivity;
import com.iflytek.hbipsp.activity.ShareWebActivity;
import com.iflytek.hbipsp.activity.WelcomeActivity;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.dao.BreakNewsTypeDao;
import com.iflytek.hbipsp.domain.Account;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tip-offs by category, my tip-offs, submitting one with a place and photos. */
@RunWith(AppTestRunner.class)
public class TipOffTest {

    /**
     * Holds the photo files made for the picker and the path of the missing photo. JUnit deletes
     * the folder after each test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void categoryShowsItsTipOffs() throws Exception {
        types();
        BrokeActivity a = Apps.start(BrokeActivity.class);
        WebView web = Apps.web(a, R.id.info_web_view_broke);
        // The first page across all categories includes bn1, bn3 and bn5.
        assertTrue(ids(page(web)).containsAll(list("bn1", "bn3", "bn5")));

        // the category popup: "全部" and the start-up types; "环境卫生" makes the page reload
        Apps.click(a, R.id.classify_ll);
        GridView grid = (GridView) Apps.popup().getContentView().findViewById(R.id.pop_gv);
        // Seven cells: 全部 plus the types loaded at start. Cell 2 is 环境卫生.
        assertEquals(7, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(2, null, grid);
        cell.findViewById(R.id.item_pop_btn).performClick();
        // The label keeps two leading spaces before the type name.
        assertEquals("  环境卫生", Apps.text(a, R.id.classify_tv));
        // The reload is a call to the page's brokeRefresh. The next page asked for holds only rows
        // of that type.
        assertEquals("javascript: brokeRefresh()", shadowOf(web).getLastLoadedUrl());
        JsonObject page = page(web);
        assertTrue(ids(page).containsAll(list("bn2", "bn5")));
        for (JsonElement row : page.getAsJsonArray("rows")) {
            assertEquals("环境卫生", row.getAsJsonObject().get("typeName").getAsString());
        }

        // a tip-off opens its page
        JsonObject first = page.getAsJsonArray("rows").get(0).getAsJsonObject();
        // appClick takes the title, an empty second argument and the link URL, in that order, as a
        // JSON array.
        JsonArray args = new JsonArray();
        args.add(first.get("title"));
        args.add("");
        args.add(first.get("linkUrl"));
        Apps.bridge(web, "BrokeComponents").exec("appClick", "", args.toString());
        Intent open = Apps.next(a);
        assertEquals(ShareWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("type_broke", open.getStringExtra("type"));
        // The detail link ends with the tip-off's id.
        assertTrue(open.getStringExtra("linkUrl").endsWith("tipoff/detail.html?id=" + first.get("id").getAsString()));
    }

    @Test
    public void myTipOffsAreOnlyMine() throws Exception {
        Apps.signIn();
        MyNewsActivity a = Apps.start(MyNewsActivity.class);
        JsonObject page = page(Apps.web(a, R.id.my_news_web_view));
        ArrayList<String> ids = ids(page);
        assertTrue(ids.containsAll(list("bn1", "bn2")));
        // bn3 belongs to another user.
        assertFalse(ids.contains("bn3"));
        // newest first, time in the format the screen asks for
        assertEquals("bn2", ids.get(ids.indexOf("bn1") - 1));
        // createTime has 14 digits, year down to second, with no separators.
        assertEquals("20240528190533", Apps.withId(page.getAsJsonArray("rows"), "bn2").get("createTime").getAsString());

        // signed out: nothing is mine
        ((com.iflytek.hbipsp.application.SmartCityApplication) RuntimeEnvironment.getApplication()).setString("userId", "");
        // A fresh screen is started so its query uses the cleared id, and the total is 0.
        assertEquals(0, page(Apps.web(Apps.start(MyNewsActivity.class), R.id.my_news_web_view)).get("total").getAsInt());
    }

    @Test
    public void tipOffWithTwoPhotosAndPlaceIsListed() throws Exception {
        types();
        // State 2 means verified, so the report screen opens.
        certified("2");
        MyNewsActivity mine = Apps.start(MyNewsActivity.class);
        Apps.click(mine, R.id.my_broken);
        // My tip-offs opens the report for a result. That result is passed back at the end to
        // trigger the reload.
        IntentForResult toReport = shadowOf(mine).getNextStartedActivityForResult();
        MyReportActivity a = Apps.start(MyReportActivity.class, toReport.intent);
        // The title gets a number of up to five digits from nanoTime, so the stored and listed
        // rows can be told apart from those of earlier runs.
        String title = "路灯不亮" + System.nanoTime() % 100000;
        Apps.typeAndIdle(a, R.id.feedback_issue_title, title);
        Apps.typeAndIdle(a, R.id.feedback_issue_content, "东山路北段三盏路灯不亮");
        // Type cell 2 is stored as 交通出行, which is checked on the listed row.
        chooseType(a, 2);

        // two photos from the picker
        ((GridView) a.findViewById(R.id.gridview_add)).performItemClick(null, 0, 0);
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CameraFilmActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectedImage", Apps.jpegFiles(dir, "TIP_", 2)));
        // Two files made in the temporary folder come back as selectedImage, and the counter then
        // reads 2/5.
        assertEquals("2/5", Apps.text(a, R.id.image_text));

        // the place: the map starts at the device's fix; an address typed with suggestions; a community
        Apps.click(a, R.id.event_location_rl);
        IntentForResult toMap = shadowOf(a).getNextStartedActivityForResult();
        ReportPointOnMapActivity map = Apps.start(ReportPointOnMapActivity.class, toMap.intent);
        // The address label fills only after the map has the device's location, so it is waited
        // for.
        Apps.waitFor(() -> !Apps.text(map, R.id.tv_address).isEmpty());
        Apps.click(map, R.id.ll_info);
        Intent toAddress = Apps.next(map);
        ChoseAddressActivity address = Apps.start(ChoseAddressActivity.class, toAddress);
        AdapterView<?> suggestions = (AdapterView<?>) address.findViewById(R.id.lv_address);
        Apps.typeAndIdle(address, R.id.edt_location, "相山公园");
        // Suggestions load as the text is typed. The list must be shown and filled before its
        // first row is picked.
        Apps.waitFor(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getCount() > 0);
        suggestions.performItemClick(null, 0, 0);
        // Picking a row sets a result and finishes the address screen. The result is then handed
        // to the map by hand.
        assertTrue(address.isFinishing());
        shadowOf(map).receiveResult(toAddress, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        Apps.idle();
        String place = Apps.text(map, R.id.tv_address);
        assertTrue(place, place.contains("相山公园"));
        // the next time the address is at the head of the history, above its "clear" row
        Apps.click(map, R.id.ll_info);
        ChoseAddressActivity again = Apps.start(ChoseAddressActivity.class, Apps.next(map));
        AdapterView<?> history = (AdapterView<?>) again.findViewById(R.id.lv_chose_location_history);
        // Two rows: the address picked above and the clear row.
        assertEquals(2, history.getAdapter().getCount());
        history.performItemClick(null, 0, 0);
        Intent chosen = shadowOf(again).getResultIntent();
        assertEquals(place, chosen.getStringExtra("address"));
        // The history row carries the same coordinates as the first pick.
        assertEquals(shadowOf(address).getResultIntent().getDoubleExtra("latitude", 0), chosen.getDoubleExtra("latitude", 0), 1e-9);
        Apps.click(map, R.id.communoty_rel);
        Intent toZone = Apps.next(map);
        ChooseZoneActivity zone = Apps.start(ChooseZoneActivity.class, toZone);
        // District, then street, then community. The first two picks share one grid.
        Apps.pickRegion(zone, R.id.choose_gridview, "相山区");
        Apps.pickRegion(zone, R.id.choose_gridview, "东街道");
        Apps.pickRegion(zone, R.id.choose_zone_gridview, "人民路社区");
        shadowOf(map).receiveResult(toZone, Activity.RESULT_OK, shadowOf(zone).getResultIntent());
        assertEquals("人民路社区", Apps.text(map, R.id.community_detail));
        // Submitting the map sets its result, which is then handed to the report screen.
        Apps.click(map, R.id.feedback_submit);
        shadowOf(a).receiveResult(toMap.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals(place, Apps.text(a, R.id.event_location_detail));

        Apps.click(a, R.id.feedback_submit);
        Apps.waitForToast("您的随手拍内容已提交，管理员将会尽快答复");
        assertTrue(a.isFinishing());
        // Row 0 of user 1001's stored tip-offs is this one. Its community and district codes come
        // from the community pick, and its latitude from the history pick.
        JsonObject stored = Apps.adminRows("tipoff_news", "brokeUser", "1001").get(0).getAsJsonObject();
        assertEquals(title, stored.get("title").getAsString());
        assertEquals("340603002001", stored.get("communityCode").getAsString());
        assertEquals("340603000000", stored.get("countryCode").getAsString());
        // brokeUsername holds the signed-in account's name.
        assertEquals("小张", stored.get("brokeUsername").getAsString());
        assertEquals(chosen.getDoubleExtra("latitude", 0), stored.get("latitude").getAsDouble(), 1e-9);

        // back on my tip-offs the list reloads and shows it first, with its photos and place
        shadowOf(mine).receiveResult(toReport.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        WebView web = Apps.web(mine, R.id.my_news_web_view);
        assertEquals("javascript: brokeRefresh()", shadowOf(web).getLastLoadedUrl());
        JsonObject listed = page(web).getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals(title, listed.get("title").getAsString());
        assertEquals("交通出行", listed.get("typeName").getAsString());
        assertEquals(place, listed.get("address").getAsString());
        // Both picked photos were stored with the tip-off.
        assertEquals(2, listed.getAsJsonArray("images").size());
    }

    @Test
    public void reportNeedsLoginAndRealName() throws Exception {
        types();
        BrokeActivity a = Apps.start(BrokeActivity.class);
        Apps.click(a, R.id.disclose_ll);
        // Signed out, the report button opens the login screen.
        assertEquals(LoginActivity.class.getName(), Apps.next(a).getComponent().getClassName());

        // State 0 opens the certify screen and shows a toast.
        certified("0");
        Apps.click(a, R.id.disclose_ll);
        assertEquals(CertifyConfirmActivity.class.getName(), Apps.next(a).getComponent().getClassName());
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());

        // State 1 means pending: nothing opens, and only a toast is shown.
        certified("1");
        Apps.click(a, R.id.disclose_ll);
        assertEquals(null, Apps.next(a));
        assertEquals("您的账号正在实名认证中,请耐心等待", ShadowToast.getTextOfLatestToast());

        certified("2");
        Apps.click(a, R.id.disclose_ll);
        IntentForResult report = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MyReportActivity.class.getName(), report.intent.getComponent().getClassName());
        // A successful report reloads the category page.
        shadowOf(a).receiveResult(report.intent, Activity.RESULT_OK, new Intent());
        assertEquals("javascript: brokeRefresh()", shadowOf(Apps.web(a, R.id.info_web_view_broke)).getLastLoadedUrl());
    }

    @Test
    public void reportChecksItsFields() throws Exception {
        types();
        certified("2");
        MyReportActivity a = Apps.start(MyReportActivity.class);
        // Each submit stops at the first unmet check, in this order: title, title characters,
        // address, content, content characters, type.
        submit(a, "请输入标题");
        Apps.typeAndIdle(a, R.id.feedback_issue_title, "路面<塌陷>");
        // Angle brackets in the title are refused with the app's own string resource.
        submit(a, a.getString(R.string.toast_nickname_input));
        Apps.typeAndIdle(a, R.id.feedback_issue_title, "路面塌陷");
        submit(a, "请选择地址");
        // An empty address returned under request code 12310 counts as chosen. The label reads 选填
        // and the next submit moves on to the content check.
        shadowOf(a).callOnActivityResult(12310, Activity.RESULT_OK, new Intent().putExtra("address", ""));
        assertEquals("选填", Apps.text(a, R.id.event_location_detail));
        submit(a, "请输入随手拍内容");
        // The Java literal ends in one backslash, a special character the content check refuses.
        Apps.typeAndIdle(a, R.id.feedback_issue_content, "淮海路有一处路面塌陷\\");
        submit(a, "随手拍内容不允许输入特殊字符");
        Apps.typeAndIdle(a, R.id.feedback_issue_content, "淮海路有一处路面塌陷");
        submit(a, "请选择一种随手拍分类");

        // a photo gone from the device fails to upload: nothing is submitted, the dialog closes
        chooseType(a, 0);
        // The row count is taken first so the test can show that no row is added.
        int before = Apps.adminRows("tipoff_news", "brokeUser", "1001").size();
        ArrayList<String> gone = new ArrayList<String>();
        gone.add(new File(dir.getRoot(), "gone.jpg").getPath());
        // Request code 1 delivers the picker's result. The listed file was never created.
        shadowOf(a).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedImage", gone));
        Apps.click(a, R.id.feedback_submit);
        Apps.waitForToast("图片上传失败");
        assertFalse(a.isFinishing());
        // Upload failure closes the progress dialog and keeps the screen open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, Apps.adminRows("tipoff_news", "brokeUser", "1001").size());
    }

    // ---- helpers ----

    /** The break-news types in the local database, loaded at start as Welcome does. */
    private static void types() throws Exception {
        // Starting Welcome runs its start-up load, which fills the break-news types table. Waiting
        // for rows lets later screens see the types.
        WelcomeActivity welcome = Apps.start(WelcomeActivity.class);
        BreakNewsTypeDao dao = new BreakNewsTypeDao(welcome);
        Apps.waitFor(() -> dao.getTypeList().size() > 0);
    }

    /** Signs user 1001 in with the given real-name state (2 = verified, 1 = pending). */
    private static void certified(String isAuthority) {
        // Signing in first makes account 1001 exist locally. Its isAuthority is then overwritten
        // and saved back, so the screens see the new state.
        Apps.signIn();
        AccountDao accounts = new AccountDao(RuntimeEnvironment.getApplication());
        Account account = accounts.getAccountByUserId("1001");
        account.setIsAuthority(isAuthority);
        accounts.saveOrUpdateAccount(account);
    }

    private static void chooseType(MyReportActivity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.report_type_gv);
        // Passes the child view at that position, and the position again as row id, as a real tap
        // would.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static void submit(MyReportActivity a, String toast) {
        Apps.click(a, R.id.feedback_submit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Asks for the first page as broke.html does and answers what the page is handed. */
    private static JsonObject page(WebView web) throws Exception {
        // A marker script is set first so the wait can tell when the bridge's answer has replaced
        // it.
        web.evaluateJavascript("asked", null);
        // Asks for page 1 with size 10 of list broke, answered to showList.
        Apps.bridge(web, "BrokeComponents").exec("data", "showList", "[\"1\",\"10\",\"broke\"]");
        Apps.waitFor(() -> !"asked".equals(shadowOf(web).getLastEvaluatedJavascript()));
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script.startsWith("showList("));
        // Strips showList( and the closing bracket, so showList({...}) gives {...}. That is parsed
        // as the page object with total and rows.
        return JsonParser.parseString(script.substring("showList(".length(), script.length() - 1)).getAsJsonObject();
    }

    private static ArrayList<String> ids(JsonObject page) {
        ArrayList<String> ids = new ArrayList<String>();
        for (JsonElement row : page.getAsJsonArray("rows")) ids.add(row.getAsJsonObject().get("id").getAsString());
        return ids;
    }

    private static ArrayList<String> list(String... values) {
        ArrayList<String> l = new ArrayList<String>();
        for (String v : values) l.add(v);
        return l;
    }
}
