/*
 * Draws the activity's whole window into a bitmap and writes it as a PNG file named from the start
 * and end addresses. It returns quietly if the window has no size yet or the folder cannot be
 * created.
 */
package com.iflytek.traffic.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.iflytek.hbipsp.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截取当前页面，保存为 SD 卡上应用目录（Constant.ROOT_FILE）screen/ 下的 “起点到终点.png”，即提示给用户的路径。
 */
public class ScreenShot {

	public static void shoot(Activity activity, String startAddress, String endAddress) {
		View view = activity.getWindow().getDecorView();
		// A zero width or height means the window is not laid out yet, and Bitmap.createBitmap
		// throws on a non-positive size.
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File(Environment.getExternalStorageDirectory(), Constant.ROOT_FILE + "/screen/");
		if (!dir.exists() && !dir.mkdirs()) {
			bitmap.recycle();
			return;
		}
		File file = new File(dir, startAddress + "到" + endAddress + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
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
			// Recycled in finally, so the bitmap's memory is released whether or not writing
			// succeeded.
			bitmap.recycle();
		}
	}
}
