/*
 * Drives the account screens end to end under Robolectric. Each test starts activities, types and
 * clicks through the Apps helper, and waits for toasts or popups. It then checks the outcome in
 * the app's preference store, the local AccountDao table, and the server's own user row read
 * through operator commands. Screens never hand off by themselves: the test takes each started
 * intent with Apps.next, starts the target, and feeds results back with receiveResult. Tests that
 * edit account data first create a fresh phone and user, so the existing account keeps its state.
 */
package com.iflytek.hbipsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.hbipsp.activity.ChooseZoneActivity;
import com.iflytek.hbipsp.activity.FastLoginActivity;
import com.iflytek.hbipsp.activity.ForgetPassWordActivity;
import com.iflytek.hbipsp.activity.GenderActivity;
import com.iflytek.hbipsp.activity.LoginActivity;
import com.iflytek.hbipsp.activity.ModifyAddressActivity;
import com.iflytek.hbipsp.activity.ModifyTelephoneActivity;
import com.iflytek.hbipsp.activity.MyInfoActivity;
import com.iflytek.hbipsp.activity.NickNameActivity;
import com.iflytek.hbipsp.activity.ProtocolActivity;
import com.iflytek.hbipsp.activity.PswActivity;
import com.iflytek.hbipsp.activity.RegisterActivity;
import com.iflytek.hbipsp.activity.SearchZoneActivity;
import com.iflytek.hbipsp.activity.ValidatePassActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.domain.ZoneNameBean;
import com.iflytek.hbipsp.util.CommUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Random;

/** Register, log in (password, SMS code, QQ/Weibo), reset password, log out, personal info and its edits. */
@RunWith(AppTestRunner.class)
public class AccountTest {

    /**
     * Unseeded, so every run draws different phone numbers from newPhone.
     */
    private static final Random RANDOM = new Random();

    // ---- register ----

    @Test
    public void registerWithSmsCodeThenLogInWithIt() throws Exception {
        LoginActivity login = Apps.start(LoginActivity.class);
        Apps.click(login, R.id.login_txtRegister);
        // Apps.next returns the intent the activity last started. The test starts the target
        // itself and keeps the intent so it can route the result back later.
        Intent toRegister = Apps.next(login);
        RegisterActivity reg = Apps.start(RegisterActivity.class, toRegister);
        // A phone that no test has used, so the server treats it as unregistered.
        String phone = newPhone();
        Apps.type(reg, R.id.register_editUser, phone);
        Apps.click(reg, R.id.register_btnCode);
        Apps.waitForToast("验证码已发送，请耐心等待");
        // The code is read from the server's outbox for this phone and purpose instead of from a
        // real SMS.
        Apps.type(reg, R.id.register_editCode, Apps.admin("outbox", "phone", phone, "purpose", "2"));
        Apps.type(reg, R.id.register_editPassword, "abc123");
        Apps.click(reg, R.id.register_btnRegister);
        Apps.waitForToast("终于等到你，开启爱淮北");
        // Once registration succeeds, a popup appears. Dismissing it lets the register screen
        // finish.
        Apps.popup().getContentView().findViewById(R.id.cancel).performClick();   // "later" in the certify guide
        assertTrue(reg.isFinishing());
        // RESULT_OK plus the result intent is what lets the login screen log in by itself once the
        // result is forwarded.
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());

        // the login screen logs in with what was registered
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        Apps.waitFor(login::isFinishing);
        // The server's user id for the registered phone must equal the id saved in preferences,
        // and the local account row must hold the same phone.
        String id = Rows.str(user("phone", phone), "id");
        assertEquals(id, pref("userId"));
        assertEquals(phone, pref("login_name_value"));
        assertEquals(phone, new AccountDao(login).getAccountByUserId(id).getMobilePhone());
    }

    @Test
    public void registerChecksPhoneCodeAndPassword() throws Exception {
        RegisterActivity reg = Apps.start(RegisterActivity.class);
        Apps.type(reg, R.id.register_editUser, "1380000");
        Apps.click(reg, R.id.register_btnCode);
        // Format checks answer at once, so the toast is asserted directly. Replies that need the
        // server are awaited with waitForToast.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        Apps.type(reg, R.id.register_editUser, "13800000001");
        Apps.click(reg, R.id.register_btnCode);
        // This number already has an account, so the server refuses to send a code.
        Apps.waitForToast("该手机号已被注册");

        String phone = newPhone();
        Apps.type(reg, R.id.register_editUser, phone);
        Apps.type(reg, R.id.register_editCode, "000000");
        // Password rules are tried one per click and each is answered at once. Five characters
        // fail on length, a symbol fails on allowed characters, and all digits count as too
        // simple.
        Apps.type(reg, R.id.register_editPassword, "abc12");
        Apps.click(reg, R.id.register_btnRegister);
        assertEquals("密码长度需在6-20位之间", ShadowToast.getTextOfLatestToast());
        Apps.type(reg, R.id.register_editPassword, "abc#123");
        Apps.click(reg, R.id.register_btnRegister);
        assertEquals("密码只能输入字母、数字", ShadowToast.getTextOfLatestToast());
        Apps.type(reg, R.id.register_editPassword, "123456");
        Apps.click(reg, R.id.register_btnRegister);
        assertEquals("您输入的密码过于简单，为了您的账户安全请重新设置！", ShadowToast.getTextOfLatestToast());
        Apps.type(reg, R.id.register_editPassword, "abc123");
        Apps.click(reg, R.id.register_btnRegister);
        Apps.waitForToast("验证码已失效，请重新获取");   // no code was sent to this phone

        // unticking the agreement disables register; the agreement page is there
        assertTrue(reg.findViewById(R.id.register_btnRegister).isClickable());
        Apps.click(reg, R.id.register_checkbox_layout);
        assertFalse(reg.findViewById(R.id.register_btnRegister).isClickable());
        Apps.click(reg, R.id.register_txtProtocol);
        Intent protocol = Apps.next(reg);
        assertEquals(ProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        // The agreement is a packaged HTML asset loaded by URL.
        assertEquals("file:///android_asset/register_deal.html", protocol.getStringExtra("url"));
        // AssetManager.open throws if the asset is absent, so this proves the page the intent
        // points at exists.
        reg.getAssets().open("register_deal.html").close();
        assertEquals("爱淮北用户协议", Apps.text(Apps.start(ProtocolActivity.class, protocol), R.id.tv_title));
    }

    // ---- log in with name and password ----

    @Test
    public void logInWithPasswordRemembersItAndLogsInAgainByItself() throws Exception {
        LoginActivity login = Apps.start(LoginActivity.class);
        Apps.type(login, R.id.login_editUser, "13800000001");
        Apps.type(login, R.id.login_editPassword, "a123456");
        Apps.click(login, R.id.login_btnLogin);
        // The screen finishes only on success, so isFinishing marks the moment the server reply
        // has been handled.
        Apps.waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful login copies the user's id into preferences and the profile into the local
        // account table.
        assertEquals("1001", pref("userId"));
        Account account = new AccountDao(login).getAccountByUserId("1001");
        assertEquals("小张", account.getNickName());
        assertEquals("东山社区", account.getCommunityMc());

        // A new login screen is pre-filled from what the successful login saved.
        LoginActivity again = Apps.start(LoginActivity.class);
        assertEquals("13800000001", Apps.text(again, R.id.login_editUser));
        assertEquals("a123456", Apps.text(again, R.id.login_editPassword));

        ((SmartCityApplication) RuntimeEnvironment.getApplication()).setString("userId", "");
        // userId was just cleared while the saved name and password remain, so the auto_login
        // extra can only succeed by using those saved credentials.
        LoginActivity auto = Apps.start(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("auto_login", "1"));
        Apps.waitFor(auto::isFinishing);
        assertEquals("1001", pref("userId"));
    }

    @Test
    public void logInRejectsBadInputAndBackCancelsIt() throws Exception {
        LoginActivity login = Apps.start(LoginActivity.class);
        // The button starts disabled while both fields are empty.
        assertFalse(login.findViewById(R.id.login_btnLogin).isEnabled());
        Apps.type(login, R.id.login_editUser, "13800000001");
        Apps.type(login, R.id.login_editPassword, "a12");
        Apps.click(login, R.id.login_btnLogin);
        assertEquals("密码长度需在6-20位之间", ShadowToast.getTextOfLatestToast());
        Apps.type(login, R.id.login_editPassword, "a654321");
        Apps.click(login, R.id.login_btnLogin);
        // A wrong password and an unknown name each get their own server message.
        Apps.waitForToast("密码不正确，请重新输入");
        // The prefix makes the name neither a valid phone nor a registered account.
        Apps.type(login, R.id.login_editUser, "nobody_" + newPhone());
        Apps.click(login, R.id.login_btnLogin);
        Apps.waitForToast("该账号还未注册");

        // a back press while logging in drops the reply
        Apps.type(login, R.id.login_editUser, "13800000001");
        Apps.type(login, R.id.login_editPassword, "a123456");
        // Clicked directly so the loading dialog can be grabbed while the request is still
        // pending.
        login.findViewById(R.id.login_btnLogin).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(loading.isShowing());
        // About one second of idling (50 rounds of 20 ms) gives any late reply time to arrive. The
        // screen staying open and userId staying empty show that the reply was dropped.
        for (int i = 0; i < 50; i++) {
            Apps.idle();
            Thread.sleep(20);
        }
        assertFalse(login.isFinishing());
        assertEquals("", pref("userId"));
    }

    // ---- log in with phone and SMS code ----

    @Test
    public void fastLogInWithSmsCode() throws Exception {
        LoginActivity login = Apps.start(LoginActivity.class);
        Apps.click(login, R.id.tv_fast_login);
        Intent toFast = Apps.next(login);
        FastLoginActivity fast = Apps.start(FastLoginActivity.class, toFast);
        // Ten digits fail the local phone check at once.
        Apps.type(fast, R.id.edt_number, "1380000000");
        Apps.click(fast, R.id.tv_send_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        Apps.type(fast, R.id.edt_number, newPhone());
        Apps.click(fast, R.id.tv_send_code);
        // The server refuses to send a code to a phone that has no account.
        Apps.waitForToast("手机号未注册");

        Apps.type(fast, R.id.edt_number, "13800000001");
        Apps.type(fast, R.id.edt_code, "12345");
        Apps.click(fast, R.id.btn_login);
        // A five-digit code fails a local check, which shows the verification-code hint without
        // any request.
        assertEquals(fast.getString(R.string.hint_verification_code), ShadowToast.getTextOfLatestToast());
        Apps.click(fast, R.id.tv_send_code);
        Apps.waitForToast("验证码已发送，请耐心等待");
        String code = Apps.admin("outbox", "phone", "13800000001", "purpose", "4");
        // Always types a wrong code: 000001 when the real code happens to be 000000, and 000000
        // otherwise.
        Apps.type(fast, R.id.edt_code, code.equals("000000") ? "000001" : "000000");
        Apps.click(fast, R.id.btn_login);
        Apps.waitForToast("验证码错误，请重新输入");
        Apps.type(fast, R.id.edt_code, code);
        Apps.click(fast, R.id.btn_login);
        Apps.waitFor(fast::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(fast).getResultCode());
        assertEquals("1001", pref("userId"));
        assertEquals("0", pref("user_certify"));   // the verification state the server gave
        // Fast login also writes the local account row.
        assertEquals("小张", new AccountDao(fast).getAccountByUserId("1001").getNickName());
        // Forwarding the fast-login result makes the login screen finish as well.
        shadowOf(login).receiveResult(toFast, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    // ---- log in with QQ or Weibo ----

    @Test
    public void logInWithQqOrWeibo() throws Exception {
        String openId = "QQ" + newPhone();
        // These system properties set the identity each third-party button yields. Clearing them
        // in finally keeps them from leaking into later tests.
        System.setProperty("qq.openid", openId);
        System.setProperty("qq.nickname", "淮北小Q");
        System.setProperty("weibo.uid", newPhone());
        try {
            String qqUser = thirdPartyLogIn(R.id.ll_qq_login);
            // The nickname from the third-party identity lands on both the server row and the
            // local account.
            assertEquals("淮北小Q", Rows.str(user("id", qqUser), "nickName"));
            assertEquals("淮北小Q", new AccountDao(RuntimeEnvironment.getApplication()).getAccountByUserId(qqUser).getNickName());
            assertEquals(qqUser, thirdPartyLogIn(R.id.ll_qq_login));   // the same identity, the same user

            String weiboUser = thirdPartyLogIn(R.id.ll_weibo_login);
            assertFalse(weiboUser.equals(qqUser));
            assertEquals("2", Rows.str(user("id", weiboUser), "thirdType"));
        } finally {
            System.clearProperty("qq.openid");
            System.clearProperty("qq.nickname");
            System.clearProperty("weibo.uid");
        }
    }

    // ---- reset a forgotten password ----

    @Test
    public void resetForgottenPasswordThenLogIn() throws Exception {
        // Works on a fresh user, so the existing account's password is left as it was.
        String phone = newUser("abc123");
        LoginActivity login = Apps.start(LoginActivity.class);
        Apps.click(login, R.id.login_txtForget);
        Intent toForget = Apps.next(login);
        ForgetPassWordActivity forget = Apps.start(ForgetPassWordActivity.class, toForget);
        // An unused phone is tried first to get the not-registered reply.
        Apps.type(forget, R.id.forget_editTelephone, newPhone());
        Apps.click(forget, R.id.forget_btnCode);
        Apps.waitForToast("手机号未注册");
        assertTrue(forget.findViewById(R.id.forget_btnCode).isClickable());   // free to try another number

        Apps.type(forget, R.id.forget_editTelephone, phone);
        Apps.click(forget, R.id.forget_btnCode);
        Apps.waitForToast("验证码已发送，请耐心等待");
        Apps.type(forget, R.id.forget_editInputCode, Apps.admin("outbox", "phone", phone, "purpose", "1"));
        Apps.type(forget, R.id.forget_editInputPass, "xyz789");
        // A mismatched confirmation is caught locally, so the toast is checked without waiting.
        Apps.type(forget, R.id.forget_re_editInputPass, "xyz780");
        Apps.click(forget, R.id.forget_btnSubmit);
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        Apps.type(forget, R.id.forget_re_editInputPass, "xyz789");
        Apps.click(forget, R.id.forget_btnSubmit);
        PopupWindow done = waitForPopup("密码修改成功,是否跳转到登录界面？");
        done.getContentView().findViewById(R.id.dialog_btnCancel).performClick();   // "是"
        assertTrue(forget.isFinishing());

        // The forwarded result carries the phone, so the login screen fills in the name and leaves
        // the password blank.
        shadowOf(login).receiveResult(toForget, Activity.RESULT_OK, shadowOf(forget).getResultIntent());
        assertEquals(phone, Apps.text(login, R.id.login_editUser));
        assertEquals("", Apps.text(login, R.id.login_editPassword));
        // Logging in with the new password proves that the server changed it.
        logIn(phone, "xyz789");
    }

    // ---- log out ----

    @Test
    public void logOutFromMyInfo() throws Exception {
        // After signing in, the info screen shows the stored profile with the middle four digits
        // of the phone masked.
        Apps.signIn();
        MyInfoActivity my = Apps.start(MyInfoActivity.class);
        assertEquals("小张", Apps.text(my, R.id.tv_person_info_nickname));
        assertEquals("男", Apps.text(my, R.id.tv_person_info_gender));
        assertEquals("138****0001", Apps.text(my, R.id.tv_person_info_telephone));
        assertEquals("杜集区高岳街道东山社区东山路18号", Apps.text(my, R.id.tv_person_info_address));
        Apps.waitFor(() -> "1".equals(pref("user_certify_type")));   // refreshed verification state
        Apps.click(my, R.id.person_info_exitlogin);
        Apps.popup().getContentView().findViewById(R.id.dialog_btnOK).performClick();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // Logging out leaves both userId and userPhone reading as empty strings.
        assertEquals("", pref("userId"));
        assertEquals("", pref("userPhone"));
        assertTrue(my.isFinishing());
    }

    // ---- avatar by camera or gallery, crop, upload ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeAvatarByCameraOrGallery() throws Exception {
        // Runs in native graphics mode so writePicture can produce real JPEG files for the camera
        // and crop steps.
        String phone = newUser("abc123");
        String id = logIn(phone, "abc123");
        // External storage is marked mounted before the avatar flow starts and its picture files
        // are written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyInfoActivity my = Apps.start(MyInfoActivity.class);
        // Tapping the avatar opens a popup that offers a camera choice and a gallery choice.
        Apps.click(my, R.id.person_info_head);
        Apps.popup().getContentView().findViewById(R.id.take_photo).performClick();
        Intent camera = Apps.next(my);
        // The camera intent carries an EXTRA_OUTPUT URI, and the test writes the photo to that
        // location.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(photo);   // what the camera app writes
        shadowOf(my).receiveResult(camera, Activity.RESULT_OK, null);
        // A camera result makes the screen request a crop of that same photo URI.
        Intent crop = Apps.next(my);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
        Uri cropped = crop.getParcelableExtra("output");
        // The crop target's path is the image folder, then the fixed name with the user id
        // appended, then a .png suffix.
        assertEquals(CommUtil.getImgFilePath() + "cutUserHead.jpg" + id + ".png", cropped.getPath());
        writePicture(cropped);   // what the crop app writes
        shadowOf(my).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Apps.waitForToast("修改头像成功");
        // After upload, the server row's headImg is no longer empty and the local account points
        // at the cropped file.
        assertFalse(Rows.str(user("id", id), "headImg").isEmpty());
        assertEquals(cropped.getPath(), new AccountDao(my).getAccountByUserId(id).getHeadAddress());

        Apps.click(my, R.id.person_info_head);
        Apps.popup().getContentView().findViewById(R.id.select_photo).performClick();
        Intent gallery = Apps.next(my);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A gallery pick leads to the same crop step, with the picked URI as the crop intent's
        // data.
        shadowOf(my).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // Only the crop request is checked on this path; no upload follows here.
        assertEquals(picked, Apps.next(my).getData());
    }

    // ---- nickname and gender ----

    @Test
    public void changeNicknameAndGender() throws Exception {
        String id = logIn(newUser("abc123"), "abc123");
        MyInfoActivity my = Apps.start(MyInfoActivity.class);
        Apps.click(my, R.id.person_info_nickname);
        Intent toNick = Apps.next(my);
        NickNameActivity nick = Apps.start(NickNameActivity.class, toNick);
        // The OK button stays disabled while the name field is empty.
        assertFalse(nick.findViewById(R.id.nickname_ok).isEnabled());
        // A name containing a space and "!" is refused locally, while the next name, with an
        // underscore and a digit, is accepted.
        Apps.type(nick, R.id.nickname, "好人 !");
        Apps.click(nick, R.id.nickname_ok);
        assertEquals(nick.getString(R.string.toast_nickname_input), ShadowToast.getTextOfLatestToast());
        Apps.type(nick, R.id.nickname, "阿北_2");
        Apps.click(nick, R.id.nickname_ok);
        Apps.waitForToast("修改昵称成功");
        // The info screen learns of the change only through the result code that the test
        // forwards.
        shadowOf(my).receiveResult(toNick, shadowOf(nick).getResultCode(), null);
        assertEquals("阿北_2", Apps.text(my, R.id.tv_person_info_nickname));
        assertEquals("阿北_2", Rows.str(user("id", id), "nickName"));

        Apps.click(my, R.id.person_info_gender);
        Intent toGender = Apps.next(my);
        GenderActivity gender = Apps.start(GenderActivity.class, toGender);
        Apps.click(gender, R.id.gender_female);
        Apps.click(gender, R.id.gender_ok);
        Apps.waitForToast("修改性别成功");
        shadowOf(my).receiveResult(toGender, shadowOf(gender).getResultCode(), null);
        assertEquals("女", Apps.text(my, R.id.tv_person_info_gender));
        // After choosing female, the server row's sex field reads "2".
        assertEquals("2", Rows.str(user("id", id), "sex"));
    }

    // ---- home address: map pin and community ----

    @Test
    public void changeAddressWithMapPinAndCommunity() throws Exception {
        final String id = logIn(newUser("abc123"), "abc123");
        MyInfoActivity my = Apps.start(MyInfoActivity.class);
        Apps.click(my, R.id.person_info_address);
        Intent toAddress = Apps.next(my);
        final ModifyAddressActivity address = Apps.start(ModifyAddressActivity.class, toAddress);
        // Confirming before a community has been picked is refused locally.
        Apps.click(address, R.id.btn_ok);
        assertEquals(address.getString(R.string.toast_no_community), ShadowToast.getTextOfLatestToast());

        // moving the map under the pin fills in the address there
        Apps.type(address, R.id.edt_address, "");
        ((MapView) address.findViewById(R.id.mv_mapview)).getMap()
                .animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(33.96, 116.80), 17));
        // The address field was emptied just before the map moved, so this passes only once moving
        // the map has filled it.
        Apps.waitFor(() -> !Apps.text(address, R.id.edt_address).isEmpty());

        Apps.click(address, R.id.rl_community);
        Intent toZone = Apps.next(address);
        ChooseZoneActivity zone = Apps.start(ChooseZoneActivity.class, toZone);
        // The picker is walked district, then street, then community; picking the community
        // finishes it.
        Apps.pickRegion(zone, R.id.choose_gridview, "相山区");
        Apps.pickRegion(zone, R.id.choose_gridview, "相南街道");
        Apps.pickRegion(zone, R.id.choose_zone_gridview, "海宫社区");
        assertTrue(zone.isFinishing());
        shadowOf(address).receiveResult(toZone, Activity.RESULT_OK, shadowOf(zone).getResultIntent());
        // The three picked names are joined without separators.
        assertEquals("相山区相南街道海宫社区", Apps.text(address, R.id.tv_community));
        Apps.type(address, R.id.edt_address, "人民路100号");
        Apps.click(address, R.id.btn_ok);
        Apps.waitForToast("修改住址成功");
        JsonObject row = user("id", id);
        assertEquals("相山区", Rows.str(row, "countryMc"));
        assertEquals("海宫社区", Rows.str(row, "communityMc"));
        // positionX holds the longitude of the map centre, 116.80, compared within 1e-6.
        assertEquals(116.80, Double.parseDouble(Rows.str(row, "positionX")), 1e-6);
        shadowOf(my).receiveResult(toAddress, shadowOf(address).getResultCode(), null);
        // The info screen joins the community path and the typed street address.
        assertEquals("相山区相南街道海宫社区人民路100号", Apps.text(my, R.id.tv_person_info_address));

        // or search a community by name
        ChooseZoneActivity zone2 = Apps.start(ChooseZoneActivity.class, toZone);
        // A second picker started from the same intent, this time using the name search.
        Apps.click(zone2, R.id.choose_zone_search);
        final SearchZoneActivity search = Apps.start(SearchZoneActivity.class, Apps.next(zone2));
        final AdapterView<?> list = (AdapterView<?>) search.findViewById(R.id.community_list);
        Apps.type(search, R.id.edt_zone_name, "不存在");
        Apps.waitFor(() -> list.getVisibility() == View.GONE);   // "nothing found" instead
        Apps.type(search, R.id.edt_zone_name, "人民");
        // A partial name matches exactly one community in the server's data.
        Apps.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // The chosen community comes back in the result as a serialized ZoneNameBean.
        ZoneNameBean found = (ZoneNameBean) shadowOf(search).getResultIntent().getSerializableExtra("ZoneNameBean");
        assertEquals("东街道", found.getMc4());
        assertEquals("人民路社区", found.getMc());
    }

    // ---- change password ----

    @Test
    public void changePassword() throws Exception {
        String phone = newUser("abc123");
        logIn(phone, "abc123");
        MyInfoActivity my = Apps.start(MyInfoActivity.class);
        Apps.click(my, R.id.person_info_change_password);
        // The password screen is started from the intent the info screen sent.
        PswActivity psw = Apps.start(PswActivity.class, Apps.next(my));
        // Each call refills all three fields and submits. The first four calls are rejected in
        // turn for a wrong old password, a mismatch, a too-simple password, and reuse of the old
        // password.
        passwords(psw, "abc124", "xyz789", "xyz789");
        assertEquals("原密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        passwords(psw, "abc123", "xyz789", "xyz780");
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        passwords(psw, "abc123", "abcdef", "abcdef");
        assertEquals("您输入的密码过于简单，为了您的账户安全请重新设置！", ShadowToast.getTextOfLatestToast());
        passwords(psw, "abc123", "abc123", "abc123");
        assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());
        passwords(psw, "abc123", "xyz789", "xyz789");
        waitForPopup("密码修改成功");
        // The saved password in preferences follows the change.
        assertEquals("xyz789", pref("password_value"));
        // Logging in again with the new password confirms the change on the server.
        logIn(phone, "xyz789");
    }

    // ---- change the bound phone ----

    @Test
    public void changeBoundPhoneAfterConfirmingPassword() throws Exception {
        String phone = newUser("abc123");
        String id = logIn(phone, "abc123");
        MyInfoActivity my = Apps.start(MyInfoActivity.class);
        Apps.click(my, R.id.person_info_telephone);
        Intent toValidate = Apps.next(my);
        ValidatePassActivity validate = Apps.start(ValidatePassActivity.class, toValidate);
        Apps.type(validate, R.id.verification_password, "abc124");
        Apps.click(validate, R.id.password_info_determine);
        // A wrong password shows a popup, and confirming that popup clears the field.
        waitForPopup("密码不正确，请重新输入").getContentView().findViewById(R.id.dialog_btnOK).performClick();
        assertEquals("", Apps.text(validate, R.id.verification_password));
        Apps.type(validate, R.id.verification_password, "abc123");
        Apps.click(validate, R.id.password_info_determine);
        // A correct password finishes the validate screen and starts the phone screen.
        Apps.waitFor(validate::isFinishing);
        Intent toPhone = Apps.next(validate);
        assertTrue((toPhone.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);   // its result goes to MyInfo

        ModifyTelephoneActivity change = Apps.start(ModifyTelephoneActivity.class, toPhone);
        // Reusing the account's own phone is answered at once, without waiting for the server.
        Apps.type(change, R.id.telephone_number, phone);
        Apps.click(change, R.id.btn_send_code);
        assertEquals("与原手机号相同,请输入新号码", ShadowToast.getTextOfLatestToast());
        Apps.type(change, R.id.telephone_number, "13800000001");
        Apps.click(change, R.id.btn_send_code);
        Apps.waitForToast("该手机号已被绑定其他账号");
        // The send button stays usable after a refused number.
        assertTrue(change.findViewById(R.id.btn_send_code).isClickable());
        String newPhone = newPhone();
        Apps.type(change, R.id.telephone_number, newPhone);
        Apps.click(change, R.id.btn_send_code);
        Apps.waitForToast("短信验证码已发送");
        // A one-digit code goes to the server and is rejected there.
        Apps.type(change, R.id.verification_code, "1");
        Apps.click(change, R.id.telephone_info_determine);
        Apps.waitForToast("验证码错误，请重新输入");
        Apps.type(change, R.id.verification_code, Apps.admin("outbox", "phone", newPhone, "purpose", "3"));
        Apps.click(change, R.id.telephone_info_determine);
        waitForPopup("手机号码修改成功！");
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // The new phone replaces the old one both in preferences and on the server row.
        assertEquals(newPhone, pref("userPhone"));
        assertEquals(newPhone, Rows.str(user("id", id), "mobilePhone"));
        // Because the phone screen forwards its result, the test answers the original validate
        // request, and that answer updates the info screen.
        shadowOf(my).receiveResult(toValidate, Activity.RESULT_OK, null);
        // Right after the change, the info screen shows the new phone unmasked.
        assertEquals(newPhone, Apps.text(my, R.id.tv_person_info_telephone));
    }

    // ---- helpers ----

    /** A phone number no test has used. */
    private static String newPhone() {
        // Always 11 digits: 137 followed by eight zero-padded digits, so nextInt returning 42
        // gives 13700000042.
        return "137" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Opens an account with a new phone on the server (operator command); the phone. */
    private static String newUser(String password) throws Exception {
        String phone = newPhone();
        Apps.admin("account_add_user", "phone", phone, "password", password);
        return phone;
    }

    /** Logs in through the login screen; the user id. */
    private static String logIn(String name, String password) throws Exception {
        LoginActivity login = Apps.start(LoginActivity.class);
        Apps.type(login, R.id.login_editUser, name);
        Apps.type(login, R.id.login_editPassword, password);
        Apps.click(login, R.id.login_btnLogin);
        Apps.waitFor(login::isFinishing);
        // Fails the test here if the screen finished without storing a user id.
        assertFalse(pref("userId").isEmpty());
        return pref("userId");
    }

    /**
     * Clears userId first so the id read after the screen finishes is the one this third-party
     * login stored, and returns that id.
     */
    private static String thirdPartyLogIn(int button) throws Exception {
        ((SmartCityApplication) RuntimeEnvironment.getApplication()).setString("userId", "");
        LoginActivity login = Apps.start(LoginActivity.class);
        Apps.click(login, button);
        Apps.waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        return pref("userId");
    }

    private static void passwords(PswActivity psw, String old, String typed, String again) {
        // Types old, new and confirmation, then submits. The caller checks the toast or popup that
        // follows.
        Apps.type(psw, R.id.old_psw, old);
        Apps.type(psw, R.id.new_psw, typed);
        Apps.type(psw, R.id.sure_psw, again);
        Apps.click(psw, R.id.psw_ok);
    }

    private static String pref(String key) {
        // Reads the same application store the screens write to, so tests see what was saved.
        return ((SmartCityApplication) RuntimeEnvironment.getApplication()).getString(key);
    }

    private static PopupWindow waitForPopup(final String title) throws Exception {
        // Polls until the latest popup is showing with exactly this title, since one flow can open
        // several popups.
        Apps.waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing()
                    && title.equals(((TextView) p.getContentView().findViewById(R.id.dialog_title)).getText().toString());
        });
        // Returns the popup that matched, which Apps.popup gives as the latest one.
        return Apps.popup();
    }

    /** The server's row of a user (operator command). */
    private static JsonObject user(String key, String value) throws Exception {
        // Apps.admin returns the row as JSON text, which is parsed here into an object.
        return JsonParser.parseString(Apps.admin("account_user", key, value)).getAsJsonObject();
    }

    private static void writePicture(Uri uri) throws Exception {
        File file = new File(uri.getPath());
        // The camera and crop targets can point into folders that do not exist yet.
        file.getParentFile().mkdirs();
        Apps.writeJpeg(file, 40, 40);
    }

    /** Fields of the server's JSON rows as text. */
    private static final class Rows {
        static String str(JsonObject o, String key) {
            // Missing keys and JSON nulls both give an empty string instead of throwing.
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
        }
    }
}
