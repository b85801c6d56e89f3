package com.iflytek.medical.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class AppointDetailActivity$SendAppointJs
  implements BridgeHandler
{
  final AppointDetailActivity activity;

  AppointDetailActivity$SendAppointJs(AppointDetailActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Shows the page's "data" field as a toast prefixed with "data=". The callback is never used.
   */
  public void handler(String data, CallBackFunction callback)
  {
    try
    {
      String dataHtml = new JSONObject(data).getString("data");
      this.activity.showToast("data=" + dataHtml);
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
