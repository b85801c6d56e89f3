package com.iflytek.socialservices.lib.base;

/**
 * 文件描述：网络请求结果（flag、data、errorCode、errorName），与主应用 com.iflytek.hbipsp.util.SoapResult 相同；
 * 医疗页面的 handlerResponse 从 Message.obj 读取它。
 */
public class SoapResult extends com.iflytek.hbipsp.util.SoapResult {
}
