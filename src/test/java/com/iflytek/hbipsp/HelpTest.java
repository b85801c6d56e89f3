/*
 * Drives the help and feedback screens under Robolectric as a user would, checking each screen
 * against server data and the intents it starts. Lists are reached through Apps helpers, and a
 * tapped row's intent is used to start the next screen, so each test follows one path through
 * several screens. The photo tests fill the device's media store with JPEG files in a temporary
 * folder through the DeviceImages provider. Its path list is static and shared, so devicePhotos
 * must run before the picker opens. Feedback tests sign in first and read the stored rows back for
 * user 1001 through Apps.adminRows.
 */
package com.iflytek.hbipsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.iflytek.hbipsp.activity.BigImageActivity;
import com.iflytek.hbipsp.activity.CameraFilmActivity;
import com.iflytek.hbipsp.activity.FeedbackActivity;
import com.iflytek.hbipsp.activity.HelpFeedbackActivity;
import com.iflytek.hbipsp.activity.IssueDetailActivity;
import com.iflytek.hbipsp.activity.IssuesSetByTypeActivity;
import com.iflytek.hbipsp.activity.IssuesTypeActivity;
import com.iflytek.hbipsp.activity.MyFeedbackActivity;
import com.iflytek.hbipsp.activity.SearchIssueActivity;
import com.iflytek.hbipsp.domain.IssueBean;
import com.iflytek.hbipsp.domain.MyFeedbackBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Help (hot questions, categories, detail, search) and feedback with photos, my feedback. */
@RunWith(AppTestRunner.class)
public class HelpTest {

    /**
     * A fresh folder for each test. It holds the JPEG files devicePhotos creates, and the
     * directory for the path that is never created in feedbackChecksTextAndPhotos.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void hotQuestionOpensItsDetail() throws Exception {
        HelpFeedbackActivity help = Apps.start(HelpFeedbackActivity.class);
        ListView hot = Apps.pullList(help, R.id.hot_issues_listview);
        Apps.waitFor(() -> Apps.dataRows(hot) == 6);
        // Position 1 is data row 0 when the list carries one header view, the same offset clickRow
        // adds. That is why clickRow(help, hot, 0) opens this same question.
        assertEquals("忘记密码怎么办？", ((IssueBean) hot.getItemAtPosition(1)).getQuestionContent());
        Intent open = clickRow(help, hot, 0);
        assertEquals(IssueDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("question", open.getStringExtra("type"));

        IssueDetailActivity detail = Apps.start(IssueDetailActivity.class, open);
        assertEquals("问题详情", Apps.text(detail, R.id.tv_title));
        assertTrue(pageAnswers(detail, "initQuestionDetail").contains("输入注册手机号并填写短信验证码"));

        // a question the server no longer has: the error view instead of the page
        open.putExtra("id", "q404");
        // The same intent is reused with only the id changed, so "type" stays "question".
        IssueDetailActivity gone = Apps.start(IssueDetailActivity.class, open);
        // Runs the detail bridge action by hand and gives the page an empty JSON array, as if the
        // server had nothing for this id.
        Apps.bridge(gone, R.id.detail_webview_layout, "detailComponents").exec("initQuestionDetail", "showDetail", "[]");
        Apps.waitFor(() -> gone.findViewById(R.id.detail_webview_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, gone.findViewById(R.id.cdsv_data).getVisibility());
    }

    @Test
    public void categoryListsItsQuestions() throws Exception {
        IssuesTypeActivity types = Apps.start(IssuesTypeActivity.class);
        ListView lv = (ListView) types.findViewById(R.id.issues_type_listview);
        // The adapter may still be null while the categories load, so the check guards that before
        // counting.
        Apps.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 5);
        // A real row view is built for position 3 and passed to the click, in case the listener
        // reads the tapped view as well as the position.
        View row = lv.getAdapter().getView(3, null, lv);
        lv.performItemClick(row, 3, lv.getItemIdAtPosition(3));
        Intent open = Apps.next(types);
        assertEquals("交通出行", open.getStringExtra("qstType"));

        IssuesSetByTypeActivity set = Apps.start(IssuesSetByTypeActivity.class, open);
        assertEquals("交通出行", Apps.text(set, R.id.title_text));
        ListView questions = Apps.pullList(set, R.id.issue_setbytype_listview);
        Apps.waitFor(() -> Apps.dataRows(questions) == 2);
        assertEquals("公交线路信息多久更新一次？", ((IssueBean) questions.getItemAtPosition(2)).getQuestionContent());
        assertEquals("q009", clickRow(set, questions, 1).getStringExtra("id"));
    }

    @Test
    public void searchKeepsOpenedQuestionInHistory() throws Exception {
        // A controller is kept so the screen can be taken down fully. The history must then
        // outlive the activity that recorded it.
        ActivityController<SearchIssueActivity> c = Robolectric.buildActivity(SearchIssueActivity.class).setup();
        SearchIssueActivity a = c.get();
        ListView found = Apps.pullList(a, R.id.search_issue_listview);
        Apps.typeAndIdle(a, R.id.search_edittext, "认证");
        Apps.waitFor(() -> Apps.dataRows(found) == 2);
        assertEquals("搜索结果", Apps.text(a, R.id.history_or_search_text));
        assertEquals("q005", clickRow(a, found, 1).getStringExtra("id"));
        c.pause().stop().destroy();

        // back later: the opened question heads the history, above the "clear" row
        SearchIssueActivity again = Apps.start(SearchIssueActivity.class);
        ListView history = (ListView) again.findViewById(R.id.history_issue_listview);
        // Two rows: the one question opened above plus the row that clears the history.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("实名认证未通过怎么办？", ((IssueBean) history.getAdapter().getItem(0)).getQuestionContent());
        assertEquals("q005", clickRow(again, history, 0).getStringExtra("id"));

        // nothing found: the no-data view in place of the result list
        Apps.typeAndIdle(again, R.id.search_edittext, "没有这样的问题");
        Apps.waitFor(() -> again.findViewById(R.id.search_issue_listview).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.cdsv_data).getVisibility());
        assertEquals("暂无数据", Apps.text(again.findViewById(R.id.cdsv_data), R.id.tv_text_01));

        // typed on before the first reply came: the last words' results alone, each once
        ListView results = Apps.pullList(again, R.id.search_issue_listview);
        // Both words are typed without idling in between, so the first search is still waiting for
        // its reply when the second starts.
        Apps.type(again, R.id.search_edittext, "如何");
        Apps.type(again, R.id.search_edittext, "认证");
        Apps.waitFor(() -> Apps.dataRows(results) >= 2);
        // After the expected rows appear, a pause and a second idle let any late reply for "如何"
        // land. An exact count of two then shows there are no stale or duplicate rows.
        Thread.sleep(300);
        Apps.idle();
        assertEquals(2, Apps.dataRows(results));

        // clearing the words shows the history again; its last row clears it
        Apps.typeAndIdle(again, R.id.search_edittext, "");
        assertEquals(View.VISIBLE, history.getVisibility());
        // Position 1 is the last row, the clear row, since only one question precedes it.
        history.performItemClick(null, 1, 1);
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void feedbackWithTwoPhotosShowsInMyFeedback() throws Exception {
        Apps.signIn();
        List<String> photos = devicePhotos(3);
        HelpFeedbackActivity help = Apps.start(HelpFeedbackActivity.class);
        Apps.click(help, R.id.opinion_feedback);
        FeedbackActivity a = Apps.start(FeedbackActivity.class, Apps.next(help));
        String words = "路灯不亮 " + System.nanoTime();
        Apps.typeAndIdle(a, R.id.feedback_issue_content, words);

        // the add cell opens the picker; three photos chosen there
        GridView grid = (GridView) a.findViewById(R.id.gridview_add);
        // With no photos yet, position 0 is the add cell.
        grid.performItemClick(null, 0, 0);
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, pick.intent.getIntExtra("mode", 0));
        CameraFilmActivity picker = Apps.start(CameraFilmActivity.class, Apps.parcelled(pick.intent));
        GridView films = (GridView) picker.findViewById(R.id.gv_camera_film);
        assertEquals(3, films.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Each photo is checked through its own row view's check mark, as a tap would do.
            films.getAdapter().getView(i, null, films).findViewById(R.id.iv_camera_film_check).performClick();
        }
        Apps.click(picker, R.id.tv_image_choice_count_another);
        returnTo(a, pick, picker);
        // The picker hands back the paths in the same order the media store listed them.
        assertEquals(photos, new ArrayList<String>(pickedOf(picker)));
        // Three photos chosen out of at most five.
        assertEquals("3/5", Apps.text(a, R.id.image_text));

        // the third photo previewed and deleted there
        grid.performItemClick(null, 2, 0);
        IntentForResult preview = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(3, preview.intent.getIntExtra("currentpage", 0));
        BigImageActivity big = Apps.start(BigImageActivity.class, Apps.parcelled(preview.intent));
        Apps.click(big, R.id.iv_delete_image);
        Apps.click(big, R.id.iv_back);
        returnTo(a, preview, big);
        // Three cells: the two photos left after the deletion plus the add cell, which only
        // disappears at five photos.
        assertEquals(3, grid.getAdapter().getCount());

        Apps.click(a, R.id.feedback_submit);
        Apps.waitForToast("反馈成功");
        assertTrue(a.isFinishing());
        // The newest stored row is expected first. The nanoTime suffix in the words lets the
        // content check tell this submission apart from earlier runs.
        JsonObject stored = Apps.adminRows("help_feedback", "createUserId", "1001").get(0).getAsJsonObject();
        assertEquals(words, stored.get("questionContent").getAsString());
        // imgIds is a comma-separated list, so two uploaded photos give two ids.
        assertEquals(2, stored.get("imgIds").getAsString().split(",").length);

        // my feedback lists it first and opens its detail
        Apps.click(help, R.id.my_feedback);
        MyFeedbackActivity mine = Apps.start(MyFeedbackActivity.class, Apps.next(help));
        ListView lv = Apps.pullList(mine, R.id.my_feedback_listview);
        Apps.waitFor(() -> Apps.dataRows(lv) > 0);
        // Position 1 is the first data row below the list's header.
        assertEquals(words, ((MyFeedbackBean) lv.getItemAtPosition(1)).getQuestionContent());
        Intent open = clickRow(mine, lv, 0);
        assertEquals("feedback", open.getStringExtra("type"));
        assertEquals(stored.get("id").getAsString(), open.getStringExtra("id"));
        IssueDetailActivity detail = Apps.start(IssueDetailActivity.class, open);
        assertEquals("反馈详情", Apps.text(detail, R.id.tv_title));
        String page = pageAnswers(detail, "initFeedbackDetail");
        assertTrue(page.contains(words));
        // Splitting on the data-URI prefix gives one piece more than the number of embedded
        // images, so with text after the last one, two images split into three pieces.
        assertEquals(2, page.split("data:image/jpeg;base64,").length - 1);
    }

    @Test
    public void feedbackChecksTextAndPhotos() throws Exception {
        Apps.signIn();
        FeedbackActivity a = Apps.start(FeedbackActivity.class);
        EditText content = (EditText) a.findViewById(R.id.feedback_issue_content);
        View submit = a.findViewById(R.id.feedback_submit);

        // blank: the button stays off, and a tap is refused
        Apps.typeAndIdle(a, R.id.feedback_issue_content, "   ");
        assertFalse(submit.isEnabled());
        // The toast shows the content is also checked when the button is tapped, not only by the
        // disabled state.
        Apps.click(a, R.id.feedback_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        // emoji dropped, at most 500 characters
        Apps.typeAndIdle(a, R.id.feedback_issue_content, "很好\uD83D\uDE00用");
        assertEquals("很好用", content.getText().toString());
        assertTrue(submit.isEnabled());
        // A 501-char array of NULs becomes 501 copies of one character, one more than the 500 the
        // field keeps.
        Apps.typeAndIdle(a, R.id.feedback_issue_content, new String(new char[501]).replace('\0', '字'));
        assertEquals(500, content.getText().length());

        // at most five photos: the picker refuses a sixth, and five leave no add cell
        List<String> photos = devicePhotos(6);
        // The picker is started directly with five photos already added, so checking a sixth one
        // exceeds the limit.
        Intent pick = new Intent(a, CameraFilmActivity.class).putExtra("mode", 1)
                .putStringArrayListExtra("addimagelist", new ArrayList<String>(photos.subList(0, 5)));
        CameraFilmActivity picker = Apps.start(CameraFilmActivity.class, pick);
        GridView films = (GridView) picker.findViewById(R.id.gv_camera_film);
        films.getAdapter().getView(5, null, films).findViewById(R.id.iv_camera_film_check).performClick();
        assertEquals("最多只能选择5张图片", ShadowToast.getTextOfLatestToast());
        // The count stays at five after the refusal.
        assertEquals("完成(5/5)", Apps.text(picker, R.id.tv_image_choice_count_another));
        // The picker's result is fed in by hand under request code 1 with the same five paths.
        shadowOf(a).callOnActivityResult(1, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectedImage", new ArrayList<String>(photos.subList(0, 5))));
        GridView grid = (GridView) a.findViewById(R.id.gridview_add);
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.image_text).getVisibility());
        // At five photos, position 4 is the last photo rather than an add cell, so the tap opens
        // the preview.
        grid.performItemClick(null, 4, 0);
        assertEquals(BigImageActivity.class.getName(), Apps.next(a).getComponent().getClassName());

        // a photo gone from the device fails to upload: no feedback is sent
        int before = feedbackCount();
        ArrayList<String> gone = new ArrayList<String>();
        // This path lies in the temporary folder but the file is never created.
        gone.add(new File(dir.getRoot(), "gone.jpg").getPath());
        shadowOf(a).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedImage", gone));
        Apps.click(a, R.id.feedback_submit);
        Apps.waitForToast("图片上传失败");
        assertFalse(a.isFinishing());
        // An unchanged row count shows that the failed upload stopped the feedback from being
        // stored.
        assertEquals(before, feedbackCount());
    }

    @Test
    public void newReplyShowsDotUntilRead() throws Exception {
        Apps.signIn();
        // A reply for fb1001 is stored on the server side with unique text, so the unread dot has
        // something new to show.
        Apps.admin("help_reply", "id", "fb1001", "content", "站牌已补装 " + System.nanoTime());
        ActivityController<HelpFeedbackActivity> c = Robolectric.buildActivity(HelpFeedbackActivity.class).setup();
        View dot = c.get().findViewById(R.id.iv_my_feedback_dot);
        Apps.waitFor(() -> dot.getVisibility() == View.VISIBLE);

        Intent open = new Intent().putExtra("type", "feedback").putExtra("id", "fb1001");
        IssueDetailActivity detail = Apps.start(IssueDetailActivity.class, open);
        assertTrue(pageAnswers(detail, "initFeedbackDetail").contains("站牌已补装"));

        // Pausing and resuming after the detail page has shown the reply makes the screen check
        // again, and the dot should now be hidden.
        c.pause().resume();
        Apps.waitFor(() -> dot.getVisibility() == View.GONE);
    }

    // ---- helpers ----

    /** The device's photos: JPEG files the picker finds through the media store. */
    private List<String> devicePhotos(int n) throws Exception {
        // The list is static, so paths from an earlier test are cleared before new files are
        // added.
        DeviceImages.paths.clear();
        DeviceImages.paths.addAll(Apps.jpegFiles(dir, "IMG_", n));
        // The provider is registered under the media store authority, so the picker's queries
        // reach DeviceImages.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        return new ArrayList<String>(DeviceImages.paths);
    }

    /** The images table of the media store, answering the columns asked for. */
    public static class DeviceImages extends Apps.ReadOnlyProvider {
        /**
         * Static because the provider instance is built by Robolectric, not by the test. The test
         * fills the list and the provider reads it.
         */
        static final List<String> paths = new ArrayList<String>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each row holds a single value, the path, so the caller must ask for exactly one
            // column. MatrixCursor.addRow throws IllegalArgumentException when the value count
            // differs from the column count. Selection, arguments and sort order are ignored.
            MatrixCursor c = new MatrixCursor(projection);
            for (String p : paths) c.addRow(new Object[] {p});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    private static ArrayList<String> pickedOf(Activity picker) {
        // The paths the picker set as its result, read from its shadow after it finished.
        return shadowOf(picker).getResultIntent().getStringArrayListExtra("selectedImage");
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    private static void returnTo(Activity caller, IntentForResult request, Activity done) {
        // The finished screen must have set RESULT_OK and be finishing before its result is passed
        // on.
        assertTrue(done.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        // The request code comes from the original start-for-result, so the caller can tell which
        // screen answered.
        shadowOf(caller).callOnActivityResult(request.requestCode, Activity.RESULT_OK, Apps.parcelled(shadowOf(done).getResultIntent()));
        // Idling lets the caller finish redrawing from the result before the test checks its
        // views.
        Apps.idle();
    }

    /** Calls the detail page's bridge as the page does on load; answers the script the page gets back. */
    private static String pageAnswers(IssueDetailActivity a, String action) throws Exception {
        // The page's answer comes back to the "showDetail" callback, and only the first answer is
        // returned.
        return Apps.firstAnswer(Apps.web(a, R.id.detail_webview_layout), "detailComponents", action, "showDetail");
    }

    /** Taps a data row and answers the screen it opened. */
    private static Intent clickRow(Activity a, ListView lv, int row) {
        // A data row index becomes a list position by skipping the header views, so row 0 under
        // one header is position 1.
        int position = row + lv.getHeaderViewsCount();
        lv.performItemClick(null, position, lv.getItemIdAtPosition(position));
        // The intent the screen started in answer to the tap.
        return Apps.next(a);
    }

    private static int feedbackCount() throws Exception {
        // The number of stored feedback rows for user 1001, compared before and after a submit.
        return Apps.adminRows("help_feedback", "createUserId", "1001").size();
    }
}
