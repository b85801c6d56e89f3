package com.iflytek.hbipsp.domain;

/**
 * 事项搜索结果
 */
public class SearchResultVo {
}
