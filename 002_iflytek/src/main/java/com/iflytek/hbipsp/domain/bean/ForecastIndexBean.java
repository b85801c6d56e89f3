package com.iflytek.hbipsp.domain.bean;

/**
 * 当日生活指数
 */
public class ForecastIndexBean {
}
