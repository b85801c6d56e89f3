package com.iflytek.hbipsp.base;

/**
 * 文件描述：请求参数工具（同 util.CommUtil，BaseRequstUtils 用 changeJson）
 */
public class CommUtil extends com.iflytek.hbipsp.util.CommUtil {
}
