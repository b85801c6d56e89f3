/*
 * Shows an HTML query form from the app's assets inside a bridged WebView, fills in default start
 * and end dates, and turns the page's query submission into a launch of the report list screen.
 * initView registers three page-callable handlers before loading the page, then pushes account
 * data and both dates into the page, and adds the WebView to mWebViewLayout, which must already be
 * bound when initView runs. The startTime and endTime fields are state shared with the date-picker
 * handlers. Those handlers store a picked date only after compare confirms the range is in order,
 * and then send it back to the page.
 */
package com.iflytek.medical.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.b.a.b;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.medical.R;
import com.iflytek.medical.base.MedicalBaseActivity;
import com.iflytek.medical.base.MedicalHealthApp;
import com.iflytek.medical.ui.DatePickPopup;
import com.iflytek.socialservices.lib.utils.DateUtils;
import com.zhy.autolayout.AutoLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Subclassed by QueryReportActivity_, which binds mWebViewLayout and then calls initView.
 */
public class QueryReportActivity extends MedicalBaseActivity implements View.OnClickListener {

private Calendar calendar;
  /**
   * Holds the WebView and serves as the anchor for the date popups, so it must not be null when
   * initView or a picker handler runs.
   */
  protected AutoLinearLayout mWebViewLayout;
  
  BridgeWebView mWebView;
  
  /**
   * The most recently opened date popup; each picker handler replaces it, and the confirm
   * listeners dismiss whatever activity.pw holds at that moment.
   */
  DatePickPopup pw;
  
  /**
   * Start and end dates as yyyyMMdd strings, set in initView and updated by the picker handlers,
   * and used for the range checks.
   */
  String startTime;
  String endTime;
  
  @Override
  public void setContentView(int layoutResID) {
    // initActionBar runs before the layout is placed through setAbContentView.
    initActionBar();
    this.setAbContentView(layoutResID);
  }
  
  /**
   * 初始化titleBar
   */
  private void initTitleBar() {
    setTitleText(2131099724);

    // Clicks on this inflated view go to onClick, which acts only on the back_layout id.
    View customLeftView = mInflater.inflate(2130968624, null);

    customLeftView.setOnClickListener(this);
    addLeftView(customLeftView);
  }
  
  /**
   * 比较两个时间的大小
   * @param startTime 开始时间
   * @param endTime 结束时间
   * @return 结束时间早于开始时间返回  true
   */
  public boolean compare(String startTime ,String endTime){
    
    Date d1 = null;
    Date d2 = null;
    // A new formatter is built on each call, and its parsing is lenient by default, so a month
    // value of 13 rolls over into the next year instead of failing.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    try{
        d1 = dateFormat.parse(startTime);
        d2 = dateFormat.parse(endTime);
    }catch(ParseException e){
      e.printStackTrace();
    }
    // Both arguments must parse as yyyyMMdd. The result is true only when end is before start,
    // so equal dates count as in order. Example: dates one day apart give diff
    // 86,400,000 ms, which is 86,400 s, so the result is false.
    long diff = d2.getTime() - d1.getTime();
    long diffSeconds = diff / 1000;
    
    if(diffSeconds>=0){
      return false;
    }else{
      return true;
    }

  }
  
  /**
   * Handlers are registered before loadUrl so that the page can call them. The date fields are
   * filled here before any picker handler reads them.
   */
  public void initView(){
    initTitleBar();
    mWebView = new BridgeWebView(QueryReportActivity.this);
    
    AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams(
        AutoLinearLayout.LayoutParams.FILL_PARENT, AutoLinearLayout.LayoutParams.FILL_PARENT);
    mWebView.setLayoutParams(params);
    
    WebSettings settings = mWebView
        .getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    
    mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    
    // Page messages without a registered handler name go to DefaultHandler.
    mWebView.setDefaultHandler(
        new DefaultHandler());
    mWebView.registerHandler("onQueryClick",
        new QueryClickJs(this));
    mWebView.registerHandler("startTime", new StartTimeJs(this));
    mWebView.registerHandler("endTime", new EndTimeJs(this));
    mWebView.loadUrl("file:///android_asset/mobile-page/html/query_form.html");
    
    
    // The page receives the current account serialized by Gson as JSON.
    mWebView.callHandler("refreshUserInfo", new Gson().toJson(MedicalHealthApp.sAccount),  new CallBackFunction() {
        
        @Override
        public void onCallBack(String data) {
          b.b("mansu", "onCallBack---data = "+data);
      }
    });
    
    // endTime defaults to today's date.
    endTime = DateUtils.getDate("yyyyMMdd");
    b.b("mansu", "endTime = "+endTime);
    // Gson.toJson on a String yields a quoted JSON string literal, so the page receives the date
    // as a JSON string rather than as bare digits.
    mWebView.callHandler("setEndTime", new Gson().toJson(endTime),  new CallBackFunction() {
        
        @Override
        public void onCallBack(String data) {
          b.b("mansu", "onCallBack---data = "+data);
      }
    });
    
    
    // The default start comes from DateUtils.getMouthAgo(-12), passed through DateUtils.getDate
    // with the two patterns so that it ends up in the same yyyyMMdd form as endTime.
    startTime = DateUtils.getDate(DateUtils.getMouthAgo(-12), "yyyyMMddHHmmss", "yyyyMMdd");
    b.b("mansu", "startTime = "+startTime);
    mWebView.callHandler("setStartTime", new Gson().toJson(startTime),  new CallBackFunction() {
        
        @Override
        public void onCallBack(String data) {
          b.b("mansu", "onCallBack---data = "+data);
      }
    });
    
    mWebViewLayout.addView(mWebView);
  }

  @Override
  public void onClick(View v) {
    // Finishes only when the clicked view has id R.id.back_layout.
    switch (v.getId()) {
      case R.id.back_layout:
        this.finish();
        break;
    }
  }

  /**
   * Handles the page's query submission. The data must be a JSON object with the keys name,
   * cardNo, phone, start_time and end_time, because getString throws when a key is missing and the
   * catch then only prints the stack trace.
   */
  class QueryClickJs implements BridgeHandler {

    final QueryReportActivity activity;
    
    QueryClickJs(QueryReportActivity activity){
      this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {

      JSONObject abc;
      try {
        abc = new JSONObject(data);
        String name = abc.getString("name");
        String cardNo = abc.getString("cardNo");
        String phone = abc.getString("phone");
        String start_time = abc.getString("start_time");
        String end_time = abc.getString("end_time");

        b.b("mansu", 
            "name = " + name + ", cardNo = "
                + cardNo + ", phone = " + phone
                + ", start_time = " + start_time
                + ", end_time = " + end_time
                );
        // The start date is checked first, so when both dates are blank only the start-date
        // message is shown.
        if(StringUtils.isBlank(start_time)){
          BaseToast.showToastNotRepeat(activity, "请选择开始时间", 2000);
        }
        else if(StringUtils.isBlank(end_time)){
          BaseToast.showToastNotRepeat(activity, "请选择结束时间", 2000);
        }else{
          // Only cardNo and the two dates are forwarded, under the extra keys idcardNo, start_time
          // and end_time. name and phone are read but are not passed on.
          Intent getReportInfoIntent = new Intent(activity, MyReportListActivity_.class);
          getReportInfoIntent.putExtra("idcardNo", cardNo);
          getReportInfoIntent.putExtra("start_time", start_time);
          getReportInfoIntent.putExtra("end_time", end_time);
          activity.startActivity(getReportInfoIntent);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * Called when the page asks for an end date. The page data is ignored, and a popup opens at the
   * bottom of mWebViewLayout.
   */
  class EndTimeJs implements BridgeHandler {

    final QueryReportActivity activity;
    
    EndTimeJs(QueryReportActivity activity){
      this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
      // The popup is built with false here and with true in StartTimeJs.
      activity.pw = new DatePickPopup(activity.getApplicationContext(), false);
      activity.pw.showAtLocation(activity.mWebViewLayout,
          Gravity.BOTTOM, 0, 0);
      activity.pw
          .setOnclickSureLinster(new DatePickPopup.OnclickSureLinster() {
              
              @Override
              public void setSureonClick(String data) {

                // endTime takes the picked value only after the check, so a rejected date is not
                // kept. The popup stays open, and the page is updated only when the range
                // is accepted.
                // The check is skipped while startTime is empty.
                if(!StringUtils.isEmpty(activity.startTime) && activity.compare(activity.startTime,data)){
                  Toast.makeText(activity, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                }else{
                  activity.endTime = data;
                  activity.pw.dismiss();
                  activity.mWebView.callHandler("setEndTime", new Gson().toJson(activity.endTime),  new CallBackFunction() {
                      
                      @Override
                      public void onCallBack(String data) {
                        b.b("mansu", "onCallBack---data = "+data);
                    }
                  });
                }
              }
          });
    }

  }

  /**
   * Mirrors EndTimeJs for the start date and checks the picked value against the current endTime.
   */
  class StartTimeJs implements BridgeHandler {

    final QueryReportActivity activity;
    
    StartTimeJs(QueryReportActivity activity){
      this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
      
      activity.pw = new DatePickPopup(activity.getApplicationContext(), true);
      activity.pw.showAtLocation(activity.mWebViewLayout,
          Gravity.BOTTOM, 0, 0);
      activity.pw
          .setOnclickSureLinster(new DatePickPopup.OnclickSureLinster() {
              
            @Override
            public void setSureonClick(String data) {

              // startTime takes the picked value only after the check, so a rejected date is not
              // kept. The page is updated only on acceptance.
              // The check is skipped while endTime is empty.
              if(!StringUtils.isEmpty(activity.endTime) && activity.compare(data,activity.endTime)){
                Toast.makeText(activity, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
              }else{
                activity.startTime = data;
                activity.pw.dismiss();
                activity.mWebView.callHandler("setStartTime", new Gson().toJson(activity.startTime),  new CallBackFunction() {
                    
                    @Override
                    public void onCallBack(String data) {
                      b.b("mansu", "onCallBack---data = "+data);
                  }
                });
              }
            }
          });
    }

  }
}
