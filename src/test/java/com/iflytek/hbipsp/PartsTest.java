/*
 * Robolectric tests, run by AppTestRunner, that drive the app's screens and bundled SDKs against a
 * portal server whose address comes from the portal.ip system property. The analytics tests follow
 * one sequence: strategy() publishes a server-side upload strategy, analytics() initialises the
 * singleton manager, and load() fetches the strategy on a side thread. Events are then recorded,
 * and the test polls both the local log database (stored) and the server's logged rows (uploaded)
 * until they agree. The other tests start activities through Apps, click views, and inspect
 * started intents, toasts and view text. Shared singletons and statics are reset inside each test
 * or in @After.
 */
package com.iflytek.hbipsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.iflytek.analytics.IFlyAnalyticsConfig;
import com.iflytek.analytics.IFlyAnalyticsManager;
import com.iflytek.analytics.IFlyClickAgent;
import com.iflytek.analytics.storeStrategy.LogSQLiteOpenHelper;
import com.iflytek.analytics.storeStrategy.StoreData2DB;
import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.cloud.DataDownloader;
import com.iflytek.cloud.DataUploader;
import com.iflytek.cloud.FaceRequest;
import com.iflytek.cloud.RequestListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechListener;
import com.iflytek.hbipsp.activity.BrowseActivity;
import com.iflytek.hbipsp.activity.CaptureResultActivity;
import com.iflytek.hbipsp.activity.DialogShareActivity;
import com.iflytek.hbipsp.activity.HomeActivity;
import com.iflytek.hbipsp.activity.LoginActivity;
import com.iflytek.hbipsp.activity.PictureViewByViewPager;
import com.iflytek.hbipsp.activity.PreviewActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.base.BaseBean;
import com.iflytek.hbipsp.base.BaseRequstUtils;
import com.iflytek.hbipsp.base.CircleBaseActivity;
import com.iflytek.hbipsp.base.MessageBus;
import com.iflytek.hbipsp.base.NeighborhoodCircleApp;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.util.Constant;
import com.iflytek.hbipsp.util.PhotoUtil;
import com.iflytek.socialservices.lib.utils.ImageUtil;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.lang.reflect.Type;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * Usage analytics, speech-SDK user data and face request, plug-in image helpers, the
 * neighbourhood-circle base and the older request stack, plug-in pages from Mine, picture screens.
 */
@RunWith(AppTestRunner.class)
public class PartsTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards; the picture tests
     * write their JPEGs here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The Mine test casts this to SmartCityApplication, so the runner's default application must
     * be of that type.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The analytics manager is a process singleton; each test here gets a fresh application, so a fresh one too. */
    private LogSQLiteOpenHelper logDb;

    @After
    public void stopAnalytics() throws Exception {
        // Closed first, because the analytics manager is torn down next and the handle was opened
        // by stored() or by the store test.
        if (logDb != null) logDb.close();
        IFlyAnalyticsManager.getInstance().destroy(true);
        // Clearing the static sInstance field makes the next getInstance() build a new manager for
        // the next test's application instead of reusing this one.
        Apps.clearStatic(IFlyAnalyticsManager.class, "sInstance");
    }

    @Test
    public void analyticsEventsAreStoredAndUploadedByTheServersStrategy() throws Exception {
        // Strategy 0 with a 30-second interval and a batch size of 50: the clock is never moved
        // here, so all three logs reaching the server shows that the first batch goes out as soon
        // as upload starts.
        strategy("whitchstrategy", "0", "interval", "30", "size", "50");
        IFlyAnalyticsManager m = analytics(new IFlyAnalyticsConfig.Builder().setCrashLogEnable(false));
        assertTrue(load(m));
        // The nanoTime suffix makes the event id unique, so uploaded() sees only this run's rows
        // and none left on the server by earlier runs.
        final String page = "page" + System.nanoTime();
        IFlyClickAgent.onPageStart(page);
        IFlyClickAgent.onPageEnd(app, page);
        IFlyClickAgent.onTimesEvent(app, page);
        IFlyClickAgent.onDurationEvent(app, page, 1500);
        // The page start and end pair is stored as one log, plus one times event and one duration
        // event, for three rows in total.
        assertEquals(3, stored());

        m.startUpload(portal());
        // Upload runs on another thread, so the test polls until the server holds three rows and
        // the local store is empty; the local rows are removed only once they have gone up.
        Apps.waitFor(() -> uploaded(page).size() == 3 && stored() == 0);
        List<Integer> types = new ArrayList<Integer>();
        for (JsonElement e : uploaded(page)) {
            JsonObject log = e.getAsJsonObject();
            types.add(log.get("eventtype").getAsInt());
            assertEquals("none", log.get("channel").getAsString());
            assertEquals(app.getPackageName(), log.get("busiAppId").getAsString());
        }
        // The page, times and duration events come back as types 2, 3 and 4, in the order they
        // were recorded.
        assertEquals(Arrays.asList(2, 3, 4), types);
    }

    @Test
    public void byIntervalOneBatchGoesAtOnceAndTheNextAfterTheInterval() throws Exception {
        // Interval strategy with a batch size of 2. Three events are recorded: the first batch
        // takes two of them and leaves one stored. At 500 ms nothing more has gone, but after a
        // further 600 ms (1100 ms in total, past the 1-second interval) the last event goes.
        strategy("whitchstrategy", "0", "interval", "1", "size", "2");
        IFlyAnalyticsManager m = analytics(new IFlyAnalyticsConfig.Builder().setCrashLogEnable(false));
        assertTrue(load(m));
        final String id = "tap" + System.nanoTime();
        for (int i = 0; i < 3; i++) IFlyClickAgent.onTimesEvent(app, id);
        m.startUpload(portal());
        Apps.waitFor(() -> stored() == 1);
        assertEquals(2, uploaded(id).size());
        later(500);
        assertEquals(2, uploaded(id).size());
        later(600);
        Apps.waitFor(() -> uploaded(id).size() == 3 && stored() == 0);
    }

    @Test
    public void byCountNothingGoesBelowTheThresholdUntilWokenWithEnough() throws Exception {
        // Count strategy with a threshold of 3: two stored events stay put even after 1.5 s, while
        // a third event followed by wakeUpload reaches the threshold and all three upload.
        strategy("whitchstrategy", "1", "interval", "1", "size", "3");
        IFlyAnalyticsManager m = analytics(new IFlyAnalyticsConfig.Builder().setCrashLogEnable(false));
        assertTrue(load(m));
        final String id = "tap" + System.nanoTime();
        IFlyClickAgent.onTimesEvent(app, id);
        IFlyClickAgent.onTimesEvent(app, id);
        m.startUpload(portal());
        later(1500);
        assertEquals(0, uploaded(id).size());
        assertEquals(2, stored());

        IFlyClickAgent.onTimesEvent(app, id);
        m.wakeUpload();
        Apps.waitFor(() -> uploaded(id).size() == 3 && stored() == 0);
    }

    @Test
    public void withoutAServerStrategyTheDefaultIsUsedOnlyWhenAllowed() throws Exception {
        // With published set to false the server offers no strategy; the finally block republishes
        // it, because the server's setting outlives this test.
        strategy("published", "false");
        try {
            IFlyAnalyticsManager m = analytics(new IFlyAnalyticsConfig.Builder().setCrashLogEnable(false)
                    .setLoadDefaultIfError(false));
            // Because setLoadDefaultIfError is false, a failed fetch leaves the manager with no
            // strategy and no store.
            assertFalse(load(m));
            final String id = "tap" + System.nanoTime();
            IFlyClickAgent.onTimesEvent(app, id); // no store yet: dropped
            assertEquals(0, stored());

            // the app's own default: by count, one at a time
            m.init(app, new IFlyAnalyticsConfig.Builder().setCrashLogEnable(false)
                    .setUploadStrategy(IFlyAnalyticsConfig.UPLOAD_DATA_SIZE).setUploadSize(1).build());
            // The second init omits setLoadDefaultIfError(false) and supplies its own count
            // strategy of one, so loading succeeds even though the server still publishes nothing.
            assertTrue(load(m));
            IFlyClickAgent.onTimesEvent(app, id);
            m.startUpload(portal());
            Apps.waitFor(() -> uploaded(id).size() == 1 && stored() == 0);
        } finally {
            strategy("published", "true");
        }
    }

    @Test
    public void theLogStoreCountsAndRemovesOneRowPerUploadedLog() {
        // A separate database name keeps the app's own log database untouched; assigning logDb
        // lets @After close it.
        logDb = new LogSQLiteOpenHelper(app, "parts_log", 1);
        DbHelper db = new DbHelper(app);
        db.setDb(logDb.getWritableDatabase());
        StoreData2DB store = new StoreData2DB(db);
        store.process("a");
        store.process("b");
        store.process("a");
        assertEquals(3, store.getLogCount());
        // getAllLog(2) returns at most two logs, oldest first. removeLog then deletes one row for
        // each entry, so only one of the two "a" rows goes and the count drops from 3 to 1.
        assertEquals(Arrays.asList("a", "b"), store.getAllLog(2));
        store.removeLog(Arrays.asList("a", "b"));
        assertEquals(1, store.getLogCount());
        assertEquals(Arrays.asList("a"), store.getAllLog(5));
    }

    @Test
    public void speechUserDataGoesUpAndComesBackAndAFaceRequestIsAnswered() {
        byte[] words = "{\"userword\":[{\"name\":\"地名\",\"words\":[\"相山\"]}]}".getBytes();
        DataUploader uploader = new DataUploader(app);
        uploader.setParameter("subject", "uup");
        assertEquals("uup", uploader.getParameter("subject"));
        Heard up = new Heard();
        // A return of 0 means the request was started. The outcome reaches the listener through
        // callbacks posted to the main looper, which only run once Apps.idle() is called.
        assertEquals(0, uploader.uploadData(up, "userwords", words));
        assertFalse(up.completed); // answers come on the main thread
        Apps.idle();
        assertTrue(up.completed);
        assertNull(up.error);

        Heard down = new Heard();
        // The downloader is expected to return exactly the bytes just uploaded.
        assertEquals(0, new DataDownloader(app).downloadData(down));
        Apps.idle();
        assertArrayEquals(words, down.buffer);
        assertTrue(down.completed);

        FaceRequest face = new FaceRequest(app);
        Heard answer = new Heard();
        // The face request sends arbitrary bytes; its JSON answer arrives through onBufferReceived
        // before onCompleted.
        assertEquals(0, face.sendRequest(new byte[] { 1, 2, 3 }, answer));
        Apps.idle();
        assertEquals("{\"ret\":0}", new String(answer.buffer));
        assertTrue(answer.completed);
    }

    @Test
    public void pluginImageHelpersSaveScaleAndEncodePictures() throws Exception {
        // The shadow storage state is set to mounted before saving, so that the picture can be
        // written to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageUtil util = new ImageUtil(app);
        String path = util.saveNewPicture(Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888), "photo");
        assertEquals(util.getTodayRootPath() + File.separator + "photo.jpg", path);
        assertTrue(path.contains("iFlytek_SmartXY"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // 2000 x 1500 is scaled by 1024/2000 = 0.512, which gives 1024 x 768 and keeps the aspect
        // ratio.
        assertEquals(1024, saved.getWidth()); // the long side is brought down to 1024
        assertEquals(768, saved.getHeight());

        // The expected width of 512 is half of 1024, not 800: the 1024 x 768 file is shrunk by a
        // halving step that fits within the 800 x 800 bound.
        assertEquals(512, ImageUtil.revitionImageSize(path, 800, 800).getWidth());
        byte[] png = Base64.decode(ImageUtil.imgToBase64(path), Base64.DEFAULT);
        assertEquals(1024, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        // The encoded text decodes back to an image of the saved width, while an empty path gives
        // null instead of an exception.
        assertNull(ImageUtil.imgToBase64(""));
    }

    @Test
    @Config(application = NeighborhoodCircleApp.class)
    public void neighbourhoodCircleTakesTheLoginResultAndAsksTheServerThroughTheOlderStack() throws Exception {
        // The older request stack must point at the same portal as the rest of the tests, or its
        // requests would miss the test server.
        assertEquals(System.getProperty("portal.ip"), BaseRequstUtils.BASE_URL);
        final CirclePage page = Apps.start(CirclePage.class);
        final List<String> events = new ArrayList<String>();
        // Otto dispatches to @Subscribe methods by their parameter type, so this listener collects
        // every String event posted on the bus.
        Object listener = new Object() {
            @Subscribe
            public void on(String event) {
                events.add(event);
            }
        };
        MessageBus.getBusInstance().register(listener);
        try {
            Intent login = new Intent(page, LoginActivity.class);
            page.startActivityForResult(login, NeighborhoodCircleApp.REQUEST_LOGIN);
            // The shadow returns the result for the recorded request as if LoginActivity had
            // finished; the page parses user_info into the static account and posts one refresh
            // event.
            shadowOf(page).receiveResult(login, Activity.RESULT_OK,
                    new Intent().putExtra("user_info", "{\"userId\":\"1001\",\"nickName\":\"小张\"}"));
            assertTrue(NeighborhoodCircleApp.isLogin());
            assertEquals("小张", NeighborhoodCircleApp.sAccount.nickName);
            assertEquals(Arrays.asList(Constant.BUS_EVENT_LOGFIN_AFTER_REFRESH), events);
        } finally {
            MessageBus.getBusInstance().unregister(listener);
            // The account is static, so it is cleared here to keep later tests from seeing a
            // signed-in circle user.
            NeighborhoodCircleApp.sAccount = null;
        }

        // RESPONSE_DATA_FORMAT is static; the finally block restores the default so that later
        // tests parse replies in their own format.
        BaseRequstUtils.RESPONSE_DATA_FORMAT = BaseRequstUtils.GY_DATA_FORMAT; // head/body requests and replies
        try {
            page.send(new VolunteerBean("1001"));
            Apps.waitFor(() -> page.msg != null);
            // The message code 7 comes from VolunteerBean's setMsgWhat(7), which ties this reply
            // to the request that asked for it.
            assertEquals(7, page.msg.what);
            assertEquals("true", ((VolunteerStatus) page.data).isVolunteer);
            assertEquals("0", ((VolunteerStatus) page.data).forbiddenStatus);

            // With no active network the stack shows a toast and answers handlerResponse with null
            // data; msg is reset first so that waitFor waits for this new reply.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            page.msg = null;
            page.send(new VolunteerBean("1001"));
            Apps.waitFor(() -> page.msg != null);
            assertNull(page.data);
            assertEquals("网络未连接，请先连接网络", ShadowToast.getTextOfLatestToast());
        } finally {
            BaseRequstUtils.RESPONSE_DATA_FORMAT = BaseRequstUtils.DEFAULT_DATA_FORMAT;
        }
    }

    /** A page of the neighbourhood circle: the circle's base activity, asking through the older stack. */
    public static class CirclePage extends CircleBaseActivity {
        /**
         * Written by handlerResponse on the main looper and polled by the test through waitFor.
         */
        Object data;
        Message msg;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new View(this));
        }

        @Override
        protected void handlerResponse(Object data, Message msg) {
            this.data = data;
            // Message.obtain copies the message, because the looper recycles the original once it
            // has been dispatched.
            this.msg = Message.obtain(msg);
        }

        void send(final BaseBean bean) {
            // The instance initializer calls request(bean) during construction; the helper object
            // itself is not kept.
            new BaseRequstUtils(this, this) {
                {
                    request(bean);
                }
            };
        }
    }

    public static class VolunteerBean extends BaseBean {
        /**
         * Fills the request parameters: the userId, message code 7, and the dialog flag turned
         * off.
         */
        VolunteerBean(String userId) {
            put("userId", userId);
            setMsgWhat(7);
            setIsShowDialog(false);
        }

        @Override
        public String getPath() {
            // The fixed path on the server that this request is sent to.
            return "f2abf95511a3453da7626a185607de17";
        }

        @Override
        public Type getClassType() {
            // Tells the stack which class to parse the reply body into.
            return VolunteerStatus.class;
        }
    }

    /**
     * Gson fills these fields by name from the reply JSON; the values come back as strings such as
     * "true" and "0", not as boolean or number.
     */
    public static class VolunteerStatus {
        String isVolunteer;
        String forbiddenStatus;
    }

    @Test
    public void mineOpensTheHousekeepingAndVolunteerPlugInPagesByName() throws Exception {
        Apps.signIn();
        HomeActivity home = Apps.start(HomeActivity.class);
        Apps.click(home, R.id.home_menu_mine);
        View mine = home.getFragmentManager().findFragmentByTag("mine").getView();
        Apps.click(mine, R.id.housekeep_layout);
        // Apps.next returns the next intent the home screen started. The housekeeping page is
        // named by a class-name string inside the app's own package.
        Intent orders = Apps.next(home);
        assertEquals(app.getPackageName(), orders.getComponent().getPackageName());
        assertEquals("com.iflytek.housekeep.activity.OrderListActivity_", orders.getComponent().getClassName());
        // user_info carries the signed-in account as JSON, and the assertion expects its userId to
        // be 1001.
        assertEquals("1001", new Gson().fromJson(orders.getStringExtra("user_info"), Account.class).getUserId());

        // someone who is no volunteer is told so, and nothing opens
        ((SmartCityApplication) app).setString("userId", "1099");
        Apps.click(mine, R.id.volunteer_layout);
        Apps.waitForToast("您还不是志愿者,请前去申请成为志愿者");
        assertNull(Apps.next(home));
    }

    @Test
    public void shareDialogSharesTheLinkToTheChosenPlatform() {
        // Clears the recorded shares so that indexes 0 and 1 belong to this test.
        ShareSDK.clearShares();
        Intent intent = new Intent(app, DialogShareActivity.class).putExtra("title", "相山公园").putExtra("desc", "春游")
                .putExtra("linkUrl", "http://share.example/a").putExtra("imgUrl", "");
        DialogShareActivity a = Apps.start(DialogShareActivity.class, intent);
        Apps.click(a, R.id.share_wx);
        assertTrue(a.isFinishing());
        Platform.ShareParams wx = ShareSDK.getShares().get(0);
        assertEquals("Wechat", wx.get("platform"));
        assertEquals(Platform.SHARE_WEBPAGE, wx.get("shareType"));
        assertEquals("http://share.example/a", wx.get("url"));

        // A fresh dialog is started because the first one finished after sharing; the Sina text
        // joins the title and the link with one space.
        Apps.click(Apps.start(DialogShareActivity.class, intent), R.id.share_sina);
        assertEquals("相山公园 http://share.example/a", ShareSDK.getShares().get(1).get("text"));
    }

    @Test
    public void pickedPicturesAreBrowsedDeselectedAndPreviewedInTheirFolder() throws Exception {
        File dir = tmp.newFolder("DCIM");
        String a = picture(dir, "a.jpg"), b = picture(dir, "b.jpg");
        // c.png is also written as a JPEG, and the folder count of 3 below expects it to be
        // included.
        picture(dir, "c.png");
        // PhotoUtil is a singleton, so its selection list is cleared before and after the test to
        // keep selections from leaking between tests.
        PhotoUtil.getsInstance().getDatas().clear();
        PhotoUtil.getsInstance().add(a);
        PhotoUtil.getsInstance().add(b);

        // the picker's preview, in multi-pick mode
        BrowseActivity browse = Apps.start(BrowseActivity.class, new Intent(app, BrowseActivity.class).putExtra("tag", 1));
        // The count shows the two selected pictures.
        assertEquals("2", Apps.text(browse, R.id.tv_count));
        // The choice icon on the first shown picture deselects a, which leaves b; the button then
        // shows 1 of a 5-picture limit.
        Apps.click(browse, R.id.iv_choice_artwork);
        assertEquals(Arrays.asList(b), PhotoUtil.getsInstance().getDatas());
        assertEquals("完成(1/5)", Apps.text(browse, R.id.tv_image_choice_count_another));
        Apps.click(browse, R.id.tv_image_choice_count_another);
        // The finish button ends the picker with result code 3.
        assertEquals(3, shadowOf(browse).getResultCode());
        assertTrue(browse.isFinishing());

        // one picture among those of its folder (newest name first, as the picker counts)
        PreviewActivity preview = Apps.start(PreviewActivity.class,
                new Intent(app, PreviewActivity.class).putExtra("imageurl", b).putExtra("position", 2));
        // Sorted newest name first, the folder reads c.png, b.jpg, a.jpg, so b sits at pager index
        // 1 and its label is the one-based "2" of "3".
        assertEquals("3", Apps.text(preview, R.id.tv_count));
        assertEquals("2", Apps.text(preview, R.id.tv_position));
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.vp_imageView)).getCurrentItem());
        assertEquals(View.GONE, preview.findViewById(R.id.preview_rl).getVisibility()); // no saving of local files
        PhotoUtil.getsInstance().getDatas().clear();
    }

    @Test
    public void webPicturesAndAPickedPictureAreShownFullScreen() throws Exception {
        // This action puts PreviewActivity in URL mode: the comma-separated extra splits into two
        // pictures, and the position is passed as the string "1" here.
        Intent urls = new Intent(app, PreviewActivity.class).setAction("ImageDetailActivity")
                .putExtra("url", "http://img.example/1.jpg,http://img.example/2.jpg").putExtra("position", "1");
        PreviewActivity preview = Apps.start(PreviewActivity.class, urls);
        assertEquals("2", Apps.text(preview, R.id.tv_count));
        // Zero-based position 1 is shown as the one-based "2".
        assertEquals("2", Apps.text(preview, R.id.tv_position));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.preview_rl).getVisibility()); // can be saved

        String path = picture(tmp.newFolder("pick"), "p.jpg");
        // imageVos is a JSON array of file paths and selectItem picks the first one.
        PictureViewByViewPager one = Apps.start(PictureViewByViewPager.class, new Intent(app, PictureViewByViewPager.class)
                .putExtra("imageVos", new Gson().toJson(Arrays.asList(path))).putExtra("selectItem", 0));
        ViewPager pager = (ViewPager) one.findViewById(R.id.vp_imageView);
        assertEquals(1, pager.getAdapter().getCount());
        // A child count of 1 means the adapter's single page was actually instantiated, not only
        // counted.
        assertEquals(1, pager.getChildCount());
        assertEquals(View.GONE, one.findViewById(R.id.tipsBox).getVisibility());
    }

    @Test
    public void aScannedTextIsShownAndAScannedAddressOpened() {
        HomeActivity home = Apps.start(HomeActivity.class);
        Fragment scanner = home.getFragmentManager().findFragmentByTag("home");
        // The home fragment's result handler is called directly with the scanner's codedContent
        // extra; plain text is expected to open CaptureResultActivity.
        scanner.onActivityResult(99999, Activity.RESULT_OK, new Intent().putExtra("codedContent", "票号 NO.20260001"));
        Intent shown = Apps.next(home);
        assertEquals(CaptureResultActivity.class.getName(), shown.getComponent().getClassName());
        CaptureResultActivity result = Apps.start(CaptureResultActivity.class, shown);
        assertEquals("票号 NO.20260001", Apps.text(result, R.id.scan_result_tv));
        Apps.click(result, R.id.ll_back);
        assertTrue(result.isFinishing());

        // A URL is expected to open an ACTION_VIEW intent for that address instead of the result
        // screen.
        scanner.onActivityResult(99999, Activity.RESULT_OK, new Intent().putExtra("codedContent", "http://www.example/x"));
        Intent opened = Apps.next(home);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("http://www.example/x"), opened.getData());
    }

    // ---- helpers ----

    /**
     * Lets time pass: on the looper clock the strategies' timers run on (Robolectric's, moved by hand) and
     * on the wall clock they compare upload times with.
     */
    private static void later(long millis) throws InterruptedException {
        // The real sleep comes first so that wall-clock comparisons see the time pass; then
        // Robolectric's clock is advanced and due tasks run. A second short sleep gives the upload
        // thread time to act, and the final idle delivers whatever it posted.
        Thread.sleep(millis);
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        Apps.idle();
        Thread.sleep(200);
        Apps.idle();
    }

    private static String portal() {
        // Null if the property is not set.
        return System.getProperty("portal.ip");
    }

    private static void strategy(String... keyValues) throws Exception {
        // "published" "true" comes first, followed by the caller's pairs, so a caller's own
        // published value appears later in the list.
        List<String> kv = new ArrayList<String>(Arrays.asList("published", "true"));
        kv.addAll(Arrays.asList(keyValues));
        Apps.admin("analyticsStrategy", kv.toArray(new String[0]));
    }

    private IFlyAnalyticsManager analytics(IFlyAnalyticsConfig.Builder config) {
        // The singleton is bound to this test's application by init before it is used.
        IFlyAnalyticsManager m = IFlyAnalyticsManager.getInstance();
        m.init(app, config.build());
        return m;
    }

    /** loadStrategy waits for the server's answer, which is delivered on the main looper: run it beside. */
    private static boolean load(final IFlyAnalyticsManager m) throws Exception {
        // Running loadStrategy on the test thread would block the very looper that has to deliver
        // its answer; load.get() rethrows any failure wrapped in an ExecutionException.
        final FutureTask<Boolean> load = new FutureTask<Boolean>(() -> m.loadStrategy(portal(), false));
        new Thread(load).start();
        Apps.waitFor(load::isDone);
        return load.get();
    }

    /** Events waiting in the app's log database. */
    private long stored() {
        if (logDb == null) {
            // Opens the app's own log database lazily, by the config's name and version, and keeps
            // it in logDb for reuse and for closing in @After.
            logDb = new LogSQLiteOpenHelper(app, IFlyAnalyticsConfig.getDBName(app), IFlyAnalyticsConfig.getDBVersion());
        }
        DbHelper db = new DbHelper(app);
        db.setDb(logDb.getWritableDatabase());
        return new StoreData2DB(db).getLogCount();
    }

    private static JsonArray uploaded(String eventid) throws Exception {
        // Rows the portal's admin interface holds for this event id.
        return Apps.adminRows("analyticsLogs", "eventid", eventid);
    }

    private static String picture(File dir, String name) throws Exception {
        File f = new File(dir, name);
        // Writes a 40 x 30 JPEG whatever the file extension.
        Apps.writeJpeg(f, 40, 30);
        return f.getAbsolutePath();
    }

    /** Hears a speech-SDK session. */
    static class Heard implements SpeechListener, RequestListener {
        /**
         * Holds the last buffer received, and each call replaces it.
         */
        byte[] buffer;
        boolean completed;
        SpeechError error;

        @Override
        public void onBufferReceived(byte[] buffer) {
            this.buffer = buffer;
        }

        @Override
        public void onCompleted(SpeechError error) {
            // A null error after completion means the session succeeded.
            this.completed = true;
            this.error = error;
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
