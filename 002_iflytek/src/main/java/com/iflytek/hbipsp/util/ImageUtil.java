/*
 * Extends the oshall image helper. loadImg routes a path to the parent's local or web slot. The
 * encoding helpers chain getimage, imgToBase64 and bitmapToString, and compressPicture runs them
 * over a list of paths to build upload JSON.
 */
package com.iflytek.hbipsp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 文件描述：图片工具。加载、Base64、缩放和压缩沿用 oshall 的 ImageUtil，这里补充本应用用到的方法。
 */
public class ImageUtil extends com.iflytek.oshall.utils.ImageUtil {

	/**
	 * 第三个参数可以是本地文件，也可以是网络地址（头像地址 headAddress 两种都有）；
	 * 本地文件存在时显示本地文件，否则显示该地址，为空时再用 webImg。
	 */
	public static void loadImg(Context context, int imgId, String localImg, String webImg,
			ImageView imageView) {
		// A non-empty local value that is not an existing file is treated as a web address, and
		// webImg is then ignored. An empty, null or existing local path is passed through
		// unchanged.
		if (localImg != null && localImg.length() > 0 && !new File(localImg).exists()) {
			com.iflytek.oshall.utils.ImageUtil.loadImg(context, imgId, null, localImg, imageView);
		} else {
			com.iflytek.oshall.utils.ImageUtil.loadImg(context, imgId, localImg, webImg, imageView);
		}
	}

	/**
	 * 读取本地图片，失败返回 null
	 */
	public static Bitmap readBitmap(String imgPath) {
		try {
			return BitmapFactory.decodeFile(imgPath);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 图片（JPEG，质量100）的 Base64 编码
	 */
	public static String imgToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 本地图片缩小（800x800以内）、压缩（500KB以内）后的 Base64 编码；失败返回 ""
	 */
	public static String bitmapToString(String path) {
		try {
			// If getimage yields null, the result is null rather than the empty string returned on
			// exceptions.
			return imgToBase64(getimage(path));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 把图片写入文件（JPEG，质量100）
	 */
	public void bitmapToFile(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// The stream is closed in finally, so a failing write still releases the file.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 按顺序压缩每张图片，每张一个对象 {fileName, imgContent}
	 */
	public JSONArray compressPicture(List<String> paths) {
		JSONArray array = new JSONArray();
		for (String path : paths) {
			JSONObject object = new JSONObject();
			try {
				// A JSONException leaves a partly filled object that is still appended, and a
				// failed image gives an empty imgContent. The array therefore has one element per
				// path, in the order given.
				object.put("fileName", new File(path).getName());
				object.put("imgContent", bitmapToString(path));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(object);
		}
		return array;
	}
}
