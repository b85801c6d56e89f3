/*
 * Serializable holder of six public String fields, with numeric-looking totals kept as text.
 */
package com.iflytek.hbipsp.domain;

import java.io.Serializable;

public class ViolationTotalBO implements Serializable{
	
	public String wzzsALL;

	public String zfkje;
	
	public String zwfjfs;
		
	public String hphm;
	
	public String hpzl;
	
	public String clsbdh;

}
