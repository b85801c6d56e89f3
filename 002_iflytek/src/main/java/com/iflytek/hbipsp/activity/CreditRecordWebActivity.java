/*
 * Hosts the web page named by the "linkUrl" extra and answers its bridge calls through
 * BackComponents. "finish" closes the screen, "appClick" either starts a gallery pick for upload
 * or opens PreviewImageActivity on a list of images, "data" requests the user's credit record, and
 * "headData" returns the account's head address at once. Requests go out through VolleyUtil and
 * come back to handleMessage on mHandler, keyed by 4097 (upload) or 4098 (credit record), which
 * hands each result to a page callback. An upload needs its steps in order: the "upload" action
 * stores the callback in jsMethod before selectPic, then onActivityResult decodes the picked image
 * and submitToWeb sends it.
 */
package com.iflytek.hbipsp.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ImageUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebViewActivity;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;
import com.socks.library.KLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CreditRecordWebActivity extends BaseWebViewActivity implements View.OnClickListener,Handler.Callback {

    private String commonTitle = "";

    /**
     * Page URL taken from the intent; it stays empty when no link is given, and then nothing is
     * loaded.
     */
    private String commonLink = "";
    /** 当前查看的大图下标 */
    private int position;
    /** 存放图片 */
    private ArrayList<String> imageList = new ArrayList<String>();

    // 网页容器，销毁时从中移除网页
    @ViewInject(id = R.id.commonwebLinearlayout)
    private LinearLayout commonwebLinearlayout;
    private Handler mHandler;
    /**
     * Used only for the cancel check in handleMessage; each request here is sent through its own
     * new VolleyUtil instance, all posting to mHandler.
     */
    private VolleyUtil mVolleyUtil;
    /**
     * Callback name from the latest "upload" call; submitToWeb and the read-failure path in
     * onActivityResult both answer to it, so a second upload before the first returns replaces it.
     */
    private String jsMethod;
    /**
     * Shown when a picked image starts decoding and dismissed by the upload reply, a read failure
     * or onDestroy.
     */
    private LoadingDialog pDialog;
    private Account account;
    private AccountDao accountDao;
    private SmartCityApplication application;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_credit_web, R.id.commonwebLinearlayout);
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        pDialog = new LoadingDialog(context, "正在上传，请稍后...");
        accountDao = new AccountDao(this);
        application = (SmartCityApplication) getApplication();
        // Looked up once from the application's stored "userId"; getCreditRecord and the
        // "headData" action read this snapshot.
        account = accountDao.getAccountByUserId(application.getString("userId"));

        if (StringUtils.isNotBlank(getIntent().getStringExtra("linkUrl"))) {
            //公共的链接
            commonLink = getIntent().getStringExtra("linkUrl");
            // Drops the platform's built-in searchBoxJavaBridge_ object before loading, so the
            // page reaches native code only through the components registered below.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            // The page addresses BackComponents by the name "CreditComponents"; registering before
            // loadUrl makes it available from the first script.
            webView.registerComponents("CreditComponents", new BackComponents());
            loadUrl(commonLink);
        } else {
            // Without a link the WebView is hidden and no components are registered.
            webView.setVisibility(View.GONE);
        }

        // While the WebView has focus, back key events are consumed here and passed to the page's
        // backJump function, so the activity's own back handling is not reached.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    webView.loadFrameJavaScript("", "", "backJump");
                    return true;
                }

                return false;
            }
        });

    }
    /**
     * 选择照片
     */
    private void selectPic() {
        // Without mounted external storage the picker is not started, and the page's upload
        // callback is never called.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            BaseToast.showToastNotRepeat(this, "sd卡不可用，请重新安装sd卡", 2000);
            return;
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // The request code 12294 is the one onActivityResult matches to decode the chosen
            // image.
            startActivityForResult(intent, 12294);
        }
    }

    /**
     * The identity number and name fill both the credit-subject keys and the requester keys.
     * CommUtil wraps them into the request map, which is sent with code 4098. The callback name
     * travels with the request, and handleMessage reads it back from the SoapResult.
     */
    private void getCreditRecord(String jsMethod) {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("creditCode", account.getSfzh());
        dataMap.put("creditName", account.getName());
        dataMap.put("sIdcard", account.getSfzh());
        dataMap.put("sName", account.getName());
        dataMap.put("fromSys", "3");
        dataMap.put("serviceCode", "ZXGRXYBG1001");
        dataMap.put("consumerCode", "YOUR_CREDIT_CONSUMER_CODE");
        dataMap.put("consumerToken", "YOUR_CREDIT_CONSUMER_TOKEN");

        Map<String, String> map = CommUtil.requestData(false, "YOUR_CREDIT_SERVICE_ID",
                dataMap, getApplicationContext());
        new VolleyUtil(this, "", map, mHandler,
                4098, 1, true,
                "正在加载，请稍后...".toString(),jsMethod).sendCommRequest();


    }

    /**
     * Sends the picked image as a Base64 string with code 4097 and no loading text, because
     * pDialog is already showing. The reply goes to the callback stored in jsMethod.
     */
    private void submitToWeb(Bitmap bitmap) {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("strImage", ImageUtil.imgToBase64(bitmap));
        dataMap.put("serviceCode", "ZXWJSC1010");
        dataMap.put("consumerCode", "YOUR_UPLOAD_CONSUMER_CODE");
        dataMap.put("consumerToken", "YOUR_UPLOAD_CONSUMER_TOKEN");

        Map<String, String> map = CommUtil.requestData(false, "YOUR_UPLOAD_CONSUMER_CODE",
                dataMap, getApplicationContext());
        new VolleyUtil(this, "", map, mHandler,
                4097, 1, false,
                "".toString(),jsMethod).sendCommRequest();

    }
    /**
     * Messages whose code matches the cancelled code are dropped and the marker is reset to -1, so
     * later messages with that code are processed again. Returns false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {

        // 如果请求已取消立即返回
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
            return false;
        }

        SoapResult soapResult = (SoapResult) msg.obj;
        switch (msg.what) {
            case 4097:
                pDialog.dismiss();
                // The upload reply reaches the page wrapped as {"data": ...}, whether or not the
                // request succeeded.
                Map<String, String> resultDataMap = new HashMap<>();
                resultDataMap.put("data", soapResult.getData());
                webView.loadFrameJavaScript("", new Gson().toJson(resultDataMap), soapResult.getJsMethod());
                break;
            case 4098:
                if (soapResult.isFlag()) {
                    JsonElement je = new JsonParser().parse(soapResult.getData());
                    // A reply that is not a JSON object becomes an empty object, so it has no
                    // "flag" and falls to the message branch. For example,
                    // {"flag":false,"msg":"x"} shows the toast "x" and the page gets nothing.
                    JsonObject jo = je.isJsonObject() ? je.getAsJsonObject() : new JsonObject();
                    if (jo.has("flag") && jo.get("flag").getAsBoolean()) {
                        // The raw data string, not the parsed object, is passed to the page.
                        webView.loadFrameJavaScript("", soapResult.getData(), soapResult.getJsMethod());
                    }else {
                        if (jo.has("msg")) {
                            BaseToast.showToastNotRepeat(this, jo.get("msg").getAsString(), 2000);
                        }
                    }
                } else {
                    BaseToast.showToastNotRepeat(this, soapResult.getErrorName(), 2000);
                }
                break;

            default:
                break;
        }
        return false;
    }



    /**
     * Only RESULT_OK is handled; a cancelled pick leaves the page callback uncalled. super is
     * called for every request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            Uri uri = null;
            switch (requestCode) {
            case 12294: // 选择相册传过来的图片
                if (pDialog != null) {
                    // The dialog is shown before decoding, so every exit below must dismiss it:
                    // the 4097 reply or the catch block.
                    pDialog.show();
                }
                uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                Bitmap bitmap = null;
                try {
                    InputStream in = cr.openInputStream(uri);
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                    submitToWeb(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                    // The page's callback gets a result without data, as for a failed upload.
                    webView.loadFrameJavaScript("", "{}", jsMethod);
                }

                break;

            default:
                break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Closes directly without WebView history navigation; the page's "finish" action comes
        // here too.
        finish();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {

            if(commonwebLinearlayout!=null){
                commonwebLinearlayout.removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
        }

        if (pDialog != null) {
            // Dismissing here keeps a showing dialog from outliving its activity window.
            pDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Reached only when the WebView's key listener did not consume the event, for example when
        // another view has focus.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bridge object for the page. Each call is routed by its action name, and only "headData"
     * returns a value synchronously; every other action returns null and answers later or not at
     * all.
     */
    public class BackComponents extends AbsComponents {

        @Override
        protected void onInit(Context ctx, BrowserCore browserCore) {


        }

        @Override
        protected ComponentsResult onExec(String action, String callBackMethod,
                JSONArray params) throws Exception {
            KLog.d("ahbaction:" + action + ", callBackMethod:" + callBackMethod
                    + ", params:" + params.toString());
            if (action.equals("finish")) {
                CreditRecordWebActivity.this.onBackPressed();
            }else if (action.equals("appClick")) {
                // The first parameter selects the app action; the second, for "bigImage", is a
                // JSON array of {path, isCurrent} objects.
                String type = params.getString(0);
                if ("upload".equals(type)) {
                    jsMethod = callBackMethod;
                    selectPic();
                }else if ("bigImage".equals(type)) {
                    // Cleared so images from an earlier preview are not carried over. position is
                    // not reset: with no isCurrent entry it keeps its previous value, which starts
                    // at 0.
                    imageList.clear();
                    String data = params.getString(1);
                    JsonArray jsonArray = new JsonParser().parse(data).getAsJsonArray();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        if (jsonArray.get(i).getAsJsonObject().get("isCurrent").getAsBoolean()) {
                            position = i;
                        }
                        imageList.add(jsonArray.get(i).getAsJsonObject().get("path").getAsString());
                    }

                    Intent intent = new Intent(CreditRecordWebActivity.this,
                            PreviewImageActivity.class);
                    intent.putStringArrayListExtra("addimagelist", imageList);
                    // The preview takes a 1-based page: the current image at index 2 is sent as 3.
                    intent.putExtra("currentpage", position + 1);
                    intent.putExtra("flag", "PreviewImageActivity");
                    startActivity(intent);
                }
            }else if (StringUtils.isEquals("data", action)) {
                getCreditRecord(callBackMethod);
            }else if (StringUtils.isEquals("headData", action)) {
                List<String> picturePath = new ArrayList<String>();
                picturePath.add(account.getHeadAddress());
                // The single head address is returned as a one-element JSON array, for example
                // ["path"].
                return new ComponentsResult(new JSONArray(new Gson().toJson(picturePath)));
            }
            return null;
        }
    }



}
