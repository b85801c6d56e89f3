/*
 * Holds a category's fields and follow state. Selector 0 lists all categories, 1 lists followed
 * ones, and 2 fetches one category's info. The path and the type follow the same selector.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.List;

public class ClassifyBO extends BaseBean
{

	public String id;
	public String name;
	public String imgUrl;
	public String imgUrlSquare, imgUrlCircular;
	public String labCount,followCount,blogCount;
	
	public String remark;
	/**
	 * 是否关注
	 */
	public String isFollow = "1";
	
	public static final int WHITCH_PATH_FOR_LIST = 0;
	public static final int WHITCH_PATH_FOR_ATTENTION_LIST = 1;
	public static final int WHITCH_PATH_FOR_INFO = 2;
	

	
	/**
	 * Selector 0 maps to NAFC0715, 1 to NAFC0907 and 2 to NAFC0706. Any other value returns null.
	 */
	@Override
	public String getPath() {
		if (getWhitchPath() == WHITCH_PATH_FOR_LIST) {
			return "NAFC0715";
		} else if (getWhitchPath() == WHITCH_PATH_FOR_ATTENTION_LIST) {
			return "NAFC0907";
		} else if (getWhitchPath() == WHITCH_PATH_FOR_INFO) {
			return "NAFC0706";
		}
		return null;
	}

	/**
	 * Both list selectors, 0 and 1, share List<ClassifyBO>. Selector 2 gives a single ClassifyBO,
	 * and any other value gives null.
	 */
	@Override
	public Type getClassType() {
		Type type = null;
		int whichPath = getWhitchPath();
		if (whichPath == WHITCH_PATH_FOR_LIST) {
			type = new TypeToken<List<ClassifyBO>>(){}.getType();
		} else if (whichPath == WHITCH_PATH_FOR_ATTENTION_LIST) {
			type = new TypeToken<List<ClassifyBO>>(){}.getType();
		} else if (whichPath == WHITCH_PATH_FOR_INFO) {
			type = new TypeToken<ClassifyBO>(){}.getType();
		}
		return type;
	}
	
	/**
	 * 是否关注  1  关注
	 * @return
	 */
	public boolean isFollowed(){
		// The constant is on the left side of equals, so a null isFollow gives false instead of
		// throwing. A new instance starts at "1" and so reports true.
		return "1".equals(isFollow);
	}
}
