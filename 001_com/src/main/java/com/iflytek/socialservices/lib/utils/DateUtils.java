package com.iflytek.socialservices.lib.utils;

/**
 * 文件描述：获取系统时间及时间处理，与 com.iflytek.oshall.utils.DateUtils 相同（getDate、getMouthAgo 等）。
 */
public class DateUtils extends com.iflytek.oshall.utils.DateUtils {
}
