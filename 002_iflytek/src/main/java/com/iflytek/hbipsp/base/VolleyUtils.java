/*
 * Sends one HTTP request through the app's Volley queue and hands the outcome to the caller's
 * Handler as a SoapResult in Message.obj, with Message.what set to the caller's code. A
 * constructor fixes the URL, parameters, handler, message code, method and parsing choice, and
 * sendRequest then does the work. sendRequest checks connectivity, may show a progress dialog, and
 * queues a StringRequest through MyApp. The success listener unwraps the body in three layers
 * (EncryptionVO, then ResponseData, then the JSON text in its result) and passes it to one of four
 * resolution methods. The error listener maps Volley error types to numeric codes, and each
 * listener sends the message before closing the dialog.
 */
package com.iflytek.hbipsp.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.android.framework.volley.DefaultRetryPolicy;
import com.iflytek.android.framework.volley.NetworkError;
import com.iflytek.android.framework.volley.Response;
import com.iflytek.android.framework.volley.RetryPolicy;
import com.iflytek.android.framework.volley.ServerError;
import com.iflytek.android.framework.volley.TimeoutError;
import com.iflytek.android.framework.volley.VolleyError;
import com.iflytek.android.framework.volley.toolbox.StringRequest;
import com.iflytek.hbipsp.util.NetUtil;
import com.iflytek.mobileXCorebusiness.base.utils.security.EncryptionVO;
import com.iflytek.mobileXCorebusiness.businessFramework.domain.ResponseData;
import com.iflytek.traffic.utils.SysCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Each sendRequest call builds its own Message and SoapResult, so calls share only the
 * constructor-set fields and the static hasNet flag.
 */
public class VolleyUtils {

    private MyApp app;
    private String url;

    /**
     * Static, so it is shared by every instance and holds the result of whichever instance most
     * recently ran the connectivity check.
     */
    private static boolean hasNet = true;// 有网络 为true

    /**
     * Sent as the request parameters through getParams; it is never null after construction.
     */
    private Map<String, String> paramsMap;
    @SuppressLint("HandlerLeak")
    public Handler mHandler;
    /**
     * Copied into Message.what on both the success and error paths, so one Handler can tell
     * several requests apart.
     */
    private int msgWhat;

    /**
     * 请求方式，0-3 原样作为请求方法传入
     */
    private int requestMethod;


    /**
     * 0 defers to BaseRequstUtils.RESPONSE_DATA_FORMAT (0, 1 or 2) and 3 selects resolutionJson4.
     * Any other value parses only the two envelope layers and leaves the SoapResult flagged true
     * with no data.
     */
    private int dataFormat = 0;

    /**
     * 初始化Dialog
     */
    private SmartXYProgressDialog pDialog;
    private String content;

    /**
     * Defaults to true, so a constructor that doesn't assign it leaves the show check depending
     * only on whether pDialog was created.
     */
    private boolean isShowDialog = true;

    private Context context;

    // 设置超时时间
    private int mTimeOut = 5000;

    /**
     * Copied unchanged into every SoapResult a resolution method fills, whether it succeeds or
     * fails.
     */
    private String jsMethod = "";

    /**
     * Leaves dataFormat at 0 and jsMethod empty; the dialog is created only when isShowDialog is
     * true.
     */
    public VolleyUtils(Context context, String url, Map<String, String> paramsMap, Handler mHandler,
                       int msgWhat, int requestMethod, boolean isShowDialog,
                       String content) {
        super();
        this.context = context;
        // The cast requires the application object to be a MyApp, which owns the request queue
        // used in sendRequest.
        app = (MyApp) context.getApplicationContext();
        this.url = url;
        // A null or empty map is replaced by a new HashMap. A non-empty map is kept by reference,
        // so changes the caller makes before sendRequest are what gets sent.
        if (paramsMap == null || paramsMap.size() == 0) {
            this.paramsMap = new HashMap<String, String>();
        } else {
            this.paramsMap = paramsMap;
        }
        this.mHandler = mHandler;
        this.msgWhat = msgWhat;
        this.requestMethod = requestMethod;
        this.content = content;
        this.isShowDialog = isShowDialog;
        if (isShowDialog) {
            pDialog = new SmartXYProgressDialog(context, content);
        }
    }

    /**
     * Same as the first constructor, but it also sets dataFormat, for example 3 to route responses
     * to resolutionJson4.
     */
    public VolleyUtils(Context context, String url, Map<String, String> paramsMap, Handler mHandler,
                       int msgWhat, int requestMethod, boolean isShowDialog,
                       String content, int dataFormat) {
        super();
        this.context = context;
        app = (MyApp) context.getApplicationContext();
        this.url = url;
        if (paramsMap == null || paramsMap.size() == 0) {
            this.paramsMap = new HashMap<String, String>();
        } else {
            this.paramsMap = paramsMap;
        }
        this.mHandler = mHandler;
        this.msgWhat = msgWhat;
        this.requestMethod = requestMethod;
        this.content = content;
        this.isShowDialog = isShowDialog;
        if (isShowDialog) {
            pDialog = new SmartXYProgressDialog(context, content);
        }
        this.dataFormat = dataFormat;
    }

    /**
     * Sets jsMethod instead of dataFormat and doesn't assign the isShowDialog field, so the dialog
     * appears only if the argument was true and pDialog was therefore built.
     */
    public VolleyUtils(Context context, String url, Map<String, String> paramsMap, Handler mHandler,
                       int msgWhat, int requestMethod, boolean isShowDialog,
                       String content, String jsMethod) {
        super();
        this.context = context;
        app = (MyApp) context.getApplicationContext();
        this.url = url;
        if (paramsMap == null || paramsMap.size() == 0) {
            this.paramsMap = new HashMap<String, String>();
        } else {
            this.paramsMap = paramsMap;
        }
        this.mHandler = mHandler;
        this.msgWhat = msgWhat;
        this.requestMethod = requestMethod;
        this.content = content;
        this.jsMethod = jsMethod;
        if (isShowDialog) {
            pDialog = new SmartXYProgressDialog(context, content);
        }
    }

    public void sendRequest() {

        // The flag starts true and stays true unless a resolution method, the parse catch or the
        // error listener clears it.
        final SoapResult sr = new SoapResult();
        sr.setFlag(true);
        // A single Message is filled by whichever listener Volley invokes.
        final Message msg = new Message();
        // When offline, no dialog is shown and nothing is queued. The handler gets a failed result
        // at once, with an error name but no error code.
        if (!NetUtil.isNetworkAvailable(context)) {
            hasNet = false;
            sr.setFlag(false);
            sr.setErrorName("网络未连接，请先连接网络");
            msg.what = msgWhat;
            msg.obj = sr;
            mHandler.sendMessage(msg);
        } else {
            hasNet = true;
            // Values 0 to 3 pass through unchanged and any other value becomes -1, so the number
            // is used directly as the Volley method code.
            int method = -1;
            if (requestMethod == 0) {
                method = 0;
            } else if (requestMethod == 1) {
                method = 1;
            } else if (requestMethod == 2) {
                method = 2;
            } else if (requestMethod == 3) {
                method = 3;
            }

            // The dialog is shown only after the connectivity check passes, so offline calls never
            // need a dismiss.
            if (pDialog != null && isShowDialog) {
                pDialog.show();
            }
            if (url != null && "".equals(url)) {
            }
            Log.d("responseData", "===============BASE_URL : " + url + "===========================");
            // The response arrives as raw text and is parsed by hand in onResponse rather than by
            // the request type.
            StringRequest jsonRequest = new StringRequest(method, url,
                    new Response.Listener<String>() {

                        @SuppressLint({"ShowToast", "NewApi"})
                        @Override
                        public void onResponse(String response) {

                            Log.d("smartxy", "结果:" + response);

                            try {
                            // The body is decoded in layers, with the EncryptionVO's data string
                            // parsed again into ResponseData. A missing data field makes vo or rd
                            // null, and the NullPointerException that follows lands in the catch
                            // below.
                            EncryptionVO vo = new Gson().fromJson(response, EncryptionVO.class);

                            ResponseData rd = new Gson().fromJson(vo.getData(), ResponseData.class);
                            // Each resolution method reads rd.getResult() as a JSON object, and
                            // they differ only in which keys carry the flag, the payload and the
                            // message.
                            if (dataFormat == 0) {
                                if (BaseRequstUtils.RESPONSE_DATA_FORMAT == 0) {
                                    resolutionJson(sr, rd);
                                } else if (BaseRequstUtils.RESPONSE_DATA_FORMAT == 1) {

                                    resolutionJson2(sr, rd);
                                } else if (BaseRequstUtils.RESPONSE_DATA_FORMAT == 2) {
                                    resolutionJson3(sr, rd);
                                }
                            } else if (dataFormat == 3) {
                                resolutionJson4(sr, rd);
                            }
                            } catch (Exception e) {
                                // Any parse failure, including a missing flag key inside a
                                // resolution method (get returns null, then getAsString throws),
                                // produces code 100000 here instead of reaching Volley.
                                Log.e("VolleyUtils", "response parse failed", e);
                                sr.setFlag(false);
                                sr.setErrorCode("100000");
                                sr.setErrorName("未知的错误，请联系管理员！");
                            }

                            // This runs after the try/catch, so the handler is notified whether
                            // parsing succeeded or not.
                            msg.what = msgWhat;
                            msg.obj = sr;
                            mHandler.sendMessage(msg);
                            dismiss();
                        }
                    },
                    new Response.ErrorListener() {

                        @SuppressLint("ShowToast")
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.w("smartxy", "onErrorResponse volleyError=" + volleyError);
                            // Codes by type: NetworkError gives 100002, TimeoutError 100003 and
                            // ServerError 100001. Anything else gives 100000, the same code used
                            // for parse failures.
                            if (volleyError instanceof NetworkError) {
                                sr.setFlag(false);
                                sr.setErrorCode("100002");
                                sr.setErrorName("服务器地址无法访问！");
                            } else if (volleyError instanceof TimeoutError) {
                                sr.setFlag(false);
                                sr.setErrorCode("100003");
                                sr.setErrorName("服务器连接超时，请检查网络！");
                            } else if (volleyError instanceof ServerError) {
                                sr.setFlag(false);
                                sr.setErrorCode("100001");
                                sr.setErrorName("服务端连接错误！");
                            } else {
                                sr.setFlag(false);
                                sr.setErrorCode("100000");
                                sr.setErrorName("未知的错误，请联系管理员！");
                            }
                            msg.what = msgWhat;
                            msg.obj = sr;
                            mHandler.sendMessage(msg);
                            dismiss();
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() {
                    // POST参数
                    Log.d("smartxy", "request:" + paramsMap);

                    // Returns the shared map itself rather than a copy.
                    return paramsMap;
                }

                @Override
                public Map<String, String> getHeaders() {
                    // A new map is built on each call, so callers of getHeaders can't change the
                    // headers of later calls.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }

            };
            // The arguments are a timeout of mTimeOut milliseconds, zero retries and a backoff
            // multiplier of 1.0. The timeout is read here, so setTimeOut must be called before
            // sendRequest to have any effect.
            RetryPolicy retryPolicy = new DefaultRetryPolicy(mTimeOut, 0,
                    1.0F);
            jsonRequest.setRetryPolicy(retryPolicy);
            jsonRequest.setTag(context);
            jsonRequest.setTag(context.getClass().getSimpleName());
            // Queuing returns at once, and the result reaches the handler later through one of the
            // listeners above.
            app.addRequest(jsonRequest);

        }

    }

    /**
     * @param sr
     * @param rd
     * @Title: resolutionJson
     * @Description: 解析json
     */
    private void resolutionJson(SoapResult sr, ResponseData rd) {
        String flag;
        String data = "";
        String result = "";
        Log.d("smartxy", "response:" + rd.getResult());
        // A blank result string skips parsing and fails with flag "false" and the no-data message,
        // so errorCode becomes the text "false".
        if (StringUtils.isNotBlank(rd.getResult())) {

            JsonParser jp = new JsonParser();
            JsonObject resultJson = jp.parse(rd.getResult())
                    .getAsJsonObject();
            flag = resultJson.get("flag").getAsString();

            try {
                // The data element is stored as JSON text, so an object stays serialized and a
                // string keeps its quotes. If the key is missing, get returns null, toString
                // throws, and data stays empty.
                data = resultJson.get("data").toString();
            } catch (Exception e) {

            }

            // The message is taken from "msg", then "message", then "result". For example, with
            // {"flag":…,"result":"ok"} the get on "message" returns null, getAsString throws, and
            // the inner catch reads "ok". If all three are missing, the outer catch logs and
            // result stays empty.
            try {
                JsonElement je = resultJson.get("msg");
                if (je != null) {
                    result = resultJson.get("msg").getAsString();
                } else {
                    try {

                        result = resultJson.get("message").getAsString();

                    } catch (Exception e) {
                        result = resultJson.get("result").getAsString();
                    }
                }


            } catch (Exception e) {
                Log.e("VolleyUtils", "msg not exit");
            }


        } else {
            flag = "false";
            data = "";
            result = "暂无数据";
        }
        // The flag is compared as a string with SysCode.TRUE. On failure, the raw flag string
        // becomes the error code and the message becomes the error name.
        if (SysCode.TRUE.equals(flag)) {
            sr.setData(data);
            sr.setJsMethod(jsMethod);
            sr.setMsg(result);
        } else {
            sr.setFlag(false);
            sr.setErrorCode(flag);
            sr.setErrorName(result);
            sr.setJsMethod(jsMethod);
        }

    }

    /**
     * 解析 responseHead/body 格式的返回
     *
     * @param sr
     * @param rd
     * @Title: resolutionJson2
     */
    private void resolutionJson2(SoapResult sr, ResponseData rd) {
        String flag;
        String data = "";
        String result = "";
        if (StringUtils.isNotBlank(rd.getResult())) {

            JsonParser jp = new JsonParser();
            JsonObject resultJson = jp.parse(rd.getResult())
                    .getAsJsonObject();
            JsonObject responseHead = resultJson
                    .getAsJsonObject("responseHead");
            // A missing responseHead or code throws here, outside any local try, and is handled by
            // the catch in onResponse.
            String code = responseHead.get("code").getAsString();
            // Only code "100100" counts as success, and every other code maps to the flag "false",
            // so the original code is not kept in the SoapResult.
            if ("100100".equals(code)) {
                flag = "true";
            } else {
                flag = "false";
            }

            try {
                // The payload comes from the top-level "body", not from inside responseHead.
                data = resultJson.get("body").toString();
            } catch (Exception e) {

            }

            try {
                // The message is read only from responseHead. When it is missing, the thrown
                // exception simply falls into the catch, leaving result empty.
                JsonElement je = responseHead.get("message");
                if (je != null) {
                    result = responseHead.get("message").getAsString();

                } else {
                    throw new RuntimeException();
                }
            } catch (Exception e) {
                Log.e("VolleyUtils", "msg not exit");
            }

        } else {
            flag = "false";
            data = "";
            result = "暂无数据";
        }
        if (SysCode.TRUE.equals(flag)) {
            sr.setData(data);
            sr.setJsMethod(jsMethod);
            sr.setMsg(result);
        } else {
            sr.setFlag(false);
            sr.setErrorCode(flag);
            sr.setErrorName(result);
            sr.setJsMethod(jsMethod);
        }

    }

    private void resolutionJson4(SoapResult sr, ResponseData rd) {


        String flag;
        String data = "";
        String result = "";

        if (StringUtils.isNotBlank(rd.getResult())) {

            JsonParser jp = new JsonParser();
            JsonObject resultJson = jp.parse(rd.getResult()).getAsJsonObject();
            // Here flag must be a JSON boolean or a value Gson can read as one, and it is turned
            // into the string "true" or "false" before the SysCode.TRUE comparison.
            boolean flagBool = resultJson.get("flag").getAsBoolean();
            if (flagBool) {
                flag = "true";
            } else {
                flag = "false";
            }

            try {
                // In this format the payload comes from the "result" key, while the message comes
                // from "msg".
                data = resultJson.get("result").toString();
            } catch (Exception e) {

            }

            try {
                JsonElement je = resultJson.get("msg");
                if (je != null) {
                    result = resultJson.get("msg").getAsString();

                } else {
                    throw new RuntimeException();
                }
            } catch (Exception e) {
                Log.e("VolleyUtils", "msg not exit");
            }

        } else {
            flag = "false";
            data = "";
            result = "暂无数据";
        }
        if (SysCode.TRUE.equals(flag)) {
            sr.setData(data);
            sr.setJsMethod(jsMethod);
            sr.setMsg(result);
        } else {
            sr.setFlag(false);
            sr.setErrorCode(flag);
            sr.setErrorName(result);
            sr.setJsMethod(jsMethod);
        }

    }

    /**
     * 解析 flag/data/result 格式的返回
     *
     * @param sr
     * @param rd
     */
    private void resolutionJson3(SoapResult sr, ResponseData rd) {
        String flag;
        String data = "";
        String result = "";

        Log.d("smartxy", "response:" + rd.getResult());
        if (StringUtils.isNotBlank(rd.getResult())) {

            JsonParser jp = new JsonParser();
            JsonObject resultJson = jp.parse(rd.getResult()).getAsJsonObject();
            // Unlike resolutionJson, the message is taken only from "result", with no fallback to
            // "msg" or "message".
            flag = resultJson.get("flag").getAsString();

            try {
                data = resultJson.get("data").toString();
            } catch (Exception e) {

            }

            try {
                // A missing result key throws on getAsString and is logged, leaving result empty.
                result = resultJson.get("result").getAsString();
            } catch (Exception e) {
                Log.e("VolleyUtils", "result not exit");
            }

        } else {
            flag = "false";
            data = "";
            result = "暂无数据";
        }

        if (SysCode.TRUE.equals(flag)) {
            sr.setData(data);
            sr.setJsMethod(jsMethod);
            sr.setMsg(result);
        } else {
            sr.setFlag(false);
            sr.setErrorCode(flag);
            sr.setErrorName(result);
            sr.setJsMethod(jsMethod);
        }

    }

    /**
     * 
     * @Title: setTimeOut
     * @Description: 设置超时时间，单位毫秒
     * @param: @param time    
     * @return: void    
     */
    public void setTimeOut(int time) {
        // Milliseconds; see the retry policy in sendRequest for when the value is read.
        mTimeOut = time;
    }

    /**
     *
     * @Title: dismiss
     * @Description: 关闭dialog
     * @return: void
     */
    private void dismiss() {
        // This is safe to call when no dialog was created, and it closes the dialog only if it is
        // showing, so both listeners can call it unconditionally.
        if (pDialog != null) {
            if (pDialog.isShow()) {
                pDialog.dismiss();
            }

        }
    }


}
