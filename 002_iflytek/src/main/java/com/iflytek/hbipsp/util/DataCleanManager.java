package com.iflytek.hbipsp.util;

/**
 * 文件描述：清理缓存数据（同 oshall 的 DataCleanManager）
 */
public class DataCleanManager extends com.iflytek.oshall.utils.DataCleanManager {
}
