/*
 * Stores one data-dictionary row and lets it stand in wherever a SearchType is expected: the two
 * overrides read datavalue and datakey, so SearchType's own fields are never consulted.
 */
package com.iflytek.hbipsp.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;
import com.iflytek.hbipsp.domain.bean.SearchType;

/**
 * 数据字典项（如车辆类型），存于表 HBIPSP_DICTIONARY；datakey 为代码，datavalue 为名称。
 * 作为车辆类型传回时按 SearchType 读取：text 为名称，value 为代码。
 */
@Entity(table = "HBIPSP_DICTIONARY")
public class DictionaryInfo extends SearchType {

	/**
	 * A String key not flagged auto; this class has no setter for it.
	 */
	@Column(pk = true)
	private String id;

	@Column
	private String typeCode;

	@Column
	private String datakey;

	@Column
	private String datavalue;

	public String getDatakey() {
		return datakey;
	}

	public String getDatavalue() {
		return datavalue;
	}

	public String getId() {
		return id;
	}

	public void setDatakey(String datakey) {
		this.datakey = datakey;
	}

	public void setDatavalue(String datavalue) {
		this.datavalue = datavalue;
	}

	@Override
	public String getText() {
		return datavalue;
	}

	@Override
	public String getValue() {
		return datakey;
	}
}
