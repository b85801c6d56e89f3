package com.iflytek.socialservices.lib.utils;

/**
 * 文件描述：dp 与 px 换算，与 com.iflytek.oshall.utils.DensityUtil 相同。
 */
public class DensityUtil extends com.iflytek.oshall.utils.DensityUtil {
}
