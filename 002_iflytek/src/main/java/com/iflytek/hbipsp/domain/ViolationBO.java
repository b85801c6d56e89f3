/*
 * Holds a list of violation rows and a separate int total, which starts at 0.
 */
package com.iflytek.hbipsp.domain;

import java.util.List;

public class ViolationBO {

	public List<VolationListBO> rows;
	public int total;
	

}
