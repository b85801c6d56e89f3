package com.iflytek.oshall.domain;

/**
 * 区县：本地表 CountyInfo，value 为区县代码，text 为名称，selected 为 "1" 表示当前选中（字段同 DictInfo）
 */
public class CountyInfo extends DictInfo {
}
