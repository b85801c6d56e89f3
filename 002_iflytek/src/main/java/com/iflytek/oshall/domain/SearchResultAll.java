package com.iflytek.oshall.domain;

/**
 * 搜索结果总结果集
 */
public class SearchResultAll {
}
