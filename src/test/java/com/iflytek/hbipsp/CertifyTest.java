/*
 * Drives real-name verification through the shared Apps helpers. The MyInfo entry opens the
 * confirm step. With a name, an ID number and a ticked agreement, that step starts the photo step
 * with a "type" extra, and the photo step submits once its photos are taken. Each test starts
 * signed in, with a local account for user 1001 whose isAuthority is "0". After each test the
 * admin "certify_revoke" action clears 1001's verification on the server. Results between the
 * confirm and photo screens are delivered by hand with receiveResult, and takePhoto answers each
 * camera request by writing a JPEG where it asked.
 */
package com.iflytek.hbipsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;

import com.iflytek.hbipsp.activity.CertifyActivity;
import com.iflytek.hbipsp.activity.CertifyConfirmActivity;
import com.iflytek.hbipsp.activity.CertifySuccessActivity;
import com.iflytek.hbipsp.activity.MyInfoActivity;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Real-name verification, from MyInfo through the two steps to pending, then verified by an operator. */
@RunWith(AppTestRunner.class)
public class CertifyTest {

    /**
     * Local account store for the app. signIn seeds it, and the pending test polls it for the
     * certify type that the server's answer writes back.
     */
    private AccountDao accounts;

    @Before
    public void signIn() {
        Apps.signIn();
        // the local account a login leaves behind
        accounts = new AccountDao(RuntimeEnvironment.getApplication());
        // isAuthority "0" is the unverified starting state; submitRefusesAnIdPendingForAnotherUser
        // checks that a refused submit leaves it at "0".
        Account a = new Account();
        a.setUserId("1001");
        a.setLoginName("13800000001");
        a.setMobilePhone("13800000001");
        a.setIsAuthority("0");
        accounts.saveOrUpdateAccount(a);
    }

    @After
    public void revoke() throws Exception {
        // Runs after every test, so the approval granted in the first test cannot make a later
        // test start from an already verified user.
        Apps.admin("certify_revoke", "userId", "1001");
    }

    @Test
    public void verifyFromMyInfoStaysPendingUntilApproved() throws Exception {
        MyInfoActivity info = Apps.start(MyInfoActivity.class);
        Apps.click(info, R.id.person_info_certify);
        // Apps.next hands back the intent MyInfo started, so the test launches the confirm screen
        // itself.
        CertifyConfirmActivity confirm = Apps.start(CertifyConfirmActivity.class, Apps.next(info));
        fill(confirm, "张三", "340602198808085677", true);
        Apps.click(confirm, R.id.certify_sure);
        // waitForNext rather than next, because the photo step is started only once the server has
        // answered the confirm request.
        Intent step2 = Apps.waitForNext(confirm);
        assertEquals("2", step2.getStringExtra("type")); // not on the register: card front and back too

        CertifyActivity certify = Apps.start(CertifyActivity.class, step2);
        View submit = certify.findViewById(R.id.certify_sure);
        takePhoto(certify, R.id.certify_photo01);
        takePhoto(certify, R.id.certify_photo02);
        // With type "2" two photos are not enough: the submit button becomes clickable only after
        // the third.
        assertFalse(submit.isClickable());
        takePhoto(certify, R.id.certify_photo03);
        assertTrue(submit.isClickable());
        Apps.click(certify, R.id.certify_sure);
        Apps.waitForToast("提交成功");
        assertTrue(certify.isFinishing());
        // The photo step finishes itself on success, and its result code is passed to the confirm
        // screen by hand; the success layout shows only after that result arrives.
        shadowOf(confirm).receiveResult(step2, shadowOf(certify).getResultCode(), null);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.certify_success_layout).getVisibility());

        // pending: the server's answer keeps MyInfo at "认证中"
        info = Apps.start(MyInfoActivity.class);
        // A certifyType of "2" in the local store shows that MyInfo's refresh has arrived, so the
        // label is checked after that and not before.
        Apps.waitFor(() -> "2".equals(accounts.getAccountByUserId("1001").getCertifyType()));
        assertEquals("认证中", Apps.text(info, R.id.tv_person_info_certify));
        Apps.click(info, R.id.person_info_certify);
        // While verification is pending, the entry only toasts; the toast is read at once, without
        // waiting.
        assertEquals("实名认证正在进行中,请稍后", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        Apps.admin("certify_approve", "userId", "1001");
        // A new MyInfo is started after approval so that it loads the state again; waitFor allows
        // for the server round trip.
        final MyInfoActivity verified = Apps.start(MyInfoActivity.class);
        Apps.waitFor(() -> "已认证".equals(Apps.text(verified, R.id.tv_person_info_certify)));
        Apps.click(verified, R.id.person_info_certify);
        Intent show = Apps.next(verified);
        assertEquals(CertifySuccessActivity.class.getName(), show.getComponent().getClassName());
        CertifySuccessActivity success = Apps.start(CertifySuccessActivity.class, show);
        assertEquals("张三", Apps.text(success, R.id.name_edit));
        // The ID number is masked, keeping the first three and last two characters: the 18
        // characters of 340602198808085677 show as 340, then 13 asterisks, then 77.
        assertEquals("340*************77", Apps.text(success, R.id.no_edit));
        assertEquals(View.VISIBLE, success.findViewById(R.id.certify_body).getVisibility());
    }

    @Test
    public void confirmChecksInputAgreementAndVerifiedIds() throws Exception {
        CertifyConfirmActivity a = Apps.start(CertifyConfirmActivity.class);
        View sure = a.findViewById(R.id.certify_sure);
        fill(a, "张三", "340602198808085677", false);
        // With the agreement unticked the button stays unclickable, even though both fields are
        // filled.
        assertFalse(sure.isClickable()); // agreement unticked

        // Missing name, missing number and bad number are each read from the toast at once,
        // without waiting, so these checks run before any server call.
        fill(a, "", "340602198808085677", true);
        Apps.click(a, R.id.certify_sure);
        assertEquals("请输入真实姓名", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        fill(a, "张三", "", true);
        Apps.click(a, R.id.certify_sure);
        assertEquals("请输入证件号码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        fill(a, "张三", "340602198808085670", true); // wrong check digit
        Apps.click(a, R.id.certify_sure);
        assertEquals("请输入正确的证件号码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        fill(a, "李四", "340602198506122014", true); // verified already (at a counter)
        Apps.click(a, R.id.certify_sure);
        Apps.waitForToast("该身份证已被实名认证,不能重复认证");
        // The server's refusal starts no next screen.
        assertNull(Apps.next(a));

        fill(a, "王芳", "340603199203154028", true); // on the register: hand-held photo only
        Apps.click(a, R.id.certify_sure);
        assertEquals("1", Apps.waitForNext(a).getStringExtra("type"));
    }

    @Test
    public void submitRefusesAnIdPendingForAnotherUser() throws Exception {
        // Builds the photo-step intent directly with type "1", skipping the confirm screen; the
        // name and number extras are ones the server holds as pending for another user.
        Intent step2 = new Intent(RuntimeEnvironment.getApplication(), CertifyActivity.class)
                .putExtra("type", "1").putExtra("name", "陈静").putExtra("sfzh", "340604197809203311");
        CertifyActivity a = Apps.start(CertifyActivity.class, step2);
        // With type "1" the card section is hidden, and one photo is enough to submit.
        assertEquals(View.GONE, a.findViewById(R.id.certify_body).getVisibility());
        takePhoto(a, R.id.certify_photo01);
        Apps.click(a, R.id.certify_sure);
        Apps.waitForToast("该身份证已被绑定，无法认证");
        // A refusal keeps the photo screen open and leaves the local isAuthority at "0".
        assertFalse(a.isFinishing());
        assertEquals("0", accounts.getAccountByUserId("1001").getIsAuthority());
    }

    /** Types name and ID number and sets the agreement box (ticking it again enables the button). */
    private static void fill(Activity a, String name, String no, boolean agree) {
        Apps.type(a, R.id.name_edit, name);
        Apps.type(a, R.id.no_edit, no);
        CheckBox box = a.findViewById(R.id.certify_agree_protocol);
        // Clearing the box first makes sure setChecked(agree) is a real change even when the box
        // already had that state, so the listener that gates the button runs again.
        box.setChecked(false);
        box.setChecked(agree);
        Apps.idle();
    }

    /** Taps a photo, answers the camera by writing a picture where the screen asked, and confirms it. */
    private static void takePhoto(Activity a, int photo) throws Exception {
        Apps.click(a, photo);
        Intent camera = Apps.next(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen reads the picture from the file named in EXTRA_OUTPUT, so a 64x48 JPEG is
        // written there before RESULT_OK is delivered.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Apps.writeJpeg(new File(out.getPath()), 64, 48);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        Apps.idle();
        // The preview layout has to be showing before the sure button confirms the photo.
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_layout).getVisibility());
        Apps.click(a, R.id.sure);
    }
}
