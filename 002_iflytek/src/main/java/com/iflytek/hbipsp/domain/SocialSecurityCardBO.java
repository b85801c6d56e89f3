/*
 * Holds a name and a date string, set through the two-argument constructor or written directly to
 * the public fields.
 */
package com.iflytek.hbipsp.domain;

/**
 * 
 * 
 *社保卡查询
 */
public class SocialSecurityCardBO
{
	public SocialSecurityCardBO(String name, String date)
	{
		super();
		this.name = name;
		this.date = date;
	}
	
	/**
	 * This no-argument form leaves both fields null.
	 */
	public SocialSecurityCardBO()
	{
	}

	public String name;
	public String date;
	
}
