package com.iflytek.hbipsp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.hbipsp.dao.ServiceConfigDao;
import com.iflytek.hbipsp.domain.Region;
import com.iflytek.hbipsp.domain.ZoneNameBean;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.rules.TemporaryFolder;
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

    /** Waits until the activity has started a screen; answers its intent (taken off the started list). */
    public static Intent waitForNext(Activity a) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next(a)) != null);
        return next[0];
    }

    /** A copy of the intent as Android hands it to another screen (parcelled: the screens share no lists). */
    public static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id below root (a list row, a dialog's content). */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (!v.performClick()) throw new AssertionError("no click listener on " + a.getResources().getResourceEntryName(id));
        idle();
    }

    /** Taps the view with this id below root, which must take the click, and runs the main looper. */
    public static void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        idle();
    }

    /** Puts text in an edit box as typing does; what that sets off on the main looper waits for the next idle. */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Puts text in an edit box and runs the main looper. */
    public static void typeAndIdle(Activity a, int id, String text) {
        type(a, id, text);
        idle();
    }

    /** The latest popup window the app showed; fails when it showed none. */
    public static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup window", p);
        return p;
    }

    /** Taps the region or community with this name once the grid (of Region or ZoneNameBean) shows it. */
    public static void pickRegion(Activity a, int grid, final String name) throws Exception {
        final AdapterView<?> view = (AdapterView<?>) a.findViewById(grid);
        final int[] at = {-1};
        waitFor(() -> {
            if (view.getVisibility() != View.VISIBLE || view.getAdapter() == null) return false;
            for (int i = 0; i < view.getAdapter().getCount(); i++) {
                Object item = view.getAdapter().getItem(i);
                String shown = item instanceof Region ? ((Region) item).getDmmc3() + "/" + ((Region) item).getDmmc4() + "/"
                        : "/" + ((ZoneNameBean) item).getMc() + "/";
                if (shown.contains(name + "/")) at[0] = i;
            }
            return at[0] >= 0;
        });
        view.performItemClick(null, at[0], at[0]);
        idle();
    }

    /** The list inside the pull-to-refresh list with this id. */
    public static ListView pullList(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** Data rows of a list (without its header and footer rows); 0 while it has no adapter. */
    public static int dataRows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row view a RecyclerView's adapter makes and binds for a position, as the list does. */
    @SuppressWarnings("unchecked")
    public static View boundRow(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(h, position);
        return h.itemView;
    }

    /** The first view of this type in the tree of root (root included, depth first); fails when there is none. */
    public static <T extends View> T find(View root, Class<T> type) {
        List<T> found = all(root, type, new ArrayList<T>());
        if (found.isEmpty()) throw new AssertionError("no " + type.getSimpleName());
        return found.get(0);
    }

    /** Adds the views of this type in the tree of v (v included, depth first) to found; answers found. */
    public static <T extends View> List<T> all(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, found);
        }
        return found;
    }

    /** The web view a page layout holds (built in code as the layout's first child). */
    public static WebView web(Activity a, int layout) {
        return (WebView) ((ViewGroup) a.findViewById(layout)).getChildAt(0);
    }

    /** The bridge component the page's script calls by this name. */
    public static AbsComponents bridge(WebView page, String component) {
        return (AbsComponents) shadowOf(page).getJavascriptInterface(component);
    }

    /** The bridge component of the web view in this page layout. */
    public static AbsComponents bridge(Activity a, int layout, String component) {
        return bridge(web(a, layout), component);
    }

    /** Calls the page's bridge component as the page does: exec(action, callback, args as JSON array text); its answer. */
    public static String exec(WebView page, String component, String action, String callback, String... args) {
        JsonArray a = new JsonArray();
        for (String arg : args) a.add(arg);
        return bridge(page, component).exec(action, callback, a.toString());
    }

    /** Waits until the app calls the page function callback(data); answers data. */
    public static String script(WebView page, String callback) throws Exception {
        waitFor(() -> {
            String js = shadowOf(page).getLastEvaluatedJavascript();
            return js != null && js.startsWith(callback + "(");
        });
        String js = shadowOf(page).getLastEvaluatedJavascript();
        return js.substring(callback.length() + 1, js.length() - 1);
    }

    /** Calls a page action and answers the new script the app then runs on the page, callback(data). */
    public static String answer(Activity a, int layout, String component, String action, String callback, String args)
            throws Exception {
        WebView w = web(a, layout);
        String before = shadowOf(w).getLastEvaluatedJavascript();
        bridge(a, layout, component).exec(action, callback, args);
        waitFor(() -> {
            String js = shadowOf(w).getLastEvaluatedJavascript();
            return js != null && js != before && js.startsWith(callback + "(");
        });
        return shadowOf(w).getLastEvaluatedJavascript();
    }

    /** Calls a page action without arguments; the first script the page then gets, checked to be callback(..). */
    public static String firstAnswer(WebView page, String component, String action, String callback) throws Exception {
        bridge(page, component).exec(action, callback, "[]");
        waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null);
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith(callback + "("));
        return script;
    }

    /** Writes a w x h picture as a JPEG file. */
    public static void writeJpeg(File f, int w, int h) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** n new 16 x 16 JPEG files prefix0.jpg, prefix1.jpg, ... in the folder (real images on the host's disk); their paths. */
    public static ArrayList<String> jpegFiles(TemporaryFolder dir, String prefix, int n) throws Exception {
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < n; i++) {
            File f = dir.newFile(prefix + i + ".jpg");
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", f);
            paths.add(f.getPath());
        }
        return paths;
    }

    /** Lets the screen just started (Welcome, as at every start) load the service configuration into the local database. */
    public static void loadServiceConfig(Activity welcome) throws Exception {
        final ServiceConfigDao configs = new ServiceConfigDao(welcome);
        waitFor(() -> configs.countNum() > 0);
    }

    /** Sets a static field to null, so that a singleton starts afresh in the next test; answers what it held. */
    public static Object clearStatic(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        Object old = f.get(null);
        f.set(null, null);
        return old;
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
        return get(q.toString());
    }

    /** The body of an HTTP GET of this address as text ("" when empty). */
    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    /** Calls a server method as the pages do (form k, d) and answers its result. */
    public static JsonObject serve(String methodId, String params) throws Exception {
        JsonObject d = new JsonObject();
        d.addProperty("methodId", methodId);
        d.addProperty("params", params);
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("portal.ip")).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("k=&d=" + URLEncoder.encode(d.toString(), "UTF-8")).getBytes("UTF-8"));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            JsonObject vo = JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
            String result = JsonParser.parseString(vo.get("data").getAsString()).getAsJsonObject().get("result").getAsString();
            return JsonParser.parseString(result).getAsJsonObject();
        }
    }

    /** The rows an operator command answers, as a JSON array. */
    public static JsonArray adminRows(String command, String... keyValues) throws Exception {
        return JsonParser.parseString(admin(command, keyValues)).getAsJsonArray();
    }

    /** The row whose "id" is this, or null. */
    public static JsonObject withId(JsonArray rows, String id) {
        for (JsonElement e : rows) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** A stand-in content provider that answers only the subclass's queries: writes change nothing, the type is null. */
    public abstract static class ReadOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
