/*
 * Wraps a friend list. Selector 0 fetches friends with code NAFC0727, and selector 1 invites with
 * NAFC0713.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.List;

public class FriendBO extends BaseBean
{
	public List<FriendBean> rows;
	
	public static final int PATH_FOR_FRIEND_LIST = 0;//朋友列表
	public static final int PATH_FOR_INVITE = 1;//邀请好友
	
	@Override
	public String getPath()
	{
		// Any selector other than 0 or 1 yields null.
		return getWhitchPath() == PATH_FOR_FRIEND_LIST ? "NAFC0727" : (getWhitchPath() == PATH_FOR_INVITE ? "NAFC0713" : null);
	}
	
	@SuppressWarnings("serial")
	@Override
	public Type getClassType()
	{
		// The friend list is read as a bare List<FriendBean>, not as this class. The invite path
		// and unknown values get null.
		return getWhitchPath() == PATH_FOR_FRIEND_LIST ? new TypeToken<List<FriendBean>>()
		{
		}.getType() : null;
	}
	
	@Override
	public int getTimeOut()
	{
		// 20 seconds for every selector.
		return 20 * 1000;
	}
}
