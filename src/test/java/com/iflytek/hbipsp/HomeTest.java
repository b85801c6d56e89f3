/*
 * Robolectric tests that start the app's real activities, tap their views or call the home pages'
 * JavaScript bridge, and then check the next started intent, toasts, view text and stored
 * preferences. They cover start-up data and the guide, weather, banners, home tiles, gated
 * services, notices, tabs, offline handling, updates, settings and the crash handler. The helpers
 * at the end wrap the bridge: exec makes a call and idles the main looper, pageCall also reads
 * what was handed to a page callback, and answer and named pull rows out of the JSON. Tests share
 * the application's stored strings, so each one sets keys such as requestTime, user_certify or
 * userPhone before the code that reads them runs. The version tests publish version 2 through
 * Apps.admin and withdraw it in finally, so later tests still see the installed version as the
 * newest.
 */
package com.iflytek.hbipsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.hbipsp.activity.CommonWebActivity;
import com.iflytek.hbipsp.activity.GuideActivity;
import com.iflytek.hbipsp.activity.HomeActivity;
import com.iflytek.hbipsp.activity.LoginActivity;
import com.iflytek.hbipsp.activity.MoreServicesActivity;
import com.iflytek.hbipsp.activity.NoticeActivity;
import com.iflytek.hbipsp.activity.SettingActivity;
import com.iflytek.hbipsp.activity.ShareWebActivity;
import com.iflytek.hbipsp.activity.SimpleHtmlActivity;
import com.iflytek.hbipsp.activity.SystemMessageActivity;
import com.iflytek.hbipsp.activity.UpdateActivity;
import com.iflytek.hbipsp.activity.WeatherActivity;
import com.iflytek.hbipsp.activity.WelcomeActivity;
import com.iflytek.hbipsp.application.ExceptionHandler;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.ChartView;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.dao.ApartmentTransDao;
import com.iflytek.hbipsp.dao.AreaDao;
import com.iflytek.hbipsp.dao.BreakNewsTypeDao;
import com.iflytek.hbipsp.dao.GRFRTransDao;
import com.iflytek.hbipsp.dao.ServiceConfigDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.domain.ServiceConfig;
import com.iflytek.hbipsp.service.MyService;
import com.iflytek.hbipsp.util.FrameUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** Start-up data, guide, weather, banners, tiles, notices, tabs, offline, update, settings, crash. */
@RunWith(AppTestRunner.class)
public class HomeTest {

    /**
     * The application cast to the app's own class; its getString/setString values are what the
     * activities read, so tests write them to steer branches.
     */
    private final SmartCityApplication app = (SmartCityApplication) RuntimeEnvironment.getApplication();

    @Test
    public void welcomeLoadsStartDataAndTheGuideShowsOnce() throws Exception {
        // The three DAOs are built once, outside the wait, so the lambda below can requery the
        // same objects each time the condition is checked.
        WelcomeActivity welcome = Apps.start(WelcomeActivity.class);
        final ServiceConfigDao configs = new ServiceConfigDao(welcome);
        final BreakNewsTypeDao breakTypes = new BreakNewsTypeDao(welcome);
        final ApartmentTransDao depts = new ApartmentTransDao(welcome);
        // All three tables must have rows before the checks below; the county code passed here is
        // the one later expected as the current county.
        Apps.waitFor(() -> configs.countNum() > 0 && breakTypes.getTypeList().size() > 0
                && depts.getAllTransList("340600000000").size() > 0);
        // These counts and names fix the loaded start data: five counties, a break-news type for
        // value "1", six transactions of type "4". Changing that data means changing these
        // numbers.
        assertEquals("340600000000", new AreaDao(welcome).getCurrentCounty().getDm());
        assertEquals(5, new AreaDao(welcome).getCountyList().size());
        assertEquals("城市管理", breakTypes.getTypeByValue("1").getText());
        assertEquals(6, new GRFRTransDao(welcome).getTransList("340600000000", "4").size());
        assertEquals("公积金查询", configs.getServiceConfigByNameWithoutUserId("公积金查询").getName());

        // first start: Welcome hands over to the guide, whose buttons lead Home
        assertEquals(GuideActivity.class.getName(), afterWelcome(welcome).getComponent().getClassName());
        // The guide is started on its own rather than from the welcome intent, because only the
        // pass button's next start is checked.
        GuideActivity guide = Apps.start(GuideActivity.class);
        Apps.click(guide, R.id.btn_pass);
        assertEquals(HomeActivity.class.getName(), Apps.next(guide).getComponent().getClassName());
        // Home is opened once here, so the following Welcome start counts as a later start and
        // must go straight Home.
        Apps.start(HomeActivity.class);
        // later starts go straight Home
        assertEquals(HomeActivity.class.getName(), afterWelcome(Apps.start(WelcomeActivity.class)).getComponent().getClassName());

        // a start whose config request fails leaves the last answered time, so the next start asks from it
        app.setString("requestTime", "20170101000000");
        // A null active network makes the config request fail, so the stored requestTime must
        // still hold the value seeded just before.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Apps.start(WelcomeActivity.class);
        assertEquals("20170101000000", app.getString("requestTime"));
    }

    @Test
    public void weatherShowsOnHomeAndInDetail() throws Exception {
        final HomeActivity home = Apps.start(HomeActivity.class);
        // The temperature text is filled only after the weather answer arrives, hence the wait
        // rather than a direct check.
        Apps.waitFor(() -> "23°C".equals(Apps.text(home, R.id.txt_temp)));
        // The city code is stored after the weather load; reading it here shows the lookup was
        // saved as well as shown.
        assertEquals("101220801", app.getString("cityCode"));

        Apps.click(home, R.id.location_weather);
        // next asserts the started class and returns its intent, which is passed to start so the
        // weather screen gets the extras Home put in.
        final WeatherActivity w = Apps.start(WeatherActivity.class, next(home, WeatherActivity.class));
        Apps.waitFor(() -> Apps.text(w, R.id.today_temp_textView).length() > 0);
        assertEquals("23", Apps.text(w, R.id.today_temp_textView));
        assertEquals("多云", Apps.text(w, R.id.today_weatherType_textView));
        assertEquals("16℃-27℃", Apps.text(w, R.id.today_topLowTemp_textView));
        // The AQI row holds the number and its level, joined by one space.
        assertEquals("56 良", Apps.text(w, R.id.today_AQI_textView));
        assertEquals("雷阵雨", Apps.text(w, R.id.tomorrow_weatherType_textView));
        assertEquals("今天", Apps.text(w, R.id.day_of_week_text2));
        assertEquals("05:18", Apps.text(w, R.id.sunrise_text));
        assertEquals("多云", app.getString("weatherType"));

        // the chart made in code, as in its layout, draws its lines
        ChartView made = new ChartView(w);
        // Highs and lows go in as two lists of equal length, one value per day.
        made.setTemp(Arrays.asList(27, 29), Arrays.asList(16, 18));
        // The chart is given a 480 by 240 size before drawing, since a view that was never laid
        // out has zero size; the check passes if draw throws nothing.
        made.layout(0, 0, 480, 240);
        made.draw(new Canvas(Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void bannerArticleIsReadAndShared() throws Exception {
        HomeActivity home = Apps.start(HomeActivity.class);
        // The home tab's web view carries the bridge; the banner data comes back through the
        // showPictures callback.
        WebView page = webView(home, "home");
        JsonArray banners = pageCall(page, "HomeComponents", "data", "showPictures", "picture").getAsJsonArray();
        // Three banners are expected; the third one, a special-topic banner, is used in the
        // notices test.
        assertEquals(3, banners.size());
        JsonObject article = banners.get(0).getAsJsonObject();
        assertEquals("“爱淮北”上线 百项服务掌上办", article.get("title").getAsString());
        String link = article.get("linkUrl").getAsString();
        // The expected prefix is portal.ip with its trailing mserver/rest/ms/ part swapped for
        // news/, so article links must live beside the portal's REST path.
        assertTrue(link, link.startsWith(System.getProperty("portal.ip").replace("mserver/rest/ms/", "news/")));

        // picClick takes two empty arguments, then the link and the title, then another empty one;
        // only link and title are checked on the reader.
        exec(page, "HomeComponents", "picClick", "", "", link, article.get("title").getAsString(), "");
        ShareWebActivity read = Apps.start(ShareWebActivity.class, next(home, ShareWebActivity.class));
        assertEquals("资讯详情", Apps.text(read, R.id.share_title));
        // The reader's WebView must have loaded the banner's link unchanged.
        assertEquals(link, shadowOf(Apps.find(read.findViewById(R.id.shareLinearlayout), WebView.class)).getLastLoadedUrl());

        // A package under this name is registered in the shadow package manager, so a check for
        // that installed client can pass when sharing.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(app.getPackageManager()).installPackage(weibo);
        // Recorded shares are emptied first, so get(0) below is the share made by this tap.
        ShareSDK.clearShares();
        Apps.click(read, R.id.share_layout);
        Apps.click(read, R.id.share_sina);
        // The share runs in the background, so the test waits for the success toast before reading
        // what was shared.
        Apps.waitForToast("分享成功");
        Platform.ShareParams shared = ShareSDK.getShares().get(0);
        // The shared text is the title, then the link with no space, then a newline and the app
        // name; the url field carries the link alone.
        assertEquals("“爱淮北”上线 百项服务掌上办" + link + "\n爱淮北", shared.get("text"));
        assertEquals(link, shared.get("url"));
    }

    @Test
    public void homeTilesOpenServicesAndMoreCustomisesThem() throws Exception {
        // Signing in and loading the service config come first, because the tile count below
        // depends on both.
        Apps.signIn();
        Apps.loadServiceConfig(Apps.start(WelcomeActivity.class));
        HomeActivity home = Apps.start(HomeActivity.class);
        WebView page = webView(home, "home");
        // "balloon" asks the home page for its tiles, and answer takes the data array out of the
        // immediate reply.
        JsonArray tiles = answer(exec(page, "HomeComponents", "data", "", "balloon"));
        assertEquals(7, tiles.size());
        JsonObject violations = named(tiles, "交通违章查询");
        Thread.sleep(1000); // the page ignores a second tap within a second
        exec(page, "HomeComponents", "appClick", "", violations.toString());
        // The tile's whole JSON object is passed back to appClick, and the started class is read
        // from it.
        assertEquals("com.iflytek.hbipsp.activity.TrafficViolationsQueryActivity", Apps.next(home).getComponent().getClassName());

        // "更多" (appId 999) opens the editor; a service put on the home page shows after coming back
        Thread.sleep(1000);
        // The more tile is passed as its bare appId string rather than a JSON object.
        exec(page, "HomeComponents", "appClick", "", "999");
        // The editor is started for a result, so this intent must be kept to deliver the result
        // back to Home below.
        Intent more = shadowOf(home).getNextStartedActivityForResult().intent;
        MoreServicesActivity editor = Apps.start(MoreServicesActivity.class, more);
        WebView design = Apps.find(editor.findViewById(R.id.more_services_web_view), WebView.class);
        JsonObject licence = named(answer(exec(design, "ServiceComponents", "data", "", "service")), "驾驶证查询");
        // An empty isHome marks a service that is not on the home page yet.
        assertEquals("", licence.get("isHome").getAsString());
        // operationClick with "1" puts the service on the home page.
        exec(design, "ServiceComponents", "operationClick", "", licence.toString(), "1");
        Apps.click(editor, R.id.services_back);
        assertTrue(editor.isFinishing());
        // Hands the editor's result code and intent back to Home the way the system would after
        // the editor finishes.
        shadowOf(home).receiveResult(more, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Home's refresh of the page runs on the main looper, so it has to be idled before the
        // last script is read.
        Apps.idle();
        String refreshed = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(refreshed.startsWith("homeRefreash("));
        // "homeRefreash(" is 13 characters, so substring(13, length - 1) drops it and the closing
        // parenthesis; for "homeRefreash([..])" this leaves "[..]".
        assertNotNull(named(JsonParser.parseString(refreshed.substring(13, refreshed.length() - 1)).getAsJsonArray(), "驾驶证查询"));
        // Seven tiles plus the one just added make eight.
        assertEquals(8, answer(exec(page, "HomeComponents", "data", "", "balloon")).size());
    }

    @Test
    public void addressTypesAndTheirGates() throws Exception {
        Apps.loadServiceConfig(Apps.start(WelcomeActivity.class));
        HomeActivity home = Apps.start(HomeActivity.class);
        // FrameUtil turns a service config into a start, a toast or a tab switch, depending on the
        // config's type.
        FrameUtil frame = new FrameUtil(home);
        ServiceConfigDao configs = new ServiceConfigDao(home);
        // The server root is portal.ip with mserver/rest/ms/ removed; web services and the family
        // page build their addresses on it.
        String server = System.getProperty("portal.ip").replace("mserver/rest/ms/", "");

        // 2 opens the page; 1 the plug-in's page; 5 is still being built; 6 the web page
        frame.startActivityByServiceConfig(configs.getServiceConfigByNameWithoutUserId("学区查询"));
        assertEquals("com.iflytek.hbipsp.activity.SchoolDistrictActivity", Apps.next(home).getComponent().getClassName());
        frame.startActivityByServiceConfig(configs.getServiceConfigByNameWithoutUserId("体检报告查询"));
        // The expected plug-in class name ends in an underscore and is checked exactly as written.
        assertEquals("com.iflytek.medical.activity.QueryReportActivity_", Apps.next(home).getComponent().getClassName());
        frame.startActivityByServiceConfig(configs.getServiceConfigByNameWithoutUserId("车检计算器"));
        assertEquals("正在建设中", ShadowToast.getTextOfLatestToast());
        frame.startActivityByServiceConfig(configs.getServiceConfigByNameWithoutUserId("发票真伪查询"));
        Intent web = Apps.next(home);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // Type 6 sends the page address and the service name as extras to the common web screen.
        assertEquals(server + "pages/invoice.html", web.getStringExtra("linkUrl"));
        assertEquals("发票真伪查询", web.getStringExtra("title"));

        // 3, 4 and 8 need a signed-in user first
        for (String name : new String[] {"家庭服务", "我的车辆", "信用报告"}) {
            frame.startActivityByServiceConfig(configs.getServiceConfigByNameWithoutUserId(name));
            assertEquals("请先进行登录", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), Apps.next(home).getComponent().getClassName());
        }
        Apps.signIn();
        frame.startActivityByServiceConfig(configs.getServiceConfigByNameWithoutUserId("家庭服务"));
        // Once signed in, the family page address gets the user's id appended as a query
        // parameter.
        assertEquals(server + "family/index.html?userId=1001", Apps.next(home).getStringExtra("url"));
        frame.startActivityByServiceConfig(configs.getServiceConfigByNameWithoutUserId("我的车辆"));
        assertEquals("com.iflytek.hbipsp.activity.MyCarActivity", Apps.next(home).getComponent().getClassName());
        // 8 also needs the real name verified and a phone
        ServiceConfig report = configs.getServiceConfigByNameWithoutUserId("信用报告");
        frame.startActivityByServiceConfig(report);
        // With user_certify unset, the first gate asks for real-name verification.
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        app.setString("user_certify", "1");
        frame.startActivityByServiceConfig(report);
        // user_certify "1" means verification is pending, so the start is still refused.
        assertEquals("您的账号正在实名认证中，请耐心等待", ShadowToast.getTextOfLatestToast());
        app.setString("user_certify", "2");
        app.setString("userPhone", "");
        frame.startActivityByServiceConfig(report);
        // user_certify "2" passes the verification gate; an empty userPhone then stops the start
        // at the phone gate.
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        // A null next intent shows that the phone gate refused without starting anything.
        assertEquals(null, Apps.next(home));
        app.setString("userPhone", "13800000001");
        frame.startActivityByServiceConfig(report);
        // With a phone stored, every gate passes and the phone-verification screen opens.
        assertEquals("com.iflytek.hbipsp.activity.CreditRecordVerifyPhoneActivity", Apps.next(home).getComponent().getClassName());

        // 7 on Home switches the tab
        frame.startActivityByServiceConfig(configs.getServiceConfigByNameWithoutUserId("交通出行"));
        // The tab switch is a fragment transaction, so the looper is idled before visibility is
        // checked.
        Apps.idle();
        assertTrue(home.getFragmentManager().findFragmentByTag("type").isVisible());
    }

    @Test
    public void noticesNewsAndBannerPages() throws Exception {
        HomeActivity home = Apps.start(HomeActivity.class);
        WebView page = webView(home, "home");
        // The total counts every notice, not only the returned rows; the first row's fields are
        // checked as stored.
        JsonObject notices = pageCall(page, "HomeComponents", "data", "showNotices", "notify", "1", "5").getAsJsonObject();
        assertEquals(3, notices.get("total").getAsInt());
        assertEquals("关于端午节假期政务服务安排的通知", notices.getAsJsonArray("rows").get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("2024-06-05 09:00:00", notices.getAsJsonArray("rows").get(0).getAsJsonObject().get("createTime").getAsString());

        // The convenience button opens the full notice list.
        exec(page, "HomeComponents", "buttonClick", "", "convenience");
        NoticeActivity list = Apps.start(NoticeActivity.class, next(home, NoticeActivity.class));
        WebView notify = Apps.find(list.findViewById(R.id.notice_web_view), WebView.class);
        // With three notices in all, the arguments "2" and "2" return a single row, which is the
        // last notice.
        JsonObject second = pageCall(notify, "NotifyComponents", "data", "showNotices", "2", "2").getAsJsonObject();
        assertEquals(1, second.getAsJsonArray("rows").size());
        JsonObject last = second.getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("城区部分路段临时交通管制的通告", last.get("title").getAsString());
        // appClick takes the title, an empty argument and then the link.
        exec(notify, "NotifyComponents", "appClick", "", last.get("title").getAsString(), "", last.get("linkUrl").getAsString());
        Intent open = next(list, ShareWebActivity.class);
        // The type extra tells the share reader that a notice is being opened.
        assertEquals("type_notify", open.getStringExtra("type"));
        assertEquals(last.get("linkUrl").getAsString(), open.getStringExtra("linkUrl"));

        // News comes back through the showNews callback, here with "local_news" as the argument.
        JsonArray news = pageCall(page, "HomeComponents", "data", "showNews", "local_news").getAsJsonArray();
        assertEquals("淮北市新增三处城市书房", news.get(0).getAsJsonObject().get("title").getAsString());
        String newsLink = news.get(0).getAsJsonObject().get("linkUrl").getAsString();
        exec(page, "HomeComponents", "NewsClick", "", newsLink);
        CommonWebActivity article = Apps.start(CommonWebActivity.class, next(home, CommonWebActivity.class));
        // A news item opens in the common web screen under the article-detail title.
        assertEquals("资讯详情", Apps.text(article, R.id.common_title));

        // the special-topic banner opens its page as it is
        JsonObject special = pageCall(page, "HomeComponents", "data", "showPictures", "picture").getAsJsonArray().get(2).getAsJsonObject();
        assertEquals("banner", special.get("type").getAsString());
        // buttonClick with "banner" also carries the link and title; the topic screen must show
        // that title and load the link unchanged.
        exec(page, "HomeComponents", "buttonClick", "", "banner", special.get("linkUrl").getAsString(), special.get("title").getAsString());
        SimpleHtmlActivity topic = Apps.start(SimpleHtmlActivity.class, next(home, SimpleHtmlActivity.class));
        assertEquals("文明城市创建专题", Apps.text(topic, R.id.tv_title));
        assertEquals(special.get("linkUrl").getAsString(),
                shadowOf(Apps.find(topic.findViewById(R.id.detail_webview_layout), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void servicesTabListsCategoriesAndTheTrafficShortcutOpensIt() throws Exception {
        Apps.loadServiceConfig(Apps.start(WelcomeActivity.class));
        HomeActivity home = Apps.start(HomeActivity.class);
        // Switching to the services tab makes its fragment, tagged "type", available to webView.
        Apps.click(home, R.id.home_menu_type);
        WebView types = webView(home, "type");
        JsonArray categories = answer(exec(types, "ServiceComponents", "data", "", "service"));
        assertEquals(7, categories.size());
        JsonObject traffic = named(categories, "智慧交通");
        // itemJson is a string that holds a JSON array, so it is parsed a second time to reach the
        // services in a category.
        JsonArray items = JsonParser.parseString(traffic.get("itemJson").getAsString()).getAsJsonArray();
        assertEquals(9, items.size());
        // Same one-second pause as in the tiles test, so this tap is not ignored as a repeat.
        Thread.sleep(1000);
        exec(types, "ServiceComponents", "appClick", "", named(items, "停车场查询").toString());
        assertEquals("com.iflytek.hbipsp.activity.ParkingLotActivity", Apps.next(home).getComponent().getClassName());

        // Home's "交通出行" shortcut moves the services tab to its category
        Apps.click(home, R.id.home_menu_home);
        WebView page = webView(home, "home");
        // The shortcut comes from the operate list that the page receives through the showOperate
        // callback.
        JsonObject shortcut = named(pageCall(page, "HomeComponents", "data", "showOperate", "operate").getAsJsonArray(), "交通出行");
        Thread.sleep(1000);
        exec(page, "HomeComponents", "operateClick", "", shortcut.toString());
        assertTrue(home.getFragmentManager().findFragmentByTag("type").isVisible());
        // Home tells the services page to move to the shortcut's category by evaluating
        // serviceMove with the category name in quotes.
        assertEquals("serviceMove(\"智慧交通\")", shadowOf(types).getLastEvaluatedJavascript());
    }

    @Test
    public void infoTabShowsTheMerchantsPage() {
        HomeActivity home = Apps.start(HomeActivity.class);
        Apps.click(home, R.id.home_menu_recommend);
        // The recommend button shows the fragment tagged "info", whose web view must have loaded
        // the merchants page.
        assertTrue(home.getFragmentManager().findFragmentByTag("info").isVisible());
        assertEquals("http://m.dianping.com/huaibei", shadowOf(webView(home, "info")).getLastLoadedUrl());
    }

    @Test
    public void mineTabShowsProfileAndTheNewMessageDot() throws Exception {
        Apps.signIn();
        // The account is built from JSON and saved, so the mine tab reads nickname, community and
        // a verified status of "2" from the local store.
        Account account = new Gson().fromJson("{\"userId\":\"1001\",\"loginName\":\"13800000001\",\"nickName\":\"小张\","
                + "\"communityMc\":\"东山社区\",\"isAuthority\":\"2\"}", Account.class);
        new AccountDao(app).saveOrUpdateAccount(account);
        // Apps.admin sets the user's message state on the server before Home starts; status "0" is
        // expected to give no dot.
        Apps.admin("systemNotice", "userId", "1001", "msgType", "2", "status", "0");
        final HomeActivity home = Apps.start(HomeActivity.class);
        Apps.click(home, R.id.home_menu_mine);
        final View mine = home.getFragmentManager().findFragmentByTag("mine").getView();
        assertEquals("小张", Apps.text(mine, R.id.mine_nickname));
        assertEquals("东山社区", Apps.text(mine, R.id.mine_area));
        // Status "2" must show the app's verified-status text.
        assertEquals(home.getString(R.string.me_certify), Apps.text(mine, R.id.mine_certify));
        // no unread message, no dot; a new one shows it when the tab is shown again
        Apps.waitFor(() -> mine.findViewById(R.id.iv_new_status).getVisibility() == View.GONE);
        Apps.admin("systemNotice", "userId", "1001", "msgType", "2", "status", "1");
        // Leaving the tab and coming back shows it again, which is when the dot is refreshed.
        Apps.click(home, R.id.home_menu_recommend);
        Apps.click(home, R.id.home_menu_mine);
        Apps.waitFor(() -> mine.findViewById(R.id.iv_new_status).getVisibility() == View.VISIBLE);

        // opening the messages clears the dot
        Apps.click(mine, R.id.mine_news_layout);
        assertEquals(SystemMessageActivity.class.getName(), Apps.next(home).getComponent().getClassName());
        Apps.waitFor(() -> mine.findViewById(R.id.iv_new_status).getVisibility() == View.GONE);

        Apps.click(mine, R.id.mine_setting);
        assertEquals(SettingActivity.class.getName(), Apps.next(home).getComponent().getClassName());
        Apps.click(mine, R.id.volunteer_layout);
        // The volunteer screen is started later than the tap, so the test waits for the next
        // intent instead of reading it at once.
        Intent volunteer = Apps.waitForNext(home);
        assertEquals("com.iflytek.publicservice.activity.PersonerActivity_", volunteer.getComponent().getClassName());
        // The user_info extra must carry the profile, shown here by the nickname inside it.
        assertTrue(volunteer.getStringExtra("user_info").contains("小张"));
    }

    @Test
    public void offlineBannerShowsAndHomeReloadsWhenTheNetworkIsBack() {
        HomeActivity home = Apps.start(HomeActivity.class);
        // The no-network banner is part of Home's own layout, outside the tab fragments.
        View banner = home.findViewById(R.id.layout_no_net);
        setNetwork(false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Tapping the banner must open the system settings screen.
        banner.performClick();
        assertEquals(android.provider.Settings.ACTION_SETTINGS, Apps.next(home).getAction());

        WebView page = webView(home, "home");
        // about:blank is loaded first, so the last loaded URL can only be the home page if Home
        // reloaded it when the network came back.
        page.loadUrl("about:blank");
        setNetwork(true);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("file:///android_asset/mobile-page/html/home.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aNewVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // Publishes version 2 as a normal, not forced, update; the finally block withdraws it so
        // other tests see no newer version.
        Apps.admin("publishVersion", "versionCode", "2", "forceUpdate", "0");
        try {
            HomeActivity home = Apps.start(HomeActivity.class);
            PopupWindow offer = latestPopup();
            // The offer popup shows the package size, which must read 0.6KB.
            assertEquals("版本大小:0.6KB", ((android.widget.TextView) offer.getContentView().findViewById(R.id.tv_apk_size)).getText().toString());
            offer.getContentView().findViewById(R.id.dialog_btnOK).performClick();
            Intent download = shadowOf(home).getNextStartedService();
            assertEquals(MyService.class.getName(), download.getComponent().getClassName());
            // The download service gets the file name for the package as the apk_name extra.
            assertEquals("aihb.apk", download.getStringExtra("apk_name"));

            // the service downloads the package and hands it to the installer
            Robolectric.buildService(MyService.class, download).create().startCommand(0, 1);
            // The installer is started from the service on the application context, so it is read
            // from the application's shadow, not Home's.
            Apps.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
            // An APK is a zip archive, so it must start with the zip bytes 'P' and 'K' and be more
            // than 100 bytes long.
            assertTrue(apk.length > 100 && apk[0] == 'P' && apk[1] == 'K');
        } finally {
            Apps.admin("withdrawVersion", "versionCode", "2");
        }
    }

    @Test
    public void forcedUpdateLeavesAndSettingsShowTheNewVersion() throws Exception {
        // forceUpdate "1" makes the same version a forced update.
        Apps.admin("publishVersion", "versionCode", "2", "forceUpdate", "1");
        try {
            final HomeActivity home = Apps.start(HomeActivity.class);
            // A forced update closes Home by itself, with a toast, and starts the download at
            // once.
            Apps.waitFor(home::isFinishing);
            assertEquals("当前版本不可用，开始下载最新版本", ShadowToast.getTextOfLatestToast());
            assertEquals(MyService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

            final SettingActivity settings = Apps.start(SettingActivity.class);
            // The version row opens the update page only after the version check has answered, so
            // the test keeps tapping until it does.
            Apps.waitFor(() -> clickedUpdate(settings));
            assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_new_version).getVisibility());
            assertEquals("发现新的版本", Apps.text(settings, R.id.tv_new_version));
            UpdateActivity update = Apps.start(UpdateActivity.class, next(settings, UpdateActivity.class));
            // The update page lists three lines of update content for the published version.
            assertEquals(3, ((ViewGroup) update.findViewById(R.id.ll_update_content)).getChildCount());
            Apps.click(update, R.id.btn_update);
            assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
            // The update button is disabled after one tap, so a download cannot be started twice.
            assertFalse(update.findViewById(R.id.btn_update).isEnabled());
            assertEquals(MyService.class.getName(), shadowOf(update).getNextStartedService().getComponent().getClassName());
        } finally {
            Apps.admin("withdrawVersion", "versionCode", "2");
        }
    }

    @Test
    public void settingsSwitchClearCacheAndCheckVersion() throws Exception {
        final SettingActivity settings = Apps.start(SettingActivity.class);
        CheckBox messages = (CheckBox) settings.findViewById(R.id.cb_message);
        // Messages start switched on and stored as "1"; one tap must store "0".
        assertTrue(messages.isChecked());
        assertEquals("1", app.getString("message_status"));
        messages.performClick();
        assertEquals("0", app.getString("message_status"));

        Apps.click(settings, R.id.clean_cache);
        // Clearing the cache asks for confirmation in a popup before anything is removed.
        latestPopup().getContentView().findViewById(R.id.dialog_btnOK).performClick();
        // Only the start of the toast is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已清除缓存"));

        // the installed version is the newest: no dot, and the update page says so
        Apps.waitFor(() -> clickedUpdate(settings));
        UpdateActivity update = Apps.start(UpdateActivity.class, next(settings, UpdateActivity.class));
        // Without a newer version the new-version mark stays hidden, and the update page says the
        // version is current.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_new_version).getVisibility());
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_latest_version).getVisibility());
        assertEquals("当前已是最新版本", Apps.text(update, R.id.tv_latest_version));
    }

    @Test
    public void aCrashIsToldWrittenDownAndClosesTheApp() throws Exception {
        Activity open = Apps.start(SettingActivity.class);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The app's ExceptionHandler singleton must be the installed default handler.
        assertTrue(handler == ExceptionHandler.getInstance());
        // nanoTime makes the message unique, so the log check below finds this crash and not one
        // written by an earlier run.
        String mark = "crash-" + System.nanoTime();
        // The handler is called directly on the test thread, which lets the test run on after the
        // crash and check its effects.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException(mark));

        assertEquals("很抱歉，程序出现异常，即将退出...", ShadowToast.getTextOfLatestToast());
        File log = new File(android.os.Environment.getExternalStorageDirectory(), "iFlytek_HBIPSP/Log.txt");
        // The log file on external storage must contain the crash message, read as UTF-8.
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains(mark));
        assertTrue(open.isFinishing());
        // The crash must finish open activities and kill the app's own process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    // ---- helpers ----

    /** Lets Welcome's two seconds pass and returns the screen it opens. */
    private static Intent afterWelcome(Activity welcome) {
        // Exactly two seconds of main-looper time are run; with a longer delay next would return
        // null and the callers' getComponent would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Apps.next(welcome);
    }

    private static Intent next(Activity a, Class<?> expected) {
        // Fails with a message naming the expected screen when nothing was started, instead of a
        // null-pointer error later.
        Intent i = Apps.next(a);
        assertNotNull("nothing started, expected " + expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The web view of a home tab's fragment. */
    private static WebView webView(Activity home, String tag) {
        // The tag is one of the home tabs' fragment tags ("home", "type", "info", "mine"); the tab
        // must already be added for its view to exist.
        Fragment f = home.getFragmentManager().findFragmentByTag(tag);
        return Apps.find(f.getView(), WebView.class);
    }

    /** Apps.exec, then runs what the call set off on the main looper. */
    private static String exec(WebView page, String component, String action, String callback, String... args) {
        String answer = Apps.exec(page, component, action, callback, args);
        // The looper is idled after the call, so any start or script it triggered has run before
        // the caller checks.
        Apps.idle();
        return answer;
    }

    /** Calls the bridge and waits for the answer the app hands back to the page function callback(data). */
    private static com.google.gson.JsonElement pageCall(final WebView page, String component, String action, final String callback,
            String... args) throws Exception {
        exec(page, component, action, callback, args);
        // The callback name is also what the page lookup reads, so the parsed value is what the
        // app handed to that page function.
        return JsonParser.parseString(Apps.script(page, callback));
    }

    /** The data of an immediate bridge answer {"status":..,"data":[..]}. */
    private static JsonArray answer(String json) {
        // Used for bridge calls that reply at once; the rows sit under "data" beside a status
        // field.
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("data");
    }

    /**
     * Searches the rows in order by their "name" field and returns the first match; every row must
     * have a string name.
     */
    private static JsonObject named(JsonArray rows, String name) {
        for (int i = 0; i < rows.size(); i++) {
            if (name.equals(rows.get(i).getAsJsonObject().get("name").getAsString())) return rows.get(i).getAsJsonObject();
        }
        // A missing name fails the test and prints the rows it searched.
        throw new AssertionError("no " + name + " in " + rows);
    }

    private static PopupWindow latestPopup() throws Exception {
        // Waits until the newest popup on the application exists and is showing, since update
        // offers and confirmations appear later than the action that asks for them.
        Apps.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the version row; true once the version check has answered and the row opens the update page. */
    private static boolean clickedUpdate(Activity settings) {
        settings.findViewById(R.id.version_update).performClick();
        // peek leaves the intent in place, so a later next(settings, ...) can still take it and
        // check its class.
        return shadowOf(settings).peekNextStartedActivity() != null;
    }

    /** Wi-Fi and mobile both connected or both not, as the system announces it. */
    private void setNetwork(boolean on) {
        // Both Wi-Fi and mobile are set, so the app finds the same state whichever network type it
        // checks.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detail = on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_MOBILE, 0, true, state));
        // The connectivity broadcast makes the app's receivers react, and the idle lets them run
        // before the caller checks the banner.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Apps.idle();
    }
}
