package com.iflytek.medical.activity;

import android.content.ComponentName;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class AppointDetailActivity$OpenMapJs
  implements BridgeHandler
{
  final AppointDetailActivity activity;

  AppointDetailActivity$OpenMapJs(AppointDetailActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Passes the latitude and longitude strings unchanged to a map activity in another package,
   * named by explicit component. A missing key throws JSONException, and then nothing opens.
   */
  public void handler(String data, CallBackFunction callback)
  {
    try
    {
      JSONObject object = new JSONObject(data);
      String latitude = object.getString("latitude");
      String longitude = object.getString("longitude");
      ComponentName componentName = new ComponentName("com.iflytek.hbipsp", "com.iflytek.hbipsp.activity.MapActivity");
      Intent intent = new Intent();
      intent.setComponent(componentName);
      intent.putExtra("latitude", latitude);
      intent.putExtra("longitude", longitude);
      this.activity.startActivity(intent);
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
