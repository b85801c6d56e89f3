package com.iflytek.hbipsp.domain;

/**
 * 天气
 */
public class Weather {
}
