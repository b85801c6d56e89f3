/*
 * Static helpers for the app's server requests, input checks and photo files, plus a
 * context-holding singleton used for saving JSON to preferences. requestData turns a parameter map
 * into the form fields k and d through changeJson. The ID, phone, password and text checks are
 * independent regex or table checks. Photo capture uses getImgFilePath and checkFile, then
 * readPictureDegree to find the angle that rotateBitmapByDegree applies.
 */
package com.iflytek.hbipsp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.iflytek.android.framework.util.PreferencesUtils;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.mobileXCorebusiness.businessFramework.domain.RequestData;
import com.iflytek.uniform.domain.EncryptionVO;
import com.iflytek.uniform.utils.security.EncryptionService;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Pattern;

/**
 * 文件描述：公共工具类（请求参数、输入校验、拍照文件）
 */
public class CommUtil {

	private static final String TAG = CommUtil.class.getSimpleName();

	/** 应用在存储卡上的根目录 **/
	private static final String ROOT_FILE = "iFlytek_HBIPSP";

	/** 身份证前17位的加权因子 **/
	private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

	/** 身份证校验码（按加权和除以11的余数取） **/
	private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	private static CommUtil instance;

	private Context context;

	public CommUtil() {
	}

	private CommUtil(Context context) {
		// The application context is kept so that the singleton does not hold on to an activity.
		this.context = context.getApplicationContext();
	}

	public static CommUtil getInstance(Context context) {
		if (instance == null) {
			instance = new CommUtil(context);
		}
		return instance;
	}

	/**
	 * 组装请求参数：方法编号 + 参数JSON 组成 RequestData，作为表单参数 d 发送；
	 * k 为密钥（不加密时为空串）。
	 *
	 * @param isEncrypt 是否加密
	 * @param methodId  服务端方法编号
	 * @param dataMap   业务参数
	 * @return 表单参数 {k, d}
	 */
	public static Map<String, String> requestData(boolean isEncrypt, String methodId,
			Map<String, String> dataMap, Context context) {
		Gson gson = new Gson();
		RequestData requestData = new RequestData();
		requestData.setMethodId(methodId);
		// params is itself a JSON string, so the map is encoded twice: first as an object turned
		// into text, then as a string field inside RequestData.
		requestData.setParams(gson.toJson(changeJson(dataMap)));
		String data = gson.toJson(requestData);
		Map<String, String> map = new HashMap<String, String>();
		if (isEncrypt) {
			// The encrypted path uses the context argument, not the singleton's field.
			EncryptionVO vo = EncryptionService.encrypt(data, context);
			map.put("k", vo.getKey());
			map.put("d", vo.getData());
		} else {
			map.put("k", "");
			map.put("d", data);
		}
		return map;
	}

	/**
	 * Map 转为 JSON 对象，每个值作为字符串属性
	 */
	public static JsonObject changeJson(Map<String, String> dataMap) {
		JsonObject json = new JsonObject();
		if (dataMap != null) {
			for (Entry<String, String> entry : dataMap.entrySet()) {
				json.addProperty(entry.getKey(), entry.getValue());
			}
		}
		return json;
	}

	/**
	 * 证件号码****显示：保留前3位和后2位
	 */
	public static String getNo(String no) {
		if (!StringUtils.isBlank(no) && no.length() >= 6) {
			StringBuilder sb = new StringBuilder();
			sb.append(no.subSequence(0, 3));
			// The number of stars is the length minus 5, so the length is preserved: 18 characters
			// become 3 digits, 13 stars and 2 digits. Blank input or input shorter than 6 comes
			// back unchanged.
			for (int i = 0; i < no.length() - 5; i++) {
				sb.append("*");
			}
			sb.append(no.subSequence(no.length() - 2, no.length()));
			no = sb.toString();
		}
		return no;
	}

	/**
	 * 校验身份证号码：15位全数字，或18位（前17位数字，出生日期有效，校验码正确）
	 */
	public static boolean checkIdcard(String idcard) {
		if (StringUtils.isBlank(idcard)) {
			return false;
		}
		// Trimming and upper-casing let surrounding spaces and a lower-case x check digit pass.
		String id = idcard.trim().toUpperCase();
		if (id.length() == 15) {
			// A 15-digit number holds a two-digit year at positions 6 to 11, so 19 is prepended
			// before the date check; this form has no check digit.
			return id.matches("^\\d{15}$") && isDate("19" + id.substring(6, 12));
		}
		if (id.length() != 18 || !id.matches("^\\d{17}[\\dX]$")) {
			return false;
		}
		if (!isDate(id.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Each of the first 17 digits is multiplied by its weight, and the sum modulo 11
			// indexes ID_CHECK; a remainder of 2, for example, requires X as the last character.
			sum += (id.charAt(i) - '0') * ID_WEIGHT[i];
		}
		return ID_CHECK[sum % 11] == id.charAt(17);
	}

	private static boolean isDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible dates, such as a 13th month or a 30th of
		// February, instead of rolling them over.
		format.setLenient(false);
		try {
			format.parse(yyyyMMdd);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * 手机号码：1开头的11位数字
	 */
	public static boolean isMobilePhone(String phone) {
		// The second digit must be 3 to 9, so numbers starting with 10, 11 or 12 fail.
		return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
	}

	/**
	 * 密码只能是字母、数字
	 */
	public static boolean isMatcherPassword(String password) {
		return password != null && Pattern.matches("^[A-Za-z0-9]+$", password);
	}

	/**
	 * 昵称、标题：只允许汉字、字母、数字和下划线
	 */
	public static boolean vertifyInput(String input) {
		return input != null && Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$", input);
	}

	/**
	 * 内容中不含特殊字符（表情等非常用字符及 <>&\"'\\）时返回 true
	 */
	public static boolean StringFilter(String str) {
		if (str == null) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// A surrogate is half of a character beyond the basic plane, which covers most emoji;
			// a single hit ends the scan.
			if (Character.isSurrogate(c) || "<>&\"'\\".indexOf(c) >= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 保存对象的JSON
	 */
	public void saveObject(String json, String key) {
		PreferencesUtils.putString(context, key, json);
	}

	/**
	 * 拍照图片存放目录（以 / 结尾）
	 */
	public static String getImgFilePath() {
		return Environment.getExternalStorageDirectory() + File.separator + ROOT_FILE
				+ File.separator + "img" + File.separator;
	}

	/**
	 * 确认文件可用：不存在时创建目录和文件
	 */
	public static boolean checkFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			return true;
		}
		File parent = file.getParentFile();
		// Missing parent directories are created first; if that fails, the file cannot be made.
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			return false;
		}
		try {
			return file.createNewFile();
		} catch (IOException e) {
			Log.e(TAG, "创建文件失败 " + path);
			return false;
		}
	}

	/**
	 * 读取图片的旋转角度
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Only the three rotation tags map to an angle. Normal, flipped or missing orientation
			// gives 0, and so does an unreadable file.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 将图片按照角度旋转
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
		if (bm == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap returnBm = bm;
		try {
			// On OutOfMemoryError, returnBm stays the source, so the picture comes back unrotated.
			returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		// The source is recycled only when a different bitmap came back, so the returned bitmap is
		// never one recycled here.
		if (returnBm != bm) {
			bm.recycle();
		}
		return returnBm;
	}
}
