/*
 * Gathers the tribe payload shapes under one BaseBean: an outer page of Result rows, each Result
 * split into created and joined lists, a shared CircleRow item, and two containers of rows. The
 * inherited path selector alone decides the request code, the Gson type and the timeout, so all
 * three agree only when read under the same selector value.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class CircleBeanBO extends BaseBean
{

	
	public String totalRows;
	public List<Result> rows;
	
	/**
	 * <p>我的部落POJO</p>
	 */
	public static class Result implements Serializable
	{
		public List<CircleRow> establish;//我创建的
		public List<CircleRow> joinIn;//我加入的
	}
	
	/**
	 * <p>部落行POJO</p>
	 */
	public static class CircleRow implements Serializable
	{
		public String userId;
		public String userName;
		public String createTime;
		public String name;
		public String isJoin;
		public String imgUrl, imgUrlCircular, imgUrlSquare;
		public String catId;
		public String modifyTime;
		public String categoryName;
		public String remark;
		public String blogActCount;
		public String id;
		public String userCount;
		public String createUser;
		public String areaCode;
		public String firstChar;
		public String state;
		public String categoryId;
		public boolean isHearder;//是否为头部条目
	}
	
	/**分类部落列表*/
	public static class CircleClassType implements Serializable
	{
		public List<CircleRow> rows;
		/**
		 * Typed as long here, unlike the String totalRows of the outer class.
		 */
		public long totalRows;
	}

	/**
	 * <p>部落主界面中展示的POJO</p>
	 */
	public static class CircleClass implements Serializable
	{
		public String categoryId;
		public String categoryName;
		public List<CircleRow> labelList;
	}

	public static final int PATH_FOR_STROLL_MAIN = 1;//部落首页
	public static final int PATH_FOR_STROLL_CALSS = 2;//部落分类
	public static final int PATH_FOR_STROLL_MY_MAIN = 3;//部落我的
	public static final int PATH_FOR_CLASSIFY_CIRCLE_LIST = 4;//某个分类下的部落列表
	public static final int PATH_FOR_STROLL_JOIN = 5;

	/**
	 * Nested conditionals map selector 1 to NAFC0705, 2 to SQ0009, 3 to NAFC0905, 4 to NAFC0707
	 * and 5 to NAFC0711. Any other value, 0 included, gives null.
	 */
	@Override
	public String getPath()
	{
		return getWhitchPath() == PATH_FOR_STROLL_MAIN ? "NAFC0705" : (
				getWhitchPath() == PATH_FOR_STROLL_CALSS ? "SQ0009" : (
						getWhitchPath() == PATH_FOR_STROLL_MY_MAIN ? "NAFC0905" : (
								getWhitchPath() == PATH_FOR_CLASSIFY_CIRCLE_LIST ? "NAFC0707" : (
                                        getWhitchPath() == PATH_FOR_STROLL_JOIN ? "NAFC0711" : null))));
	}

	/**
	 * Only selector 3, the my-tribes page, gets 10000 ms. Every other value falls back to
	 * BaseBean's timeout.
	 */
	@Override
	public int getTimeOut()
	{
		return getWhitchPath() == PATH_FOR_STROLL_MY_MAIN ? 10000 : super.getTimeOut();
	}

	/**
	 * Selector 3 yields this class, so the rows fill with Result. Selector 1 yields a bare list of
	 * CircleClass, and selector 4 yields CircleClassType. Selectors 2 and 5, and any other value,
	 * return null.
	 */
	@SuppressWarnings("serial")
	@Override
	public Type getClassType()
	{
		return getWhitchPath() == PATH_FOR_STROLL_MY_MAIN ? new TypeToken<CircleBeanBO>()
		{
		}.getType() : (
				getWhitchPath() == PATH_FOR_STROLL_MAIN ? new TypeToken<List<CircleClass>>()
				{
				}.getType() : (
								getWhitchPath() == PATH_FOR_CLASSIFY_CIRCLE_LIST ? new TypeToken<CircleClassType>()
								{
								}.getType() : null));
	}
}
