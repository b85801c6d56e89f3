/*
 * Application subclass that, on creation, builds one Volley request queue and initializes the
 * business manager. It publishes the manager and itself through static fields, and addRequest
 * enqueues onto the shared queue.
 */
package com.iflytek.hbipsp.base;

import com.iflytek.android.framework.volley.Request;
import com.iflytek.android.framework.volley.RequestQueue;
import com.iflytek.android.framework.volley.toolbox.Volley;
import com.iflytek.mobileXCorebusiness.base.application.BaseBusApplication;
import com.iflytek.mobileXCorebusiness.businessFramework.manager.BusinessManager;

public class MyApp extends BaseBusApplication {

	 private RequestQueue mQueue;
	 public static MyApp sInstance;
	 public static boolean isDEBUG = true;
	 public static BusinessManager businessManager;

	@java.lang.Override
	public void onCreate() {
		super.onCreate();
		mQueue = Volley.newRequestQueue(this);
		//初始化业务管理器
		BusinessManager.initBusinessManager(getApplicationContext());
		businessManager = BusinessManager.getInstance();
		sInstance = this;

	}

	/**
	 * Valid only after onCreate has created mQueue.
	 */
	public <T> void addRequest(Request<T> request){

	     mQueue.add(request);
	  }

	

}
