package com.iflytek.medical.activity;

import android.view.View;

import com.b.a.b;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.medical.ui.SimpleDialog;
import com.iflytek.medical.utils.LoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields outlive one call. The shared dialog's listener reads them when clicked, so the values
 * from the latest call are used.
 */
class AppointDetailActivity$CancleApointJs
  implements BridgeHandler
{
  final AppointDetailActivity activity;
  // 取消挂号所用到的字段
  String orderId = "";
  String platformCode = "";
  String time = "";

  AppointDetailActivity$CancleApointJs(AppointDetailActivity activity)
  {
    this.activity = activity;
  }

  public void handler(String data, CallBackFunction callback)
  {
    // When the user is not logged in, this goes to login with request code 23 and returns before
    // anything is parsed.
    if (!LoginUtils.getsInstance().isLogin())
    {
      LoginUtils.getsInstance().gotoLoginForResult(this.activity, 23);
      return;
    }
    try
    {
      JSONObject object = new JSONObject(data);
      this.orderId = object.getString("orderId");
      String regDate = object.getString("regDate");
      this.platformCode = object.getString("platformCode");
      // A regDate such as "day time" keeps only the text before the first space.
      String[] parts = regDate.split(" ");
      this.time = parts != null ? parts[0] : regDate;
    }
    catch (JSONException e)
    {
      // On a parse failure the fields keep their earlier values ("" on the first call), and the
      // dialog still opens.
      b.b("platformCode is null");
    }
    finally
    {
      // getString returns a JSON null as the text "null", which is sent as "" instead.
      if (StringUtils.isEquals(this.platformCode, "null"))
        this.platformCode = "";
    }
    // The dialog is made once per activity and reused on later calls.
    if (this.activity.mSimpleDialog == null)
    {
      this.activity.mSimpleDialog = new SimpleDialog(this.activity, this.activity.getString(2131099688));
      this.activity.mSimpleDialog.setDoListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          activity.cancleAppoint(orderId, time, platformCode);
        }
      });
    }
    this.activity.mSimpleDialog.show();
  }
}
