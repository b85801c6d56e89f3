/*
 * Loads images into ImageViews through the shared Universal Image Loader singleton, preferring a
 * local file over a web URL, and converts bitmaps to and from files and Base64 text. Files go
 * under a folder on external storage whose path is built once when the class loads. The
 * constructor creates that folder, and saveNewPictureFromWeb writes photos below it after
 * shrinking their long side to 1024 pixels. getimage runs revitionImageSize, which decodes with a
 * power-of-two sample size so the image fits 800 by 800, and then compressPic, which lowers JPEG
 * quality until the encoded bytes are about 500 KB or less or quality runs out.
 */
package com.iflytek.oshall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    public static final String HEAD_DIR = "headImg";
    public static final String DOWN_APK_PATH = "download";
    /**
     * 图片圆角，像素
     */
    public static final int CORNER_RADIUS_PIXELS = 60;
    private static final String TAG = ImageUtil.class.getSimpleName();
    private static final String ROOT_FILE = "iFlytek_OSHall";
    /**
     * Built once at class load and ending with a separator, so callers append relative names such
     * as picturePath directly.
     */
    private static String rootPath = Environment.getExternalStorageDirectory() + File.separator + ROOT_FILE + File.separator;
    /**
     * Shared by both load methods; the field is public and not final, which is why they check it
     * for null before use.
     */
    public  static ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * mkdir creates only the last folder level, so this relies on the external storage directory
     * already existing; a failure is only logged.
     */
    public ImageUtil() {
        File file = new File(rootPath);
        if (!file.exists()) {
            if (!file.mkdir())
                Log.e(TAG, "fail create dir "+ rootPath);
        }
    }

    /**
     * Any exception from decoding is swallowed, so callers only need to check for a null result.
     */
    private static Bitmap readBitmap(String imgPath) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(imgPath);
        } catch (Exception ee) {
        }
        return bitmap;
    }

    public String getRootPath() {
        return rootPath;
    }

    /**
     * The same placeholder resource covers the loading, empty-URI and failure states. Nothing is
     * cached in memory or on disc, IN_SAMPLE_POWER_OF_2 lets the loader subsample large images by
     * powers of two, and RGB_565 uses two bytes per pixel.
     */
    public static DisplayImageOptions getImageOption(int displayImg) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(displayImg)
                .showImageOnFail(displayImg)
                .showImageOnLoading(displayImg)
                .resetViewBeforeLoading(false)
                .cacheInMemory(false)//不加载内存缓存
                .cacheOnDisc(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

    /**
     * The fixed R.mipmap.home_ad_default resource fills every state, and unlike the other option
     * sets here, results are cached on disc.
     */
    public static DisplayImageOptions getImageOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.home_ad_default)
                .showImageOnLoading(R.mipmap.home_ad_default)
                .showImageOnFail(R.mipmap.home_ad_default)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }


    /**
     * 加载圆角图片
     *
     * @param context
     * @param imgId     默认图片
     * @param cornerPx  圆角大小
     * @param localImg  本地图片路径
     * @param webImg    网络图片路径
     * @param imageView
     */
    public static void loadRoundImg(Context context, int imgId, int cornerPx, String localImg, String webImg,
                                    ImageView imageView) {
        // Gets the singleton again if the public field was cleared.
        if (imageLoader == null)
            imageLoader = ImageLoader.getInstance();
        // Options are rebuilt on each call. cornerPx goes through DensityUtil.dip2px before
        // RoundedBitmapDisplayer uses it, and EXACTLY scales the decoded image down to the target
        // size.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(imgId)
                .showImageOnFail(imgId)
                .cacheInMemory(false)
                .cacheOnDisc(false)
                .bitmapConfig(Bitmap.Config.RGB_565)//设置为RGB565比起默认的ARGB_8888要节省大量的内存
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(context, cornerPx)))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // The local path is used only when it is non-null and the file exists. Otherwise webImg is
        // shown, and a null or empty webImg shows imgId through showImageForEmptyUri.
        if (localImg != null && new File(localImg).exists()) {
            // Both loader caches are emptied before a local display, so an image saved again to
            // the same path is read fresh. This clears cached entries for every image, not just
            // this one.
            imageLoader.clearMemoryCache();
            imageLoader.clearDiscCache();
            String uri = "file://" + localImg;
            imageLoader.displayImage(uri, imageView, options);
        } else {
            imageLoader.displayImage(webImg, imageView, options);
        }
    }

    /**
     * @param context
     * @param imgId
     * @param localImg  本地图片路径
     * @param webImg    网络图片路径
     * @param imageView
     */
    public static void loadImg(Context context, int imgId, String localImg, String webImg,
                               ImageView imageView) {
        if (imageLoader == null)
            imageLoader = ImageLoader.getInstance();

        // Same options as loadRoundImg without the rounded-corner displayer; the local-first
        // choice and cache clearing below follow the same rules.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(imgId)
                .showImageOnFail(imgId)
                .cacheInMemory(false)//不加载内存缓存
                .cacheOnDisc(false)
                .bitmapConfig(Bitmap.Config.RGB_565)//设置为RGB565比起默认的ARGB_8888要节省大量的内存
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        if (localImg != null && new File(localImg).exists()) {
            imageLoader.clearMemoryCache();
            imageLoader.clearDiscCache();
            String uri = "file://" + localImg;
            imageLoader.displayImage(uri, imageView, options);
        } else {
            imageLoader.displayImage(webImg, imageView, options);
        }
    }


    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
     * returns null when the bytes are not a decodable image.
     */
    public Bitmap getBMFromBase64(String base64String) {
        byte[] bitmapArray;
        bitmapArray = Base64.decode(base64String, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        return bitmap;
    }

    /**
     * 把网络拍照图片转存至本地
     *
     * @param cameraPhoto
     * @param picturePath
     * @return
     */
    public String saveNewPictureFromWeb(Bitmap cameraPhoto, String picturePath) {
        Bitmap bitmap = null;
        String filePath = "";
        String fileName = "";
        // A null photo returns null, which differs from the empty string returned when a write
        // fails.
        if (cameraPhoto == null) {
            return null;
        }
        int picwidth = cameraPhoto.getWidth();
        int picheight = cameraPhoto.getHeight();
        // lev is height divided by width; it stays 1.0 for a zero-sized bitmap so the divisions
        // below stay finite.
        Double lev = 1.0;
        if (picwidth != 0 && picheight != 0) {
            lev = picheight * 1.0 / picwidth;
        }
        Bitmap newbitmap = null;
        // Only the longer side is capped at 1024 and the other side keeps the ratio. For
        // 2048x1536, lev is 0.75 and the copy is 1024x768; for 1536x2048, lev is about 1.333 and
        // ceil(1024/1.333) gives 768x1024. Squares take the height branch, and images within 1024
        // leave newbitmap null, so the original is written unscaled.
        if (picwidth > picheight) {
            if (picwidth > 1024) {
                newbitmap = Bitmap.createScaledBitmap(cameraPhoto, (int) (1024), (int) Math.ceil(1024 * lev), true);
            }
        } else {
            if (picheight > 1024) {
                newbitmap = Bitmap.createScaledBitmap(cameraPhoto, (int) Math.ceil(1024 / lev), (int) (1024), true);
            }
        }
        // picturePath is relative to rootPath and may contain subfolders. The parent folders and
        // an empty file are created first, and failures are only logged.
        filePath = rootPath + picturePath;

        File file = new File(filePath);
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (!parent.exists())
                if (file.getParentFile().mkdirs()) {
                }
            try {
                if (file.createNewFile()) {
                }
            } catch (IOException e) {
                Log.i("file", "拍照文件创建失败");
            }
        }

        // The download folder under the root is created here whatever the picture path is.
        File downFile = new File(rootPath + DOWN_APK_PATH + File.separator);
        if (!downFile.exists()) {
            downFile.mkdirs();
        }
        String sdStatus = Environment.getExternalStorageState();
        // When external storage is not mounted, nothing is written and the method returns the
        // empty string.
        if (!Environment.MEDIA_MOUNTED.equals(sdStatus)) { // 检测sd是否可用
            Log.d("TestFile", "SD card is not avaiable/writeable right now.");
        } else {
            // fileName holds filePath while writing and is reset to empty on any failure, so the
            // result is either the written path or the empty string.
            if (StringUtils.isNotBlank(filePath)) {
                fileName = filePath;
            }
            FileOutputStream b = null;
            try {
                b = new FileOutputStream(fileName);
                bitmap = cameraPhoto;
                bitmap.getByteCount();

                // 按扩展名选择压缩格式
                Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;
                if (filePath.toLowerCase().endsWith(".png")) {
                    mFormat = Bitmap.CompressFormat.PNG;
                }
                if (newbitmap != null) {
                    if (!newbitmap.compress(mFormat, 80, b)) {// 把数据写入文件
                        fileName = "";
                    }
                } else {
                    if (!bitmap.compress(mFormat, 80, b)) {// 把数据写入文件
                        fileName = "";
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                fileName = "";
            } catch (Exception e) {
                e.printStackTrace();
                fileName = "";
            } finally {
                try {
                    if (b != null) {
                        b.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    fileName = "";
                }
            }
            // Only the scaled copy is recycled; cameraPhoto belongs to the caller and stays
            // usable.
            if (newbitmap != null && !newbitmap.isRecycled()) {
                newbitmap.recycle();
            }
        }
        return fileName;
    }

    /**
     * 图片Base64编码
     *
     * @param imgPath
     * @return
     */
    public static String imgToBase64(String imgPath) {
        // Returns null when the path is blank, the file can't be decoded or encoding throws.
        // Otherwise it returns JPEG bytes at quality 100, Base64-encoded with DEFAULT flags, which
        // insert line breaks.
        Bitmap bitmap = null;
        String result = null;
        if (StringUtils.isNotBlank(imgPath))
            bitmap = readBitmap(imgPath);
        if (bitmap != null) {
            ByteArrayOutputStream out = null;
            try {
                out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                byte[] imgBytes = out.toByteArray();
                result = Base64.encodeToString(imgBytes, Base64.DEFAULT);
            } catch (Exception e) {
            } finally {
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * The decode must come first so that compressPic works on the reduced bitmap. The result is a
     * new bitmap decoded from the compressed bytes.
     */
    public static Bitmap getimage(String srcPath) throws Exception {
        Bitmap bitmap = revitionImageSize(srcPath, 800, 800);
        bitmap = compressPic(bitmap);
        return bitmap;
    }

    /**
     * Opens the file twice. The bounds-only pass returns no bitmap and uses up the stream, so a
     * fresh stream is opened for the real decode with the chosen sample size.
     */
    public static Bitmap revitionImageSize(String srcPath, int w, int h) throws IOException {
        BufferedInputStream in;
        try {
            in = new BufferedInputStream(new FileInputStream(new File(srcPath)));
            //载入确定图片大小
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            int i = 0;
            while (true) {
                // Finds the smallest i for which both dimensions shifted right by i fit within w
                // and h, then samples by 2^i. For a 3000x2000 image and 800x800, i=2 gives
                // 750x500, so inSampleSize is 4. A failed bounds pass leaves both dimensions at
                // -1, which fit at i=0.
                if ((options.outWidth >> i <= w) && (options.outHeight >> i <= h)) {
                    in = new BufferedInputStream(new FileInputStream(new File(srcPath)));
                    options.inSampleSize = (int) Math.pow(2.0D, i);
                    options.inJustDecodeBounds = false;
                    if (in != null) {
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    }
                    in.close();
                    in = null;
                    break;
                }
                i += 1;
            }
            return bitmap;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * 图片质量压缩至500KB
     *
     * @param image
     * @return
     * @throws Exception
     */
    private static Bitmap compressPic(Bitmap image) throws Exception {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 质量压缩方法，80表示压缩掉20%;如果不压缩是100，表示压缩率为0
            int options = 100;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            int length = baos.toByteArray().length;
            // 循环判断如果压缩后图片是否大于500kb
            while (length / 1024 > 500) {
                baos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
                length = baos.toByteArray().length;
                // 质量已降到最低时结束循环
                if (options <= 0) {
                    // Setting length to 1014 makes length / 1024 zero, which ends the loop once
                    // quality reaches zero; the last encoding kept is then at quality 10.
                    length = 1014;
                }
            }
            // The size bound applies to the encoded JPEG bytes, not to the memory of the decoded
            // bitmap returned here.
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
            return bitmap;
        } catch (Exception e) {
            throw e;
        }
    }
}
