package com.iflytek.hbipsp.domain;

/**
 * 问题或回复的图片
 */
public class IssueDetailImageBean {
}
