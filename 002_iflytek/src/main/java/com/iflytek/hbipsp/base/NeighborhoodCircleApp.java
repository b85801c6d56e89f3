/*
 * Application class that runs MyApp's setup and then sets the shared top bar and status bar
 * resources for BaseActivity. It points BaseRequstUtils at the portal URL and exposes itself
 * through getInce. Login state is held in the static sAccount, and image loading uses one shared
 * loader with common display options.
 */
package com.iflytek.hbipsp.base;

import android.graphics.Bitmap;

import com.iflytek.hbipsp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class NeighborhoodCircleApp extends MyApp {

    /**
     * Request code that CircleBaseActivity matches when a login screen returns.
     */
    public static final int REQUEST_LOGIN = 23;

    public static final int REQUEST_AUTHORITY = 24;
    public static Account sAccount;


    private  static NeighborhoodCircleApp sInce;
    public static int mAppType = 0;
    public static final int testType = 1;

    public static NeighborhoodCircleApp getInce(){
        return sInce;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseActivity.top_bar_bg = R.drawable.shape_action_bar_gradient;
        BaseActivity.statusbar_color = R.color.purple_top;
        // Read once at startup; the "portal.ip" system property overrides the built-in default.
        BaseRequstUtils.setBaseURL(getProtalIp());
        sInce = this;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Logged in simply means an Account has been stored; nothing here checks its contents.
     */
    public static boolean isLogin(){
        return  sAccount != null;
    }

    public static String getProtalIp() {
        return System.getProperty("portal.ip", "http://172.16.16.32:6888/mserver/rest/ms/");
    }

    public static String getProtalHtmlIp() {
        return "http://172.16.16.27/h5/nafc/";
    }

    public static String getImageUploadIp() {
        return "http://172.16.16.46:10115/iFly-Image/rest/img/upload";

    }
    public ImageLoader mImageLoader;

    /**
     * One placeholder serves for loading, empty URIs and failures; images are cached in memory and
     * on disk. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    public DisplayImageOptions mOption = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.similar_img_df)
            .showImageForEmptyUri(R.drawable.similar_img_df)
            .showImageOnFail(R.drawable.similar_img_df).cacheInMemory(true)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).build();

}
