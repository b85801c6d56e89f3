/*
 * Describes one selectable image, with isChecked starting false. It always maps to code NAFC0716
 * and to a list of this class as the Gson type, so one response yields many beans.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.List;

public class CircleHeadImgBean extends BaseBean {
	
	public String id;
	public String name;
	public String url;
	/**
	 * 是否被选中
	 */
	public Boolean isChecked = false;
	public String imgUrlCircular;
	public String imgUrlSquare;
	
	@Override
	public String getPath() {
		return "NAFC0716";
	}

	@SuppressWarnings("serial")
	@Override
	public Type getClassType() {
		return new TypeToken<List<CircleHeadImgBean>>()
		{
		}.getType();
	}

}
