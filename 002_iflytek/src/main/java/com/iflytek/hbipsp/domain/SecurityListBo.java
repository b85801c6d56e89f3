/*
 * Wraps a list of PayInfoList rows; rows is null until it is assigned.
 */
package com.iflytek.hbipsp.domain;

import java.util.List;

public class SecurityListBo {
	public List<PayInfoList> rows;

}
