/*
 * A Gson exclusion rule that skips any field whose name equals one in the given array; a null
 * array skips nothing, and no class is ever skipped.
 */
package com.iflytek.hbipsp.base;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * 文件描述：Gson 解析时跳过指定名称的字段
 */
public class SetterExclusionStrategy implements ExclusionStrategy {

	private String[] fields;

	public SetterExclusionStrategy(String[] fields) {
		this.fields = fields;
	}

	@Override
	public boolean shouldSkipField(FieldAttributes f) {
		if (fields != null) {
			for (String name : fields) {
				if (name.equals(f.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return false;
	}
}
