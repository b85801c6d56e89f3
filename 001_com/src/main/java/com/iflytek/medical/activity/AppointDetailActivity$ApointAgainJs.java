package com.iflytek.medical.activity;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AppointDetailActivity$ApointAgainJs
  implements BridgeHandler
{
  final AppointDetailActivity activity;

  AppointDetailActivity$ApointAgainJs(AppointDetailActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Opens the doctor's detail page only when docState is "1"; any other value shows the
   * not-bookable toast. A missing docState or docId key throws JSONException, and then nothing is
   * shown.
   */
  public void handler(String data, CallBackFunction callback)
  {
    try
    {
      JSONObject object = new JSONObject(data);
      String docState = object.getString("docState");
      if (StringUtils.isEquals(docState, "1"))
      {
        String docId = object.getString("docId");
        Intent intent = new Intent(this.activity, DoctorDetailActivity_.class);
        intent.putExtra("id", docId);
        this.activity.startActivity(intent);
        return;
      }
      BaseToast.showToastNotRepeat(this.activity, "该医生暂不支持预约", 2000);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
