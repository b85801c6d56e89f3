/*
 * Wraps one page of members, with paging counters and rows of MemberBean, fetched from a fixed
 * path and parsed as a single MemberRowBean object rather than a list.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.List;

public class MemberRowBean extends BaseBean {

	// {"totalPages":1,"totalRows":2,"pageSize":10,"_messages":[],"currentPage":1,"rows":[{"imgUrl":"","id":"30","isFollow":"0","createdLabCount":"0","name":"11","blogCount":"0","labCount":"0"},
	// {"imgUrl":"null","id":"17","isFollow":"0","createdLabCount":"0","name":"信任客户端","blogCount":"0","labCount":"5"}],
	// "_tipMsg":null}

	public String totalPages;
	/**
	 * The paging values are Strings although the sample shows JSON numbers; Gson's String adapter
	 * reads a number token as its text.
	 */
	public String totalRows;
	public String pageSize;
	public String currentPage;
	public List<MemberBean> rows;

	@Override
	public String getPath() {
		return "NAFC0724";
	}

	@Override
	public Type getClassType() {
		Type result = new TypeToken<MemberRowBean>() {
		}.getType();
		return result;
	}

}
