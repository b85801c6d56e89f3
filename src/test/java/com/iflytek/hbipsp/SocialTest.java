/*
 * Drives the social-security, card-progress, housing-fund and rural-insurance screens end to end
 * under Robolectric, using two fixed people. Web-form screens are driven through their JavaScript
 * bridge components with Apps.bridge or Apps.answer, and the script the page is handed is read
 * back. Native screens are filled in with Apps.type and Apps.click and checked through their
 * views. When a screen opens another, the test takes its next intent and starts that activity with
 * it, so each step depends on the extras the previous one put in. The last test checks the
 * refusals these flows rely on.
 */
package com.iflytek.hbipsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.iflytek.hbipsp.activity.AccumulationFundQueryActivity;
import com.iflytek.hbipsp.activity.FundLoanDetailActvity;
import com.iflytek.hbipsp.activity.RepaymentDetailActivity;
import com.iflytek.hbipsp.activity.ReserveFundsQueryActivity;
import com.iflytek.hbipsp.activity.ReserveFundsQueryResultActivity;
import com.iflytek.hbipsp.activity.RuralCooperationActivity;
import com.iflytek.hbipsp.activity.RuralCooperationResultActivity;
import com.iflytek.hbipsp.activity.SocialSecurityActivity;
import com.iflytek.hbipsp.activity.SocialSecurityCardActivity;
import com.iflytek.hbipsp.activity.SocialSecurityCardResultActivity;
import com.iflytek.hbipsp.activity.SocialSecurityQueryActivity;
import com.iflytek.hbipsp.activity.SocialSecurityResultActivity;
import com.iflytek.hbipsp.activity.SocialSecuritySearchActivity;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Social security (form page and native), card progress, housing fund, rural medical insurance. */
@RunWith(AppTestRunner.class)
public class SocialTest {

    /**
     * Both are 18-character ID numbers. WANG has the card, payments, fund account and loan the
     * tests expect. LI is used where a person must not match WANG's card or account.
     */
    static final String WANG = "340602198503122019";
    static final String LI = "34060319900708152X";

    @Test
    public void formPageShowsInsuredPersonAndAMonthsPayments() throws Exception {
        SocialSecurityActivity a = Apps.start(SocialSecurityActivity.class);
        // The arguments are name, ID number and card number, passed as one JSON array. The screen
        // answers by starting the result screen with the ID number as extra sfzh.
        Apps.bridge(a, R.id.my_news_web_view, "searchComponents").exec("data", "", "[\"王建国\",\"" + WANG + "\",\"s34060201\"]");
        Intent open = Apps.waitForNext(a);
        assertEquals(WANG, open.getStringExtra("sfzh"));

        SocialSecurityResultActivity r = Apps.start(SocialSecurityResultActivity.class, open);
        assertTrue(Apps.answer(r, R.id.my_news_web_view, "resultComponents", "message", "showInfo", "[]")
                .contains("淮北市矿山机械有限公司"));
        // A month with payments is answered with a list that names each insurance kind. January
        // 2023 has none, so the page is handed an empty array and the whole answer is showPay([]).
        String pay = Apps.answer(r, R.id.my_news_web_view, "resultComponents", "detail", "showPay", "[\"2024-03\"]");
        assertTrue(pay.contains("养老保险") && pay.contains("工伤保险"));
        assertEquals("showPay([])", Apps.answer(r, R.id.my_news_web_view, "resultComponents", "detail", "showPay", "[\"2023-01\"]"));

        // a name that is not the ID number's: the server's message
        Apps.bridge(a, R.id.my_news_web_view, "searchComponents").exec("data", "", "[\"王建\",\"" + WANG + "\",\"S34060201\"]");
        Apps.waitForToast("姓名与身份证号不一致");
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void nativeQueryShowsInsuredInfoPaymentsAndMedicalRecords() throws Exception {
        SocialSecuritySearchActivity s = Apps.start(SocialSecuritySearchActivity.class);
        // The card number is typed in lower case, unlike the masked form checked below.
        Apps.type(s, R.id.social_home_name, "王建国");
        Apps.type(s, R.id.social_home_id_num, WANG);
        Apps.type(s, R.id.social_home_et, "s34060201");
        Apps.click(s, R.id.social_home_btn);
        SocialSecurityQueryActivity q = Apps.start(SocialSecurityQueryActivity.class, Apps.waitForNext(s));
        // The info views appear only after the query answers, so the name view is waited for
        // before any text is read.
        Apps.waitFor(() -> q.findViewById(R.id.name) != null);
        assertEquals("王建国", Apps.text(q, R.id.name));
        // Masking keeps the first three and last two characters. The 18-character ID becomes 340,
        // thirteen stars and 19, and the typed s34060201 becomes S34****01, upper-cased with four
        // characters hidden.
        assertEquals("340*************19", Apps.text(q, R.id.sfz));
        assertEquals("S34****01", Apps.text(q, R.id.sbkh));
        assertEquals("2007年7月", Apps.text(q, R.id.cjgzsj));
        assertEquals("正常", Apps.text(q, R.id.ylcbzt));
        assertEquals("无", Apps.text(q, R.id.gscbzt));

        // payments: this month has none; March 2024 picked in the month dialog has four kinds
        Apps.click(q, R.id.pay_rl);
        // Opening the payment tab first loads the current month, which has no payments, so the
        // total settles at 0.00 before a month is picked.
        Apps.waitFor(() -> "0.00".equals(Apps.text(q, R.id.month_account_tv)));
        Apps.click(q, R.id.pickuptime);
        Dialog d = ShadowDialog.getLatestDialog();
        ((DatePicker) d.findViewById(R.id.pay_datePicker)).updateDate(2024, 2, 1);
        d.findViewById(R.id.pay_datePicker_yes).performClick();
        // The query runs only after the dialog's confirm button, so the March total of 1656.00 is
        // waited for. The list then holds four rows, one per insurance kind.
        Apps.waitFor(() -> "1656.00".equals(Apps.text(q, R.id.month_account_tv)));
        assertEquals(4, rows(q, R.id.security_list_menu));

        // medical-insurance records, newest first
        Apps.click(q, R.id.medical_rl);
        // Three records are expected. boundRow hands back row 0 as the adapter binds it, which is
        // the newest record, a 126.50 charge shown with a minus sign.
        Apps.waitFor(() -> rows(q, R.id.medical_rv) == 3);
        View first = Apps.boundRow((RecyclerView) q.findViewById(R.id.medical_rv), 0);
        assertEquals("淮北市人民医院", ((TextView) first.findViewById(R.id.adapter_medical_where)).getText().toString());
        assertEquals("-126.50", ((TextView) first.findViewById(R.id.adapter_medical_money)).getText().toString());

        // from the account module: the person in the extras ("我" goes by the user's name), no card number
        Intent mine = new Intent(q, SocialSecurityQueryActivity.class).putExtra("name", "我")
                .putExtra("userName", "李秀英").putExtra("idCard", LI).putExtra("id", "r1");
        // No card number is passed, so the person comes only from the extras. With name 我 the
        // screen shows userName instead.
        SocialSecurityQueryActivity own = Apps.start(SocialSecurityQueryActivity.class, mine);
        Apps.waitFor(() -> own.findViewById(R.id.name) != null);
        assertEquals("李秀英", Apps.text(own, R.id.name));
    }

    @Test
    public void cardProgressShowsTheNewestStepFirst() throws Exception {
        SocialSecurityCardActivity a = Apps.start(SocialSecurityCardActivity.class);
        Apps.type(a, R.id.social_security_card_et, WANG);
        Apps.click(a, R.id.social_security_card_btn);
        // The typed ID number is carried to the result screen as extra idCard.
        Intent open = Apps.next(a);
        assertEquals(WANG, open.getStringExtra("idCard"));

        SocialSecurityCardResultActivity r = Apps.start(SocialSecurityCardResultActivity.class, open);
        // Four progress steps are expected, and row 0 is the latest, the card-arrived step.
        Apps.waitFor(() -> rows(r, R.id.social_security_card_rv) == 4);
        View card = Apps.boundRow((RecyclerView) r.findViewById(R.id.social_security_card_rv), 0);
        assertTrue(Apps.text(card, R.id.adapter_social_security_card_content).startsWith("卡片已到达"));
    }

    @Test
    public void fundAccountBoundShowsInfoLoansRepaymentAndBalance() throws Exception {
        // Apps.signIn signs in user 1001, the account the bind is checked against below.
        Apps.signIn();
        // The relation id is unique to this run, so a bind found for user 1001 with this id can
        // only come from this query.
        String relation = "r" + System.nanoTime();
        Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AccumulationFundQueryActivity.class)
                .putExtra("name", "王建国").putExtra("id", relation).putExtra("userName", "张三");
        AccumulationFundQueryActivity a = Apps.start(AccumulationFundQueryActivity.class, in);
        Apps.type(a, R.id.accumulation_fund_num_et, "110200318");
        Apps.click(a, R.id.accumulation_fund_btn);
        // xmtv exists only once the account info has loaded, so it is polled before any text is
        // read.
        Apps.waitFor(() -> a.findViewById(R.id.xmtv) != null);
        assertEquals("王建国", Apps.text(a, R.id.xmtv));
        assertEquals("38650.72", Apps.text(a, R.id.gjjyetv));
        assertEquals("2007-08-01", Apps.text(a, R.id.khrqtv));
        assertTrue(Apps.admin("social_fund_binds", "userId", "1001").contains(relation));

        // loan repayments: a first page of ten, newest first; one opens its detail with the loan
        Apps.click(a, R.id.loan_detail_rl);
        // The loan list is inflated only when its tab opens. Checking for null first keeps rows
        // from being called on a missing view, and ten rows make one full first page.
        Apps.waitFor(() -> a.findViewById(R.id.loan_list) != null && rows(a, R.id.loan_list) == 10);
        // Row 2 is the third newest repayment, dated 2024-10-20. Tapping it opens the detail with
        // the borrower's ID number as sfzh.
        View row = Apps.boundRow((RecyclerView) a.findViewById(R.id.loan_list), 2);
        assertEquals("2024-10-20", Apps.text(row, R.id.tx1));
        row.findViewById(R.id.loan_item_ll).performClick();
        Intent open = Apps.next(a);
        assertEquals(WANG, open.getStringExtra("sfzh"));
        RepaymentDetailActivity d = Apps.start(RepaymentDetailActivity.class, open);
        // The repayment amount is there at once. The loan amount appears only after a later load,
        // so it is waited for.
        assertEquals("2269.25", Apps.text(d, R.id.byyh_money));
        Apps.waitFor(() -> "400000.00".equals(Apps.text(d, R.id.dkje_tv)));
        assertEquals("2018-06-10", Apps.text(d, R.id.dkrq_tv));

        // balance history of the account
        Apps.click(a, R.id.balance_detail_rl);
        // Four balance entries are expected, and the header repeats the balance shown in the
        // account info.
        Apps.waitFor(() -> a.findViewById(R.id.balance_rv) != null && rows(a, R.id.balance_rv) == 4);
        assertEquals("38650.72", Apps.text(a, R.id.balance_tv));
    }

    @Test
    public void fundPagesShowAccountLoansBalanceAndLoanDetail() throws Exception {
        ReserveFundsQueryActivity a = Apps.start(ReserveFundsQueryActivity.class);
        // searchBack names the page callback. The single argument is an object holding the ID
        // number and the fund account.
        Apps.bridge(a, R.id.ll_web_layout, "searchComponents").exec("data", "searchBack",
                "[{\"GMSFHM\":\"" + WANG + "\",\"GJJGRZH\":\"110200318\"}]");
        ReserveFundsQueryResultActivity r = Apps.start(ReserveFundsQueryResultActivity.class, Apps.waitForNext(a));
        int c = R.id.ll_web_layout;
        // c is the web container id both pages use. Each answer is the script handed to the page
        // for the named callback.
        assertTrue(Apps.answer(r, c, "searchComponents", "foundDetail", "showDetail", "[]").contains("38650.72"));
        // Loan pages take a page number and a size. Page 2 of size 10 still holds a repayment
        // dated 20240220000000. Page 3 is past the end, and the page is handed null there, unlike
        // the empty array a payment month without data gives.
        assertTrue(Apps.answer(r, c, "searchComponents", "foundLoan", "showLoan", "[\"2\",\"10\"]").contains("20240220000000"));
        assertEquals("showLoan(null)", Apps.answer(r, c, "searchComponents", "foundLoan", "showLoan", "[\"3\",\"10\"]"));
        assertTrue(Apps.answer(r, c, "searchComponents", "foundBalance", "showBalance", "[\"1\",\"10\"]").contains("提取（偿还购房贷款）"));

        // The single argument is a JSON string that itself holds the repayment object. It is
        // escaped twice: once for the Java literal and once for JSON nested in JSON.
        Apps.bridge(r, c, "searchComponents").exec("repayDetail", "", "[\"{\\\"JZRQ\\\":\\\"20240120000000\\\",\\\"HKJE\\\":\\\"2269.25\\\"}\"]");
        FundLoanDetailActvity d = Apps.start(FundLoanDetailActvity.class, Apps.next(r));
        assertTrue(Apps.answer(d, c, "searchComponents", "detail", "showRepay", "[]").contains("2269.25"));
        assertTrue(Apps.answer(d, c, "searchComponents", "replyDetail", "showLoan", "[]").contains("中国建设银行淮北分行"));
    }

    @Test
    public void ruralQueriesOpenFamilyOutpatientAndHospitalPages() throws Exception {
        RuralCooperationActivity a = Apps.start(RuralCooperationActivity.class);
        AbsComponents page = Apps.bridge(a, R.id.ll_web_layout, "RuralCooperationComponents");
        // timeClick answers with a date. 2016-01-05 is used below as the start date for the visit
        // and stay queries.
        assertTrue(page.exec("timeClick", "", "[]").contains("2016-01-05"));

        // The arguments are name, ID number, a type flag and a card number. With flag 1 the family
        // page is opened, and its URL goes in extra url.
        page.exec("familyClick", "", "[\"刘长福\",\"340621198003123021\",\"1\",\"3406210012\"]");
        Intent family = Apps.waitForNext(a);
        assertTrue(family.getStringExtra("url").endsWith("newcms-family.html"));
        RuralCooperationResultActivity r = Apps.start(RuralCooperationResultActivity.class, family);
        assertTrue(Apps.answer(r, R.id.ll_web_layout, "RuralCooperationResultComponents", "data", "show", "[]").contains("周桂兰"));

        // outpatient visits since the day: the 2015 one is left out
        page.exec("outPatientClick", "", "[\"刘长福\",\"2016-01-05\",\"3406210012\"]");
        // The visits arrive in the content extra of the intent the query opens.
        String visits = Apps.waitForNext(a).getStringExtra("content");
        assertTrue(visits.contains("2016-03-12") && visits.contains("2016-05-20") && !visits.contains("2015-11-02"));

        // a stay found by its admission number (type "0")
        page.exec("hospitalClick", "", "[\"刘长福\",\"2016-01-05\",\"0\",\"ZY20160418\"]");
        Intent stay = Apps.waitForNext(a);
        assertTrue(stay.getStringExtra("url").endsWith("newcms-hosipital.html"));
        // The content of the stay includes its cost, 8620.50.
        assertTrue(stay.getStringExtra("content").contains("8620.50"));

        // the card number is not the medical card's: the server's message, and the page may ask again
        page.exec("familyClick", "", "[\"刘长福\",\"340621198003123021\",\"0\",\"3406210012\"]");
        Apps.waitForToast("未查询到参合信息，请核对后重新输入");
        // The same page object is used again after the refusal. Flag 0 with the other number now
        // finds the family.
        page.exec("familyClick", "", "[\"刘长福\",\"340621198003123021\",\"0\",\"6201340621001\"]");
        assertTrue(Apps.waitForNext(a).getStringExtra("content").contains("刘小龙"));
    }

    // ---- rules the jobs rest on ----

    @Test
    public void wrongIdNumbersCardsAndAccountsAreRefused() throws Exception {
        // native search: the ID's check digit, then a card that is not the person's
        SocialSecuritySearchActivity s = Apps.start(SocialSecuritySearchActivity.class);
        Apps.type(s, R.id.social_home_name, "王建国");
        Apps.type(s, R.id.social_home_et, "S34060201");
        // While the ID number is empty the search button stays disabled.
        assertFalse(s.findViewById(R.id.social_home_btn).isEnabled());
        // This number differs from WANG's only in its last character. The refusal is a toast shown
        // at once, so it is read without waiting.
        Apps.type(s, R.id.social_home_id_num, "340602198503122018");
        Apps.click(s, R.id.social_home_btn);
        assertEquals("身份证号输入不正确", ShadowToast.getTextOfLatestToast());
        // LI is a well-formed ID, but the card typed earlier is WANG's. The refusal comes back
        // from the query, so it is waited for.
        Apps.type(s, R.id.social_home_name, "李秀英");
        Apps.type(s, R.id.social_home_id_num, LI);
        Apps.click(s, R.id.social_home_btn);
        Apps.waitForToast("社保卡号与身份证号不一致");

        // card progress: a wrong ID is refused; a valid one without a card shows the empty view
        SocialSecurityCardActivity c = Apps.start(SocialSecurityCardActivity.class);
        // Fourteen digits are refused on the spot with a toast.
        Apps.type(c, R.id.social_security_card_et, "34060219850312");
        Apps.click(c, R.id.social_security_card_btn);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        SocialSecurityCardResultActivity none = Apps.start(SocialSecurityCardResultActivity.class,
                new Intent(c, SocialSecurityCardResultActivity.class).putExtra("idCard", "340621197809254035"));
        // Once the empty answer arrives the list is hidden and the no-card layout is shown. The
        // first child of that layout holds the empty-data text.
        Apps.waitFor(() -> none.findViewById(R.id.social_security_card_rv).getVisibility() == View.GONE);
        ViewGroup noCard = (ViewGroup) none.findViewById(R.id.layout_no_card_result);
        assertEquals(View.VISIBLE, noCard.getVisibility());
        assertEquals("暂无数据", ((TextView) noCard.getChildAt(0)).getText().toString());

        // housing fund: an unknown account, and an account that is not the named person's
        AccumulationFundQueryActivity f = Apps.start(AccumulationFundQueryActivity.class,
                new Intent(c, AccumulationFundQueryActivity.class).putExtra("name", "李秀英").putExtra("account", "110200318"));
        Apps.waitForToast("公积金帐号有误");
        // The toast is reset so the next wait can pass only on a new toast, the one from the typed
        // unknown account.
        ShadowToast.reset();
        Apps.type(f, R.id.accumulation_fund_num_et, "119999999");
        Apps.click(f, R.id.accumulation_fund_btn);
        Apps.waitForToast("公积金帐号有误");

        // fund page: ID number and account of different people
        ReserveFundsQueryActivity p = Apps.start(ReserveFundsQueryActivity.class);
        Apps.bridge(p, R.id.ll_web_layout, "searchComponents").exec("data", "searchBack",
                "[{\"GMSFHM\":\"" + LI + "\",\"GJJGRZH\":\"110200318\"}]");
        Apps.waitForToast("身份证号与公积金账号不一致");
    }

    // ---- helpers ----

    private static int rows(Activity a, int id) {
        // This returns 0 while no adapter is set yet, so waitFor can keep polling. The view itself
        // must already exist.
        RecyclerView.Adapter ad = ((RecyclerView) a.findViewById(id)).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }
}
