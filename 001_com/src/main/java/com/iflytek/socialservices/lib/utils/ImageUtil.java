/*
 * Loads, shrinks, encodes and saves bitmaps, and shows round avatar images through the shared
 * Universal Image Loader singleton. The static helpers sample a file down by first reading only
 * its bounds, then re-encode it in a loop until it drops under a byte limit: 500KB JPEG through
 * getimage, 100KB PNG through getImage. Instance methods rely on the constructor's init, which
 * builds rootPath under external storage (or the app files dir) and a per-day subfolder
 * todayRootPath. saveNewPicture, saveNewRecord and setImageFile work in that per-day folder, and
 * setTodayRootPath can point it elsewhere. Both save methods shrink the long side to 1024 and
 * close their stream in finally.
 */
package com.iflytek.socialservices.lib.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.example.pluginsharelib.R;
import com.iflytek.android.framework.util.StringUtils;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 对图片进行操作
 * 
 */
@SuppressLint("SimpleDateFormat")
public class ImageUtil {
	/** 抽样压缩时的最大宽高 */
	private static final int MAXWIDTH = 640;
	private static final int MAXHEIGHT = 480;
	/**
	 * Set once by init; todayRootPath is rootPath plus the string from DateUtils.getDate(), so it
	 * only exists on disk after a mkdir of rootPath.
	 */
	private String rootPath, todayRootPath;
	private String catchImage;
	/**
	 * One process-wide loader shared by all callers; loadRoundHead fetches it again if it is null.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static final int CORNER_RADIUS_PIXELS = 60;

	public ImageUtil(Context context) {
		// init must run first, because rootPath is null until it is set there.
		init(context);
		File file = new File(rootPath);
		if (!file.exists()) {
			// mkdir creates only the last level, which works here because the storage root already
			// exists.
			file.mkdir();
		}
	}
	
	/**
	 * 循环降低质量压缩，直到不大于100KB
	 * @param bmp
	 * @return
	 */
	private Bitmap compressImage(Bitmap bmp) {
		Bitmap myBitmap = null;
		// 首先进行一次大范围的压缩
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The first encode only measures the size; a bitmap already at or below 100KB skips the
		// loop and is decoded straight back.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		int options = 100;
		int size = baos.toByteArray().length;
		while (size / 1024 > 100) {	 // 循环判断如果压缩后图片是否大于100KB,大于继续压缩
			baos.reset();
			bmp.compress(Bitmap.CompressFormat.PNG, options, baos);
			// Qualities tried are 100, 100, 90 … 10, because each pass encodes first and lowers
			// options afterwards.
			options -= 10;// 每次都减少10
			size = baos.toByteArray().length;
			if (options <= 0) {
				// Setting size to 1014 gives 1014/1024 == 0 in integer division, which ends the
				// loop once options reaches 0, however large the output still is.
				size = 1014;
			}
		}
		// 将压缩后的数据重新解码为图片
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// The result is a new bitmap decoded from the last encoded bytes; the input bmp is left as
		// it was.
		myBitmap = BitmapFactory.decodeStream(isBm, null, null);
		return myBitmap;
	}
	
	/**
	 * 图片压缩，循环降低JPEG质量直到不大于500KB
	 * @param bitmap
	 */
	public static Bitmap compressPic(Bitmap bitmap) {
		int options = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int size = baos.toByteArray().length;
		// Same loop as compressImage, but with JPEG and a 500KB limit. For example, a 700KB image
		// tries 100, then 90, and stops at the first pass that yields 500KB or less.
		while (size / 1024 > 500) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;// 每次都减少10
			size = baos.toByteArray().length;
			if (options <= 0) {
				size = 1014;
			}
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	
	/**
	 * 按800x800的尺寸抽样读取图片，再进行质量压缩
	 * @param path
	 * @return
	 */
	public static Bitmap getimage(String path) {
		// 这部分用于对图片压缩
		Bitmap bitmap = revitionImageSize(path, 800, 800);
		// The sampled decode can return null for a file that is not an image; a missing file
		// throws instead, through revitionImageSize.
		if (bitmap == null)
			return null;
		return compressPic(bitmap);
	}
	/**
	 * 将图片转换成Base64编码的字符串
	 */
	public static String imgToBase64(String imgPath) {
		String result = null;
		Bitmap bmp=null;
		// A blank path leaves bmp null, so the method returns null without touching the disk.
		if (StringUtils.isNotBlank(imgPath)) {
			bmp=readBitmap(imgPath);
		}
		if (bmp != null) {
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				// The bytes are always re-encoded as PNG, whatever format the source file used.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
				baos.flush();
				baos.close();
				// Base64.DEFAULT 每76个字符后加一个换行符
				result = Base64.encodeToString(baos.toByteArray(),
						Base64.DEFAULT);
			} catch (Exception e) {
			} finally {
				try {
					if (null != baos) {
						baos.flush();
						baos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	private void init(Context context) {
		rootPath = getSDPath(context) + File.separator + "iFlytek_SmartXY"
				+ File.separator;
		todayRootPath = rootPath + DateUtils.getDate() + File.separator;
		catchImage = rootPath + "image.jpg";
	}

	public static void loadRoundHead(Context context,int imageDefaultId,String filePath,String url,ImageView imageview){
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.me_unhead)
				.showImageOnFail(R.drawable.me_unhead)
				.cacheInMemory(false)
				.cacheOnDisc(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(context, imageDefaultId))).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();

		String path=null;
		// A local file that exists wins over the url; both caches are cleared first so an older
		// copy at that path is not shown.
		if(filePath!=null&&new File(filePath).exists()){
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
			path="file://"+filePath;
			imageLoader.displayImage(path, imageview, options);
			
		}else{
			imageLoader.displayImage(url, imageview, options);
		}
		
	}

	/**
	 * 读取Bitmap对象
	 * 
	 * @param fileName
	 * @return
	 */
	private static Bitmap readBitmap(String fileName) {
		Bitmap bitmap = null;
		try {
			// decodeFile returns null on an unreadable file, and any exception is also turned into
			// null.
			bitmap=BitmapFactory.decodeFile(fileName);
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * 指定图片路径和压缩后的尺寸，将原始图片按尺寸抽样读取后返回，读取失败时抛出IOException
	 * @param path
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap revitionImageSize(String path, int width, int height) {
		Bitmap bitmap = null;
		try {
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, the decode returns null and only fills outWidth and
			// outHeight.
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			int targetSize=0;
			// Finds the smallest shift that fits both limits. For example, 3200x2400 against
			// 800x800 needs shift 2, since 3200>>2 is 800, which is not greater than 800.
			while ((options.outWidth >> targetSize > width) || (options.outHeight >> targetSize > height)) {
				targetSize++;
			}
			in = new BufferedInputStream(new FileInputStream(new File(path)));
			// inSampleSize 2^targetSize, here 4, decodes the 3200x2400 example at 800x600.
			options.inSampleSize = (int) Math.pow(2.0D, targetSize);
			options.inJustDecodeBounds = false;
			if (in != null) {
				bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
			}
			in.close();
			return bitmap;
		} catch (IOException e) {
			// The IOException, including FileNotFoundException for a missing path, leaves this
			// method unchecked without being wrapped.
			throw sneakyThrow(e);
		}
	}

	/**
	 * @param base64
	 * @return bitmap
	 */
	public Bitmap getBMFromBase64(String base64) {
		// Base64.decode throws IllegalArgumentException on malformed input; decodeByteArray
		// returns null when the bytes are not an image.
		byte[] input = Base64.decode(base64, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(input, 0, input.length);
		return bitmap;
	}

	public String getCatchImage() {
		return catchImage;
	}

	/**
	 * 通过抽样压缩来减少图片在内存中的大小
	 * 
	 * @param path
	 * @return
	 */
	public Bitmap getCompressImage(String path) {
		// 首先只对图片外边界进行读入,内容为空
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// Returns null here; the call only fills the bounds fields of opts.
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		// 对图像进行真是读入
		opts.inJustDecodeBounds = false;
		int w = opts.outWidth;
		int h = opts.outHeight;

		int sample = 1;
		if (w >= h && w > MAXWIDTH) {
			// The sample is the long side divided by the limit, rounded down. For example,
			// 2000x1500 gives 3. A square image uses this width branch.
			sample = (int) (opts.outWidth / ((float) MAXWIDTH));
		} else if (w < h && h > MAXHEIGHT) {
			// For a portrait image 480x1000, 1000/480 ≈ 2.08 rounds down to sample 2.
			sample = (int) (opts.outHeight / ((float) MAXHEIGHT));
		}
		// Both branches give at least 1 whenever they run, and images within limits keep the
		// default 1.
		opts.inSampleSize = sample > 0 ? sample : 1;
		bitmap = BitmapFactory.decodeFile(path, opts);
		return bitmap;
	}

	/**
	 * 通过抽样压缩来减少图片在内存中的大小
	 * @param fileName
	 * @return
	 */
	public Bitmap getImage(String fileName) {
		// 首先只对图片外边界进行读入,内容为空
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(fileName, opts);
		// 对图像进行真是读入
		opts.inJustDecodeBounds = false;
		int w = opts.outWidth;
		int h = opts.outHeight;
		int sample = 1;
		if (w >= h && w > MAXWIDTH) {
			// The sample is rounded down, as in getCompressImage. A square image uses this width
			// branch.
			sample = (int) (opts.outWidth / (float) MAXWIDTH);
		} else if (w < h && h > MAXHEIGHT) {
			sample = (int) (opts.outHeight / (float) MAXHEIGHT);
		}
		opts.inSampleSize = sample > 0 ? sample : 1;
		bitmap = BitmapFactory.decodeFile(fileName, opts);
		// A failed decode stops here, before compressImage would dereference a null bitmap.
		if (bitmap == null)
			return null;
		// 再次对图片进行真实的大小进行压缩
		return compressImage(bitmap);

	}

	public int getRandom() {
		Random random = new Random();
		// nextInt(8999) gives 0..8998, so the result is always a four-digit number from 1000 to
		// 9998.
		int num = random.nextInt(8999) + 1000;
		return num;
	}

	public String getRootPath() {
		return rootPath;
	}

	public String getSDPath(Context context) {
		File sdDir = null;
		boolean sdCardExist = Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState()); // 判断sd卡是否存在
		// Uses the external storage root when it is mounted, otherwise the app's private files
		// directory.
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory(); // 获取跟目录
			System.out.println("ExternalStorageDirectory " + sdDir);
		} else {
			sdDir = context.getFilesDir();
			System.out.println("FilesDir " + sdDir);
		}
		return sdDir.toString();
	}

	public String getTodayRootPath() {
		return todayRootPath;
	}

	/**
	 * 保存拍照图片到sd卡中
	 * @param bitmap
	 * @param fileName 存储图片的文件名称
	 * @return 图片所存储的完整地址
	 */
	@TargetApi(12) public String saveNewPicture(Bitmap bitmap, String fileName) {
		FileOutputStream fo = null;
		//将图按等比例缩小，长边最大为1024
		Bitmap scaleBitmap=null;
		String filepath=null;
		boolean written=false;
		int bitHeight=0;
		int bitWidth=0;
		double zoom=1;
		if (bitmap == null)
				return null;
		bitWidth=bitmap.getWidth();
		bitHeight=bitmap.getHeight();
		if(bitWidth!=0&&bitHeight!=0){
			// zoom is height over width; it stays 1 for a zero dimension so the divisions below
			// never use 0.
			zoom=(double)bitHeight/bitWidth;
		}
		if(bitWidth>bitHeight){
			if(bitWidth>1024){
				// For 4000x3000, zoom is 0.75, so the copy is 1024x768.
				scaleBitmap=Bitmap.createScaledBitmap(bitmap, 1024, (int)Math.ceil(1024*zoom), true);
			}
			
		}else{
			if(bitHeight>1024){
				// A square or portrait image takes this branch: for 3000x4000, ceil(1024/1.333…)
				// gives 768x1024. Images up to 1024 on the long side keep scaleBitmap null and are
				// written unscaled.
				scaleBitmap=Bitmap.createScaledBitmap(bitmap, (int)Math.ceil(1024/zoom), 1024, true);
			}
		}
		

		File file = new File(rootPath);
		if (!file.exists()) {
			file.mkdir();
		}
		File todayFile = new File(todayRootPath);
		if (!todayFile.exists()) {
			todayFile.mkdir();
		}

		// 判断sd卡是否可用
		if (!Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			Log.d("TestFile",
					"SD card is not avaiable/writeable right now.");
			// An empty string, not null, signals unmounted storage, so callers can tell it apart
			// from a failed write.
			return "";
		}else{
			if(StringUtils.isBlank(fileName)){
				String filename = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
						.format(new Date());
				// A blank name becomes a timestamp in yyyy_MM_dd_HH_mm_ss form plus "_" and a
				// four-digit random number, which lowers the chance of a clash within one second.
				filename += "_" + getRandom();
				fileName=filename;
			}
			filepath=todayRootPath+File.separator+fileName+".jpg";
		}
		// 写入sdcard
		try {
			fo = new FileOutputStream(filepath);
			if (fo != null) {
				bitmap.getByteCount();
				//压缩成jpg格式
				if(scaleBitmap!=null){
					written=scaleBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fo);
				}else{
					written=bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fo);
				}
				
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != fo) {
					fo.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Only the scaled copy made here is recycled; the caller still owns bitmap.
		if(scaleBitmap!=null&&!scaleBitmap.isRecycled()){
			scaleBitmap.recycle();
		}

		// null is returned when the write failed. The
		// caller's bitmap is never recycled; only the scaled copy is.
		return written ? filepath : null;
	}
	
	
	
	/**
	 * 保存网络图片到sd卡中
	 * @param bitmap
	 * @param fileName 存储图片的文件名称
	 * @return 图片所存储的完整地址
	 */
	public String saveNewPictureFromWeb(Bitmap bitmap, String fileName) {
		FileOutputStream fo = null;
		//将图按等比例缩小，长边最大为1024
		Bitmap scaleBitmap=null;
		String filepath=null;
		boolean written=false;
		String imagePath=null;
		int bitHeight=0;
		int bitWidth=0;
		double zoom=1;
		if (bitmap == null) {
		
				return null;
		
		}
		filepath="";
		bitWidth=bitmap.getWidth();
		bitHeight=bitmap.getHeight();
		if(bitWidth!=0&&bitHeight!=0){
			zoom=(double)bitHeight/bitWidth;
		}
		if(bitWidth>bitHeight){	
			if(bitWidth>1024){
				scaleBitmap=Bitmap.createScaledBitmap(bitmap, 1024, (int)Math.ceil(1024*zoom), true);
				
			}
			
		}else{
			if(bitHeight>1024){
				scaleBitmap=Bitmap.createScaledBitmap(bitmap, (int)Math.ceil(1024/zoom), 1024, true);
			}
		}
		
		// The name is appended to rootPath, not the per-day folder, and may hold subfolders, which
		// mkdirs creates.
		imagePath=rootPath+fileName;
		File imagefile=new File(imagePath);
		if(!imagefile.exists()){
			if(!imagefile.getParentFile().exists()){
				imagefile.getParentFile().mkdirs();
			}
			try {
				// An empty file is created ahead of the write; a failure is only logged, and the
				// stream opened below then decides the outcome.
				imagefile.createNewFile();
			} catch (IOException e) {
				Log.i("file", "拍照文件创建失败");
			}
		}
		
		File filepath2 = new File(Environment.getExternalStorageDirectory(),
				"iFlytek_SmartXY/download/");
		if(!filepath2.exists()) {
			filepath2.mkdirs();
		}
		
		// 判断sd卡是否可用
		if (!Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			Log.d("TestFile",
					"SD card is not avaiable/writeable right now.");
			return "";
		}else{
			if(StringUtils.isNotBlank(imagePath)){
				filepath=imagePath;
			}
		}
		// 写入sdcard
		try {
			fo = new FileOutputStream(filepath);
			if (fo != null) {
				bitmap.getByteCount();
				Bitmap.CompressFormat format;
				// The name's extension picks the format: .png in any case gives PNG, and anything
				// else is written as JPEG at quality 80.
				if(imagePath.toLowerCase().endsWith(".png")){
					format=Bitmap.CompressFormat.PNG;
				}else{
					format=Bitmap.CompressFormat.JPEG;
				}
				if(scaleBitmap!=null){
					written=scaleBitmap.compress(format, 80, fo);
				}else{
					written=bitmap.compress(format, 80, fo);
				}
				
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != fo) {
					fo.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(scaleBitmap!=null&&!scaleBitmap.isRecycled()){
			scaleBitmap.recycle();
		}
		// null means nothing was written, "" means storage was not mounted, and otherwise the full
		// written path is returned.
		return written ? filepath : null;
	}

	/**
	 * 创建录音存储目录
	 * @return 录音存储的目录，sd卡不可用时为null
	 */
	public String saveNewRecord() {
		File file = new File(rootPath);
		if (!file.exists()) {
			file.mkdir();
		}
		File todayFile = new File(todayRootPath);
		if (!todayFile.exists()) {
			// mkdir needs rootPath to exist, which the lines just above ensure.
			todayFile.mkdir();
		}

		// 判断sd卡是否可用
		if (!Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			Log.d("TestFile",
					"SD card is not avaiable/writeable right now.");
			// The directories may already have been created even when null is returned.
			return null;
		}
		return todayRootPath;
	}

	public void setImageFile() {
		File file = new File(todayRootPath);
		if (!file.exists()) {
			// This creates only the last level and assumes rootPath already exists.
			file.mkdir();
		}
	}
	

	public void setTodayRootPath(String todayRootPath) {
		// Redirects where saveNewPicture, saveNewRecord and setImageFile put their files; rootPath
		// stays unchanged.
		this.todayRootPath = todayRootPath;
	}

	/**
	 * 不声明受检异常而将其原样抛出
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is erased at runtime, so the cast does no check and the checked exception is thrown
		// unchanged. The RuntimeException return type lets callers write throw sneakyThrow(e) so
		// the compiler sees the branch end.
		throw (T) thrown;
	}
	
}
