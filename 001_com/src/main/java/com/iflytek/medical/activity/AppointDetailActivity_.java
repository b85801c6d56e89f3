package com.iflytek.medical.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.c.a.m;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.api.a_2;
import org.androidannotations.api.b.a;
import org.androidannotations.api.b.b;
import org.androidannotations.api.b.c;

/**
 * Copies the "id" and "PushMessage" extras into the base fields, then binds mWebViewLayout before
 * initView runs.
 */
public final class AppointDetailActivity_ extends AppointDetailActivity
  implements a, b
{
  public static final String M_ID_EXTRA = "id";
  public static final String M_PUSH_MESSAGE_EXTRA = "PushMessage";
  private final c onViewChangedNotifier_ = new c();

  private void injectExtras_()
  {
    // Only keys that are present are copied; an absent key leaves the field unchanged.
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      if (extras.containsKey("id"))
        this.mId = extras.getString("id");
      if (extras.containsKey("PushMessage"))
        this.mPushMessage = extras.getString("PushMessage");
    }
  }

  private void init_(Bundle savedInstanceState)
  {
    c.a((b) this);
    injectExtras_();
  }

  public static AppointDetailActivity_$IntentBuilder_ intent(Context context)
  {
    return new AppointDetailActivity_$IntentBuilder_(context);
  }

  public static AppointDetailActivity_$IntentBuilder_ intent(Fragment fragment)
  {
    return new AppointDetailActivity_$IntentBuilder_(fragment);
  }

  @m
  public void finishPage(String event)
  {
    super.finishPage(event);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    // Extras are read before super.onCreate runs. The previous notifier is put back before the
    // layout is set.
    c previousNotifier = c.a(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    c.a(previousNotifier);
    // Setting the layout leads to onViewChanged, which binds the views and then calls initView.
    setContentView(2130968617);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // A repeat count of 0 means a held key calls onBackPressed only once.
    if ((a_2.a() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
      onBackPressed();
    return super.onKeyDown(keyCode, event);
  }

  public void onViewChanged(a hasViews)
  {
    // This must be bound before initView, which adds the web view to it.
    this.mWebViewLayout = ((AutoLinearLayout)hasViews.findViewById(2131493033));
    initView();
  }

  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.a((a) this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.a((a) this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.a((a) this);
  }

  public void setIntent(Intent newIntent)
  {
    // Re-reads the extras for a new intent. No new detail request is made here.
    super.setIntent(newIntent);
    injectExtras_();
  }
}
