/*
 * Sends one Volley StringRequest and delivers the outcome to a caller's Handler as an ImageData,
 * which bundles the caller's ImageView, TextView and extra object with a SoapResult. The
 * constructor stores the arguments and, if asked, builds a LoadingDialog. sendRequest then either
 * reports a no-network failure at once, or shows the dialog and queues the request. Both the
 * success and error callbacks fill the same SoapResult, send the single Message obtained at the
 * start with msgWhat, and close the dialog. A reply is unwrapped in three Gson layers: an
 * EncryptionVO whose data is a ResponseData, whose result is a VolleyNewResult.
 */
package com.iflytek.hbipsp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.base.SingleRequestQueen;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.android.framework.volley.DefaultRetryPolicy;
import com.iflytek.android.framework.volley.NetworkError;
import com.iflytek.android.framework.volley.Response;
import com.iflytek.android.framework.volley.RetryPolicy;
import com.iflytek.android.framework.volley.ServerError;
import com.iflytek.android.framework.volley.TimeoutError;
import com.iflytek.android.framework.volley.VolleyError;
import com.iflytek.android.framework.volley.toolbox.StringRequest;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.mobileXCorebusiness.base.utils.security.EncryptionVO;
import com.iflytek.mobileXCorebusiness.businessFramework.domain.ResponseData;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件描述：VolleyImageUtil
 */
public class VolleyImageUtil {

    /**
     * log标志
     **/
    private static final String TAG = VolleyImageUtil.class.getSimpleName();
    /**
     * Application对象
     **/
    private SmartCityApplication app;
    /**
     * 请求接口的URL
     **/
    private String url;
    /**
     * 请求接口须要传递的参数
     **/
    private Map<String, String> paramsMap;
    /**
     * UI线程传递过来的Handler
     **/
    @SuppressLint("HandlerLeak")
    public Handler mHandler;
    /**
     * Handler发送数据时带过来的what
     **/
    private int msgWhat;
    /**
     * 请求方式
     **/
    private int requestMethod;
    /**
     * 提示对话框的内容
     **/
    private String content;
    /**
     * 显示图片的ImageView
     **/
    private ImageView mIv;
    /**
     * 要显示的内容
     */
    private TextView mTv;
    /**
     * 传过来的需要的参数
     */
    private Object obj;
    /**
     * 上下文对象
     **/
    private Context context;
    /**
     * 提示对话框对象
     **/
    private LoadingDialog pDialog;
    /**
     * 对请求结果用Gson解析生成对象
     **/
    private Gson gson;


    /**
     * Copied unchanged into the SoapResult of every outcome, so the receiver reads it back
     * together with the result.
     */
    private String jsMethod = "";

    /**
     * 构造函数
     *
     * @param context       上下文对象
     * @param url           请求接口的URL
     * @param paramsMap     请求接口须要传递的参数
     * @param mHandler      UI主线程的Handler
     * @param msgWhat       Handler发送数据时带过来的what
     * @param requestMethod 请求方式
     * @param isShowDialog  是否显示加载对话框
     * @param content       对话框的内容
     * @param mIv           显示图片的控件
     * @param mTv           要显示的内容
     * @param obj           传过来的需要的参数
     */
    public VolleyImageUtil(Context context, String url, Map<String, String> paramsMap,
                           Handler mHandler, int msgWhat, int requestMethod, boolean isShowDialog,
                           String content, ImageView mIv, TextView mTv, Object obj) {
        this.context = context;
        // The cast requires the application object to be a SmartCityApplication; any other type
        // throws ClassCastException here.
        app = (SmartCityApplication) context.getApplicationContext();
        this.url = url;
        // A null or empty map is replaced by a new HashMap, so getParams() never returns null.
        if (paramsMap != null && paramsMap.size() != 0) {
            this.paramsMap = paramsMap;
        } else {
            this.paramsMap = new HashMap<>();
        }
        this.mHandler = mHandler;
        this.msgWhat = msgWhat;
        this.requestMethod = requestMethod;
        this.content = content;
        this.mIv = mIv;
        this.mTv = mTv;
        this.obj = obj;
        gson = new Gson();
        // Without the flag pDialog stays null, and the show and dismiss calls below check for
        // that.
        if (isShowDialog) {
            pDialog = new LoadingDialog(context, content);
        }
    }

    /**
     * 发送请求
     */
    public void sendRequest() {
        // The caller's views and object travel back with the result, so the Handler can apply it
        // to the views this request was started for.
        final ImageData imageData = new ImageData();
        imageData.setmIv(mIv);//设置ImageView
        imageData.setmTv(mTv);//设置TextView
        imageData.setmObj(obj);//设置传递过来的参数
        final SoapResult sr = new SoapResult();
        // One Message is obtained here and captured by every path that follows: the no-network
        // branch, the response listener and the error listener.
        final Message msg = mHandler.obtainMessage();
        int method = 0;
        //判断网络是否连接
        if (!NetStateUtil.isNetworkConnected(context)) {//网络未连接
            sr.setFlag(false);
            sr.setErrorCode("100001");
            sr.setErrorName("\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u8bf7\u5148\u8fde\u63a5\u7f51\u7edc\uff01");
            sr.setJsMethod(jsMethod);
            msg.what = msgWhat;
            imageData.setResult(sr);
            msg.obj = imageData;
            mHandler.sendMessage(msg);
        } else {
            // Only values 0 to 3 are passed through; any other requestMethod, e.g. 5, leaves
            // method at 0.
            if (requestMethod == 0) {
                method = 0;
            } else if (requestMethod == 1) {
                method = 1;
            } else if (requestMethod == 2) {
                method = 2;
            } else if (requestMethod == 3) {
                method = 3;
            }
            if (pDialog != null) {
                pDialog.show();//显示加载对话框
            }
            StringRequest jsonRequest = new StringRequest(method, ConfigUtil.PORTAL_IP,
                    new Response.Listener<String>() {//得到json结果
                        @SuppressLint({"ShowToast", "NewApi"})
                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, "结果: " + response);
                            try {
                            // Any failure along the three layers is caught below as code 100000;
                            // for example, an empty body makes fromJson return null, so getData()
                            // throws.
                            EncryptionVO encryptionVO = gson.fromJson(response, EncryptionVO.class);
                            ResponseData responseData = gson.fromJson(encryptionVO.getData(), ResponseData.class);
                            // A blank inner result string is treated like a malformed reply: flag
                            // false, code 100000.
                            if (StringUtils.isNotBlank(responseData.getResult())) {
                                VolleyNewResult vr = gson.fromJson(responseData.getResult(), VolleyNewResult.class);
                                if (vr.isFlag()) {//如果为true表示成功的获取到数据
                                    sr.setFlag(true);//设置获取数据标识
                                    // The payload is serialised back to JSON, so the Handler
                                    // receives it as a string and parses it into its own type.
                                    sr.setData(gson.toJson(vr.getData()));//设置结果数据
                                    sr.setJsMethod(jsMethod);
                                } else {//否则设置错误代码和错误名字
                                    sr.setFlag(false);
                                    // On a server-side failure, the server's own error code and
                                    // message are passed through unchanged.
                                    sr.setErrorCode(String.valueOf(vr.getErrCode()));
                                    sr.setErrorName(vr.getErrMsg());
                                    sr.setJsMethod(jsMethod);
                                }
                            } else {
                                sr.setFlag(false);
                                sr.setErrorCode("100000");
                                sr.setErrorName("\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\uff01");
                                sr.setJsMethod(jsMethod);
                            }
                            } catch (Exception e) {
                                sr.setFlag(false);
                                sr.setErrorCode("100000");
                                sr.setErrorName("\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\uff01");
                                sr.setJsMethod(jsMethod);
                            }
                            // Runs after both the try and the catch, so the Handler gets a message
                            // for every response that reaches this listener.
                            msg.what = msgWhat;
                            imageData.setResult(sr);//将返回结果数据加入传递数据中
                            msg.obj = imageData;//传递到主线程的数据值
                            mHandler.sendMessage(msg);//发送数据
                            dismiss();//关闭加载对话框
                        }
                    }, new Response.ErrorListener() {
                @SuppressLint("ShowToast")
                @Override
                public void onErrorResponse(VolleyError volleyError) {//错误回调方法
                    // Checks run in order, and the first matching type sets the code: 100002 for
                    // NetworkError, 100003 for timeout, 100001 for ServerError, and 100000 for any
                    // other error.
                    if (volleyError instanceof NetworkError) {
                        sr.setFlag(false);
                        sr.setErrorCode("100002");
                        sr.setErrorName("\u670d\u52a1\u5668\u5730\u5740\u65e0\u6cd5\u8bbf\u95ee\uff01");
                    } else if (volleyError instanceof TimeoutError) {
                        sr.setFlag(false);
                        sr.setErrorCode("100003");
                        sr.setErrorName("\u670d\u52a1\u5668\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                    } else if (volleyError instanceof ServerError) {
                        sr.setFlag(false);
                        sr.setErrorCode("100001");
                        sr.setErrorName("\u670d\u52a1\u7aef\u8fde\u63a5\u9519\u8bef\uff01");
                    } else {
                        sr.setFlag(false);
                        sr.setErrorCode("100000");
                        sr.setErrorName("\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\uff01");
                    }
                    Log.d(TAG, "结果: " + sr.getErrorName());
                    msg.what = msgWhat;
                    sr.setJsMethod(jsMethod);
                    imageData.setResult(sr);//将返回结果数据加入传递数据中
                    msg.obj = imageData;//传递到主线程的数据值
                    mHandler.sendMessage(msg);//发送数据
                    dismiss();//关闭加载对话框
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Log.d(TAG, "request: " + String.valueOf(paramsMap));
                    // Returns the map stored by the constructor, which is never null.
                    return paramsMap;
                }

                @Override
                public Map<String, String> getHeaders() {
                    // Every request sends these two fixed headers, whatever the method.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Accept", "application/json");
                    hashMap.put("Content-Type", "application/json; charset=UTF-8");
                    return hashMap;
                }
            };
            //设置超时时间
            RetryPolicy retryPolicy = new DefaultRetryPolicy(
                    //设置超时时间
                    10000,
                    //最大重传次数，现在设置为0，表示不进行重传
                    0,
                    //超时时间的退避系数
                    -1);
            // With a 10 s timeout and a maximum of 0 retries, a request makes one attempt only, so
            // the backoff factor never lengthens a later attempt.
            jsonRequest.setRetryPolicy(retryPolicy);
            jsonRequest.setTag(context);//设置上下文，用于当前页面网络请求
            // This second setTag replaces the first, so the tag is the calling class's simple
            // name; a context of class LoginActivity gives the tag "LoginActivity".
            jsonRequest.setTag(context.getClass().getSimpleName());//根据类名设置唯一标识，方便取消单个网络请求
            // The queue runs the request asynchronously, so sendRequest returns before either
            // listener runs.
            SingleRequestQueen.getInstance(context).getRequestQueue().add(jsonRequest);//将jsonRequest请求添加到请求队列中
        }
    }

    /**
     * 关闭对话框的方法
     */
    private void dismiss() {
        // Closes only when a dialog was built and is still showing, so calling it with no dialog,
        // or after it has already closed, does nothing.
        if (pDialog != null && pDialog.isShow()) {
            pDialog.dismiss();
        }
    }
}
