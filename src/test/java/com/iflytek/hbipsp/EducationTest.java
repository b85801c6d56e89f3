/*
 * Exercises the education and identity query screens: exam and self-study scores, admission,
 * school district, same-name counts, identity check and personnel archive. Most queries follow one
 * path: fill the form, tap search, then wait for the server's reply to start a result screen.
 * awaitNext checks which screen class was started, and the test launches that intent and reads the
 * shown fields. The personnel archive screens are web pages, so the test calls their JavaScript
 * bridge objects and inspects the last evaluated script. Further tests check that search buttons
 * wait for their fields, that a bad ID number is refused before any query, and what each query
 * shows when nothing matches.
 */
package com.iflytek.hbipsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.hbipsp.activity.ExamAdmissionResultActiviy;
import com.iflytek.hbipsp.activity.ExamAdmissoinQueryResultActivity;
import com.iflytek.hbipsp.activity.ExamScoreActivity;
import com.iflytek.hbipsp.activity.ExamScoreExperimentResultActivity;
import com.iflytek.hbipsp.activity.ExamScoreResultActivity;
import com.iflytek.hbipsp.activity.IdentityQueryActivity;
import com.iflytek.hbipsp.activity.IdentityQueryResultActivity;
import com.iflytek.hbipsp.activity.PersonalDetailActivity;
import com.iflytek.hbipsp.activity.PersonalQueryActivity;
import com.iflytek.hbipsp.activity.SchoolDistrictActivity;
import com.iflytek.hbipsp.activity.SchoolDistrictResultActivity;
import com.iflytek.hbipsp.activity.SearchSameNameActivity;
import com.iflytek.hbipsp.activity.SearchSameNameResultActivity;
import com.iflytek.hbipsp.activity.SearchScoreActivity;
import com.iflytek.hbipsp.activity.SearchScoreResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Exam scores, self-study exam, admission, school district, same name, identity, personnel archive. */
@RunWith(AppTestRunner.class)
public class EducationTest {

    @Test
    public void examScoreShowsSheetOrExperiment() throws Exception {
        ExamScoreActivity a = Apps.start(ExamScoreActivity.class);
        Apps.type(a, R.id.exam_card_number, "2016340601001");
        Apps.type(a, R.id.exam_seat_number, "01");
        // pe_btn picks the score sheet; the same form is switched to the experiment option later
        // in this test.
        Apps.click(a, R.id.pe_btn);
        Apps.click(a, R.id.exam_search_btn);
        ExamScoreResultActivity sheet = Apps.start(ExamScoreResultActivity.class, awaitNext(a, ExamScoreResultActivity.class));
        assertEquals("李明轩", Apps.text(sheet, R.id.pe_score_result_name));
        assertEquals("淮北市第一中学", Apps.text(sheet, R.id.pe_score_result_school));
        assertEquals("699", Apps.text(sheet, R.id.pe_score_result_totalscore));
        // Eleven subject rows are expected. Row 2 is built straight from the adapter with getView,
        // so the check does not depend on which rows the list has laid out.
        ListView subjects = (ListView) sheet.findViewById(R.id.MyLsitView);
        assertEquals(11, subjects.getAdapter().getCount());
        View maths = subjects.getAdapter().getView(2, null, subjects);
        assertEquals("数学", Apps.text(maths, R.id.itemTitle));
        assertEquals("112", Apps.text(maths, R.id.experiment_score_result_name));

        // the experiment option opens the experiment result
        Apps.click(a, R.id.experiment_btn);
        // The same form activity is searched again after switching the option, and this time the
        // experiment result screen opens instead of the sheet.
        Apps.click(a, R.id.exam_search_btn);
        ExamScoreExperimentResultActivity lab = Apps.start(ExamScoreExperimentResultActivity.class,
                awaitNext(a, ExamScoreExperimentResultActivity.class));
        assertEquals("李明轩", Apps.text(lab, R.id.experiment_score_result_name));
        assertEquals("探究凸透镜成像规律", Apps.text(lab, R.id.experiment_name));
        assertEquals("第三场", Apps.text(lab, R.id.experiment_score_result_session));
        assertEquals("15", Apps.text(lab, R.id.experiment_score_result_score));
    }

    @Test
    public void selfStudyScoreListsSubjects() throws Exception {
        SearchScoreActivity a = Apps.start(SearchScoreActivity.class);
        // The name is typed with surrounding spaces, and the result still shows 吴晓雯, so the spaces
        // are trimmed before display.
        Apps.type(a, R.id.score_name, " 吴晓雯 ");
        Apps.type(a, R.id.examination_card_number, "011216100321");
        Apps.click(a, R.id.score_search_btn);
        SearchScoreResultActivity r = Apps.start(SearchScoreResultActivity.class, awaitNext(a, SearchScoreResultActivity.class));
        assertEquals("吴晓雯", Apps.text(r, R.id.score_result_name));
        ViewGroup rows = (ViewGroup) r.findViewById(R.id.container_search_score_result);
        // Subject rows here are child views added to a container, not list items, so they are
        // counted with getChildCount.
        assertEquals(3, rows.getChildCount());
        assertEquals("英语(二)", Apps.text(rows.getChildAt(2), R.id.subject));
        assertEquals("58", Apps.text(rows.getChildAt(2), R.id.score));
    }

    @Test
    public void admissionResultShowsSchoolAndWishes() throws Exception {
        ExamAdmissoinQueryResultActivity a = Apps.start(ExamAdmissoinQueryResultActivity.class);
        Apps.type(a, R.id.admission_exam_card_number, "2016340601002");
        Apps.click(a, R.id.admission_exam_search_btn);
        ExamAdmissionResultActiviy r = Apps.start(ExamAdmissionResultActiviy.class, awaitNext(a, ExamAdmissionResultActiviy.class));
        assertEquals("周雨桐", Apps.text(r, R.id.admission_name));
        assertEquals("淮北市第二中学", Apps.text(r, R.id.admission_school));
        assertEquals("指标到校", Apps.text(r, R.id.admission_enroll));
        assertEquals("淮北市第十二中学", Apps.text(r, R.id.admission_wish3));
    }

    @Test
    public void schoolDistrictByGradeAndAddressPages() throws Exception {
        SchoolDistrictActivity a = Apps.start(SchoolDistrictActivity.class);
        Apps.type(a, R.id.school_set_address, "人民路88号");
        // The middle_school option sets grade "初中" on the result intent, as checked below.
        Apps.click(a, R.id.middle_school);
        Apps.click(a, R.id.school_search_btn);
        Intent open = awaitNext(a, SchoolDistrictResultActivity.class);
        assertEquals("初中", open.getStringExtra("grade"));
        SchoolDistrictResultActivity r = Apps.start(SchoolDistrictResultActivity.class, open);
        // The adapter appears only after the reply arrives, so the test waits for it before
        // reading the count text.
        ListView lv = Apps.pullList(r, R.id.school_message_listview);
        Apps.waitFor(() -> lv.getAdapter() != null);
        assertEquals("找到一个结果", Apps.text(r, R.id.school_result_num));
        // The first data row sits after any header views, so its adapter index is
        // getHeaderViewsCount().
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("淮北市第二十九中学", Apps.text(row, R.id.result_dyxx));

        // eleven primary schools in a district: ten, then the eleventh on pulling up
        open.putExtra("grade", "小学").putExtra("address", "相山区");
        // The same intent is reused with new grade and address extras, and a second result screen
        // is started from it.
        SchoolDistrictResultActivity all = Apps.start(SchoolDistrictResultActivity.class, open);
        ListView many = Apps.pullList(all, R.id.school_message_listview);
        Apps.waitFor(() -> many.getAdapter() != null);
        assertEquals("找到十一个结果", Apps.text(all, R.id.school_result_num));
        // The first page shows ten of the eleven schools; calling onPullUpToRefresh directly loads
        // the next page, and the count reaches 11.
        assertEquals(10, Apps.dataRows(many));
        all.onPullUpToRefresh((PullToRefreshListView) all.findViewById(R.id.school_message_listview));
        Apps.waitFor(() -> Apps.dataRows(many) == 11);
    }

    @Test
    public void sameNameCountsResidents() throws Exception {
        SearchSameNameActivity a = Apps.start(SearchSameNameActivity.class);
        Apps.type(a, R.id.samename_name, "张子涵");
        Apps.click(a, R.id.samename_search_btn);
        Intent open = awaitNext(a, SearchSameNameResultActivity.class);
        // The count travels as a string extra. When it is not zero, the no-result panel info2 is
        // hidden; the unknown name in queriesThatFindNothing shows the reverse.
        assertEquals("3", open.getStringExtra("sameNameCount"));
        SearchSameNameResultActivity r = Apps.start(SearchSameNameResultActivity.class, open);
        assertEquals("3", Apps.text(r, R.id.samename_num));
        assertEquals("张子涵", Apps.text(r, R.id.samename_name_txt));
        assertEquals(View.GONE, r.findViewById(R.id.info2).getVisibility());
    }

    @Test
    public void identityCheckMatchesNameAndNumber() throws Exception {
        IdentityQueryActivity a = Apps.start(IdentityQueryActivity.class);
        Apps.type(a, R.id.et_name, "王芳");
        // A lowercase x as the last character is accepted, since this query gets through to the
        // server. The same digits ending in 1 are refused locally in
        // buttonsWaitForTheirFieldsAndIdIsChecked.
        Apps.type(a, R.id.et_id, "34060319880716103x");
        Apps.click(a, R.id.tv_commit);
        Intent open = awaitNext(a, IdentityQueryResultActivity.class);
        // Code "1" shows the success panel and hides the failure panel; code "0" below does the
        // opposite.
        assertEquals("1", open.getStringExtra("code"));
        IdentityQueryResultActivity r = Apps.start(IdentityQueryResultActivity.class, open);
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_success).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.ll_false).getVisibility());

        // the number is someone else's: the failure panel
        Apps.type(a, R.id.et_name, "张伟");
        Apps.click(a, R.id.tv_commit);
        open = awaitNext(a, IdentityQueryResultActivity.class);
        assertEquals("0", open.getStringExtra("code"));
        r = Apps.start(IdentityQueryResultActivity.class, open);
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_false).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.ll_success).getVisibility());
    }

    @Test
    public void personnelArchiveShownOnItsPage() throws Exception {
        PersonalQueryActivity a = Apps.start(PersonalQueryActivity.class);
        // The query page's bridge takes the name, ID number and card number as a JSON array in the
        // third argument; a match starts the detail screen.
        Apps.bridge(a, R.id.type_web_view, "PersonalQueryComponents").exec("query", "", "[\"张伟\",\"340602198503120021\",\"A12345678\"]");
        Intent open = awaitNext(a, PersonalDetailActivity.class);
        PersonalDetailActivity d = Apps.start(PersonalDetailActivity.class, open);
        // The detail page asks for its data with "showDetail" as the callback name, and the reply
        // comes back as script calling showDetail with a JSON string.
        Apps.bridge(d, R.id.type_web_view, "DetailComponents").exec("data", "showDetail", "[]");
        WebView web = Apps.web(d, R.id.type_web_view);
        Apps.waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("showDetail(\"{"));
        assertTrue(script, script.contains("HB-RS-2008-01562") && script.contains("淮北市相山区人民医院"));

        // the other 张伟 has no archive; a wrong card number finds none either
        Apps.bridge(a, R.id.type_web_view, "PersonalQueryComponents").exec("query", "", "[\"张伟\",\"340621199509052051\",\"A45678901\"]");
        Apps.waitForToast("未查询到人事档案信息，请核对输入信息");
        // Resetting toasts makes sure the second wait cannot be met by the first toast, which has
        // the same text.
        ShadowToast.reset();
        Apps.bridge(a, R.id.type_web_view, "PersonalQueryComponents").exec("query", "", "[\"张伟\",\"340602198503120021\",\"A00000000\"]");
        Apps.waitForToast("未查询到人事档案信息，请核对输入信息");
    }

    @Test
    public void buttonsWaitForTheirFieldsAndIdIsChecked() throws Exception {
        ExamScoreActivity exam = Apps.start(ExamScoreActivity.class);
        // The exam search stays unclickable until both the card number and the seat number are
        // filled.
        assertFalse(exam.findViewById(R.id.exam_search_btn).isClickable());
        Apps.type(exam, R.id.exam_card_number, "2016340601001");
        assertFalse(exam.findViewById(R.id.exam_search_btn).isClickable());
        Apps.type(exam, R.id.exam_seat_number, "01");
        assertTrue(exam.findViewById(R.id.exam_search_btn).isClickable());

        SearchScoreActivity score = Apps.start(SearchScoreActivity.class);
        Apps.type(score, R.id.score_name, "吴晓雯");
        // A field holding only spaces counts as empty, so the button stays disabled.
        Apps.type(score, R.id.examination_card_number, "  ");
        assertFalse(score.findViewById(R.id.score_search_btn).isEnabled());

        SchoolDistrictActivity district = Apps.start(SchoolDistrictActivity.class);
        assertFalse(district.findViewById(R.id.school_search_btn).isEnabled());
        Apps.type(district, R.id.school_set_address, "东山路");
        // The address alone enables the district search.
        assertTrue(district.findViewById(R.id.school_search_btn).isEnabled());

        SearchSameNameActivity same = Apps.start(SearchSameNameActivity.class);
        assertFalse(same.findViewById(R.id.samename_search_btn).isEnabled());

        IdentityQueryActivity id = Apps.start(IdentityQueryActivity.class);
        Apps.type(id, R.id.et_name, "王芳");
        assertFalse(id.findViewById(R.id.tv_commit).isClickable());
        Apps.type(id, R.id.et_id, "340603198807161031");
        assertTrue(id.findViewById(R.id.tv_commit).isClickable());
        Apps.click(id, R.id.tv_commit);
        assertEquals("请输入正确的证件号码", ShadowToast.getTextOfLatestToast());
        // The locally refused number starts no result screen.
        assertEquals(null, Apps.next(id));
    }

    @Test
    public void queriesThatFindNothing() throws Exception {
        ExamScoreActivity exam = Apps.start(ExamScoreActivity.class);
        Apps.type(exam, R.id.exam_card_number, "2016340601001");
        // Seat "09" with a card number that has scores elsewhere finds nothing and toasts, instead
        // of opening a result screen.
        Apps.type(exam, R.id.exam_seat_number, "09");
        Apps.click(exam, R.id.exam_search_btn);
        Apps.waitForToast("未查询到成绩，请核对准考证号和座位号");

        SearchScoreActivity score = Apps.start(SearchScoreActivity.class);
        Apps.type(score, R.id.score_name, "孙浩");
        Apps.type(score, R.id.examination_card_number, "011216100321");
        Apps.click(score, R.id.score_search_btn);
        Apps.waitForToast("查无此人,请确认您输入的姓名、准考证号是否正确!");

        ExamAdmissoinQueryResultActivity admission = Apps.start(ExamAdmissoinQueryResultActivity.class);
        Apps.type(admission, R.id.admission_exam_card_number, "2016340609999");
        Apps.click(admission, R.id.admission_exam_search_btn);
        Apps.waitForToast("未查询到录取信息，请核对准考证号");

        // The result screen is started directly with grade and address extras, using the exam
        // activity only as the context for setClass.
        Intent far = new Intent().putExtra("grade", "小学").putExtra("address", "黄山路");
        SchoolDistrictResultActivity district = Apps.start(SchoolDistrictResultActivity.class,
                far.setClass(exam, SchoolDistrictResultActivity.class));
        // the reply hides the result count and shows the status view
        Apps.waitFor(() -> district.findViewById(R.id.school_result_num).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, district.findViewById(R.id.cdsv_data).getVisibility());
        // The status view's text for the empty reply is "暂无数据".
        assertEquals("暂无数据", Apps.text(district.findViewById(R.id.cdsv_data), R.id.tv_text_01));

        SearchSameNameActivity same = Apps.start(SearchSameNameActivity.class);
        Apps.type(same, R.id.samename_name, "欧阳未名");
        Apps.click(same, R.id.samename_search_btn);
        // Unlike the other queries, a name nobody has still opens the result screen, which then
        // shows info2 and hides the count.
        SearchSameNameResultActivity none = Apps.start(SearchSameNameResultActivity.class,
                awaitNext(same, SearchSameNameResultActivity.class));
        assertEquals(View.VISIBLE, none.findViewById(R.id.info2).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.result_number).getVisibility());
    }

    // ---- helpers ----

    /** Waits for the server's reply to start the next screen, and checks which. */
    private static Intent awaitNext(Activity a, Class<?> cls) throws Exception {
        // Waits for the started intent and checks its component class, failing the test if another
        // screen was opened.
        Intent next = Apps.waitForNext(a);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }
}
