/*
 * Holds only a license name, which can be read through getName.
 */
package com.iflytek.oshall.domain;

/**
 * 证照
 */
public class License {

	private String name;

	public String getName() {
		return name;
	}
}
