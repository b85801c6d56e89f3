/*
 * Tests family accounts on the personal account screen. The signed-in user, shown as "我", and each
 * added relative appear as tabs, and each tab's fragment lists query items or a review status.
 * Account data lives on the server. The admin helper creates users, sets review results
 * (checkResult "1" passed, "2" failed) and reads back rows, so tests can check what the screens
 * stored. Most tests switch to a new server user through freshUser, which sets the application's
 * "userId" and marks the local account verified, since adding members depends on isAuthority.
 * Results between the relationship picker, the add screen, settings and the account screen are
 * delivered by hand with receiveResult.
 */
package com.iflytek.hbipsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.account.activity.AddAccountActivity;
import com.iflytek.account.activity.ChooseRelationshipActivity;
import com.iflytek.account.activity.PersonalAccountActivity;
import com.iflytek.account.activity.SettingAccountActivity;
import com.iflytek.account.bean.Account;
import com.iflytek.hbipsp.activity.AccumulationFundQueryActivity;
import com.iflytek.hbipsp.activity.CertifyConfirmActivity;
import com.iflytek.hbipsp.activity.SocialSecurityQueryActivity;
import com.iflytek.hbipsp.activity.ViolationQueryActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.AccountDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Family accounts as tabs with their query items, adding and re-submitting a member, deleting members. */
@RunWith(AppTestRunner.class)
public class FamilyAccountTest {

    @Before
    public void signIn() {
        Apps.signIn();
        // isAuthority "2" is the verified state; addChecksInputRepeatsLimitAndVerification shows
        // that "1" and "0" each block the add entry with their own toast.
        verified("1001", "2");
    }

    /** User 1001's seeded accounts as tabs; a passed account lists its items, the others their review state. */
    @Test
    public void accountsShowAsTabsWithTheirItems() throws Exception {
        // open(4) waits until user 1001's four seeded accounts have arrived from the server.
        PersonalAccountActivity a = open(4);
        assertEquals("[我, 李秀英, 张大山, 张小明]", tabs(a).toString());

        // Tab 1, 李秀英, passed review: only its social-security item has a number, and the others
        // are placeholders.
        select(a, 1);
        assertEquals("S34060302", number(a, "社保"));
        assertEquals("", number(a, "违章")); // placeholders for the items not yet queried
        assertEquals("", number(a, "公积金"));
        row(a, "社保").performClick();
        Intent social = Apps.next(a);
        assertEquals(SocialSecurityQueryActivity.class.getName(), social.getComponent().getClassName());
        // The social query gets the card number, the member's ID number and the account's id
        // "r1002", which is also the relationId that binds matches against.
        assertEquals("S34060302", social.getStringExtra("sbkh"));
        assertEquals("34060319900708152X", social.getStringExtra("idCard"));
        assertEquals("r1002", social.getStringExtra("id"));
        row(a, "违章").performClick();
        Intent violation = Apps.next(a);
        assertEquals(ViolationQueryActivity.class.getName(), violation.getComponent().getClassName());
        assertEquals("李秀英", violation.getStringExtra("name"));
        // No vehicle has been bound for this member, so the violation query gets no plate number.
        assertNull(violation.getStringExtra("hphm"));

        select(a, 2); // failed review: may be entered again
        assertEquals(View.VISIBLE, page(a).getView().findViewById(R.id.btn_re_enter_info).getVisibility());
        select(a, 3); // under review
        View review = page(a).getView();
        assertEquals("账户审核中，请耐心等待", ((TextView) review.findViewById(R.id.txt_account_status_tip)).getText().toString());
        // Under review, the re-enter button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, review.findViewById(R.id.btn_re_enter_info).getVisibility());
    }

    /** A fund query started from an item binds the account and refreshes the item; a swipe deletes it again. */
    @Test
    public void queryFromAnItemRefreshesItAndSwipeDeletesIt() throws Exception {
        final PersonalAccountActivity a = open(4);
        select(a, 1);
        row(a, "公积金").performClick();
        Intent query = Apps.next(a);
        assertEquals(AccumulationFundQueryActivity.class.getName(), query.getComponent().getClassName());
        AccumulationFundQueryActivity fund = Apps.start(AccumulationFundQueryActivity.class, query);
        Apps.type(fund, R.id.accumulation_fund_num_et, "110300562");
        Apps.click(fund, R.id.accumulation_fund_btn);
        // The fund screen stays on top while the account screen's item updates, so the test waits
        // for the number to appear there.
        Apps.waitFor(() -> "110300562".equals(number(a, "公积金")));
        // Exactly one bind row for r1002 with this number is stored on the server.
        assertEquals(1, binds("r1002", "110300562"));

        View row = row(a, "公积金");
        // The row content's parent is the swipe layout; its child 1 is the menu holding the delete
        // button.
        ViewGroup swipe = (ViewGroup) ((ViewGroup) row.getParent()).getChildAt(1);
        swipe.findViewById(R.id.delete_account_query_list_item).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除“公积金”吗？", ((TextView) confirm.findViewById(R.id.dialog_delete_query_item_tip)).getText().toString());
        confirm.findViewById(R.id.dialog_delete_query_item_confirm).performClick();
        // After deletion the item turns back into a placeholder, the bind is gone, and the dialog
        // is dismissed.
        Apps.waitFor(() -> "".equals(number(a, "公积金")));
        assertEquals(0, binds("r1002", "110300562"));
        assertFalse(confirm.isShowing());
    }

    /** A social-security query from a member's 社保 placeholder adds the card as the member's item. */
    @Test
    public void socialSecurityQueryFromAPlaceholderAddsTheCard() throws Exception {
        String userId = freshUser();
        addMember("王建国", "340602198503122019");
        // Index 0 of the server rows is "我", so index 1 is the member just added; checkResult "1"
        // passes its review.
        Apps.admin("family_review", "id", accounts(userId).get(1).getAsJsonObject().get("id").getAsString(), "checkResult", "1");
        final PersonalAccountActivity a = open(2);
        select(a, 1);
        row(a, "社保").performClick();
        // Just starting the query screen with the item's intent, with nothing typed, is enough for
        // the item to gain card S34060201.
        Apps.start(SocialSecurityQueryActivity.class, Apps.next(a));
        Apps.waitFor(() -> "S34060201".equals(number(a, "社保")));
        // A newly opened screen still shows the card, so it was stored on the server and not only
        // in the first screen.
        PersonalAccountActivity reloaded = open(2);
        select(reloaded, 1);
        assertEquals("S34060201", number(reloaded, "社保"));
    }

    /** A member added with a relationship waits for review; after a failed review it is entered again. */
    @Test
    public void addAccountWithRelationshipThenResubmitIt() throws Exception {
        String userId = freshUser();
        PersonalAccountActivity a = open(1);
        AddAccountActivity add = startAdd(a);
        pickRelationship(add, "母亲");
        type(add, "王桂兰", "340602196804112026");
        Apps.click(add, R.id.btn_submit_account);
        Apps.waitFor(add::isFinishing);
        returnResult(a, add);
        assertEquals("[我, 王桂兰]", tabs(a).toString());
        // After adding, the new member's tab, index 1, is selected.
        assertEquals(1, pager(a).getCurrentItem());
        JsonObject stored = accounts(userId).get(1).getAsJsonObject();
        // Picking 母亲 is stored as relation "3" together with its text, and a new member starts
        // under review, checkResult "0".
        assertEquals("3", stored.get("relation").getAsString());
        assertEquals("母亲", stored.get("relationTxt").getAsString());
        assertEquals("0", stored.get("checkResult").getAsString());

        // A failed review ("2") with a remark makes the re-enter button appear on that tab.
        Apps.admin("family_review", "id", stored.get("id").getAsString(), "checkResult", "2", "remark", "身份证号有误");
        a = open(2);
        select(a, 1);
        page(a).getView().findViewById(R.id.btn_re_enter_info).performClick();
        Intent again = Apps.next(a);
        // The re-enter intent carries the tab position, here 1, and the add screen opens with the
        // stored name and relationship filled in.
        assertEquals(1, again.getIntExtra("position", 0));
        AddAccountActivity change = Apps.start(AddAccountActivity.class, again);
        assertEquals("王桂兰", Apps.text(change, R.id.edit_add_name));
        assertEquals("母亲", Apps.text(change, R.id.txt_relationship));
        Apps.type(change, R.id.edit_add_id_card, "340603199202153031");
        Apps.click(change, R.id.btn_submit_account);
        Apps.waitFor(change::isFinishing);
        returnResult(a, change);
        assertEquals("[我, 王桂兰]", tabs(a).toString());
        // The same row, still index 1, now has the new ID number and is back under review; no
        // third tab appeared.
        stored = accounts(userId).get(1).getAsJsonObject();
        assertEquals("340603199202153031", stored.get("idCard").getAsString());
        assertEquals("0", stored.get("checkResult").getAsString());
    }

    /** The settings list deletes a member; "我" and members under review cannot be deleted. */
    @Test
    public void deleteFamilyAccounts() throws Exception {
        String userId = freshUser();
        addMember("赵一", "340621198811024049");
        addMember("赵二", "340602201506202027");
        // Only 赵一 passes review; 赵二 stays under review, which the settings list shows on position
        // 2.
        Apps.admin("family_review", "id", accounts(userId).get(1).getAsJsonObject().get("id").getAsString(), "checkResult", "1");
        PersonalAccountActivity a = open(3);
        Apps.click(a, R.id.title_right);
        Intent settingIntent = Apps.next(a);
        final SettingAccountActivity setting = Apps.start(SettingAccountActivity.class, settingIntent);
        final ListView list = setting.findViewById(R.id.view_account_setting_list);
        // Position 0 is "我" and cannot be deleted; its delete text is not clickable.
        TextView me = deleteOf(list, 0);
        assertEquals("默认账户不可删除", me.getText().toString());
        assertFalse(me.isClickable());
        assertEquals("审核中用户不可删除", deleteOf(list, 2).getText().toString());
        assertFalse(deleteOf(list, 2).isClickable());

        deleteOf(list, 1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("删除赵一", ((TextView) confirm.findViewById(R.id.dialog_delete_account_title)).getText().toString());
        confirm.findViewById(R.id.dialog_delete_account_confirm).performClick();
        // The list drops to two rows after the server deletes 赵一, and the server keeps two rows.
        Apps.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, accounts(userId).size());
        setting.onBackPressed();
        // Going back returns the settings result to the account screen, which reloads its tabs
        // without 赵一.
        shadowOf(a).receiveResult(settingIntent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertEquals("[我, 赵二]", tabs(a).toString());
    }

    /** The checks: name length and emoji, the ID number rule, a repeated ID number, the limit, the real-name gate. */
    @Test
    public void addChecksInputRepeatsLimitAndVerification() throws Exception {
        AddAccountActivity add = Apps.start(AddAccountActivity.class);
        View submit = add.findViewById(R.id.btn_submit_account);
        type(add, "欧阳一二三四五六七八九", "3406021968041120261");
        // Input is capped: the 11-character name keeps its first 10 characters, and the
        // 19-character number keeps its first 18.
        assertEquals("欧阳一二三四五六七八", Apps.text(add, R.id.edit_add_name));
        assertEquals("340602196804112026", Apps.text(add, R.id.edit_add_id_card));
        type(add, "张\uD83D\uDE00三", "340602196804112027");
        // The emoji, a surrogate pair, is dropped from the name.
        assertEquals("张三", Apps.text(add, R.id.edit_add_name));
        assertFalse(submit.isEnabled()); // no relationship yet
        pickRelationship(add, "父亲");
        assertTrue(submit.isEnabled());
        Apps.click(add, R.id.btn_submit_account);
        // The number ending in 2027 fails the local check, while the one ending in 2026 was kept
        // by the earlier truncation.
        assertEquals("请输入正确的证件号码", ShadowToast.getTextOfLatestToast());
        type(add, "李秀英", "34060319900708152X"); // already 1001's account
        Apps.click(add, R.id.btn_submit_account);
        // The server refuses the repeated ID number and the add screen stays open.
        Apps.waitForToast("您已添加该账户信息,请勿重复提交");
        assertFalse(add.isFinishing());

        String userId = freshUser();
        String[] ids = {"340602196503151013", "340602201506202027", "340603199202153031", "340621198811024049"};
        for (int i = 0; i < ids.length; i++) addMember("成员" + i, ids[i]);
        // Four members plus "我" give five tabs. Tapping for more accounts then opens a count
        // dialog instead of the add screen.
        PersonalAccountActivity a = open(5);
        Apps.click(a, R.id.more_account_columns);
        // A loading dialog may be the latest one at first, so the wait looks for the dialog that
        // holds the count confirm button.
        Apps.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() // not the loading one
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_check_account_count_confirm) != null);
        assertNull(Apps.next(a));

        // isAuthority "1" (in progress) only toasts; "0" toasts and starts the confirm step of
        // real-name verification.
        verified(userId, "1");
        Apps.click(a, R.id.more_account_columns);
        assertEquals("您的账号正在实名认证中,请耐心等待", ShadowToast.getTextOfLatestToast());
        verified(userId, "0");
        Apps.click(a, R.id.more_account_columns);
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(CertifyConfirmActivity.class.getName(), Apps.next(a).getComponent().getClassName());
    }

    // ---- helpers ----

    /** The local account's real-name state (AccountDao), which the "我" entries check. */
    private static void verified(String userId, String isAuthority) {
        // Creates the local account when none exists for the id, as with a user just made by
        // freshUser, and sets only isAuthority.
        AccountDao dao = new AccountDao(RuntimeEnvironment.getApplication());
        com.iflytek.hbipsp.domain.Account a = dao.getAccountByUserId(userId);
        if (a == null) {
            a = new com.iflytek.hbipsp.domain.Account();
            a.setUserId(userId);
        }
        a.setIsAuthority(isAuthority);
        dao.saveOrUpdateAccount(a);
    }

    /** A newly registered, verified user signed in; the server gives them only "我". */
    private static String freshUser() throws Exception {
        // The phone is "137" plus the last eight digits of nanoTime, so each run registers a new
        // number. For example, 5000000012345 % 100000000 = 12345 is padded to "00012345", giving
        // 13700012345.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        JsonObject u = JsonParser.parseString(Apps.admin("account_add_user", "phone", phone, "password", "a123456")).getAsJsonObject();
        String id = u.get("id").getAsString();
        ((SmartCityApplication) RuntimeEnvironment.getApplication()).setString("userId", id);
        verified(id, "2");
        return id;
    }

    private static JsonArray accounts(String userId) throws Exception {
        // The signed-in user's family rows on the server; row 0 is "我".
        return Apps.adminRows("family_accounts", "userId", userId);
    }

    private static int binds(String relationId, String account) throws Exception {
        int n = 0;
        // Binds are always read for user 1001, so this helper suits only tests using 1001's seeded
        // accounts.
        for (Object o : Apps.adminRows("social_fund_binds", "userId", "1001")) {
            JsonObject b = (JsonObject) o;
            if (relationId.equals(b.get("relationId").getAsString()) && account.equals(b.get("accountNum").getAsString())) n++;
        }
        return n;
    }

    private static PersonalAccountActivity open(final int tabs) throws Exception {
        final PersonalAccountActivity a = Apps.start(PersonalAccountActivity.class);
        // Tabs are filled from the server's reply, so the screen is returned only once the
        // expected count is reached.
        Apps.waitFor(() -> tabs(a).size() == tabs);
        return a;
    }

    private static android.support.v4.view.ViewPager pager(Activity a) {
        return a.findViewById(R.id.viewpager_account);
    }

    private static List<String> tabs(Activity a) {
        // The indicator's first child is the tab strip, and each of its children is a tab's
        // TextView.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < strip.getChildCount(); i++) names.add(((TextView) strip.getChildAt(i)).getText().toString());
        return names;
    }

    /** Taps a tab. */
    private static void select(Activity a, int index) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(index).performClick();
        Apps.idle();
    }

    private static Fragment page(PersonalAccountActivity a) {
        // Looks the page up by the tag FragmentPagerAdapter gives its fragments, built from the
        // pager's view id and the current position.
        return a.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.viewpager_account + ":" + pager(a).getCurrentItem());
    }

    /** The content view of the current tab's item row with this name. */
    private static View row(PersonalAccountActivity a, String name) {
        ListView list = page(a).getView().findViewById(R.id.view_account_list);
        ListAdapter adapter = list.getAdapter();
        // Footer views are left out of the scan. Each adapter view wraps a swipe layout whose
        // child 0 is the visible content, and an AssertionError is thrown when no item has the
        // name.
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            ViewGroup swipe = (ViewGroup) ((ViewGroup) adapter.getView(i, null, list)).getChildAt(0);
            View content = swipe.getChildAt(0);
            if (name.equals(Apps.text(content, R.id.txt_account_item_name))) return content;
        }
        throw new AssertionError("no item " + name);
    }

    /** The account number an item shows, "" for a placeholder. */
    private static String number(PersonalAccountActivity a, String name) {
        TextView n = row(a, name).findViewById(R.id.txt_account_item_number);
        // A placeholder item hides its number view, so only a visible number is returned.
        return n.getVisibility() == View.VISIBLE ? n.getText().toString() : "";
    }

    private static TextView deleteOf(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.account_delete);
    }

    /** "更多账户": the count check opens the add screen. */
    private static AddAccountActivity startAdd(final PersonalAccountActivity a) throws Exception {
        Apps.click(a, R.id.more_account_columns);
        // The count check waits for the server before starting the add screen for a result, so the
        // helper polls until that intent exists.
        Apps.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return Apps.start(AddAccountActivity.class, Apps.next(a));
    }

    private static void pickRelationship(AddAccountActivity add, String text) throws Exception {
        Apps.click(add, R.id.layout_relationship);
        Intent pick = Apps.next(add);
        final ChooseRelationshipActivity choose = Apps.start(ChooseRelationshipActivity.class, pick);
        final ViewGroup items = choose.findViewById(R.id.container_choose_relationship);
        Apps.waitFor(() -> items.getChildCount() > 0);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            // Every item whose label matches is clicked. The chooser's result is then returned to
            // the add screen, which must show the picked text.
            if (text.equals(Apps.text(item, R.id.txt_relationship))) item.performClick();
        }
        shadowOf(add).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals(text, Apps.text(add, R.id.txt_relationship));
    }

    private static void type(AddAccountActivity add, String name, String idCard) {
        Apps.type(add, R.id.edit_add_name, name);
        Apps.type(add, R.id.edit_add_id_card, idCard);
    }

    /** Hands a finished add screen's result back to the account screen, as the system does. */
    private static void returnResult(PersonalAccountActivity a, AddAccountActivity add) {
        // A finished add screen is expected to set result code 200; its own intent is passed as
        // the request when the result is delivered.
        assertEquals(200, shadowOf(add).getResultCode());
        shadowOf(a).receiveResult(add.getIntent(), 200, shadowOf(add).getResultIntent());
        Apps.idle();
    }

    /** Adds a member of the signed-in user through the add screen (a child, under review). */
    private static void addMember(String name, String idCard) throws Exception {
        final AddAccountActivity add = Apps.start(AddAccountActivity.class);
        // Members added here are always 子女 and start under review. The result is not delivered to
        // any account screen, so callers open a new one afterwards.
        pickRelationship(add, "子女");
        type(add, name, idCard);
        Apps.click(add, R.id.btn_submit_account);
        Apps.waitFor(add::isFinishing);
    }
}
