/*
 * Adds no behavior to the base overlay. Constructing it with a map passes straight through to the
 * base class.
 */
package com.iflytek.traffic.utils;

import com.baidu.mapapi.map.BaiduMap;

/**
 * 交通模块使用的路线图层，与 hbipsp 的 TransitRouteOverlay 相同。
 */
public class TransitRouteOverlay extends com.iflytek.hbipsp.customview.TransitRouteOverlay {

	public TransitRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}
}
