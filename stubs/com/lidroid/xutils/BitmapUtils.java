// Stand-in for xUtils' BitmapUtils: displays an image from a URL or file path into an ImageView through Universal Image Loader.
package com.lidroid.xutils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public <T extends View> void display(T container, String uri) {
        if (!(container instanceof ImageView) || uri == null) {
            return;
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        // Image Loader reads local files only through a file:// URI.
        String imageUri = uri.startsWith("/") ? "file://" + uri : uri;
        imageLoader.displayImage(imageUri, (ImageView) container);
    }
}
