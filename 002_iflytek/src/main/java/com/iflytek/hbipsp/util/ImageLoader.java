/*
 * Singleton wrapper that turns an existing local path into a file URI before handing it to
 * Universal Image Loader.
 */
package com.iflytek.hbipsp.util;

import android.widget.ImageView;

import java.io.File;

/**
 * 文件描述：按路径显示图片（本地文件或网络地址），由 Universal Image Loader 加载
 */
public class ImageLoader {

	private static ImageLoader instance;

	private ImageLoader() {
	}

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void loadImage(String path, ImageView imageView) {
		String uri = path;
		// Any other value, such as a network address or null, is passed on unchanged.
		if (path != null && new File(path).exists()) {
			uri = "file://" + path;
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView);
	}
}
