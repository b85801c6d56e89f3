/*
 * Reads mock response text for test mode. The name plus ".json" is looked up in the app's assets
 * first, then as a classpath resource beside cls, and the bytes are decoded as UTF-8. A missing
 * file and a read error both yield an empty string.
 */
package com.iflytek.hbipsp.base;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件描述：测试模式下读取本地模拟数据：assets 中的 <名称>.json，没有时找 cls 同包下的资源文件
 */
public class Jave2JsonFile {

	private Context context;

	private Class<?> cls;

	public Jave2JsonFile(Context context, Class<?> cls) {
		this.context = context;
		this.cls = cls;
	}

	/**
	 * 读取模拟数据，找不到时返回 ""
	 */
	public String getFile2Json(String name) {
		String fileName = name + ".json";
		InputStream in = null;
		try {
			// A missing asset throws IOException, while getResourceAsStream returns null instead;
			// the null check below covers that case.
			try {
				in = context.getAssets().open(fileName);
			} catch (IOException e) {
				in = cls.getResourceAsStream(fileName);
			}
			if (in == null) {
				return "";
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
