package com.iflytek.medical.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.medical.ui.CallDialog;

import org.json.JSONException;
import org.json.JSONObject;

class AppointDetailActivity$CallHospitalJs
  implements BridgeHandler
{
  final AppointDetailActivity activity;

  AppointDetailActivity$CallHospitalJs(AppointDetailActivity activity)
  {
    this.activity = activity;
  }

  /**
   * A missing name or tel key throws JSONException, and then no dialog or toast appears.
   */
  public void handler(String data, CallBackFunction callback)
  {
    try
    {
      JSONObject object = new JSONObject(data);
      String name = object.getString("name");
      String tel = object.getString("tel");
      // A blank number shows a toast instead of the call dialog.
      if (StringUtils.isBlank(tel))
      {
        BaseToast.showToastNotRepeat(this.activity, "暂无电话号码", 2000);
        return;
      }
      new CallDialog(this.activity, name, tel).show();
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
