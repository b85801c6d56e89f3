/*
 * Holds one friend entry with a local isChecked flag that starts false. It has no request code or
 * type of its own and is read only as an element of FriendBO's list.
 */
package com.iflytek.hbipsp.domain.bean;

import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;

public class FriendBean extends BaseBean
{
	public String imgUrl;
	public String sortLetters;
	public String userId;
	public String name, isJoin;
	/**
	 * 模拟是否选中
	 */
	public boolean isChecked;
	
	
	@Override
	public String getPath()
	{
		return null;
	}
	
	@Override
	public Type getClassType()
	{
		return null;
	}
}
