/*
 * Keeps a search history in a private SharedPreferences file as one string, with each entry
 * followed by the ",," divider. save appends an entry unless it is already stored whole,
 * getHistory splits the string and returns at most the five newest entries, and cleanHistory
 * clears the whole file. The constructor keeps nothing, and each method uses the Context it is
 * given.
 */
package com.iflytek.oshall.logic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchLogic {

	private String PREFERENCE_NAME = "search.preference";
	private String SET_KEY = "searching";
	private String DIVIDER = ",,";
	private int MAX_SAVE = 5;

	public SearchLogic(Context context) {
	}

	public void save(Context context, String data) {
		SharedPreferences mysp = context
				.getSharedPreferences(PREFERENCE_NAME, 0);
		String olddata = mysp.getString(SET_KEY, "");
		StringBuilder builder = new StringBuilder(olddata);
		builder.append(data).append(DIVIDER);
		// match whole entries only, so a suffix of an earlier entry is still saved
		if (!(DIVIDER + olddata).contains(DIVIDER + data + DIVIDER)) {
			SharedPreferences.Editor myeditor = mysp.edit();
			myeditor.putString(SET_KEY, builder.toString());
			myeditor.commit();
		}
	}

	public List getHistory(Context context) {
		List list;
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, 0);
		String history = sp.getString(SET_KEY, "");
		if ("".equals(history)) {
			list = new ArrayList();
		} else {
			String history_arr[] = history.split(DIVIDER);
			list = Arrays.asList(history_arr);
			// Example: "a,,b,,c,,d,,e,,f,," splits into six entries because split drops the
			// trailing empty string, and subList(1, 6) keeps b to f; the stored string itself is
			// never trimmed.
			if (list.size() > MAX_SAVE) {
				list = list
						.subList(list.size() - MAX_SAVE, list.size());
			}
		}
		return list;
	}

	public void cleanHistory(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}
}
