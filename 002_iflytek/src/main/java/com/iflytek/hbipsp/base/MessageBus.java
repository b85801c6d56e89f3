/*
 * A single app-wide otto Bus, created lazily under the class lock; ThreadEnforcer.MAIN makes it
 * reject calls made off the main thread.
 */
package com.iflytek.hbipsp.base;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * 文件描述：全局事件总线（otto），在主线程上使用
 */
public class MessageBus extends Bus {

	private static MessageBus busInstance;

	private MessageBus() {
		super(ThreadEnforcer.MAIN);
	}

	public static synchronized MessageBus getBusInstance() {
		if (busInstance == null) {
			busInstance = new MessageBus();
		}
		return busInstance;
	}
}
