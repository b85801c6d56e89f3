/*
 * Flattens one speech dictation result into text. On malformed JSON it returns the words read
 * before the error, which is an empty string if the ws array is missing.
 */
package com.iflytek.traffic.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音听写结果解析
 */
public class JsonParser {

	/**
	 * 听写结果 {"ws":[{"cw":[{"w":"词"}]},...]}：取每个词位的第一候选词，按顺序拼接。
	 */
	public static String parseIatResult(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
				// A word slot with no candidates is skipped instead of failing the whole result.
				if (candidates.length() > 0) {
					text.append(candidates.getJSONObject(0).getString("w"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
