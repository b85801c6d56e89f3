/*
 * Connects AppointDetailActivity to the activity lifecycle: it copies the "id" and "PushMessage"
 * intent extras into mId and mPushMessage, binds mWebViewLayout once the layout is set, and then
 * calls initView. onCreate installs this activity's own OnViewChangedNotifier, registers this
 * activity as its listener and injects extras before the parent's onCreate runs, then restores the
 * previous notifier and sets the layout. Each setContentView overload notifies the listener, which
 * runs onViewChanged. IntentBuilder_ builds launch intents that carry the same two extras.
 */
package com.iflytek.medical.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.app.Activity;
import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class AppointDetailActivity_ extends AppointDetailActivity
  implements HasViews, OnViewChangedListener
{
  public static final String M_ID_EXTRA = "id";
  public static final String M_PUSH_MESSAGE_EXTRA = "PushMessage";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Only keys present in the bundle overwrite the fields, so a missing key leaves the current
   * value, and a missing bundle changes nothing.
   */
  private void injectExtras_()
  {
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
    // Registration goes to whichever notifier is current, which is why onCreate installs this
    // activity's notifier before calling here.
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    injectExtras_();
  }

  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }

  @Subscribe
  public void finishPage(String event)
  {
    super.finishPage(event);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after the notifier is restored. The override below calls the parent's setContentView
    // and then notifies, so views are bound and initView runs once the layout is in place.
    setContentView(2130968617);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // On SDK levels below 5, a first press of key code 4 (KEYCODE_BACK) calls onBackPressed; the
    // key is then still passed to the parent.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
      onBackPressed();
    return super.onKeyDown(keyCode, event);
  }

  public void onViewChanged(HasViews hasViews)
  {
    this.mWebViewLayout = ((AutoLinearLayout)hasViews.findViewById(2131493033));
    initView();
  }

  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  /**
   * Replacing the intent reads the extras into the fields again; this method does not call
   * initView or request new data.
   */
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    injectExtras_();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragment;

    public IntentBuilder_(Context context)
    {
      super(context, AppointDetailActivity_.class);
    }

    public IntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), AppointDetailActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_ mId(String id)
    {
      return super.extra("id", id);
    }

    public IntentBuilder_ mPushMessage(String pushMessage)
    {
      return super.extra("PushMessage", pushMessage);
    }

    /**
     * Uses the fragment when one was given, then an Activity context through ActivityCompat with
     * the last options; any other context falls back to startActivity, which returns no result.
     */
    public void startForResult(int requestCode)
    {
      if (this.fragment != null)
      {
        this.fragment.startActivityForResult(this.intent, requestCode);
        return;
      }
      if ((this.context instanceof Activity))
      {
        android.support.v4.app.ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
        return;
      }
      this.context.startActivity(this.intent);
    }
  }
}
