/*
 * Drives the life-service screens under Robolectric through the Apps helpers. Each test starts an
 * activity, calls one of its JavaScript bridge components by name with an action, a sub-action and
 * a JSON-array argument string, then reads back the callback script the bridge returns or the
 * intent the screen fires next. Screens are chained by passing the intent one screen fired into
 * Apps.start for the next, so the steps inside a test must stay in order. Apps.serve and
 * Apps.admin calls check service answers and stored rows without going through a screen. The
 * helpers at the end unwrap callback scripts, JSON-quote text, fill the four digit boxes and build
 * PNG bytes.
 */
package com.iflytek.hbipsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.hbipsp.activity.CreditRecordActivity;
import com.iflytek.hbipsp.activity.CreditRecordIndexActivity;
import com.iflytek.hbipsp.activity.CreditRecordVerifyIdActivity;
import com.iflytek.hbipsp.activity.CreditRecordVerifyPhoneActivity;
import com.iflytek.hbipsp.activity.CreditRecordWebActivity;
import com.iflytek.hbipsp.activity.FamilyServiceActivity;
import com.iflytek.hbipsp.activity.GymQueryActivity;
import com.iflytek.hbipsp.activity.LibraryQueryActivity;
import com.iflytek.hbipsp.activity.MobileChargeRecorderActitivy;
import com.iflytek.hbipsp.activity.MobilePhoneActitivy;
import com.iflytek.hbipsp.activity.PreviewImageActivity;
import com.iflytek.hbipsp.activity.QueryResultActivity;
import com.iflytek.hbipsp.activity.QueryResultDetailActivity;
import com.iflytek.hbipsp.activity.ShowWebImageActivity;
import com.iflytek.hbipsp.activity.UnionMemberActivity;
import com.iflytek.hbipsp.activity.UnionNewsActivity;
import com.iflytek.hbipsp.activity.UnionProcessActivity;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Library, gym and union searches and pages, phone top-up, credit record, family service. */
@RunWith(AppTestRunner.class)
public class LifeTest {

    /**
     * Prefix of the local page URLs that screens put into their "url" or "linkUrl" extras;
     * expected URLs are this prefix plus a page path and sometimes a query.
     */
    private static final String ASSET = "file:///android_asset/mobile-page/";
    /**
     * Server root, taken by cutting the REST suffix out of the portal.ip system property. If the
     * property is unset, getProperty returns null and replace throws, so every test in the class
     * fails while the class is being constructed.
     */
    private final String server = System.getProperty("portal.ip").replace("mserver/rest/ms/", "");

    @Test
    public void libraryAndGymAreFoundAndShownInDetail() throws Exception {
        LibraryQueryActivity search = Apps.start(LibraryQueryActivity.class);
        // Apps.answer runs the "data" action with sub-action "showNames" and returns the script
        // the bridge hands the page, so the expected value is the callback name wrapped around the
        // JSON array of matches.
        String names = Apps.answer(search, R.id.ll_web_layout, "BaseComponents", "data", "showNames", "[\"libraryName\",\"淮北市\"]");
        assertEquals("showNames([{\"TSGMC\":\"淮北市图书馆\"},{\"TSGMC\":\"淮北市少年儿童图书馆\"}])", names);
        // A click carrying the query key and a keyword makes the search screen launch the results
        // screen, which Apps.next picks up.
        Apps.bridge(search, R.id.ll_web_layout, "BaseComponents").exec("click", "", "[\"libraryQuery\",\"少年儿童\"]");
        Intent results = Apps.next(search);
        assertEquals(ASSET + "services/search-results.html", results.getStringExtra("url"));
        QueryResultActivity list = Apps.start(QueryResultActivity.class, results);
        // showList answers with a callback object holding "total" and a "rows" array for the
        // requested page; callback() strips the function name so the object can be read.
        JsonObject page = callback(Apps.answer(list, R.id.ll_web_layout, "BaseComponents", "data", "showList", "[\"libraryQuery\",\"10\",\"1\"]"));
        assertEquals("1", page.get("total").getAsString());
        // The row is serialised back to JSON text and quoted, so the click argument array carries
        // it as a string element rather than as a nested object.
        String row = page.getAsJsonArray("rows").get(0).toString();
        Apps.bridge(list, R.id.ll_web_layout, "BaseComponents").exec("click", "", "[\"libraryItem\"," + quote(row) + "]");
        QueryResultDetailActivity detail = Apps.start(QueryResultDetailActivity.class, Apps.next(list));
        assertEquals("图书馆查询", Apps.text(detail, R.id.tv_title));
        String shown = Apps.answer(detail, R.id.ll_web_layout, "BaseComponents", "data", "show", "[\"libraryInfo\"]");
        assertTrue(shown.contains("人民中路96号") && shown.contains("21万册"));

        GymQueryActivity gyms = Apps.start(GymQueryActivity.class);
        assertEquals("showNames([{\"CDMC\":\"淮北市游泳馆\"}])",
                Apps.answer(gyms, R.id.ll_web_layout, "BaseComponents", "data", "showNames", "[\"gymName\",\"游泳\"]"));
        Apps.bridge(gyms, R.id.ll_web_layout, "BaseComponents").exec("click", "", "[\"gymQuery\",\"体育\"]");
        Intent gymResults = Apps.next(gyms);
        assertEquals(ASSET + "services/gym-results.html", gymResults.getStringExtra("url"));
        QueryResultActivity gymList = Apps.start(QueryResultActivity.class, gymResults);
        // total counts every match (3) whatever page is asked for, while rows holds only the
        // asked-for page; the check on row 0 pins which record that page starts with.
        page = callback(Apps.answer(gymList, R.id.ll_web_layout, "BaseComponents", "data", "showList", "[\"gymQuery\",\"2\",\"2\"]"));
        assertEquals("3", page.get("total").getAsString());
        assertEquals("濉溪县体育馆", page.getAsJsonArray("rows").get(0).getAsJsonObject().get("CDMC").getAsString());
        // The item is passed as hand-escaped JSON inside the array. Only the detail page URL is
        // checked, not its contents.
        Apps.bridge(gymList, R.id.ll_web_layout, "BaseComponents").exec("click", "", "[\"gymItem\",\"{\\\"CDMC\\\":\\\"淮北市体育馆\\\"}\"]");
        assertEquals(ASSET + "services/gym-details.html", Apps.next(gymList).getStringExtra("url"));
    }

    @Test
    public void blankSearchesAreRefused() throws Exception {
        LibraryQueryActivity search = Apps.start(LibraryQueryActivity.class);
        // A name of a single space gets an empty suggestion list instead of an error.
        assertEquals("showNames([])", Apps.answer(search, R.id.ll_web_layout, "BaseComponents", "data", "showNames", "[\"libraryName\",\" \"]"));
        // The results screen is started from a hand-built intent, as the search screen would not
        // launch it for a blank query.
        QueryResultActivity list = Apps.start(QueryResultActivity.class, new Intent(search, QueryResultActivity.class)
                .putExtra("url", ASSET + "services/search-results.html").putExtra("title", "图书馆查询"));
        // The toast is read straight after start, so the screen raises it while it is being
        // created.
        assertEquals("数据为空", ShadowToast.getTextOfLatestToast());
        // the server refuses the blank name; the screen drops the failure and the page gets nothing
        Apps.bridge(list, R.id.ll_web_layout, "BaseComponents").exec("data", "showList", "[\"libraryQuery\",\"10\",\"1\"]");
        // Waiting for the loading dialog to close ensures the request has come back before the
        // page is checked.
        Apps.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // No JavaScript was evaluated at all, which shows the failed answer never reached the
        // page.
        assertNull(shadowOf(Apps.web(list, R.id.ll_web_layout)).getLastEvaluatedJavascript());
    }

    @Test
    public void unionPagesAnswerTheirBridges() throws Exception {
        UnionNewsActivity news = Apps.start(UnionNewsActivity.class);
        // The banner callback lists rows whose image URLs are absolute and carry the server root,
        // as the next check shows.
        JsonObject banner = callback(Apps.answer(news, R.id.ll_web_layout, "UnionComponents", "data", "showBanner", "[\"banner\"]"));
        JsonObject first = banner.getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("市总工会举办职工技能大赛", first.get("title").getAsString());
        assertEquals(server + "union/banner1.png", first.get("imgUrl").getAsString());
        JsonObject newest = callback(Apps.answer(news, R.id.ll_web_layout, "UnionComponents", "data", "showNews", "[\"news\"]"))
                .getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("夏季“送清凉”活动启动", newest.get("title").getAsString());
        // Unlike the BaseComponents clicks, the union news click takes a one-element array holding
        // only the quoted item, with no key in front.
        Apps.bridge(news, R.id.ll_web_layout, "UnionComponents").exec("click", "", "[" + quote(newest.toString()) + "]");
        Intent article = Apps.next(news);
        assertEquals(server + "union/article.html?id=U03", article.getStringExtra("url"));
        // The article page fetched over HTTP names the service it loads from, and the next line
        // calls that service directly with the article id.
        assertTrue(Apps.get(article.getStringExtra("url")).contains("life/unionArticle"));
        assertTrue(Apps.serve("life/unionArticle", "{\"id\":\"U03\"}").toString().contains("防暑用品"));
        Apps.click(news, R.id.tv_more);
        // The "more" button opens a list screen whose "content" extra names the screen it came
        // from.
        assertEquals("UnionNewsActivity", Apps.next(news).getStringExtra("content"));

        // member services: staff writings by art label, the workers' palace list
        UnionMemberActivity member = Apps.start(UnionMemberActivity.class);
        // Paging arguments travel as a JSON string inside the array: current page, page size, a
        // mask flag and an alias that selects the data set.
        String staff = Apps.answer(member, R.id.ll_web_layout, "BaseComponents", "data", "showStaff",
                "[\"staffArt\",\"{\\\"currentPage\\\":1,\\\"pageSize\\\":3,\\\"mask\\\":false,\\\"alias\\\":\\\"YWT_COMMU_HYFW_ZGWY\\\"}\"]");
        assertTrue(staff.contains("矿工的早晨") && staff.contains("老厂区的梧桐"));
        Apps.bridge(member, R.id.ll_web_layout, "BaseComponents").exec("click", "", "[\"staffArt\"]");
        QueryResultActivity writings = Apps.start(QueryResultActivity.class, Apps.next(member));
        // On the writings list, setPage returns a fixed page marker and setLabels returns the
        // label list; the label id found here is reused as a filter below.
        assertEquals("setPage({\"page\":\"zgwy\"})", Apps.answer(writings, R.id.ll_web_layout, "BaseComponents", "data", "setPage", "[\"unionPage\"]"));
        assertTrue(Apps.answer(writings, R.id.ll_web_layout, "BaseComponents", "data", "setLabels", "[\"artLabel\"]").contains("{\"id\":\"ZG02\",\"name\":\"散文\"}"));
        // Adding artLabel to the same paging object filters the list down to one label, giving a
        // total of 1.
        JsonObject prose = callback(Apps.answer(writings, R.id.ll_web_layout, "BaseComponents", "data", "showList",
                "[\"unionType\",\"{\\\"currentPage\\\":1,\\\"pageSize\\\":10,\\\"mask\\\":false,\\\"alias\\\":\\\"YWT_COMMU_HYFW_ZGWY\\\",\\\"artLabel\\\":\\\"ZG02\\\"}\"]"));
        assertEquals("1", prose.get("total").getAsString());
        // The member screen answers several sub-actions on one bridge; showWorker uses a different
        // alias for the second list.
        assertTrue(Apps.answer(member, R.id.ll_web_layout, "BaseComponents", "data", "showWorker",
                "[\"workerArt\",\"{\\\"currentPage\\\":1,\\\"pageSize\\\":3,\\\"mask\\\":false,\\\"alias\\\":\\\"YWT_COMMU_HYFW_GRWHG\\\"}\"]").contains("暑期公益培训班"));

        // procedures: a procedure's flow sheet and its chart full screen
        UnionProcessActivity process = Apps.start(UnionProcessActivity.class);
        // Row index 2 of the first page is the procedure used below; the title check guards that
        // index against a change in row order.
        JsonObject join = callback(Apps.answer(process, R.id.ll_web_layout, "UnionProcessComponents", "data", "showList",
                "[\"serviceList\",\"{\\\"currentPage\\\":1,\\\"pageSize\\\":20,\\\"mask\\\":false,\\\"alias\\\":\\\"YWT_COMMU_GHBS_BSLC\\\"}\"]"))
                .getAsJsonArray("rows").get(2).getAsJsonObject();
        assertEquals("入会办理流程", join.get("title").getAsString());
        // The click carries both the list key and the quoted row, and the screen opens the flow
        // sheet page with the row's title.
        Apps.bridge(process, R.id.ll_web_layout, "UnionProcessComponents").exec("click", "", "[\"serviceList\"," + quote(join.toString()) + "]");
        Intent sheet = Apps.next(process);
        assertEquals(ASSET + "html/union-flowsheet.html", sheet.getStringExtra("url"));
        QueryResultDetailActivity flow = Apps.start(QueryResultDetailActivity.class, sheet);
        assertEquals("入会办理流程", Apps.text(flow, R.id.tv_title));
        assertTrue(Apps.answer(flow, R.id.ll_web_layout, "BaseComponents", "data", "show", "[\"unionServiceInfo\"]").contains("发放会员卡"));
        // A click whose argument holds a resUrl opens the full-screen image viewer with that URL
        // as its "image" extra.
        Apps.bridge(flow, R.id.ll_web_layout, "BaseComponents").exec("click", "", "[\"unionServiceInfo\",\"{\\\"resUrl\\\":\\\"" + server + "union/flow1.png\\\"}\"]");
        Intent chart = Apps.next(flow);
        assertEquals(ShowWebImageActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(server + "union/flow1.png", chart.getStringExtra("image"));
    }

    @Test
    public void contactsNumberGoesToTheTopUpPageAndRecordsAreListed() throws Exception {
        Apps.signIn();
        // Registers the Contacts provider below for the contacts authority, so the picker result
        // URIs and phone queries resolve to its rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MobilePhoneActitivy a = Apps.start(MobilePhoneActitivy.class);
        WebView page = Apps.web(a, R.id.phone_web_view);
        assertEquals(server + "ipsp-web/phone/html/phone-recharge.html", shadowOf(page).getLastLoadedUrl());
        // The loaded remote page is fetched to check that it refers to the bridge name the screen
        // registers.
        assertTrue(Apps.get(shadowOf(page).getLastLoadedUrl()).contains("PhoneComponents"));
        AbsComponents phone = Apps.bridge(a, R.id.phone_web_view, "PhoneComponents");
        // The data action answers the signed-in phone and user id joined by a semicolon, matching
        // the values the credit tests use.
        assertEquals("{\"status\":\"OK\",\"data\":\"13800000001;1001\"}", phone.exec("data", "", "[]"));
        assertEquals("{\"status\":\"OK\",\"data\":\"true\"}", phone.exec("internet", "", "[]"));

        // a contact with one number, then one with two: the chosen number goes to the page without +86, blanks, dashes
        phone.exec("phoneClick", "", "[]");
        // phoneClick fires an ACTION_PICK intent. The same intent is answered twice below, once
        // for each contact.
        Intent pick = Apps.next(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // Contact 7 has a single number, so it goes to the page at once: "+86 139-1234-5678" loses
        // its country code, blanks and dashes and becomes 13912345678.
        assertEquals("phonefresh({\"name\":\"王芳\",\"phone\":\"13912345678\"})", shadowOf(page).getLastEvaluatedJavascript());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "8")));
        // Contact 8 has two numbers, so a choice dialog opens instead. Its content view's first
        // child holds one row per number, and clicking row 1 sends the second number, "+86 186
        // 5561 7788", as 18655617788.
        ViewGroup choices = (ViewGroup) ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup rows = (ViewGroup) choices.getChildAt(0);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        assertEquals("phonefresh({\"name\":\"李军\",\"phone\":\"18655617788\"})", shadowOf(page).getLastEvaluatedJavascript());

        // the page orders a top-up as it does; payment is not rebuilt, so the order stays unpaid
        JsonObject order = Apps.serve("life/recharge", "{\"userId\":\"1001\",\"phone\":\"18655617788\",\"amount\":\"50\"}");
        assertEquals("待支付", order.getAsJsonObject("data").get("status").getAsString());
        assertEquals("中国联通", order.getAsJsonObject("data").get("operator").getAsString());
        // A seven-digit phone and an amount of 15 are each refused with their own errMsg, so the
        // service checks both the phone and the amount.
        assertEquals("请输入正确的手机号", Apps.serve("life/recharge", "{\"userId\":\"1001\",\"phone\":\"1865561\",\"amount\":\"50\"}").get("errMsg").getAsString());
        assertEquals("请选择充值金额", Apps.serve("life/recharge", "{\"userId\":\"1001\",\"phone\":\"18655617788\",\"amount\":\"15\"}").get("errMsg").getAsString());

        Apps.click(a, R.id.recharge_recorder);
        MobileChargeRecorderActitivy records = Apps.start(MobileChargeRecorderActitivy.class, Apps.next(a));
        // The record page is a local page that is given the server root as a query parameter.
        assertEquals(ASSET + "html/recharge-record.html?server=" + server,
                shadowOf(Apps.web(records, R.id.recorder_web_view)).getLastLoadedUrl());
        // The record bridge's data action returns the user id; it is used to list that user's
        // records, whose newest entry must be the order placed above.
        String uid = JsonParser.parseString(Apps.bridge(records, R.id.recorder_web_view, "RecordComponents").exec("data", "", "[]"))
                .getAsJsonObject().get("data").getAsString();
        JsonObject newest = Apps.serve("life/rechargeRecords", "{\"userId\":\"" + uid + "\"}").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(order.getAsJsonObject("data").get("orderNo"), newest.get("orderNo"));
    }

    @Test
    public void creditCountsAndReport() throws Exception {
        Apps.signIn();
        CreditRecordIndexActivity index = Apps.start(CreditRecordIndexActivity.class);
        // The counts load after start, so the test waits for one of them before reading the
        // others.
        Apps.waitFor(() -> "2条".equals(Apps.text(index, R.id.tv_advice_commit)));
        assertEquals("1条", Apps.text(index, R.id.tv_advice_save));
        assertEquals("1条", Apps.text(index, R.id.tv_advice_reply));
        assertEquals("1条", Apps.text(index, R.id.tv_appoint_commit));
        assertEquals("2条", Apps.text(index, R.id.tv_appoint_end));
        Apps.click(index, R.id.tv_credit_record);
        CreditRecordActivity record = Apps.start(CreditRecordActivity.class, Apps.next(index));
        JsonObject report = callback(Apps.answer(record, R.id.detail_webview_layout, "CreditComponents", "data", "showReport", "[]"));
        assertEquals("良好", report.getAsJsonObject("data").get("level").getAsString());
        assertEquals("2", report.getAsJsonObject("data").get("goodCount").getAsString());
        // The report masks the middle of the id card number, keeping the first three and the last
        // four digits.
        assertEquals("340***********1234", report.getAsJsonObject("data").get("idCard").getAsString());
    }

    @Test
    public void smsAndIdChecksOpenTheCreditPagesWithUploadAndPreview() throws Exception {
        Apps.signIn();
        CreditRecordVerifyPhoneActivity verify = Apps.start(CreditRecordVerifyPhoneActivity.class);
        // The screen shows only the last four digits of the signed-in phone.
        assertEquals("我们将向尾号为0001的手机上发送验证码", Apps.text(verify, R.id.tv_phone));
        Apps.click(verify, R.id.tv_get_captcha);
        Apps.waitForToast("验证码已发送，请耐心等待");
        // The real code is read back with code(), so the test does not depend on what the server
        // generates.
        Apps.type(verify, R.id.et_captcha, code("13800000001"));
        Apps.click(verify, R.id.tv_commit);
        // waitForNext returns the intent the screen fires once the server has accepted the code.
        CreditRecordVerifyIdActivity id = Apps.start(CreditRecordVerifyIdActivity.class, Apps.waitForNext(verify));
        typeTail(id, "1234");
        Apps.click(id, R.id.tv_commit);
        Intent open = Apps.waitForNext(id);
        // After both checks the credit page link carries user id, name, full id number and phone
        // as query parameters.
        assertEquals(ASSET + "html/credit-main.html?userId=1001&name=张三&idCard=340602199001011234&phone=13800000001",
                open.getStringExtra("linkUrl"));

        CreditRecordWebActivity web = Apps.start(CreditRecordWebActivity.class, open);
        int box = R.id.commonwebLinearlayout;
        assertTrue(Apps.answer(web, box, "CreditComponents", "data", "showReport", "[]").contains(server + "credit/proof2.png"));
        // a record's pictures full screen, the second one first
        Apps.bridge(web, box, "CreditComponents").exec("appClick", "", "[\"bigImage\",\"[{\\\"path\\\":\\\"" + server
                + "credit/proof1.png\\\",\\\"isCurrent\\\":false},{\\\"path\\\":\\\"" + server + "credit/proof2.png\\\",\\\"isCurrent\\\":true}]\"]");
        PreviewImageActivity preview = Apps.start(PreviewImageActivity.class, Apps.next(web));
        assertEquals("2", Apps.text(preview, R.id.tv_position));
        assertEquals("2", Apps.text(preview, R.id.tv_count));
        // Opened from a record, the preview hides its delete button.
        assertEquals(View.GONE, preview.findViewById(R.id.iv_delete_image).getVisibility());

        // a picture from the gallery uploaded for an objection
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The sub-action "uploaded" names the callback the screen will call on the page once the
        // upload ends.
        Apps.bridge(web, box, "CreditComponents").exec("appClick", "uploaded", "[\"upload\"]");
        Intent pick = Apps.next(web);
        assertEquals("image/*", pick.getType());
        Uri picture = Uri.parse("content://media/external/images/media/41");
        // The picked URI is given real PNG bytes, so the screen reads and sends an actual image.
        shadowOf(web.getContentResolver()).registerInputStream(picture, png());
        WebView page = Apps.web(web, box);
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Apps.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript().startsWith("uploaded("));
        // The callback object's "data" field is itself JSON text, so it is parsed a second time to
        // reach msg and fileId.
        JsonObject uploaded = JsonParser.parseString(callback(shadowOf(page).getLastEvaluatedJavascript()).get("data").getAsString()).getAsJsonObject();
        assertEquals("上传成功", uploaded.get("msg").getAsString());
        // The stored upload row is looked up by fileId; a size above zero shows the bytes arrived.
        String size = JsonParser.parseString(Apps.admin("life_credit_upload", "fileId", uploaded.getAsJsonObject("data").get("fileId").getAsString()))
                .getAsJsonObject().get("fileSize").getAsString();
        assertTrue(Integer.parseInt(size) > 0);
    }

    @Test
    public void creditChecksRefuseBlankAndWrongInput() throws Exception {
        Apps.signIn();
        CreditRecordVerifyPhoneActivity verify = Apps.start(CreditRecordVerifyPhoneActivity.class);
        // Submitting with an empty captcha box is refused before any request is made.
        Apps.click(verify, R.id.tv_commit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        Apps.click(verify, R.id.tv_get_captcha);
        Apps.waitForToast("验证码已发送，请耐心等待");
        String code = code("13800000001");
        // Picks a code sure to be wrong: normally "000000", but "111111" if the real code happens
        // to be "000000".
        Apps.type(verify, R.id.et_captcha, "000000".equals(code) ? "111111" : "000000");
        Apps.click(verify, R.id.tv_commit);
        Apps.waitForToast("验证码错误，请重新输入");
        Apps.type(verify, R.id.et_captcha, code);
        Apps.click(verify, R.id.tv_commit);
        CreditRecordVerifyIdActivity id = Apps.start(CreditRecordVerifyIdActivity.class, Apps.waitForNext(verify));
        Apps.click(id, R.id.tv_commit);
        assertEquals("请输入身份证后四位", ShadowToast.getTextOfLatestToast());
        // The signed-in id number ends in 1234, so 1235 is refused.
        typeTail(id, "1235");
        Apps.click(id, R.id.tv_commit);
        Apps.waitForToast("身份证后四位不正确");
        // another phone whose SMS code was never checked
        ((com.iflytek.hbipsp.application.SmartCityApplication) RuntimeEnvironment.getApplication()).setString("userPhone", "13800000003");
        CreditRecordVerifyIdActivity other = Apps.start(CreditRecordVerifyIdActivity.class);
        typeTail(other, "3311");
        Apps.click(other, R.id.tv_commit);
        Apps.waitForToast("请先验证手机号");

        // a report asked under another person's name; an empty picture
        JsonObject wrong = Apps.serve("YOUR_REQUEST_KEY", "{\"creditCode\":\"340602199001011234\",\"creditName\":\"李四\"}");
        assertEquals("姓名与身份证号不一致", wrong.get("msg").getAsString());
        assertEquals("请选择图片", Apps.serve("YOUR_UPLOAD_CONSUMER_CODE", "{\"strImage\":\"\"}").get("msg").getAsString());
    }

    @Test
    public void familyPageShowsServicesAndGoesBack() throws Exception {
        String url = server + "family/index.html?userId=1001";
        FamilyServiceActivity a = Apps.start(FamilyServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FamilyServiceActivity.class).putExtra("url", url));
        assertEquals(url, shadowOf(Apps.web(a, R.id.family_service_web_view)).getLastLoadedUrl());
        // The family page fetched over HTTP names the service it lists from; the service answers
        // two entries for the queried type.
        assertTrue(Apps.get(url).contains("life/familyServices"));
        assertEquals(2, Apps.serve("life/familyServices", "{\"type\":\"养老\"}").getAsJsonArray("data").size());
        // The back action finishes the activity instead of navigating inside the web view.
        Apps.bridge(a, R.id.family_service_web_view, "FamilyComponents").exec("back", "", "[]");
        assertTrue(a.isFinishing());
    }

    // ---- helpers ----

    /** Contacts the picker answers: 7 王芳 with one number, 8 李军 with two. */
    public static class Contacts extends Apps.ReadOnlyProvider {
        /**
         * Answers two kinds of query. Paths under "/contacts/" get one contact row built from the
         * last path segment (id 7 or else the other contact) with has_phone_number 1. Any other
         * URI gets phone rows, where data1 is the number and data2 the contact-provider phone type
         * (2 mobile, 1 home). A selection ending in "=7" gives one mobile number; any other
         * selection gives a home number and a mobile number, which is why contact 8 brings up the
         * choice dialog.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor c = new MatrixCursor(new String[] {"_id", "display_name", "has_phone_number"});
                String contact = uri.getLastPathSegment();
                c.addRow(new Object[] {contact, "7".equals(contact) ? "王芳" : "李军", 1});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {"data1", "data2"});
            if (selection.endsWith("=7")) {
                c.addRow(new Object[] {"+86 139-1234-5678", 2});
            } else {
                c.addRow(new Object[] {"0561-3011201", 1});
                c.addRow(new Object[] {"+86 186 5561 7788", 2});
            }
            return c;
        }
    }

    /** The object a callback script hands the page: callback({...}). */
    private static JsonObject callback(String script) {
        // Keeps the text between the first '(' and the last character, which must be ')':
        // "show({...})" gives "{...}". A callback whose argument is an array instead of an object
        // makes getAsJsonObject throw.
        return JsonParser.parseString(script.substring(script.indexOf('(') + 1, script.length() - 1)).getAsJsonObject();
    }

    private static String quote(String text) {
        // A JsonPrimitive renders as a JSON string literal with quotes and escapes, so {"a":1}
        // becomes "{\"a\":1}", ready to sit inside an argument array.
        return new com.google.gson.JsonPrimitive(text).toString();
    }

    private static void typeTail(Activity a, String tail) {
        int[] boxes = {R.id.et_num1, R.id.et_num2, R.id.et_num3, R.id.et_num4};
        // One character goes into each of the four boxes; a tail shorter than four characters
        // makes substring throw.
        for (int i = 0; i < 4; i++) Apps.type(a, boxes[i], tail.substring(i, i + 1));
    }

    /** The SMS code the server sent for the credit check. */
    private static String code(String phone) throws Exception {
        // Reads the code stored for the phone from the server's outbox; the purpose value selects
        // the credit check's code.
        return Apps.admin("outbox", "phone", phone, "purpose", "5");
    }

    private static InputStream png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 40 by 30 ARGB bitmap compressed to PNG, for which the quality argument is ignored.
        // Each call returns a new stream positioned at the start.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
