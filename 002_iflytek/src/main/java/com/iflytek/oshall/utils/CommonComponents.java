/*
 * Plugs into the browser framework as an AbsComponents subclass whose onInit does nothing and
 * whose onExec returns null for every url, id and argument array, whatever the empty-url check
 * finds.
 */
package com.iflytek.oshall.utils;

import android.content.Context;

import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import org.json.JSONArray;

/**
 * 网厅公共组件
 * @ClassName: CommonComponents 
 */
public class CommonComponents extends AbsComponents {

	
	@Override
	protected void onInit(Context context, BrowserCore mBrowserCore) {
		
	}
	
	@Override
	protected ComponentsResult onExec(String url, String id, JSONArray jsonArray)
			throws Exception {
		if("".equals(url)){
			
		}
		return null;
	}

	
}
