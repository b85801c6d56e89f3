/*
 * Runs the app's main screen: a bottom tab bar switches one content container among four fragments
 * (home, type, info, mine) by showing one and hiding the rest. The current tab is held as a code
 * string in mTypeName, which the tab handlers, initCurrentFragment, switchToType and onResume all
 * read or write. At creation it sends a version check through VolleyUtil, and the reply comes back
 * on the UI thread to handleMessage, which may start a download service or show an update popup.
 * The same Handler also receives the delayed message that ends the two-second window of the
 * press-back-twice exit.
 */
package com.iflytek.hbipsp.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.activity.ActivityTack;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CommonDialog;
import com.iflytek.hbipsp.customview.UpdatePopupwindow;
import com.iflytek.hbipsp.domain.VersionVo;
import com.iflytek.hbipsp.domain.Weather;
import com.iflytek.hbipsp.fragment.home.CommunityFragment;
import com.iflytek.hbipsp.fragment.home.HomeFragment;
import com.iflytek.hbipsp.fragment.home.InfoFragment;
import com.iflytek.hbipsp.fragment.home.MineFragment;
import com.iflytek.hbipsp.fragment.home.TypeFragment;
import com.iflytek.hbipsp.service.MyService;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ErrorMessage;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VersionUtil;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.pushclient.PushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements Handler.Callback {
    private static final String TAG = HomeActivity.class.getSimpleName();

    @ViewInject(id = R.id.home_content)
    private FrameLayout contentView;

    @ViewInject(id = R.id.home_menu_recommend, listenerName = "onClick", methodName = "onClick")
    private RelativeLayout recommendView;

    @ViewInject(id = R.id.home_menu_home, listenerName = "onClick", methodName = "onClick")
    private RelativeLayout homeView;

    @ViewInject(id = R.id.home_menu_type, listenerName = "onClick", methodName = "onClick")
    private RelativeLayout typeView;

    @ViewInject(id = R.id.home_menu_mine, listenerName = "onClick", methodName = "onClick")
    private RelativeLayout mineView;

    @ViewInject(id = R.id.home_menu_speech, listenerName = "onClick", methodName = "onClick")
    private RelativeLayout speechView;

    @ViewInject(id = R.id.home_menu_home_icon)
    private ImageView homeImg;

    @ViewInject(id = R.id.home_menu_home_txt)
    private TextView homeTxt;

    @ViewInject(id = R.id.home_menu_type_icon)
    private ImageView typeImg;

    @ViewInject(id = R.id.home_menu_type_txt)
    private TextView typeTxt;

    @ViewInject(id = R.id.home_menu_recommend_icon)
    private ImageView recommendImg;

    @ViewInject(id = R.id.home_menu_recommend_txt)
    private TextView recommendTxt;

    @ViewInject(id = R.id.home_menu_mine_icon)
    private ImageView mineImg;

    @ViewInject(id = R.id.home_menu_mine_txt)
    private TextView mineTxt;


    /**
     * Small badge on the bottom bar, toggled only through setNewStatus.
     */
    @ViewInject(id = R.id.iv_new_status)
    private ImageView newStatus;

    /**
     * Fragment picked by initCurrentFragment from mTypeName; shown at creation and again by
     * loadHome.
     */
    private Fragment fragment;

    private HomeFragment homeFragment;

    private TypeFragment typeFragment;

    private InfoFragment infoFragment;

    private CommunityFragment communityFragment;

    private MineFragment mineFragment;

    /**
     * Set by the first back press and cleared by the delayed 8193 message two seconds later; a
     * back press while it is true exits the app.
     */
    private boolean isExit = false;

    /**
     * Filled by initFragment in the order home, type, info, mine; loadFragment walks it to decide
     * which fragment to show and which to hide.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    /**
     * Static and public, so it outlives this instance; written from the "index" extra of the
     * speech result, with -1 when the extra is absent.
     */
    public static int index = -1;

    // 版本检测
    private VersionVo versionVo;

    private UpdatePopupwindow updatePopupwindow;

    private Handler handler;
    private SmartCityApplication application;

    private VolleyUtil mVolleyUtil;

    private CommonDialog infoDialog;

    private Weather weather;

    /**
     * Tab code: "0" home, "1" type, "2" info, "3" mine; any other value falls back to home in both
     * initCurrentFragment and switchToType.
     */
    private String mTypeName = "0";

    /**
     * Written only by getSwitchTypeName.
     */
    private String mSTypeName = "0";

    private String mServiceKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Handler must exist before VolleyUtil is built, because VolleyUtil is given it to
        // deliver replies; initFragment must run before loadFragment, since it fills fragmentList
        // and chooses fragment; the version check goes last and its answer arrives later in
        // handleMessage.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        application = (SmartCityApplication) getApplication();
        handler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, handler);
        application = (SmartCityApplication) getApplicationContext();
        initIntentData();
        initFragment();
        loadFragment(fragment);
        checkUpdate();

    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getStringExtra("extra_action");
            if (StringUtils.isBlank(action)) {

            }

        }
    }

    /**
     * Parses a JSON object and reads two string members into the tab codes; for example
     * {"fragment_type_1":"2","fragment_type_2":"type_notify"} sets mTypeName to "2" and mSTypeName
     * to "type_notify". A missing key makes Gson's get return null, so getAsString throws, and
     * non-object JSON throws in getAsJsonObject.
     */
    public void getSwitchTypeName(String action) {
        JsonParser parser = new JsonParser();
        JsonObject obj = parser.parse(action).getAsJsonObject();
        if (obj != null) {
            mTypeName = obj.get("fragment_type_1").getAsString();
            mSTypeName = obj.get("fragment_type_2").getAsString();
        }
    }

    /**
     * @Description:检测版本
     */
    private void checkUpdate() {
        // The request map carries only the app code; CommUtil.requestData combines it with a fixed
        // identifier and the application context into the final parameters.
        Map<String, String> temp = new HashMap<String, String>();
        temp.put("appCode", "IPSPXY");
        Log.v("app->版本", String.valueOf(VersionUtil.getVersionCode(this)));
        Map<String, String> params = CommUtil.requestData(false,
                "9e51972aa3934b9da7a55c2bacafe4e9", temp,
                getApplicationContext());
        // 12358 is the message code the reply is tagged with, and the code handleMessage switches
        // on to parse the version.
        mVolleyUtil.init("", params,
                12358, 1, true, true, "");
    }

    /**
     * GONE rather than INVISIBLE, so the hidden badge takes no layout space.
     */
    public void setNewStatus(boolean flag) {
        if (flag) {
            newStatus.setVisibility(View.VISIBLE);
        } else {
            newStatus.setVisibility(View.GONE);
        }
    }

    @TargetApi(11)
    private void initFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Each fragment is looked up by tag first, so when the FragmentManager has restored them
        // after recreation they are reused instead of being added a second time; only new ones go
        // into the transaction.
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home");
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            fragmentTransaction.add(R.id.home_content, homeFragment, "home");
        }
        fragmentList.add(homeFragment);
        typeFragment = (TypeFragment) fragmentManager.findFragmentByTag("type");
        if (typeFragment == null) {
            typeFragment = new TypeFragment();
            fragmentTransaction.add(R.id.home_content, typeFragment, "type");
        }
        fragmentList.add(typeFragment);
        infoFragment = (InfoFragment) fragmentManager.findFragmentByTag("info");
        if (infoFragment == null) {
            infoFragment = new InfoFragment();
            fragmentTransaction.add(R.id.home_content, infoFragment, "info");
        }
        fragmentList.add(infoFragment);
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag("mine");
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            fragmentTransaction.add(R.id.home_content, mineFragment, "mine");
        }
        fragmentList.add(mineFragment);
        // All added fragments start visible in the shared container; commit only schedules the
        // transaction, and the hide or show transaction that loadFragment commits next runs after
        // it.
        fragmentTransaction.commit();
        initCurrentFragment();
    }

    private void initCurrentFragment() {
        // Maps the tab code to a fragment instance, defaulting to home.
        if ("0".equals(mTypeName)) {
            fragment = homeFragment;
        } else if ("1".equals(mTypeName)) {
            fragment = typeFragment;
        } else if ("2".equals(mTypeName)) {
            fragment = infoFragment;
        } else if ("3".equals(mTypeName)) {
            fragment = mineFragment;
        } else {
            fragment = homeFragment;
        }
    }

    @TargetApi(11)
    public void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (Fragment f : fragmentList) {
            if (f == fragment) {
                fragmentTransaction.show(fragment);
                continue;
            }
            fragmentTransaction.hide(f);
        }
        fragmentTransaction.commit();
    }

    /**
     * 底部菜单点击
     *
     * @param v
     */
    public void onClick(View v) {
        // Reached through the ViewInject listener bindings on the five bottom-bar views; the
        // speech button opens SpeechActivity with request code 65537, and its result is handled in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.home_menu_home:
                onClickHomeTab();
                break;
            case R.id.home_menu_type:
                onClickTypeTab();
                break;
            case R.id.home_menu_speech:
                Intent intent = new Intent(this, SpeechActivity.class);
                startActivityForResult(intent, 65537);

                break;
            case R.id.home_menu_recommend:
                onclickInteractionTab();
                break;
            case R.id.home_menu_mine:
                showMineFragment();
                break;
        }
    }

    /**
     * If home is already visible, tapping it again reloads its page through loadHTML instead of
     * re-showing it.
     */
    private void onClickHomeTab() {
        mTypeName = "0";
        // Every tab is reset to grey first, so the highlight set next is the only one left.
        changeState();
        homeImg.setBackgroundResource(R.drawable.home_select);
        homeTxt.setTextColor(getResources().getColor(R.color.common_huaibei));
        if (homeFragment.isHidden()) {
            loadFragment(homeFragment);
        } else {// 重新刷新界面
            homeFragment.loadHTML();
        }

    }

    private void onclickInteractionTab() {
        mTypeName = "2";
        changeState();
        recommendImg.setBackgroundResource(R.drawable.nearby_select);
        recommendTxt.setTextColor(getResources().getColor(R.color.common_huaibei));
        loadFragment(infoFragment);
    }

    private void onClickTypeTab() {
        mTypeName = "1";
        changeState();
        typeImg.setBackgroundResource(R.drawable.type_select);
        typeTxt.setTextColor(getResources().getColor(R.color.common_huaibei));
        loadFragment(typeFragment);
    }

    /**
     * Puts all four tab icons and labels into the unselected look; every tab handler calls it
     * before highlighting its own tab.
     */
    private void changeState() {
        homeImg.setBackgroundResource(R.drawable.home_unselect);
        homeTxt.setTextColor(getResources().getColor(R.color.comm_gray));
        typeImg.setBackgroundResource(R.drawable.type_unselect);
        typeTxt.setTextColor(getResources().getColor(R.color.comm_gray));
        recommendImg.setBackgroundResource(R.drawable.nearby_unselect);
        recommendTxt.setTextColor(getResources().getColor(R.color.comm_gray));
        mineImg.setBackgroundResource(R.drawable.mine_unselect);
        mineTxt.setTextColor(getResources().getColor(R.color.comm_gray));
    }


    /**
     * After applying the given code it clears the saved switch type in the application, so
     * onResume does not apply the same switch again.
     */
    public void switchToType(String typeName) {
        mTypeName = typeName;
        initCurrentFragment();
        switchToType();
        application.saveSwitchType("");
    }

    private void switchToType() {

        // For the info tab the secondary type is read from the application under "fragment_type_2"
        // and passed on, so the info tab is selected twice: once here and once in
        // switchToInteraction.
        if ("0".equals(mTypeName)) {
            onClickHomeTab();
        } else if ("1".equals(mTypeName)) {
            onClickTypeTab();
        } else if ("2".equals(mTypeName)) {
            onclickInteractionTab();
            String sType = application.getSwitchType("fragment_type_2");
            switchToInteraction(sType);
        } else if ("3".equals(mTypeName)) {
            showMineFragment();
        } else {
            onClickHomeTab();
        }

    }

    public void switchToInteraction(String type) {
        // Selects the info tab before checking the secondary type against the known type strings.
        onclickInteractionTab();
        if ("type_notify".equals(type)) {

        } else if ("type_broke".equals(type)) {

        } else if ("type_special".equals(type)) {

        } else if ("type_leader".equals(type)) {

        } else {

        }
    }

    public String getmServiceKey() {
        return mServiceKey;
    }

    public void setmServiceKey(String mServiceKey) {
        this.mServiceKey = mServiceKey;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A reply whose code matches VolleyUtil's cancel code is dropped, and the cancel code is
        // reset to -1 so later replies with that code are handled again.
        if (mVolleyUtil != null
                && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
            return false;
        }

        // The 8193 exit message carries no obj, so result is null in that case, but that branch
        // never reads it.
        SoapResult result = (SoapResult) msg.obj;
        switch (msg.what) {
            case 12358:
                // On success the data is VersionVo JSON; the installed version code is compared
                // with the server's parsed integer, so an installed 5 against a server "6" counts
                // as a new version, and equal or higher does nothing.
                if (result.isFlag()) {
                    Gson gson = new Gson();
                    versionVo = gson.fromJson(result.getData(),
                            new TypeToken<VersionVo>() {
                            }.getType());
                    if (VersionUtil.getVersionCode(this) < Integer
                            .valueOf(versionVo.getVersionCode())) {
                        Log.v("app->发现新的版本",
                                String.valueOf(Integer.valueOf(versionVo
                                        .getVersionCode())));
                        // A force-update value of "1" starts MyService with the apk name and
                        // download URL, then leaves through onBackPressed; otherwise the user gets
                        // the optional popup.
                        if (versionVo.getForceUpdate().equals("1")) {
                            BaseToast.showToastNotRepeat(HomeActivity.this,
                                    "当前版本不可用，开始下载最新版本",
                                    2 * 1000);
                            Intent intent = new Intent(HomeActivity.this,
                                    MyService.class);
                            intent.putExtra("apk_name",
                                    versionVo.getApkName());
                            intent.putExtra("url", versionVo.getDownloadUrl());
                            startService(intent);
                            HomeActivity.this.onBackPressed();
                        } else {
                            showUpdatePop(versionVo);
                        }
                    }

                } else {
                    // On failure the error code string is parsed as a JSON number and looked up in
                    // ErrorMessage; a blank lookup falls back to the generic update-failed toast.
                    JsonParser parser = new JsonParser();
                    int code = parser.parse(result.getErrorCode())
                            .getAsInt();
                    String content = ErrorMessage.getMessage(code);
                    if (StringUtils.isNotBlank(content)) {// 统一错误提示
                        BaseToast.showToastNotRepeat(this,
                                content, 2 * 1000);
                    } else {
                        BaseToast.showToastNotRepeat(this, "版本更新失败",
                                2 * 1000);
                    }

                }
                break;
            case 8193:
                isExit = false;
                break;
            default:
                break;
        }
        return false;
    }


    private TextView paserContent() {
        // Splits the version notes on ";" and appends each piece on its own line after a header
        // holding the app name and new version code; "a;b" gives two lines, "a" and "b". split
        // always returns at least one element, so the loop runs at least once and tv is set before
        // setText.
        String[] cons = versionVo.getVersionContent().split(";");
        String content = "新版本为:" + VersionUtil.getApplicationName(this)
                + versionVo.getVersionCode() + "\n新功能简介:\n";
        TextView tv = null;
        for (int i = 0; i < cons.length; i++) {
            tv = (TextView) LayoutInflater.from(this).inflate(
                    R.layout.item_update, null);

            Log.i("app", cons[i]);
            content += (cons[i] + "\n");
        }
        tv.setText(content);
        return tv;
    }

    private void showUpdatePop(final VersionVo vo) {
        // A new popup is built only when none exists or the current one is not showing, so
        // repeated replies do not stack popups.
        if (updatePopupwindow == null || !updatePopupwindow.isShowing()) {
            updatePopupwindow = new UpdatePopupwindow(this, vo,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The popup's confirm action starts the same download service as a
                            // forced update, then dismisses the popup.
                            Intent intent = new Intent(HomeActivity.this,
                                    MyService.class);
                            intent.putExtra("apk_name", vo.getApkName());
                            intent.putExtra("url", vo.getDownloadUrl());
                            startService(intent);
                            updatePopupwindow.dismiss();
                        }
                    });
            View rootView = LayoutInflater.from(this).inflate(
                    R.layout.activity_main, null);
            // Placed at the bottom of the screen with zero offsets.
            updatePopupwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 退出程序
     */
    private void exit() {
        // The first press shows a hint and posts the 8193 message after 2000 ms to reset isExit; a
        // second press inside that window stops push work, then ends the activity stack through
        // ActivityTack.
        if (!isExit) {
            isExit = true;
            BaseToast.showToastNotRepeat(this, "再按一次退出程序",
                    2 * 1000);
            Message msg = new Message();
            msg.what = 8193;
            handler.sendMessageDelayed(msg, 2 * 1000);
        } else {
            PushManager.stopWork(this);
            ActivityTack.getInstanse().exit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is fully taken over by exit(); super is not called for it, so the default finish
        // never happens here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent-status bit and leaves the other window flags as they
        // are.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled: 12309 reloads the home tab, and 65537 is the speech
        // screen's answer.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 12309:
                    loadHome();
                    break;
                case 65537:
                    // An "info" answer stores the index both in the static field and as a string
                    // in the application, then highlights and shows the info tab without changing
                    // mTypeName; "community" only shows a not-yet-open toast.
                    String typeName = data.getStringExtra("type");
                    if ("info".equals(typeName)) {
                        if (data != null) {
                            index = data.getIntExtra("index", -1);
                            application.setString("index", String.valueOf(data
                                    .getIntExtra("index", -1)));
                        }

                        changeState();
                        recommendImg.setBackgroundResource(R.drawable.nearby_select);
                        recommendTxt.setTextColor(getResources().getColor(R.color.common_huaibei));
                        loadFragment(infoFragment);
                    } else if ("community".equals(typeName)) {
                        BaseToast.showToastNotRepeat(HomeActivity.this,
                                "社区暂未开放，敬请期待", 2 * 1000);
                    }
                    break;
            }
        }
    }

    /**
     * Highlights the home tab but shows fragment, the one last chosen by initCurrentFragment.
     */
    public void loadHome() {
        changeState();
        homeImg.setBackgroundResource(R.drawable.home_select);
        homeTxt.setTextColor(getResources().getColor(R.color.common_huaibei));
        loadFragment(fragment);
    }

    /**
     * Sets the tab code to "3" and shows the mine fragment; it is also used by the bottom bar and
     * by switchToType.
     */
    public void showMineFragment() {
        mTypeName = "3";
        changeState();
        mineImg.setBackgroundResource(R.drawable.mine_select);
        mineTxt.setTextColor(getResources().getColor(R.color.common_huaibei));
        loadFragment(mineFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A switch request saved in the application while this screen was away is applied when it
        // comes back, then cleared so it runs once.
        String typeName = application.getSwitchType("fragment_type_1");
        if (StringUtils.isNotBlank(typeName)) {
            mTypeName = typeName;
            initCurrentFragment();
            switchToType();
            application.saveSwitchType("");
        }
    }

    @Override
    protected void onDestroy() {
        // VolleyUtil is dismissed before the activity is torn down.
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        super.onDestroy();
    }
}
