/*
 * Connects DoctorDetailActivity to the activity lifecycle: it copies the "id" intent extra into
 * mId, binds the nine views the parent uses once the layout is set, and then calls initView.
 * onCreate installs this activity's own OnViewChangedNotifier, registers this activity as its
 * listener and injects extras before the parent's onCreate runs, then restores the previous
 * notifier and sets the layout. Each setContentView overload notifies after the layout is set,
 * which runs onViewChanged. IntentBuilder_ builds launch intents that carry the id extra.
 */
package com.iflytek.medical.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.app.Activity;
import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class DoctorDetailActivity_ extends DoctorDetailActivity
  implements HasViews, OnViewChangedListener
{
  public static final String M_ID_EXTRA = "id";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private void injectExtras_()
  {
    // The id is copied only when the bundle exists and holds the key; otherwise mId keeps its
    // current value.
    Bundle extras = getIntent().getExtras();
    if ((extras != null) && (extras.containsKey("id")))
      this.mId = extras.getString("id");
  }

  private void init_(Bundle savedInstanceState)
  {
    // Registers with the notifier that onCreate installs just before this call.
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

  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after the previous notifier is restored. The overridden setContentView still notifies
    // this activity's own notifier, so onViewChanged runs and initView sends the detail request
    // with the injected mId.
    setContentView(2130968605);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // On SDK levels below 5, a first press of key code 4 (KEYCODE_BACK) calls onBackPressed, and
    // the key is still passed on to the parent.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
      onBackPressed();
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Every view must be bound before initView, which attaches listeners and the adapter to them.
   */
  public void onViewChanged(HasViews hasViews)
  {
    this.mAddressTv = ((TextView)hasViews.findViewById(2131493027));
    this.mAddrBtn = hasViews.findViewById(2131493025);
    this.mEmptyView = hasViews.findViewById(2131493030);
    this.mNameTv = ((TextView)hasViews.findViewById(2131493022));
    this.mLevelTv = ((TextView)hasViews.findViewById(2131493023));
    this.mFavInfoTv = ((TextView)hasViews.findViewById(2131493032));
    this.mInfoTv = ((TextView)hasViews.findViewById(2131493024));
    this.mImg = ((ImageView)hasViews.findViewById(2131493021));
    this.mGridView = ((GridView)hasViews.findViewById(2131493029));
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

  public void setIntent(Intent newIntent)
  {
    // Reads the id from the new intent again; the page is not reloaded here, so the data already
    // shown stays.
    super.setIntent(newIntent);
    injectExtras_();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragment;

    public IntentBuilder_(Context context)
    {
      super(context, DoctorDetailActivity_.class);
    }

    public IntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), DoctorDetailActivity_.class);
      this.fragment = fragment;
    }

    /**
     * Sets the extra that injectExtras_ reads into mId; ApointAgainJs supplies the same key on a
     * plain intent.
     */
    public IntentBuilder_ mId(String id)
    {
      return super.extra("id", id);
    }

    /**
     * Starts through the fragment if one was given, otherwise through an Activity context with
     * ActivityCompat and the last options; other contexts fall back to startActivity, which
     * returns no result.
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
