/*
 * Holds one record in seven public text fields, all set by the constructor; the money and number
 * fields stay strings, so callers must parse them before doing arithmetic.
 */
package com.iflytek.hbipsp.base;

public class VolationListBO {

	public String date;
	public String handle;
	public String type;
	public String title;
	public String content;
	public String fkMoney;
	public String kfNum;

	public VolationListBO(String date, String handle, String type,
			String title, String content, String fkMoney, String kfNum) {
		super();
		this.date = date;
		this.handle = handle;
		this.type = type;
		this.title = title;
		this.content = content;
		this.fkMoney = fkMoney;
		this.kfNum = kfNum;
	}

}
