/*
 * Robolectric tests cover home search (combined, apps only, services only), voice search, the
 * message centre tabs, chat, system and personal messages, and push notifications. Search tests
 * type into the search field through search(), which waits until the server's service results
 * match the word. Voice tests go through say(), which puts the words in the system property named
 * by SpeechRecognizer.TEXT_PROPERTY before the speech button is clicked; quiet() clears it after
 * every test. Message tests seed server state with Apps.admin before opening pages and then poll
 * with Apps.waitFor, because lists load asynchronously. push() broadcasts to TLPushReceiver the
 * way the push client does, and the posted notifications are read back from the
 * NotificationManager shadow.
 */
package com.iflytek.hbipsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.android.framework.util.PreferencesUtils;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.hbipsp.activity.ChatActivity;
import com.iflytek.hbipsp.activity.HomeActivity;
import com.iflytek.hbipsp.activity.HomeSearchActivity;
import com.iflytek.hbipsp.activity.HomeSearchAppActivity;
import com.iflytek.hbipsp.activity.HomeSearchServiceActivity;
import com.iflytek.hbipsp.activity.IssueDetailActivity;
import com.iflytek.hbipsp.activity.MessageActivity;
import com.iflytek.hbipsp.activity.MyMessageActivity;
import com.iflytek.hbipsp.activity.SpeechActivity;
import com.iflytek.hbipsp.activity.SystemMessageActivity;
import com.iflytek.hbipsp.activity.TransactionNoticeActivity;
import com.iflytek.hbipsp.dao.ServiceConfigDao;
import com.iflytek.hbipsp.domain.MsgChat;
import com.iflytek.hbipsp.domain.MsgChatDetail;
import com.iflytek.hbipsp.domain.MsgSysNotice;
import com.iflytek.hbipsp.domain.MyMessage;
import com.iflytek.hbipsp.domain.ServiceConfig;
import com.iflytek.hbipsp.domain.TransationItem;
import com.iflytek.hbipsp.domain.bean.SystemMessageBean;
import com.iflytek.hbipsp.service.TLPushReceiver;
import com.iflytek.hbipsp.util.PFUtils;
import com.iflytek.pushclient.PushReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Search, voice search, message centre, push. */
@RunWith(AppTestRunner.class)
public class MessageTest {

    @After
    public void quiet() {
        // System properties outlive a test in the same JVM, so clearing this one keeps one test's
        // spoken words from reaching the next.
        System.clearProperty(SpeechRecognizer.TEXT_PROPERTY);
    }

    @Test
    public void searchShowsAppsAndServicesAndOpensThem() throws Exception {
        // Loads the service configuration through a launched app, so local app results exist
        // before searching.
        Apps.loadServiceConfig(RunApp.launch());
        // The controller is kept so c.pause() can be called later; the search history is only
        // checked after the pause.
        ActivityController<HomeSearchActivity> c = Robolectric.buildActivity(HomeSearchActivity.class).setup();
        HomeSearchActivity a = c.get();
        search(a, "社保");
        // apps from the local service configuration, services from the server
        ListView apps = (ListView) a.findViewById(R.id.layout_search_app_result);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_search_app).getVisibility());
        // More adapter rows than footer rows means at least one real result.
        assertTrue(apps.getAdapter().getCount() > apps.getFooterViewsCount());
        ServiceConfig app = (ServiceConfig) apps.getAdapter().getItem(0);
        assertTrue(app.getName().contains("社保"));
        // A null view is passed because only the position is used to pick the app.
        apps.performItemClick(null, 0, 0);
        assertEquals(app.getStartPage(), Apps.next(a).getComponent().getClassName());

        ListView services = (ListView) a.findViewById(R.id.layout_search_service_result);
        TransationItem item = (TransationItem) services.getAdapter().getItem(0);
        assertEquals("社保关系转移接续", item.getSxmc());
        services.performItemClick(null, 0, 0);
        Intent open = Apps.next(a);
        assertEquals(TransactionNoticeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(item.getItemId(), open.getStringExtra("id"));
        // The service page is opened with version "1" alongside the item's id.
        assertEquals("1", open.getStringExtra("version"));
        c.pause();
        // After the pause the searched word is stored as the history, here just 社保.
        assertEquals("社保", PFUtils.getStringValue(a, "history", ""));

        // apps only
        Apps.click(a, R.id.image_search_yingyong);
        // The apps-only page is started from the intent the icon click recorded.
        HomeSearchAppActivity appsOnly = Apps.start(HomeSearchAppActivity.class, Apps.next(a));
        Apps.typeAndIdle(appsOnly, R.id.edit_search_content, "公积金");
        ListView appList = (ListView) appsOnly.findViewById(R.id.layout_home_search_app_result);
        ServiceConfig fund = (ServiceConfig) appList.getAdapter().getItem(0);
        assertEquals("公积金查询", fund.getName());
        appList.performItemClick(null, 0, 0);
        assertEquals(fund.getStartPage(), Apps.next(appsOnly).getComponent().getClassName());
        // services only
        Apps.click(a, R.id.image_search_banshi);
        HomeSearchServiceActivity servicesOnly = Apps.start(HomeSearchServiceActivity.class, Apps.next(a));
        Apps.typeAndIdle(servicesOnly, R.id.edit_search_content, "居住证");
        final ListView serviceList = (ListView) servicesOnly.findViewById(R.id.layout_home_search_service_result);
        // The services-only search for 居住证 loads asynchronously and must end with exactly one
        // result.
        Apps.waitFor(() -> serviceList.getAdapter().getCount() == 1);
        serviceList.performItemClick(null, 0, 0);
        assertEquals("sx0012", Apps.next(servicesOnly).getStringExtra("id"));
    }

    @Test
    public void searchRulesDuplicatesHistoryOfFiveBlankAndUnknownText() throws Exception {
        // Clearing the history first makes the five-entry check below start from empty.
        PFUtils.remove(RuntimeEnvironment.getApplication(), "history");
        ActivityController<HomeSearchActivity> c = Robolectric.buildActivity(HomeSearchActivity.class).setup();
        HomeSearchActivity a = c.get();
        ListView services = (ListView) a.findViewById(R.id.layout_search_service_result);
        // two counties' "居民身份证申领" are named once; three of the four show, "more" shows all
        search(a, "身份证");
        assertEquals(3, services.getAdapter().getCount() - services.getFooterViewsCount());
        // Position 3 is the row after the three data rows, the "more" footer.
        View more = services.getAdapter().getView(3, null, services);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        assertEquals(4, services.getAdapter().getCount() - services.getFooterViewsCount());

        // Six searches, each followed by opening the first service; the history keeps only five,
        // newest first, so the oldest, 身份证, drops out.
        for (String word : new String[] {"身份证", "居住证", "养老", "生育", "登记", "申领"}) {
            search(a, word);
            services.performItemClick(null, 0, 0);
        }
        c.pause();
        assertEquals("申领;登记;生育;养老;居住证", PFUtils.getStringValue(a, "history", ""));

        // whitespace shows the history again, sends nothing
        HomeSearchActivity b = Apps.start(HomeSearchActivity.class);
        Apps.typeAndIdle(b, R.id.edit_search_content, "   ");
        assertEquals(View.VISIBLE, b.findViewById(R.id.layout_no_search).getVisibility());
        // Each stored word is one child of the history container, five in all.
        assertEquals(5, ((android.view.ViewGroup) b.findViewById(R.id.container_home_search_history)).getChildCount());
        // a word no service has
        Apps.typeAndIdle(b, R.id.edit_search_content, "火星签证");
        final View none = b.findViewById(R.id.layout_search_no_result);
        Apps.waitFor(() -> none.getVisibility() == View.VISIBLE);
        // With no result the service section is gone and the no-result view shows instead.
        assertEquals(View.GONE, b.findViewById(R.id.layout_search_service).getVisibility());
    }

    @Test
    public void voiceSearchOpensTheMatchingService() throws Exception {
        Apps.loadServiceConfig(RunApp.launch());
        // Fails with a message if the service config row is missing, since the spoken match
        // depends on it.
        ServiceConfig fund = new ServiceConfigDao(RuntimeEnvironment.getApplication())
                .getServiceConfigByNameWithoutUserId("公积金查询");
        assertNotNull("service_config row 公积金查询", fund);
        // The sentence only contains 公积金, and the matching service's start page must be opened.
        SpeechActivity a = say("我想查一下公积金");
        Intent open = Apps.next(a);
        assertNotNull(open);
        assertEquals(fund.getStartPage(), open.getComponent().getClassName());
    }

    @Test
    public void unknownSpokenWordsAreEchoedAndSeveralMatchesAreListed() throws Exception {
        Apps.loadServiceConfig(RunApp.launch());
        // Words matching no service are echoed inside quotes and no activity is started.
        SpeechActivity a = say("今天天气怎么样");
        assertEquals(View.VISIBLE, a.findViewById(R.id.speech_result).getVisibility());
        assertEquals("“今天天气怎么样”", Apps.text(a, R.id.speech_result));
        assertEquals(null, Apps.next(a));

        // "成绩" names both the exam-score and the self-study services: a list to choose from
        SpeechActivity b = say("查成绩");
        assertEquals(View.VISIBLE, b.findViewById(R.id.speech_result_layout).getVisibility());
        ListView list = (ListView) b.findViewById(R.id.result_list);
        assertEquals(2, list.getAdapter().getCount());
        // Picking the second entry opens that service's own start page.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        assertEquals(((ServiceConfig) list.getAdapter().getItem(1)).getStartPage(),
                Apps.next(b).getComponent().getClassName());

        // saying nothing is an error of the recogniser
        System.setProperty(SpeechRecognizer.TEXT_PROPERTY, "");
        SpeechActivity c = Apps.start(SpeechActivity.class);
        Apps.click(c, R.id.speech);
        assertEquals("您好像没有说话哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageCentreListsEachTabAndMarksItRead() throws Exception {
        Apps.signIn();
        // Both flags are set to "1" before the page opens, so both new-message dots must show.
        Apps.admin("message_flag", "userId", "1001", "type", "_ABOUT_ME", "state", "1");
        Apps.admin("message_flag", "userId", "1001", "type", "_CHAT_NOTICE", "state", "1");
        // Must run before the page starts, so the notice's target passes the signer check.
        trustOwnPackage();
        final MessageActivity a = Apps.start(MessageActivity.class);
        final View aboutDot = a.findViewById(R.id.iv_new_status_02);
        final View chatDot = a.findViewById(R.id.iv_new_status_03);
        Apps.waitFor(() -> aboutDot.getVisibility() == View.VISIBLE && chatDot.getVisibility() == View.VISIBLE);

        // system notices: the user's and everybody's, newest first; a notice with an action opens its page
        ListView system = Apps.pullList(a, R.id.lv_system_msg);
        // Position 0 of these lists is the loading header, so data rows start at 1.
        Apps.waitFor(() -> Apps.dataRows(system) == 3);
        assertEquals("您的意见已回复", ((MsgSysNotice) system.getAdapter().getItem(1)).getTitle());
        // The notice at position 1 carries an action; its type and id become the extras.
        system.performItemClick(null, 1, 0);
        Intent open = Apps.next(a);
        assertEquals(IssueDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("feedback", open.getStringExtra("type"));
        assertEquals("fb1001", open.getStringExtra("id"));

        // about me: opening the tab clears its dot on the server too
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_msg);
        pager.setCurrentItem(1);
        Apps.waitFor(() -> aboutDot.getVisibility() == View.GONE);
        // The server flag, returned as JSON text, must read "0" once the tab is opened.
        assertEquals("\"0\"", Apps.admin("message_flag", "userId", "1001", "type", "_ABOUT_ME"));
        ListView about = Apps.pullList(a, R.id.lv_about_me);
        Apps.waitFor(() -> Apps.dataRows(about) == 3);

        // private messages
        pager.setCurrentItem(2);
        Apps.waitFor(() -> chatDot.getVisibility() == View.GONE);
        ListView chats = Apps.pullList(a, R.id.lv_personal_msg);
        Apps.waitFor(() -> Apps.dataRows(chats) == 2);
    }

    @Test
    public void chatOpensFromItsConversationAndSendsAMessage() throws Exception {
        Apps.signIn();
        MessageActivity centre = Apps.start(MessageActivity.class);
        ((ViewPager) centre.findViewById(R.id.vp_msg)).setCurrentItem(2);
        final ListView chats = Apps.pullList(centre, R.id.lv_personal_msg);
        Apps.waitFor(() -> Apps.dataRows(chats) == 2);
        // Starts at 1 to skip the header, then steps down the list until chat01 is found.
        int row = 1;
        while (!"chat01".equals(((MsgChat) chats.getAdapter().getItem(row)).getId())) row++;
        final int at = row;
        // the row names the other side by the nickname the server gives
        Apps.waitFor(() -> {
            // Each poll advances the main looper 20 ms so the rows get laid out.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the list lay out its rows
            return "老李".equals(name(chats, at));
        });
        // The visible child for that position is passed as the clicked view.
        chats.performItemClick(chats.getChildAt(at - chats.getFirstVisiblePosition()), at, at);
        Intent open = Apps.next(centre);
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("老李", open.getStringExtra("title"));
        assertEquals("1002", open.getStringExtra("senderId"));
        assertEquals("1001", open.getStringExtra("reciverId"));
        // Opening the conversation must reset its unread count on the server.
        Apps.waitFor(() -> Apps.admin("message_chat", "id", "chat01").contains("\"unreadCount\":0"));

        ChatActivity chat = Apps.start(ChatActivity.class, open);
        final ListView lines = Apps.pullList(chat, R.id.lv_personal_msg);
        Apps.waitFor(() -> Apps.dataRows(lines) >= 3);
        // Taken once the first lines have loaded, so the sent message must raise it by exactly
        // one.
        int before = Apps.dataRows(lines);
        Apps.click(chat, R.id.btn_send);
        // An empty field is refused with a toast before anything is sent.
        assertEquals("发送内容为空", ShadowToast.getTextOfLatestToast());

        // nanoTime makes the text unique, so the stored-chat check cannot match an earlier run.
        String text = "好的，周六上午见 " + System.nanoTime();
        Apps.type(chat, R.id.edt_content, text);
        Apps.click(chat, R.id.btn_send);
        Apps.waitFor(() -> Apps.dataRows(lines) == before + 1);
        // The new line is data row before, shifted by one for the header: with 3 lines it is
        // adapter item 4.
        MsgChatDetail sent = (MsgChatDetail) lines.getAdapter().getItem(before + 1);
        assertEquals(text, sent.getContent());
        assertEquals("1001", sent.getUserFrom());
        assertEquals("1002", sent.getUserTo());
        // The input field is emptied after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.edt_content)).getText().toString());
        String stored = Apps.admin("message_chat", "id", "chat01");
        assertTrue(stored, stored.contains(text) && stored.contains("\"lastUser\":\"1001\""));
    }

    @Test
    public void systemMessagesFromMineAndMyMessagesMarkedRead() throws Exception {
        Apps.signIn();
        HomeActivity home = Apps.start(HomeActivity.class);
        // The mine tab is opened first so the news row can be clicked.
        Apps.click(home, R.id.home_menu_mine);
        Apps.click(home, R.id.mine_news_layout);
        Intent open = Apps.next(home);
        assertEquals(SystemMessageActivity.class.getName(), open.getComponent().getClassName());
        SystemMessageActivity s = Apps.start(SystemMessageActivity.class, open);
        final ListView notices = Apps.pullList(s, R.id.system_message_listview);
        Apps.waitFor(() -> Apps.dataRows(notices) == 3);
        assertEquals("您的意见已回复", ((SystemMessageBean) notices.getAdapter().getItem(1)).getTitle());

        // A unique title lets the test find this message among earlier ones.
        String title = "材料已补正 " + System.nanoTime();
        Apps.admin("message_my", "userId", "1001", "title", title, "content", "请按时到窗口领取证件。");
        MyMessageActivity m = Apps.start(MyMessageActivity.class);
        final ListView mine = Apps.pullList(m, R.id.message_listView);
        // Waits until the first data row is the message just added.
        Apps.waitFor(() -> Apps.dataRows(mine) >= 1 && ((MyMessage) mine.getAdapter().getItem(1)).title.equals(title));
        // Status "0" marks it unread before it is tapped.
        assertEquals("0", ((MyMessage) mine.getAdapter().getItem(1)).status);
        // the unread count is kept with the local account (the reply no longer throws)
        Apps.waitFor(() -> new com.iflytek.oshall.dao.AccountDao(m).getAccountByID("1001") != null);

        View row = mine.getAdapter().getView(1, null, mine);
        mine.performItemClick(row, 1, 1);
        // Tapping the row must change its status to "1".
        Apps.waitFor(() -> "1".equals(((MyMessage) mine.getAdapter().getItem(1)).status));
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensItsPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the app starts the push client with its start-up: the device is bound
        Activity welcome = RunApp.launch();
        // Each poll advances the main looper 500 ms until the push client has stored a device id
        // under "did".
        Apps.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !PreferencesUtils.getString(app, "did", "").isEmpty();
        });
        welcome.finish();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A payload with an empty actionActivity must post no notification.
        push(app, "{\"title\":\"无行动消息\",\"content\":\"x\",\"actionActivity\":\"\"}");
        assertEquals(0, shadowOf(nm).size());

        push(app, "{\"title\":\"您的意见已回复\",\"content\":\"点击查看回复\",\"isAction\":\"1\",\"actionType\":\"0\","
                + "\"actionActivity\":\"com.iflytek.hbipsp.activity.IssueDetailActivity\",\"businessType\":\"feedback\","
                + "\"actionParam\":{\"type\":\"feedback\",\"id\":\"fb1001\"}}");
        // The payload with an action posts exactly one notification.
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您的意见已回复", shadowOf(n).getContentTitle().toString());
        assertEquals("点击查看回复", shadowOf(n).getContentText().toString());

        // The intent saved in the PendingIntent is read directly rather than sent.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(IssueDetailActivity.class.getName(), tap.getComponent().getClassName());
        IssueDetailActivity page = Apps.start(IssueDetailActivity.class, tap);
        assertEquals("反馈详情", Apps.text(page, R.id.tv_title));
    }

    // ---- helpers ----

    private static void search(final Activity a, final String word) throws Exception {
        Apps.typeAndIdle(a, R.id.edit_search_content, word);
        final ListView services = (ListView) a.findViewById(R.id.layout_search_service_result);
        // Waiting until the first service contains the word keeps the previous search's results
        // from being read.
        Apps.waitFor(() -> services.getAdapter().getCount() > services.getFooterViewsCount()
                && ((TransationItem) services.getAdapter().getItem(0)).getSxmc().contains(word));
    }

    private static SpeechActivity say(String words) {
        // Must be set before the click, since the click is where the page takes the words.
        System.setProperty(SpeechRecognizer.TEXT_PROPERTY, words);
        SpeechActivity a = Apps.start(SpeechActivity.class);
        Apps.click(a, R.id.speech);
        return a;
    }

    /** The name shown in a list row (position counts the loading header). */
    private static String name(ListView list, int position) {
        // Child views are indexed from the first visible row, so the position is shifted; a row
        // not laid out yet gives "".
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    /** The app is signed, so a notice's page in this same package passes the signer check. */
    private static void trustOwnPackage() {
        Context app = RuntimeEnvironment.getApplication();
        // Puts one signature on the package info the shadow package manager keeps for the app's
        // own package.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("01020304")};
    }

    /** Hands a payload to the app's push receiver the way the push client delivers it. */
    private static void push(Context app, String payload) {
        Intent intent = new Intent(PushReceiver.ACTION_MESSAGE);
        intent.setClass(app, TLPushReceiver.class);
        // nanoTime gives each push its own message id.
        intent.putExtra(PushReceiver.EXTRA_MESSAGE_ID, "m" + System.nanoTime());
        intent.putExtra(PushReceiver.EXTRA_PAYLOAD, payload.getBytes());
        app.sendBroadcast(intent);
        // Idling lets the receiver's work finish, so callers can read the notification right away.
        Apps.idle();
    }
}
