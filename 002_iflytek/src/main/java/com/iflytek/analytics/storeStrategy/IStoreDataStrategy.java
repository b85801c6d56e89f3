package com.iflytek.analytics.storeStrategy;

import java.util.List;

/**
 * 日志存储策略
 */
public interface IStoreDataStrategy {

	/**
	 * 保存一条日志（JSON）
	 */
	void process(String log);

	/**
	 * 已保存的日志条数
	 */
	long getLogCount();

	/**
	 * 最早的至多 size 条日志
	 */
	List<String> getAllLog(int size);

	/**
	 * 删除已上传的日志
	 */
	void removeLog(List<String> logs);
}
