/*
 * Holds a circle's detail fields and also supplies the ShareBean text and link accessors. A single
 * inherited selector chooses among four request codes. Every share accessor turns blank values
 * into "".
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.util.StringUtils;

import java.lang.reflect.Type;

public class CircleDetailBO extends ShareBean
{
	
	public static final int PATH_FOR_DISSOLVE_CIRCLE = 1;
	public static final int PATH_FOR_EXIT_CIRCLE = 2;
	public static final int PATH_FOR_CIRCLE_DETAIL = 3;
	public static final int PATH_FOR_FIRST_TIME = 4;
	
	public String labelUserName;
	public String name;
	public String imgUrl;
	public String isJoin;
	public String url;
	public String id;
	public int userCount;
	public String labelUserId;
	public String remark;
	public String state;
	public String isFirstTime;
	
	/**
	 * Selector 1 maps to NAFC0719, 2 to NAFC0714, 3 to NAFC0708 and 4 to NAFC0726. Any other value
	 * leaves path null.
	 */
	@Override
	public String getPath() {
		int whichPath = getWhitchPath();
		String path = null;
		if (whichPath == PATH_FOR_DISSOLVE_CIRCLE) {
			path = "NAFC0719";
		} else if (whichPath == PATH_FOR_EXIT_CIRCLE) {
			path = "NAFC0714";
		} else if (whichPath == PATH_FOR_CIRCLE_DETAIL) {
			path = "NAFC0708";
		} else if (whichPath == PATH_FOR_FIRST_TIME) {
			path = "NAFC0726";
		}
		return path;
	}

	/**
	 * Only the detail request, selector 3, gets a Gson type, which is this class. The dissolve,
	 * exit and first-time branches, like unknown values, leave type null.
	 */
	@Override
	public Type getClassType() {
		Type type = null;
		int whichPath = getWhitchPath();
		if (whichPath == PATH_FOR_DISSOLVE_CIRCLE)
		{
		} else if (whichPath == PATH_FOR_EXIT_CIRCLE)
		{
		} else if (whichPath == PATH_FOR_CIRCLE_DETAIL)
		{
			type = new TypeToken<CircleDetailBO>()
			{
			}.getType();
		} else if (whichPath == PATH_FOR_FIRST_TIME)
		{
		}
		return type;
	}

	/**
	 * Title and description both come from remark, so they always return the same text.
	 */
	@Override
	public String getTitle()
	{
		return StringUtils.isNotBlank(remark) ? remark : "";
	}

	@Override
	public String getImgUrl()
	{
		return StringUtils.isNotBlank(imgUrl) ? imgUrl : "";
	}

	/**
	 * Returns url, with null or whitespace-only values turned into "".
	 */
	@Override
	public String getLinkUrl()
	{
		return StringUtils.isNotBlank(url) ? url : "";
	}

	@Override
	public String getDesc()
	{
		return StringUtils.isNotBlank(remark) ? remark : "";
	}
}
