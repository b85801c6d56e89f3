package com.iflytek.hbipsp.logic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps search history in one SharedPreferences string, with each entry followed by ",,".
 */
public class SearchLogic {

	private String PREFERENCE_NAME  = "search.preference";
	private String SET_KEY = "searching";
	private String DIVIDER = ",,";
	private int MAX_SAVE = 5; 
	
	public SearchLogic(Context context) {
		
	}
	
	/**
	 * sharepreference，记录用户搜索记录，防止重复保存
	 * @param context
	 * @param strInfo
	 */
	public void save(Context context, String strInfo) {
		SharedPreferences mysp = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		String oldText = mysp.getString(SET_KEY, "");
		StringBuilder builder = new StringBuilder(oldText);
		builder.append(strInfo).append(DIVIDER);
		// The entry is appended before the check, but the builder is only written back when
		// strInfo is not already a whole entry in the stored text.
		if (!(DIVIDER+oldText).contains(DIVIDER+strInfo+DIVIDER)) {
			SharedPreferences.Editor myeditor = mysp.edit();
			myeditor.putString(SET_KEY, builder.toString());
			myeditor.commit();
		}
	}
	
	/**
	 * 读取用户搜索记录
	 * @param context
	 * @return
	 */
	public List getHistory(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// Example: "a,,b,," splits into ["a", "b"], since split drops the trailing empty entry.
		String history = sp.getString(SET_KEY, "");
		List list;
		if ("".equals(history)) {
			list = new ArrayList<String>();
		}else {
			String[] history_arr = history.split(DIVIDER);
			// Arrays.asList gives a fixed-size list, so callers must not add or remove entries.
			list = Arrays.asList(history_arr);
			// Only the five newest entries are returned: seven entries give subList(2, 7). The
			// stored string itself is not trimmed.
			if (list.size() > MAX_SAVE) {
				list = list.subList(list.size()-MAX_SAVE, list.size());
			}
		}
		return list;
	}
	
	/**
	 * 清楚搜索记录内容
	 * @param context
	 */
	public void cleanHistory(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// clear() removes every key in this preference file, not only SET_KEY.
		editor.clear();
		editor.commit();
	}
	
}
