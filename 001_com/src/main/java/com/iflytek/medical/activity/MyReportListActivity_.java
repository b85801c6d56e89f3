/*
 * Fills the report page's query fields from the Intent extras and orders its startup: onCreate
 * injects the extras, then runs the base onCreate, then initView. That order lets the request see
 * the passed values. setIntent injects the extras again but sends no new request.
 */
package com.iflytek.medical.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Copies the "idcardNo", "start_time" and "end_time" extras into the base fields before initView
 * runs.
 */
public final class MyReportListActivity_ extends MyReportListActivity {
  public static final String M_IDCARD_NO_EXTRA = "idcardNo";
  public static final String M_START_TIME_EXTRA = "start_time";
  public static final String M_END_TIME_EXTRA = "end_time";

  private void injectExtras_()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      // A missing key leaves the field as it was, which is null on first creation.
      if (extras.containsKey(M_IDCARD_NO_EXTRA))
        this.mIdcardNo = extras.getString(M_IDCARD_NO_EXTRA);
      if (extras.containsKey(M_START_TIME_EXTRA))
        this.mStartTime = extras.getString(M_START_TIME_EXTRA);
      if (extras.containsKey(M_END_TIME_EXTRA))
        this.mEndTime = extras.getString(M_END_TIME_EXTRA);
    }
  }

  public void onCreate(Bundle savedInstanceState)
  {
    injectExtras_();
    super.onCreate(savedInstanceState);
    initView();
  }

  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    injectExtras_();
  }
}
