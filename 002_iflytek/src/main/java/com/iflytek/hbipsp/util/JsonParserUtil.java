/*
 * Joins the first candidate word of each position in a dictation result, so ws
 * [{cw:[{w:"你"}]},{cw:[{w:"好"}]}] gives 你好.
 */
package com.iflytek.hbipsp.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 文件描述：解析语音听写结果 {"ws":[{"cw":[{"w":"词"}]}]}
 */
public class JsonParserUtil {

	/**
	 * 把每个词位置的第一个候选词连起来
	 */
	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONObject joResult = new JSONObject(new JSONTokener(json));
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
}
