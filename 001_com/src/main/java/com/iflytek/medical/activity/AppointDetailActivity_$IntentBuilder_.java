package com.iflytek.medical.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class AppointDetailActivity_$IntentBuilder_ extends ActivityIntentBuilder<AppointDetailActivity_$IntentBuilder_>
{
  private Fragment fragment;

  public AppointDetailActivity_$IntentBuilder_(Context context)
  {
    super(context, AppointDetailActivity_.class);
  }

  public AppointDetailActivity_$IntentBuilder_(Fragment fragment)
  {
    // The fragment must be attached, because its activity becomes the context.
    super(fragment.getActivity(), AppointDetailActivity_.class);
    this.fragment = fragment;
  }

  public AppointDetailActivity_$IntentBuilder_ mId(String id)
  {
    return super.extra("id", id);
  }

  public AppointDetailActivity_$IntentBuilder_ mPushMessage(String pushMessage)
  {
    return super.extra("PushMessage", pushMessage);
  }

  public void startForResult(int requestCode)
  {
    // When started from a fragment, the result is delivered to that fragment.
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
    // A context that is not an Activity cannot receive a result, so requestCode is dropped.
    this.context.startActivity(this.intent);
  }
}
