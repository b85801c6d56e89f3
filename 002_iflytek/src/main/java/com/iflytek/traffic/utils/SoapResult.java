package com.iflytek.traffic.utils;

/**
 * 网络请求结果：VolleyUtils 填好后放在 Message.obj 中交给调用方。data 为服务端 data 的 JSON 文本。
 * 与 hbipsp 的 SoapResult 相同。
 */
public class SoapResult extends com.iflytek.hbipsp.util.SoapResult {
}
