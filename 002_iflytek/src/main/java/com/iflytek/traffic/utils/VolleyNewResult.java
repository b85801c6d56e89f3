package com.iflytek.traffic.utils;

/**
 * 服务端 ResponseData.result 的 JSON：{flag, data, errCode}，与 hbipsp 的 VolleyNewResult 相同。
 */
public class VolleyNewResult extends com.iflytek.hbipsp.util.VolleyNewResult {
}
