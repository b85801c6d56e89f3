package com.iflytek.medical.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class DoctorDetailActivity_$IntentBuilder_ extends ActivityIntentBuilder<DoctorDetailActivity_$IntentBuilder_>
{
  private Fragment fragment;

  public DoctorDetailActivity_$IntentBuilder_(Context context)
  {
    super(context, DoctorDetailActivity_.class);
  }

  /**
   * The fragment must be attached, because its activity becomes the context.
   */
  public DoctorDetailActivity_$IntentBuilder_(Fragment fragment)
  {
    super(fragment.getActivity(), DoctorDetailActivity_.class);
    this.fragment = fragment;
  }

  public DoctorDetailActivity_$IntentBuilder_ mId(String id)
  {
    return super.extra("id", id);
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
