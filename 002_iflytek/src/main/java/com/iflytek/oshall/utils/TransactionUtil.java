package com.iflytek.oshall.utils;

/**
 * 办理事项
 */
public class TransactionUtil {
}
