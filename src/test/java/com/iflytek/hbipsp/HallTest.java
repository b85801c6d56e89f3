/*
 * Robolectric tests that drive the service-hall screens end to end against a running form and data
 * service, checking what each screen shows, which screen it opens next and what it hands back.
 * Each test starts activities through the shared Apps helpers, acts on views or calls the page
 * scripts of embedded WebViews, and asserts on adapters, toasts, launched intents and the JSON the
 * scripts write. The private helpers at the bottom find fragment views, list rows and beans, drag
 * pull-to-refresh lists and fill form fields. Tests that change server data either undo the change
 * (an application is withdrawn in a finally block) or write under a fresh key, so the fixed counts
 * other tests expect, such as six transactions for the signed-in user, stay true.
 */
package com.iflytek.hbipsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.hbipsp.activity.CertifyConfirmActivity;
import com.iflytek.hbipsp.activity.CommonWorkActivity;
import com.iflytek.hbipsp.activity.LoginActivity;
import com.iflytek.hbipsp.activity.MyTransaction;
import com.iflytek.hbipsp.activity.MyTransactionDetail;
import com.iflytek.hbipsp.activity.MyWorkActivity;
import com.iflytek.hbipsp.activity.NeedEvaluationActivity;
import com.iflytek.hbipsp.activity.NetWorkHallActivity;
import com.iflytek.hbipsp.activity.SearchActivity;
import com.iflytek.hbipsp.activity.TransListActivity;
import com.iflytek.hbipsp.activity.TransactionNoticeActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.ApartmentTransDao;
import com.iflytek.hbipsp.dao.AreaDao;
import com.iflytek.hbipsp.domain.Dept;
import com.iflytek.hbipsp.domain.EvaluationItem;
import com.iflytek.hbipsp.domain.Frdx;
import com.iflytek.hbipsp.domain.HBAreaItem;
import com.iflytek.hbipsp.domain.TransationItem;
import com.iflytek.hbipsp.fragment.guide.TransactionAssessFragment;
import com.iflytek.hbipsp.fragment.guide.TransactionFlowFragment;
import com.iflytek.hbipsp.fragment.guide.TransactionGuideFragment;
import com.iflytek.hbipsp.fragment.transaction.TransactionAll;
import com.iflytek.hbipsp.fragment.transaction.TransactionDeal;
import com.iflytek.hbipsp.fragment.transaction.TransactionFail;
import com.iflytek.hbipsp.fragment.transaction.TransactionSuccess;
import com.iflytek.oshall.activity.ChooseZoneActivity;
import com.iflytek.oshall.activity.MyConsultActivity;
import com.iflytek.oshall.activity.MyConsultDetailActivity;
import com.iflytek.oshall.activity.MyLocalMaterialActivity;
import com.iflytek.oshall.activity.NoDataActivity;
import com.iflytek.oshall.activity.SampleActivity;
import com.iflytek.oshall.activity.TextActivity;
import com.iflytek.oshall.activity.TransGuideTLActivity;
import com.iflytek.oshall.activity.TransHomeActivity;
import com.iflytek.oshall.domain.RegionTL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The online service hall, my transactions, my work and the oshall screens. */
@RunWith(AppTestRunner.class)
public class HallTest {

    /**
     * Picks a county, then goes from a department to its items and to one item's notice, and from
     * a target group to its items. The department list holds six rows for the city; after picking
     * 杜集区 it holds two.
     */
    @Test
    public void hallByCountyThemeAndDepartmentOpensTheCountysItems() throws Exception {
        // The hall reads departments from the local tables that start-up fills, so they must be
        // loaded before the hall opens.
        welcome();
        NetWorkHallActivity hall = Apps.start(NetWorkHallActivity.class);
        assertEquals("淮北市", Apps.text(hall, R.id.home_area_txt));
        // the city's departments; another county chosen in the area list shows its own
        ListView departments = (ListView) hall.findViewById(R.id.fragment_apartment_list);
        // Six departments for the default city; the county list below narrows this to two.
        assertEquals(6, departments.getAdapter().getCount());
        Apps.click(hall, R.id.home_area);
        // The county list lives in a popup window, not in the activity's view tree, so it is found
        // through the popup's content view.
        ListView counties = (ListView) Apps.popup().getContentView().findViewById(R.id.dict_list_view);
        // index finds the row by the bean's name, so the test does not depend on the order of the
        // area list.
        counties.performItemClick(null, index(counties, "杜集区"), 0);
        // The departments reload after the pick, so the test waits rather than asserting at once.
        Apps.waitFor(() -> departments.getAdapter().getCount() == 2);
        assertEquals("杜集区", Apps.text(hall, R.id.home_area_txt));
        assertEquals("杜集区民政局", ((Dept) departments.getAdapter().getItem(0)).getMc());

        // a department's items in the county, then one item's notice
        Apps.click(hall, R.id.hall_menu_department);
        // Position 0 is the first department of the county, which has just been checked as 杜集区民政局.
        departments.performItemClick(null, 0, 0);
        Intent open = Apps.next(hall);
        // Type "1" marks a list opened by department; the target-group path below sends "4".
        assertEquals("1", open.getStringExtra("type"));
        TransListActivity list = Apps.start(TransListActivity.class, open);
        assertEquals("杜集区民政局", Apps.text(list, R.id.title_tv));
        // pullList gives the list inside the pull-to-refresh view; its adapter carries one header
        // row ahead of the data rows.
        ListView items = Apps.pullList(list, R.id.transaction_list);
        Apps.waitFor(() -> Apps.dataRows(items) == 2);
        // item adds the header count, so index 0 is the first data row.
        TransationItem first = item(items, 0);
        assertEquals("高龄津贴发放", first.getSxmc());
        // Position 1 skips the single header row and taps the first item, sx0051.
        items.performItemClick(null, 1, 0);
        Intent notice = Apps.next(list);
        assertEquals(TransactionNoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("sx0051", notice.getStringExtra("id"));

        // a target group of the county: 老年人 has one item here (相山区 has another)
        Apps.click(hall, R.id.hall_menu_object);
        // The target-group grid is taken from the plain fragment tagged hall_object, not from the
        // support fragment manager that the page helper searches.
        GridView groups = (GridView) hall.getFragmentManager()
                .findFragmentByTag("hall_object").getView().findViewById(R.id.hall_transation_gv);
        groups.performItemClick(null, index(groups, "老年人"), 0);
        Intent byGroup = Apps.next(hall);
        assertEquals("4", byGroup.getStringExtra("type"));
        TransListActivity elderly = Apps.start(TransListActivity.class, byGroup);
        ListView elderlyItems = Apps.pullList(elderly, R.id.transaction_list);
        Apps.waitFor(() -> Apps.dataRows(elderlyItems) == 1);
        // The county's only 老年人 item is the same sx0051 reached through the department.
        assertEquals("sx0051", item(elderlyItems, 0).getItemId());
    }

    /**
     * Checks paging by twenty against a department made up for this run. Twenty-one items give a
     * full page and then a page of one, which ends paging until the list is pulled down again.
     */
    @Test
    public void serviceListPagesByTwentyAndEndsWithAShortPage() throws Exception {
        // A nanoTime suffix makes a new department on each run, so rows added by earlier runs
        // never change the counts.
        String dept = "T" + System.nanoTime();
        // Adds items 1 to 21: page 1 returns 20, page 2 returns the last one.
        addItems(dept, 1, 21);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TransListActivity.class)
                .putExtra("id", dept).putExtra("mc", "分页部门").putExtra("type", "1");
        TransListActivity list = Apps.start(TransListActivity.class, open);
        PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.transaction_list);
        ListView items = ptr.getRefreshableView();
        Apps.waitFor(() -> Apps.dataRows(items) == 20);
        // Pull up loads page 2 and appends the one remaining row: 20 + 1 = 21.
        pull(ptr, true);
        Apps.waitFor(() -> Apps.dataRows(items) == 21);
        // the short page ended the list: pulling up asks for nothing, though the department has more by now
        addItems(dept, 22, 41);
        // Pulling up again must not fetch: the short page marked the end, even though twenty more
        // items now exist.
        pull(ptr, true);
        // There is no row count to wait for when nothing should arrive, so a fixed pause and an
        // idle loop give any stray request time to land before the count is checked.
        Thread.sleep(300);
        Apps.idle();
        assertEquals(21, Apps.dataRows(items));
        // pulling down starts over from page 1, and paging goes on again
        pull(ptr, false);
        Apps.waitFor(() -> Apps.dataRows(items) == 20);
        pull(ptr, true);
        Apps.waitFor(() -> Apps.dataRows(items) == 40);
        pull(ptr, true);
        Apps.waitFor(() -> Apps.dataRows(items) == 41);
    }

    /**
     * Checks an empty search, a search with one hit and one with none, then the history kept by
     * the search screen.
     */
    @Test
    public void searchServiceItemsByNameWithHistory() throws Exception {
        SearchActivity a = Apps.start(SearchActivity.class);
        Apps.click(a, R.id.search_imgbtn);
        // Searching with an empty box only shows a toast and sends no request.
        assertEquals(a.getString(R.string.toast_search_forbid_null), ShadowToast.getTextOfLatestToast());
        ListView results = Apps.pullList(a, R.id.search_result_list);
        search(a, "津贴");
        Apps.waitFor(() -> Apps.dataRows(results) == 1);
        // Position 1 is the first data row after the single header.
        results.performItemClick(null, 1, 0);
        Intent open = Apps.next(a);
        assertEquals(TransactionNoticeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("sx0051", open.getStringExtra("id"));
        // Search results open the notice with the same "1" type as the department list.
        assertEquals("1", open.getStringExtra("type"));
        // A word with no matching item ends in the no-data toast, not in an empty list.
        search(a, "火星签证");
        Apps.waitForToast(a.getString(R.string.toast_search_no_data));

        // the history shows when the box is empty; a past search runs again from it
        Apps.type(a, R.id.search_et, "");
        ListView history = (ListView) a.findViewById(R.id.mine_search_list);
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_before_layout).getVisibility());
        // Both searches are kept, the one that found nothing as well, and 津贴 comes first.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("津贴", history.getAdapter().getItem(0));
        history.performItemClick(null, 0, 0);
        Apps.waitFor(() -> Apps.dataRows(results) == 1);
        // The clear control empties the history list that is on screen.
        Apps.click(a, R.id.txt_search_history_service_clear);
        assertEquals(0, history.getAdapter().getCount());
    }

    /**
     * Opens a notice whose guide and flow are HTML loaded into WebViews, then walks the apply
     * button through its three gates, then checks an item with no guide.
     */
    @Test
    public void itemGuideFlowEvaluationsThenApplyOnline() throws Exception {
        // Version "2" is passed so the form link built later can be checked for version=2.
        TransactionNoticeActivity a = notice("sx0002", "1", "2");
        assertEquals("居民身份证换领", Apps.text(a, R.id.notice_title));
        // Each fragment adds its WebView to the layout only when its reply has come, so a child
        // count of one means the HTML is in.
        Apps.waitFor(() -> ((ViewGroup) page(a, TransactionGuideFragment.class, R.id.guide_web_view_layout)).getChildCount() == 1);
        assertTrue(html(page(a, TransactionGuideFragment.class, R.id.guide_web_view_layout)).contains("证件有效期满"));
        Apps.waitFor(() -> ((ViewGroup) page(a, TransactionFlowFragment.class, R.id.flow_web_view_layout)).getChildCount() == 1);
        assertTrue(html(page(a, TransactionFlowFragment.class, R.id.flow_web_view_layout)).contains("网上预约"));
        // the public ratings, newest first
        ListView ratings = ((PullToRefreshListView) page(a, TransactionAssessFragment.class, R.id.sx_evaluation_list))
                .getRefreshableView();
        // Two ratings for this item; getItem(1) is the first data row after the header.
        Apps.waitFor(() -> Apps.dataRows(ratings) == 2);
        assertEquals("张三", ((EvaluationItem) ratings.getAdapter().getItem(1)).getEvaluateUserName());

        // applying needs a login, then real-name verification, then opens the form
        Apps.click(a, R.id.complete_btn);
        assertEquals(LoginActivity.class.getName(), Apps.next(a).getComponent().getClassName());
        Apps.signIn();
        Apps.click(a, R.id.complete_btn);
        // Signed in but not verified: the button opens verification.
        assertEquals(CertifyConfirmActivity.class.getName(), Apps.next(a).getComponent().getClassName());
        ((SmartCityApplication) RuntimeEnvironment.getApplication()).setString("user_certify", "2");
        Apps.click(a, R.id.complete_btn);
        Intent form = Apps.next(a);
        assertEquals(CommonWorkActivity.class.getName(), form.getComponent().getClassName());
        // The form link carries the item id, the version passed in, the app mode and the signed-in
        // user name.
        assertTrue(form.getStringExtra("linkUrl").contains("itemId=sx0002&version=2&mode=app&username=13800000001"));

        // an item without a guide, not applied for online: the reply hides the guide area for the no-data text
        TransactionNoticeActivity b = notice("sx0003", "0", "1");
        assertEquals(View.GONE, b.findViewById(R.id.temp06).getVisibility());
        // The guide layout is hidden only after the reply says there is no guide, hence the wait.
        Apps.waitFor(() -> page(b, TransactionGuideFragment.class, R.id.guide_web_view_layout).getVisibility() == View.GONE);
        TextView noData = page(b, TransactionGuideFragment.class, R.id.nodata);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("暂无数据", noData.getText().toString());
    }

    /**
     * Checks the four state tabs of my transactions and the detail screen for a rated and for an
     * unfinished transaction. The tab counts add up: 2 in progress + 3 done + 1 refused = 6 in
     * all.
     */
    @Test
    public void myTransactionsByStateThenOneInDetail() throws Exception {
        Apps.signIn();
        MyTransaction a = Apps.start(MyTransaction.class);
        ListView all = transactions(a, TransactionAll.class);
        Apps.waitFor(() -> Apps.dataRows(all) == 6);
        // getItem(1) is the first data row; the newest transaction leads the list.
        assertEquals("BJ20240418006", ((com.iflytek.hbipsp.domain.MyTransaction) all.getAdapter().getItem(1)).getProjNo());
        Apps.click(a, R.id.transaction_deal);
        Apps.waitFor(() -> Apps.dataRows(transactions(a, TransactionDeal.class)) == 2);
        Apps.click(a, R.id.transaction_success);
        Apps.waitFor(() -> Apps.dataRows(transactions(a, TransactionSuccess.class)) == 3);
        Apps.click(a, R.id.transaction_fail);
        Apps.waitFor(() -> Apps.dataRows(transactions(a, TransactionFail.class)) == 1);
        // The one refused transaction shows its state name, read again from the first data row.
        assertEquals("不予受理", ((com.iflytek.hbipsp.domain.MyTransaction) transactions(a, TransactionFail.class)
                .getAdapter().getItem(1)).getHandleStateName());
        // back on a tab whose page was taken down: its rows again, from the first page
        Apps.click(a, R.id.transaction_all);
        Apps.click(a, R.id.transaction_success);
        Apps.waitFor(() -> Apps.dataRows(transactions(a, TransactionSuccess.class)) == 3);

        // a finished one that was rated; the rating button only says it is under construction
        MyTransactionDetail rated = Apps.start(MyTransactionDetail.class, detail(a, all, "BJ20240301001"));
        assertEquals("居民身份证换领", Apps.text(rated, R.id.transaction_name));
        assertEquals("办结", Apps.text(rated, R.id.transaction_state));
        // The start time is shown as a dotted date, three spaces, then hour and minute.
        assertEquals("2024.03.01   09:30", Apps.text(rated, R.id.transaction_start_time));
        assertEquals("查看评价", Apps.text(rated, R.id.complete_btn));
        Apps.click(rated, R.id.complete_btn);
        // For a rated transaction the button reads 查看评价 but only shows the under-construction
        // toast.
        assertEquals("正在建设中", ShadowToast.getTextOfLatestToast());
        MyTransactionDetail running = Apps.start(MyTransactionDetail.class, detail(a, all, "BJ20240315002"));
        // A transaction still in progress has its whole button area hidden.
        assertEquals(View.GONE, running.findViewById(R.id.complete_btn_ll).getVisibility());
    }

    /**
     * Rates a finished transaction, is refused a second rating for it, and then finds the rating
     * among the public ratings of its item.
     */
    @Test
    public void ratingAFinishedTransactionOnceShowsAmongTheItemsRatings() throws Exception {
        Apps.signIn();
        MyTransaction list = Apps.start(MyTransaction.class);
        ListView all = transactions(list, TransactionAll.class);
        Apps.waitFor(() -> Apps.dataRows(all) == 6);
        // The intent built for the detail screen is reused for the rating screen by changing only
        // its target class.
        Intent banjian = detail(list, all, "BJ20240402004").setClass(list, NeedEvaluationActivity.class);
        NeedEvaluationActivity a = Apps.start(NeedEvaluationActivity.class, banjian);
        assertEquals("高龄津贴发放", Apps.text(a, R.id.need_sxmc_tv));
        Apps.click(a, R.id.need_evaluation_tv);
        ((ListView) Apps.popup().getContentView().findViewById(R.id.ppw_single_choose_list)).performItemClick(null, 1, 0);
        assertEquals("满意", Apps.text(a, R.id.need_evaluation_tv));
        // no words: confirm first
        Apps.click(a, R.id.complete_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reminderConfirm).performClick();
        Apps.waitForToast("评价成功");
        // A successful rating returns RESULT_OK to the caller and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        // a second rating is refused and the button works again
        NeedEvaluationActivity again = Apps.start(NeedEvaluationActivity.class, banjian);
        Apps.type(again, R.id.need_evaluation_info_tv, "再评一次");
        Apps.click(again, R.id.complete_btn);
        // The server refuses a second rating, and the screen makes the button clickable again so
        // the user can retry or leave.
        Apps.waitForToast("评价失败");
        assertTrue(again.findViewById(R.id.complete_btn).isClickable());
        // the rating is among the item's public ratings
        TransactionNoticeActivity item = notice("sx0051", "1", "1");
        ListView ratings = ((PullToRefreshListView) page(item, TransactionAssessFragment.class, R.id.sx_evaluation_list))
                .getRefreshableView();
        // The item had no public ratings before, so the new one is the only row.
        Apps.waitFor(() -> Apps.dataRows(ratings) == 1);
        assertEquals("2", ((EvaluationItem) ratings.getAdapter().getItem(1)).getEvaluateResult());
    }

    /**
     * Stores a draft and two scanned material files through the form page's script bridge, then
     * checks how the my-work page lists applications, drafts and materials, how materials open by
     * group and that a deleted file drops out.
     */
    @Test
    public void myWorkListsApplicationsAfterDraftsAndLocalMaterials() throws Exception {
        Apps.signIn();
        // the application form keeps a draft and a scanned material on the phone
        CommonWorkActivity form = apply("sx0041");
        // saveForm keeps the draft on the phone under the item id; the later getForm returns it.
        Apps.exec(Apps.web(form, R.id.commonwebLinearlayout), "formComponent", "saveForm", "", "sx0041", "老年人优待证办理",
                "HB-MZ-0041", "相山区", "张三", "340602199001011234", "{\"name\":\"张三\"}");
        // Two saves under the same person and material code give one group with two files.
        Apps.exec(Apps.web(form, R.id.commonwebLinearlayout), "formComponent", "saveMaterial", "", "340602199001011234", "张三",
                "M01", "居民身份证", "/sdcard/hall/id-front.jpg");
        Apps.exec(Apps.web(form, R.id.commonwebLinearlayout), "formComponent", "saveMaterial", "", "340602199001011234", "张三",
                "M01", "居民身份证", "/sdcard/hall/id-back.jpg");
        assertTrue(Apps.exec(Apps.web(form, R.id.commonwebLinearlayout), "formComponent", "getForm", "", "sx0041").contains("张三"));

        MyWorkActivity a = Apps.start(MyWorkActivity.class);
        WebView page = Apps.web(a, R.id.my_work_web_view);
        // The data call writes its JSON into the page variable named by the third argument; here
        // page 1 of 10 rows.
        Apps.exec(page, "MyWorkComponents", "data", "works", "work", "1", "10");
        JsonArray works = JsonParser.parseString(Apps.script(page, "works")).getAsJsonArray();
        // Seven rows: the local draft first, then the user's six transactions from the server.
        assertEquals(7, works.size());
        assertEquals("老年人优待证办理", works.get(0).getAsJsonObject().get("sxmc").getAsString());
        assertEquals("BJ20240418006", works.get(1).getAsJsonObject().get("sblsh").getAsString());
        // Page 2 is empty, since all seven rows fit in page 1.
        Apps.exec(page, "MyWorkComponents", "data", "works2", "work", "2", "10");
        assertEquals(0, JsonParser.parseString(Apps.script(page, "works2")).getAsJsonArray().size());
        Apps.exec(page, "MyWorkComponents", "data", "materials", "material", "1", "10");
        JsonObject person = JsonParser.parseString(Apps.script(page, "materials")).getAsJsonArray().get(0).getAsJsonObject();
        // The person's material total counts both saved files.
        assertEquals(2, person.get("total").getAsInt());
        assertEquals("1", person.get("isCurrentUser").getAsString());

        // one person's materials by group; a file deleted in the detail screen is gone
        Apps.exec(page, "MyWorkComponents", "listclick", "", "material", "340602199001011234", "张三的材料");
        Intent open = Apps.next(a);
        MyLocalMaterialActivity materials = Apps.start(MyLocalMaterialActivity.class, open);
        WebView groups = Apps.web(materials, R.id.detail_webview_layout);
        Apps.exec(groups, "MyWorkListComponents", "data", "groups");
        JsonObject group = JsonParser.parseString(Apps.script(groups, "groups")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("居民身份证", group.get("groupName").getAsString());
        // total comes back as a string here, unlike the number on the list page.
        assertEquals("2", group.get("total").getAsString());
        Apps.exec(groups, "MyWorkListComponents", "listclick", "", "340602199001011234", "M01");
        Intent detail = Apps.next(materials);
        // The group detail gets both file paths in its intent.
        assertEquals(2, detail.getStringArrayListExtra("ls_img_path_key").size());
        Intent deleted = new Intent().putStringArrayListExtra("delete_material",
                new java.util.ArrayList<String>(java.util.Arrays.asList("file:///sdcard/hall/id-back.jpg")));
        // Handing back a result that names a deleted file makes the screen re-render the group
        // with a new total.
        shadowOf(materials).receiveResult(detail, Activity.RESULT_OK, deleted);
        // Two files minus the deleted back side leaves a total of 1.
        assertTrue(shadowOf(groups).getLastEvaluatedJavascript().contains("\"total\":\"1\""));
        // Leaving the material screen returns RESULT_OK, so the my-work page can reload.
        Apps.click(materials, R.id.back);
        assertEquals(Activity.RESULT_OK, shadowOf(materials).getResultCode());

        // The ask entry of my-work opens the consultation list.
        Apps.click(a, R.id.ask_layout);
        assertEquals(MyConsultActivity.class.getName(), Apps.next(a).getComponent().getClassName());
    }

    /**
     * Loads the hall home page for the city, follows its search and department entries, picks a
     * community through the zone screen and checks that the page refreshes, then checks the error
     * view for an area the server does not know.
     */
    @Test
    public void hallHomeOfAnAreaPickedDownToACommunity() throws Exception {
        TransHomeActivity home = Apps.start(TransHomeActivity.class);
        WebView page = Apps.web(home, R.id.home_web_view);
        Apps.exec(page, "workHallComponents", "data", "hall");
        JsonObject hall = JsonParser.parseString(Apps.script(page, "hall")).getAsJsonObject();
        assertEquals("淮北市", hall.get("areaName").getAsString());
        assertEquals("淮北市", Apps.text(home, R.id.trans_area_tv));
        // allApply for the whole city counts all seven applications.
        assertEquals(7, hall.getAsJsonObject("statistics").get("allApply").getAsInt());
        Apps.exec(page, "workHallComponents", "appclick", "", "search");
        assertEquals(SearchActivity.class.getName(), Apps.next(home).getComponent().getClassName());
        Apps.exec(page, "workHallComponents", "appclick", "", "department");
        assertEquals(NetWorkHallActivity.class.getName(), Apps.next(home).getComponent().getClassName());

        // district, street, community; the hall then shows the community's district
        Apps.click(home, R.id.choose_area_ll);
        Intent pick = Apps.next(home);
        ChooseZoneActivity zone = Apps.start(ChooseZoneActivity.class, pick);
        GridView grid = (GridView) zone.findViewById(R.id.choose_gridview);
        // The grid first lists five districts; the adapter may still be null until the reply
        // arrives.
        Apps.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        // Position 1 is 杜集区; the grid then lists its two streets.
        grid.performItemClick(null, 1, 0);
        Apps.waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("杜集区", Apps.text(zone, R.id.tv_area));
        grid.performItemClick(null, 0, 0);
        // One wait covers the whole step, because the street label and the grid both change when
        // the community list arrives.
        Apps.waitFor(() -> grid.getAdapter().getCount() == 2 && "高岳街道".equals(Apps.text(zone, R.id.tv_street))
                && ((RegionTL) grid.getAdapter().getItem(0)).getClustershowname().equals("东山社区"));
        grid.performItemClick(null, 0, 0);
        Apps.click(zone, R.id.choose_zone_sure);
        assertEquals(Activity.RESULT_OK, shadowOf(zone).getResultCode());
        // The zone screen's own intent is not passed on; a null result is enough for the home to
        // read the chosen area again.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, null);
        // After the pick, the home writes its refreshed JSON into workHallReshre, not into the
        // variable of the first data call.
        JsonObject community = JsonParser.parseString(Apps.script(page, "workHallReshre")).getAsJsonObject();
        assertEquals("东山社区", community.get("areaName").getAsString());
        assertEquals("东山社区", Apps.text(home, R.id.trans_area_tv));
        // The community's area counts four of the city's seven applications.
        assertEquals(4, community.getAsJsonObject("statistics").get("allApply").getAsInt());

        // an area the server does not know: the error view
        ((SmartCityApplication) RuntimeEnvironment.getApplication()).setString("trans_area_code", "999");
        Apps.exec(page, "workHallComponents", "data", "again");
        showsTheError(home, R.id.home_web_view);
    }

    /**
     * Follows the first community of a street, then tries again. The follow count in the server
     * table goes up once and stays put after the second attempt.
     */
    @Test
    public void followingACommunityOnce() throws Exception {
        Apps.signIn();
        // This is the ChooseZoneActivity of the hbipsp package, not the oshall one imported above.
        com.iflytek.hbipsp.activity.ChooseZoneActivity a = Apps.start(com.iflytek.hbipsp.activity.ChooseZoneActivity.class);
        Apps.pickRegion(a, R.id.choose_gridview, "相山区");
        Apps.pickRegion(a, R.id.choose_gridview, "相南街道");
        GridView communities = (GridView) a.findViewById(R.id.choose_zone_gridview);
        Apps.waitFor(() -> communities.getAdapter() != null && communities.getAdapter().getCount() > 0);
        // Counting before the tap keeps the test right whatever follows earlier runs left behind.
        int before = followed();
        communities.performItemClick(null, 0, 0);
        Apps.waitForToast("关注社区成功");
        assertEquals(before + 1, followed());
        // A second follow of the same community is refused, so the count stays at before + 1.
        communities.performItemClick(null, 0, 0);
        Apps.waitForToast("关注社区失败");
        assertEquals(before + 1, followed());
    }

    /**
     * Checks that the consultation list fails without a user, lists two for the signed-in user,
     * opens one in detail and refuses another user's consultation.
     */
    @Test
    public void myConsultationsAndOneOfThem() throws Exception {
        // Started before signing in, so the data call ends in the error view.
        MyConsultActivity out = Apps.start(MyConsultActivity.class);
        Apps.exec(Apps.web(out, R.id.detail_webview_layout), "ConsultComponents", "data", "list", "1", "10");
        showsTheError(out, R.id.detail_webview_layout);

        Apps.signIn();
        MyConsultActivity a = Apps.start(MyConsultActivity.class);
        assertEquals("我的咨询", Apps.text(a, R.id.tv_title));
        WebView page = Apps.web(a, R.id.detail_webview_layout);
        Apps.exec(page, "ConsultComponents", "data", "list", "1", "10");
        JsonArray consults = JsonParser.parseString(Apps.script(page, "list")).getAsJsonArray();
        assertEquals(2, consults.size());
        // The list starts with C1002, so C1001, opened next, is the other one.
        assertEquals("C1002", consults.get(0).getAsJsonObject().get("id").getAsString());
        // appClick passes the consultation id and a user id to the detail screen it opens.
        Apps.exec(page, "ConsultComponents", "appClick", "", "C1001", "1001");
        MyConsultDetailActivity d = Apps.start(MyConsultDetailActivity.class, Apps.next(a));
        WebView detail = Apps.web(d, R.id.detail_webview_layout);
        Apps.exec(detail, "ConsultDetailComponents", "data", "showDetail");
        JsonObject one = JsonParser.parseString(Apps.script(detail, "showDetail")).getAsJsonObject();
        assertEquals("居住证到期后如何续签？", one.get("title").getAsString());
        assertEquals("1", one.get("status").getAsString());
        // another user's consultation is not shown
        MyConsultDetailActivity other = Apps.start(MyConsultDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyConsultDetailActivity.class).putExtra("id", "C2001"));
        Apps.exec(Apps.web(other, R.id.detail_webview_layout), "ConsultDetailComponents", "data", "x");
        showsTheError(other, R.id.detail_webview_layout);
    }

    /**
     * Applies for an item through the form page served by this machine, fills one field through
     * its entry screen, submits and checks the success screen and the in-progress list. The
     * finally block withdraws the application so the counts of six in all and two in progress hold
     * for the other tests.
     */
    @Test
    public void applyOnlineThroughTheItemsFormPage() throws Exception {
        CommonWorkActivity form = apply("sx0041");
        WebView page = Apps.web(form, R.id.commonwebLinearlayout);
        // the page of this machine's form service, and the item's form as its script reads it
        String link = shadowOf(page).getLastLoadedUrl();
        // The form address is the portal address with the REST path replaced by the apply page and
        // the item id.
        assertTrue(link, link.startsWith(System.getProperty("portal.ip").replace("mserver/rest/ms/", "apply?itemId=sx0041&")));
        assertTrue(Apps.get(link).contains("formComponent"));
        // The item's form definition as the page script reads it; the fifth field is 年龄.
        JsonObject item = Apps.serve("hall/applyForm", "{\"itemId\":\"sx0041\"}").getAsJsonObject("data");
        assertEquals("老年人优待证办理", item.get("sxmc").getAsString());
        JsonObject age = item.getAsJsonArray("fields").get(4).getAsJsonObject();
        assertEquals("年龄", age.get("label").getAsString());
        // No draft has been saved for this item in this test, so getForm answers OK with empty
        // data.
        assertEquals("{\"status\":\"OK\",\"data\":\"\"}", Apps.exec(page, "formComponent", "getForm", "", "sx0041"));

        // a field through its entry screen, handed back to the page
        Apps.exec(page, "formComponent", "text", "set_age", "年龄", "num", "", age.get("verify").getAsString());
        Intent field = Apps.next(form);
        TextActivity text = Apps.start(TextActivity.class, field);
        assertEquals("年龄", Apps.text(text, R.id.text_title));
        // Leading zeros are dropped, so "0072" comes back as 72.
        enter(text, "0072");
        shadowOf(form).receiveResult(field, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        // The result is passed into the page by calling the callback named in the text call with
        // the entered value.
        assertEquals("set_age(\"72\")", shadowOf(page).getLastEvaluatedJavascript());

        // submitted: the success screen names the item and the new number, then closes
        JsonObject sent = Apps.serve("hall/apply", "{\"itemId\":\"sx0041\",\"username\":\"13800000001\",\"form\":"
                + "{\"name\":\"张三\",\"idcard\":\"340602199001011234\",\"phone\":\"13800000001\",\"age\":\"72\"}}");
        String projNo = sent.getAsJsonObject("data").get("projNo").getAsString();
        try {
            Apps.exec(page, "formComponent", "success", "", "老年人优待证办理", projNo);
            Intent done = Apps.next(form);
            // The success call closes the form and opens the success screen.
            assertTrue(form.isFinishing());
            com.iflytek.oshall.activity.TransactionSuccess success =
                    Apps.start(com.iflytek.oshall.activity.TransactionSuccess.class, done);
            // The success screen shows the item name inside curly quotes.
            assertEquals("“老年人优待证办理”", Apps.text(success, R.id.transaction_success_name));
            assertEquals(projNo, Apps.text(success, R.id.transaction_success_code));
            Apps.click(success, R.id.transaction_success_complete);
            assertTrue(success.isFinishing());

            // my transactions: in progress, for this user alone
            MyTransaction mine = Apps.start(MyTransaction.class);
            Apps.click(mine, R.id.transaction_deal);
            ListView deal = transactions(mine, TransactionDeal.class);
            // Two in progress before plus this one make three; the new number is the first data
            // row.
            Apps.waitFor(() -> Apps.dataRows(deal) == 3);
            assertEquals(projNo, ((com.iflytek.hbipsp.domain.MyTransaction) deal.getAdapter().getItem(1)).getProjNo());
            ((SmartCityApplication) RuntimeEnvironment.getApplication()).setString("loginName", "13800000002");
            ListView other = transactions(Apps.start(MyTransaction.class), TransactionAll.class);
            Apps.waitFor(() -> Apps.dataRows(other) == 1);
            // The other user has one transaction, and it is not the new one.
            assertFalse(projNo.equals(((com.iflytek.hbipsp.domain.MyTransaction) other.getAdapter().getItem(1)).getProjNo()));
        } finally {
            // Runs even when an assertion fails, so the extra application never stays on the
            // server.
            Apps.admin("hall_withdraw", "projNo", projNo);
        }
    }

    /**
     * A phone number of one space counts as empty: the service refuses the application and the
     * user's total stays at six, so nothing was stored.
     */
    @Test
    public void anApplicationWithARequiredFieldLeftEmptyIsRefused() throws Exception {
        JsonObject refused = Apps.serve("hall/apply", "{\"itemId\":\"sx0041\",\"username\":\"13800000001\",\"form\":"
                + "{\"name\":\"张三\",\"idcard\":\"340602199001011234\",\"phone\":\" \",\"age\":\"72\"}}");
        assertEquals("请填写联系电话", refused.get("errMsg").getAsString());
        assertEquals("6", Apps.serve("21623cea1528423eb1df939d294218b0", "{\"createUserCode\":\"13800000001\"}")
                .getAsJsonObject("data").get("total").getAsString());
    }

    /**
     * Checks the entry screen's rules for id cards, numbers, text areas and plain text, each
     * through the verify JSON passed in.
     */
    @Test
    public void formFieldChecks() throws Exception {
        TextActivity id = field("idcard", "{}");
        // Seventeen characters are refused; eighteen with a trailing x pass, and the x is
        // upper-cased.
        enter(id, "34060219800512103");
        assertEquals("请输入正确的证件号码", ShadowToast.getTextOfLatestToast());
        enter(id, "34060219800512103x");
        assertEquals("34060219800512103X", shadowOf(id).getResultIntent().getStringExtra("text"));

        // A range of 10 to 100 and a digits-only pattern: 101 and 9 fail on range, 12.5 on the
        // pattern.
        TextActivity num = field("num", "{\"maxNum\":\"100\",\"minNum\":\"10\",\"pattern\":\"\\\\d+\"}");
        enter(num, "101");
        assertEquals("数字不能大于100", ShadowToast.getTextOfLatestToast());
        enter(num, "9");
        assertEquals("数字不能小于10", ShadowToast.getTextOfLatestToast());
        enter(num, "12.5");
        assertEquals("请输入正确的格式", ShadowToast.getTextOfLatestToast());
        // A failed check only shows a toast and keeps the screen open.
        assertFalse(num.isFinishing());
        TextActivity optional = field("num", "{\"minNum\":\"10\"}");
        // An empty entry passes even with a minimum, so a number field can be left blank.
        enter(optional, "");
        assertEquals("", shadowOf(optional).getResultIntent().getStringExtra("text"));
        TextActivity decimal = field("num", "{}");
        // With no pattern, a decimal passes as typed.
        enter(decimal, "0.5");
        assertEquals("0.5", shadowOf(decimal).getResultIntent().getStringExtra("text"));

        // isBlank "1" makes the text area required: submitting it empty shows a prompt.
        TextActivity area = field("textarea", "{\"isBlank\":\"1\"}");
        Apps.click(area, R.id.complete_btn);
        assertEquals("请输入信息", ShadowToast.getTextOfLatestToast());
        TextActivity plain = field("other", "{\"length\":\"4\"}");
        // A length of 4 cuts the six-character entry to its first four characters.
        enter(plain, "淮北市相山区");
        assertEquals("淮北市相", shadowOf(plain).getResultIntent().getStringExtra("text"));
    }

    /**
     * Checks the guide page, the sample page, the share page and the no-data page of the oshall
     * screens.
     */
    @Test
    public void guideAndPlainPagesOfTheHall() throws Exception {
        TransGuideTLActivity guide = Apps.start(TransGuideTLActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransGuideTLActivity.class).putExtra("busino", "HB-MZ-0051"));
        WebView page = Apps.web(guide, R.id.detail_webview_layout);
        // The guide is looked up by business number; an unknown number ends in the error view.
        Apps.exec(page, "workGuideComponents", "data", "showGuide");
        JsonObject g = JsonParser.parseString(Apps.script(page, "showGuide")).getAsJsonObject();
        assertEquals("高龄津贴发放", g.get("sxmc").getAsString());
        assertTrue(g.get("flow").getAsString().contains("按月发放"));
        TransGuideTLActivity unknown = Apps.start(TransGuideTLActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransGuideTLActivity.class).putExtra("busino", "NONE"));
        Apps.exec(Apps.web(unknown, R.id.detail_webview_layout), "workGuideComponents", "data", "x");
        showsTheError(unknown, R.id.detail_webview_layout);

        SampleActivity sample = Apps.start(SampleActivity.class);
        // Hidden first, so becoming visible again proves the data reply is what shows the web
        // area.
        sample.findViewById(R.id.detail_webview_layout).setVisibility(View.GONE);
        Apps.exec(Apps.web(sample, R.id.detail_webview_layout), "HomeComponents", "data", "");
        Apps.waitFor(() -> sample.findViewById(R.id.detail_webview_layout).getVisibility() == View.VISIBLE);

        // The share screen shows the given title and loads the given address as it stands.
        com.iflytek.oshall.activity.ShareWebActivity share = Apps.start(com.iflytek.oshall.activity.ShareWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.iflytek.oshall.activity.ShareWebActivity.class)
                        .putExtra("title", "政策解读").putExtra("url", "file:///android_asset/mobile-page/html/notify.html"));
        assertEquals("政策解读", Apps.text(share, R.id.share_title));
        assertEquals("file:///android_asset/mobile-page/html/notify.html",
                shadowOf(Apps.web(share, R.id.shareLinearlayout)).getLastLoadedUrl());
        NoDataActivity none = Apps.start(NoDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoDataActivity.class).putExtra("title", "办事统计"));
        assertEquals("办事统计", Apps.text(none, R.id.title));
        assertEquals(View.VISIBLE, none.findViewById(R.id.nodata).getVisibility());
        assertEquals("暂无数据", Apps.text(none, R.id.nodata));
    }

    // ---- helpers ----

    /** Waits for the failed reply's status view ("出错了", set only by the failure branch) in place of the web area. */
    private static void showsTheError(Activity a, int webArea) throws Exception {
        // The status view sits beside the web area on each screen that uses this check.
        View status = a.findViewById(R.id.cdsv_data);
        // Waiting on the text, not the visibility, since the failure branch is what sets 出错了.
        Apps.waitFor(() -> "出错了".equals(Apps.text(status, R.id.tv_text_01)));
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.GONE, a.findViewById(webArea).getVisibility());
    }

    /** Welcome loads the divisions and the current county's departments and service types, as at every start. */
    private static void welcome() throws Exception {
        // Runs the app start-up, which fills the local area and department tables.
        RunApp.launch();
        final AreaDao areas = new AreaDao(RuntimeEnvironment.getApplication());
        final ApartmentTransDao depts = new ApartmentTransDao(RuntimeEnvironment.getApplication());
        // The current county must have a code and at least one department in the local table
        // before the hall can list it.
        Apps.waitFor(() -> {
            HBAreaItem county = areas.getCurrentCounty();
            return county.getDm() != null && !depts.getAllTransList(county.getDm()).isEmpty();
        });
    }

    private static void search(SearchActivity a, String word) {
        // The search is started by the button, so typing alone never sends a request.
        Apps.type(a, R.id.search_et, word);
        Apps.click(a, R.id.search_imgbtn);
    }

    private static TransactionNoticeActivity notice(String id, String type, String version) {
        // Only sx0002 gets a real title; other items use their id as the title. State "1" is
        // passed for every notice.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TransactionNoticeActivity.class).putExtra("id", id)
                .putExtra("title", id.equals("sx0002") ? "居民身份证换领" : id).putExtra("type", type)
                .putExtra("version", version).putExtra("state", "1");
        return Apps.start(TransactionNoticeActivity.class, i);
    }

    /** A view of the screen's page (fragment) of this class. */
    private static <V extends View> V page(android.support.v4.app.FragmentActivity a, Class<?> fragment, int id) {
        // The first fragment of the given class wins; none found means the screen does not show
        // that page, and the test fails with its name.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) return f.getView().findViewById(id);
        }
        throw new AssertionError(fragment.getSimpleName() + " not shown");
    }

    private static String html(ViewGroup layout) {
        // The fragment's WebView is the layout's first child; its HTML came in through
        // loadDataWithBaseURL.
        return shadowOf((WebView) layout.getChildAt(0)).getLastLoadDataWithBaseURL().data;
    }

    /** The list of the my-transactions page of this class. */
    private static ListView transactions(MyTransaction a, Class<?> fragment) {
        // Every my-transactions fragment uses the same list id, so the fragment class decides
        // which tab is read.
        return ((PullToRefreshListView) page(a, fragment, R.id.all_list_view)).getRefreshableView();
    }

    /** Taps the transaction with this number in the "all" list; answers the detail screen's intent. */
    private static Intent detail(MyTransaction a, ListView all, String projNo) {
        // Rows that are not transactions, such as the header, are skipped by the instanceof check.
        for (int i = 0; i < all.getAdapter().getCount(); i++) {
            Object o = all.getAdapter().getItem(i);
            if (o instanceof com.iflytek.hbipsp.domain.MyTransaction
                    && projNo.equals(((com.iflytek.hbipsp.domain.MyTransaction) o).getProjNo())) {
                // The position counts the header rows; the id passed is the data row index.
                all.performItemClick(null, i, i - all.getHeaderViewsCount());
                return Apps.next(a);
            }
        }
        throw new AssertionError(projNo + " not listed");
    }

    /** The apply form of an item, opened from its guide by a signed-in, verified user. */
    private static CommonWorkActivity apply(String itemId) {
        // Signing in and setting user_certify to "2" clear the login and verification gates, so
        // the button opens the form at once.
        Apps.signIn();
        ((SmartCityApplication) RuntimeEnvironment.getApplication()).setString("user_certify", "2");
        TransactionNoticeActivity notice = notice(itemId, "1", "1");
        Apps.click(notice, R.id.complete_btn);
        return Apps.start(CommonWorkActivity.class, Apps.next(notice));
    }

    private static TextActivity field(String type, String verify) {
        return Apps.start(TextActivity.class, new Intent(RuntimeEnvironment.getApplication(), TextActivity.class)
                .putExtra("title", "字段").putExtra("type", type).putExtra("verify", verify).putExtra("callBack", "cb"));
    }

    private static void enter(TextActivity a, String text) {
        // The entry screen shows either a one-line box or a large text box depending on the field
        // type, and only the visible one takes the text.
        int id = a.findViewById(R.id.text_layout).getVisibility() == View.VISIBLE ? R.id.text_text : R.id.big_text;
        Apps.type(a, id, text);
        Apps.click(a, R.id.complete_btn);
    }

    private static int followed() throws Exception {
        // The count comes from the server's follow table for user 1001.
        return Apps.adminRows("hall_follows", "userId", "1001").size();
    }

    private static void addItems(String dept, int from, int to) throws Exception {
        // Both ends are inclusive: addItems(dept, 1, 21) makes 21 items, named with two digits, so
        // item 7 is 分页事项07.
        for (int i = from; i <= to; i++) {
            Apps.admin("hall_item", "itemId", dept + i, "sxmc", String.format("分页事项%02d", i),
                    "xzqhbm", "340621000000", "sszt", dept);
        }
    }

    /** Position of the row whose bean is named so (HBAreaItem, Frdx, Dept). */
    private static int index(AbsListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // Only area, group and department beans have a name here; any other row gives null and
            // never matches.
            String mc = o instanceof HBAreaItem ? ((HBAreaItem) o).getMc() : o instanceof Frdx ? ((Frdx) o).getMc()
                    : o instanceof Dept ? ((Dept) o).getMc() : null;
            if (name.equals(mc)) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    private static TransationItem item(ListView list, int i) {
        // The adapter counts header rows, so i is shifted past them.
        return (TransationItem) list.getAdapter().getItem(i + list.getHeaderViewsCount());
    }

    /** Drags a pull-to-refresh list at its end (up) or start (down) far enough to refresh. */
    private static void pull(PullToRefreshListView v, boolean up) {
        // The library starts a refresh only when the list is at the matching end, so the list is
        // positioned first.
        ListView list = v.getRefreshableView();
        // the loading rows are not selectable: show the last data row, or the first and then the row above it
        list.setSelection(up ? list.getCount() - 1 - list.getFooterViewsCount() : list.getHeaderViewsCount());
        // Measuring and laying out at the current size applies the selection at once, without
        // waiting for a layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Scrolling back 20 pixels brings the header row into view, so the list reads as at its
        // start.
        if (!up) list.scrollListBy(-20);
        long t = SystemClock.uptimeMillis();
        float from = v.getHeight() / 2f;
        // A 400-pixel drag from mid-height: upward to load more, downward to refresh.
        float to = up ? from - 400 : from + 400;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        // Four moves of 100 pixels each, 10 ms apart, before the release at 50 ms.
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10, from + (to - from) * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, to, 0));
        // Lets the refresh callbacks and the request they start run before the caller checks the
        // rows.
        Apps.idle();
    }
}
