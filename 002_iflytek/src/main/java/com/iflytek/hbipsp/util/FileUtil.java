/*
 * Turns a picture path into Base64 JPEG text through ImageUtil.getimage. Unlike
 * ImageUtil.bitmapToString, any failure propagates to the caller instead of yielding an empty
 * string.
 */
package com.iflytek.hbipsp.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 文件描述：文件内容读取
 */
public class FileUtil {

	/**
	 * 图片缩小、压缩后的 Base64 内容（JPEG）
	 */
	public static String getImageFileContent(String path) throws Exception {
		Bitmap bitmap = ImageUtil.getimage(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}
