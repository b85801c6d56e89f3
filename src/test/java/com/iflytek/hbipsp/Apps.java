package com.iflytek.hbipsp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Helpers the tests share: start screens, wait for the server's replies, read the screen. */
public final class Apps {

    private Apps() {
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** Runs the main looper until nothing is due. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and lets the server answer) until the condition holds, at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            Thread.sleep(20);
        }
    }

    /** Waits until the last toast shows this text. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The next activity the given one started. */
    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (!v.performClick()) throw new AssertionError("no click listener on " + a.getResources().getResourceEntryName(id));
        idle();
    }

    /**
     * Signs the seeded user 1001 in the way LoginActivity does after a successful login, for tests whose
     * job starts behind the login: the prefs the app reads for its login state and the remembered
     * password, the local account row (AccountDao) that Mine, MyInfo and the edit screens read, and the
     * service-config rows copied for the user. Values as the server's users.json gives them.
     */
    public static void signIn() {
        com.iflytek.hbipsp.application.SmartCityApplication app =
                (com.iflytek.hbipsp.application.SmartCityApplication) RuntimeEnvironment.getApplication();
        app.setString("userId", "1001");
        app.setString("loginName", "13800000001");
        app.setString("userPhone", "13800000001");
        app.setString("positionX", "116.79");
        app.setString("positionY", "33.95");
        app.setString("user_certify", "0");
        app.setString("login_name_value", "13800000001");
        app.setString("password_value", "a123456");
        app.setString("auto_login", "1");
        app.setString("remember_psd", "1");

        com.iflytek.hbipsp.domain.Account a = new com.iflytek.hbipsp.domain.Account();
        a.setUserId("1001");
        a.setUserDetailId("1001");
        a.setLoginName("13800000001");
        a.setMobilePhone("13800000001");
        a.setName("张三");
        a.setSfzh("340602199001011234");
        a.setNickName("小张");
        a.setSex("1");
        a.setCommunityCode("340602001001");
        a.setCountryMc("杜集区");
        a.setTownMc("高岳街道");
        a.setCommunityMc("东山社区");
        a.setResidenceCounty("340602000000");
        a.setResidenceTown("340602001000");
        a.setResidenceCommunity("340602001001");
        a.setResidenceDetail("东山路18号");
        a.setPositionX(116.79);
        a.setPositionY(33.95);
        a.setIsAuthority("0");
        a.setCertifyType("1");
        com.iflytek.hbipsp.dao.AccountDao accounts = new com.iflytek.hbipsp.dao.AccountDao(app);
        accounts.saveOrUpdateAccount(a);
        String json = new com.google.gson.Gson().toJson(a);
        app.setString("UserInfoBean", json);
        app.setString("json_user_account", json);

        com.iflytek.hbipsp.dao.ServiceConfigDao configs = new com.iflytek.hbipsp.dao.ServiceConfigDao(app);
        if (configs.countNum() > 0) {
            for (com.iflytek.hbipsp.domain.ServiceConfig c : configs.getALLServiceConfig(false, "")) {
                c.setServiceId(null);
                c.setUserId("1001");
                configs.saveOrUpdateServiceConfig(c);
            }
        }
    }

    /** Calls an operator command of the server replacement over HTTP (e.g. the SMS outbox). */
    public static String admin(String command, String... keyValues) throws Exception {
        StringBuilder q = new StringBuilder(System.getProperty("portal.ip").replace("mserver/rest/ms/", "admin/") + command + "?");
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            q.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8")).append('&');
        }
        HttpURLConnection c = (HttpURLConnection) new URL(q.toString()).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
