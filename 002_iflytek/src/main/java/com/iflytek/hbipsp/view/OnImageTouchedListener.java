/*
 * Callback with no arguments, invoked when an image is touched.
 */
package com.iflytek.hbipsp.view;

/**
 * 触屏事件
 */
public interface OnImageTouchedListener {
    void onImageTouched();
}
