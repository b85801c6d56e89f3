/*
 * Runs a real-name certification screen that takes one to three photos with the camera, lets the
 * user confirm or retake each one, and uploads them with the name and ID number it was started
 * with. Each thumbnail ImageView carries a "no"/"yes" tag that records whether its slot holds a
 * confirmed photo; loadSubmitLayout reads these tags to decide whether submit is enabled.
 * currentImgPath names the slot being worked on and flows from onClick through the camera result
 * and onCameraBack to the preview and the sure handler. The four paths are kept across recreation
 * through onSaveInstanceState, and server replies arrive through handleMessage on the activity's
 * Handler.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CertifyPopupwindow;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ErrorMessage;
import com.iflytek.hbipsp.util.FileUtil;
import com.iflytek.hbipsp.util.ImageUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Handler.Callback so that VolleyUtil replies, posted to the handler made in onCreate,
 * reach handleMessage on the main thread.
 */
public class CertifyActivity extends BaseActivity implements Handler.Callback {

	/**
	 * Fixed camera output files, one per slot; loadImage and the sure handler tell the slots apart
	 * by the "certify1", "certify2" and "certify3" substrings of these names.
	 */
	private static final String CAMERA_IMAGE_SAVE_PATH1 = CommUtil
			.getImgFilePath() + "certify1.jpg";
	private static final String CAMERA_IMAGE_SAVE_PATH2 = CommUtil
			.getImgFilePath() + "certify2.jpg";
	private static final String CAMERA_IMAGE_SAVE_PATH3 = CommUtil
			.getImgFilePath() + "certify3.jpg";

	private SmartCityApplication application;
	private Handler handler;
	private VolleyUtil mVolleyUtil;
	private LoadingDialog loadingDialog;
	/**
	 * type selects the requirement: "1" needs only photo 1, "2" needs all three; with any other
	 * value submit is never enabled. name and sfzh are sent unchanged in the upload.
	 */
	private String type, name, sfzh;
	private CertifyPopupwindow certifyPopupwindow;
	private ImageLoader imageLoader;
	private ImageUtil imageUtil;
	/**
	 * When the URI is empty or decoding fails, ImageLoader shows the default head icon instead.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.icon_head_default)
			.showImageOnFail(R.drawable.icon_head_default)
			.imageScaleType(ImageScaleType.EXACTLY).build();
	@ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout backView;
	@ViewInject(id = R.id.title)
	private TextView titleView;
	@ViewInject(id = R.id.certify_notice, listenerName = "onClick", methodName = "onClick")
	private TextView notice;
	@ViewInject(id = R.id.certify_photo01, listenerName = "onClick", methodName = "onClick")
	private ImageView photo01;
	@ViewInject(id = R.id.certify_photo02, listenerName = "onClick", methodName = "onClick")
	private ImageView photo02;
	@ViewInject(id = R.id.certify_photo03, listenerName = "onClick", methodName = "onClick")
	private ImageView photo03;
	@ViewInject(id = R.id.certify_sure, listenerName = "onClick", methodName = "onClick")
	private TextView submit;
	@ViewInject(id = R.id.certify_body)
	private RelativeLayout body;
	// 确定
	@ViewInject(id = R.id.sure, listenerName = "onClick", methodName = "onClick")
	private TextView sure;
	@ViewInject(id = R.id.retake, listenerName = "onClick", methodName = "onClick")
	private TextView retake;
	@ViewInject(id = R.id.certify_img)
	private ImageView certifyImg;

	@ViewInject(id = R.id.img_layout)
	private LinearLayout imgLayout;
	@ViewInject(id = R.id.certify_submit_layout)
	private LinearLayout submitLayout;
	/**
	 * Path of the slot currently being taken or previewed; null until the user first taps a
	 * thumbnail.
	 */
	private String currentImgPath;
	/**
	 * Paths of confirmed photos, set only by the sure handler; resetImageView uses them to redraw
	 * thumbnails after recreation.
	 */
	private String currentImgPath1, currentImgPath2, currentImgPath3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The paths are restored before initData, because initData calls resetImageView, which
		// reads all four of them.
		if (savedInstanceState != null) {
			currentImgPath = savedInstanceState.getString("path");
			currentImgPath1 = savedInstanceState.getString("path1");
			currentImgPath2 = savedInstanceState.getString("path2");
			currentImgPath3 = savedInstanceState.getString("path3");
		}
		setContentView(R.layout.activity_certify);
		application = (SmartCityApplication) this.getApplication();
		handler = new Handler(this);
		imageUtil = new ImageUtil();
		imageLoader = ImageLoader.getInstance();
		certifyPopupwindow = new CertifyPopupwindow(CertifyActivity.this);
		loadingDialog = new LoadingDialog(CertifyActivity.this, "正在上传认证信息，请稍后...");
		initData();
	}

	private void initData() {
		mVolleyUtil = new VolleyUtil(this, handler);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		name = intent.getStringExtra("name");
		sfzh = intent.getStringExtra("sfzh");
		submitLayout.setVisibility(View.VISIBLE);
		imgLayout.setVisibility(View.GONE);
		titleView.setText("证件上传");
		// 提交按钮设为不可点击
		submit.setClickable(false);
		submit.setBackgroundResource(R.drawable.bg_login_btn_unable);
		// Every slot starts unconfirmed; resetImageView, which runs after this, flips restored
		// slots to "yes".
		photo01.setTag("no");
		photo02.setTag("no");
		photo03.setTag("no");
		// With type "1" the body layout is hidden, so only photo 1 is requested and
		// loadSubmitLayout checks only its tag.
		if ("1".equals(type)) {// 直接把 正反面的隐藏
			body.setVisibility(View.GONE);
		} else {
			body.setVisibility(View.VISIBLE);
		}
		resetImageView();
	}

	/**
	 * Redraws confirmed thumbnails from saved paths, then calls onCameraBack, so an activity
	 * recreated while a slot was in progress reopens its preview.
	 */
	private void resetImageView() {
		if (StringUtils.isNotBlank(currentImgPath1)) {
			loadImageView(currentImgPath1, photo01);
		}
		if (StringUtils.isNotBlank(currentImgPath2)) {
			loadImageView(currentImgPath2, photo02);
		}
		if (StringUtils.isNotBlank(currentImgPath3)) {
			loadImageView(currentImgPath3, photo03);
		}
		onCameraBack();
	}

	/**
	 * Prefixes the absolute path with the file scheme that ImageLoader needs for a local file, and
	 * marks the slot as confirmed.
	 */
	private void loadImageView(String currentImgPath, ImageView photo) {
		String imgPath = "file://" + currentImgPath;
		photo.setBackgroundColor(getResources().getColor(R.color.black));
		imageLoader.displayImage(imgPath, photo, options);
		photo.setTag("yes");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.certify_notice:
			if (certifyPopupwindow == null)
				certifyPopupwindow = new CertifyPopupwindow(CertifyActivity.this);
			View view = LayoutInflater.from(this).inflate(
					R.layout.activity_certify, null);
			certifyPopupwindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;
		// A confirmed slot opens its preview for review; an empty slot goes straight to the
		// camera, which writes into the slot's fixed file.
		case R.id.certify_photo01:
			currentImgPath = CAMERA_IMAGE_SAVE_PATH1;
			if (photo01.getTag().toString().equals("yes")) {
				loadImage();
			} else {
				// If CommUtil.checkFile returns false, no camera is launched and an error toast is
				// shown instead.
				if (CommUtil.checkFile(currentImgPath)) {
					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(new File(CAMERA_IMAGE_SAVE_PATH1));
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					// Request code 12293 is the only one onActivityResult acts on; the result
					// intent is not read, because the photo is taken from the file named in
					// EXTRA_OUTPUT.
					startActivityForResult(cameraIntent, 12293);
				} else {
					BaseToast.showToastNotRepeat(this, "拍照上传出错", 2000);
				}
			}
			break;
		case R.id.certify_photo02:
			currentImgPath = CAMERA_IMAGE_SAVE_PATH2;
			if (photo02.getTag().toString().equals("yes")) {
				loadImage();
			} else {
				if (CommUtil.checkFile(currentImgPath)) {
					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(new File(CAMERA_IMAGE_SAVE_PATH2));
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(cameraIntent, 12293);
				} else {
					BaseToast.showToastNotRepeat(this, "拍照上传出错", 2000);
				}
			}
			break;
		case R.id.certify_photo03:
			currentImgPath = CAMERA_IMAGE_SAVE_PATH3;
			if (photo03.getTag().toString().equals("yes")) {
				loadImage();
			} else {
				if (CommUtil.checkFile(currentImgPath)) {
					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(new File(CAMERA_IMAGE_SAVE_PATH3));
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(cameraIntent, 12293);
				} else {
					BaseToast.showToastNotRepeat(this, "拍照上传出错", 2000);
				}
			}
			break;
		case R.id.certify_sure:// 提交
			// Disabled at once so that a double tap sends one upload; handleMessage or the
			// read-error path in submitToweb2 turns it back on.
			submit.setClickable(false);
			submitToweb2();
			break;
		// Retake writes over the same file, so after the new result onCameraBack previews the new
		// image in place of the old one.
		case R.id.retake:
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(currentImgPath)));
			startActivityForResult(cameraIntent, 12293);
			break;
		// Confirms the previewed photo: the slot is found by substring of currentImgPath, its
		// thumbnail is drawn, tagged "yes" and its path stored for saving.
		case R.id.sure:
			String imgPath = "file://" + currentImgPath;
			if (currentImgPath.contains("certify1")) {
				photo01.setBackgroundColor(getResources().getColor(
						R.color.black));
				imageLoader.displayImage(imgPath, photo01, options);
				photo01.setTag("yes");
				currentImgPath1 = currentImgPath;
			} else if (currentImgPath.contains("certify2")) {
				photo02.setBackgroundColor(getResources().getColor(
						R.color.black));
				imageLoader.displayImage(imgPath, photo02, options);
				photo02.setTag("yes");
				currentImgPath2 = currentImgPath;
			} else if (currentImgPath.contains("certify3")) {
				photo03.setBackgroundColor(getResources().getColor(
						R.color.black));
				imageLoader.displayImage(imgPath, photo03, options);
				photo03.setTag("yes");
				currentImgPath3 = currentImgPath;
			}
			// Returns to the list view and re-evaluates whether submit can be enabled now that
			// this slot is confirmed.
			loadSubmitLayout();
			break;
		}
	}

	private void submitToweb() {
		Map<String, String> dataMap = new HashMap<String, String>();
		try {
			dataMap.put("imgStr", FileUtil
					.getImageFileContent(CertifyUploadActivity.CAMERA_IMAGE_SAVE_PATH));
		} catch (Exception e) {
			BaseToast.showToastNotRepeat(this, "图像压缩出错", 2000);
			return;
		}
		dataMap.put("name", name);
		dataMap.put("sfzh", sfzh);
		dataMap.put("phone", application.getString("userPhone"));
		dataMap.put("userId", application.getString("userId"));
		dataMap.put("sfzhfront", "");
		dataMap.put("sfzhopposite", "");
		Map<String, String> data = CommUtil.requestData(false,
				"080d6ff90d4745968a9881899f4187bd", dataMap,
				getApplicationContext());
		mVolleyUtil.init("", data, 4097, 1,
				true, false, "正在上传认证信息，请稍后...");
	}

	/**
	 * 提交身份证正反面\ 拍照的图片
	 */
	private void submitToweb2() {
		// The dialog is shown before the files are read so that it covers both the read and the
		// request; every early return must dismiss it.
		loadingDialog.show();
		Map<String, String> dataMap = new HashMap<String, String>();
		try {
			dataMap.put("imgStr",
					FileUtil.getImageFileContent(CAMERA_IMAGE_SAVE_PATH1));
			// For type "2" the second and third files fill the front and back fields; for any
			// other type those fields are sent empty, so only photo 1 is read.
			if ("2".equals(type)) {
				dataMap.put("sfzhfront",
						FileUtil.getImageFileContent(CAMERA_IMAGE_SAVE_PATH2));

				dataMap.put("sfzhopposite",
						FileUtil.getImageFileContent(CAMERA_IMAGE_SAVE_PATH3));
			} else {
				dataMap.put("sfzhfront", "");
				dataMap.put("sfzhopposite", "");
			}

		} catch (Exception e) {
			// Any failure while reading a file ends the attempt here, hiding the dialog and
			// re-enabling submit so the user can try again.
			loadingDialog.dismiss();
			submit.setClickable(true);
			BaseToast.showToastNotRepeat(this, "图像压缩出错", 2000);
			return;
		}
		dataMap.put("name", name);
		dataMap.put("sfzh", sfzh);
		dataMap.put("phone", application.getString("userPhone"));
		dataMap.put("userId", application.getString("userId"));
		Log.d("dev->userId", application.getString("userId"));
		// CommUtil.requestData builds the request parameters from the field map and a fixed
		// identifier string.
		Map<String, String> data = CommUtil.requestData(false,
				"1f29c7a8af7e4f1aaa3a309375ce9ca8", dataMap,
				getApplicationContext());
		// handleMessage treats 4098, like 4097, as an upload reply.
		mVolleyUtil.init("", data, 4098,
				1, false, false, "正在上传认证信息，请稍后...");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A message whose what equals the cancelled request code is dropped, and the marker is
		// reset to -1 so later messages with that code are handled.
		if (mVolleyUtil != null
				&& mVolleyUtil.getmCancelWhat() == msg.what) {// 请求取消了
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult result = (SoapResult) msg.obj;
			switch (msg.what) {
			case 4097:
			case 4098:
				// The dialog is hidden and submit re-enabled on every reply, before the outcome is
				// checked, so a failed attempt can be resubmitted.
				loadingDialog.dismiss();
				submit.setClickable(true);
				if (result.isFlag()) {
					String data = result.getData();
					JsonParser parser = new JsonParser();
					// The reply data must be a JSON object with a "code" field; each known code
					// maps to its own toast, and an unknown code falls to the generic failure
					// toast.
					JsonObject jsonObject = parser.parse(data)
							.getAsJsonObject();
					String returnCode = jsonObject.get("code").getAsString();
					if ("IMG_INVALID".equals(returnCode)) {
						BaseToast.showToastNotRepeat(this, "图片不符合规范，请重新拍照",
								2000);
					} else if ("IMGERROR".equals(returnCode)) {
						BaseToast.showToastNotRepeat(this, "图片没有人脸信息", 2000);
					} else if ("IMGSIZEERROR".equals(returnCode)) {
						BaseToast.showToastNotRepeat(this, "图片大小错误", 2000);
					} else if ("IMGPREFIXERROR".equals(returnCode)) {
						BaseToast.showToastNotRepeat(this, "图片格式错误", 2000);
					} else if ("USERERROR".equals(returnCode)) {
						BaseToast.showToastNotRepeat(this, "该身份证已被绑定，无法认证",
								2000);
					} else if ("USER_AUTHED".equals(returnCode)) {
						BaseToast.showToastNotRepeat(this,
								"该身份证已被实名认证,不能重复认证", 2000);
					} else if ("SUCCESS".equals(returnCode)) {
						BaseToast.showToastNotRepeat(this, "提交成功", 2000);
						// 修改用户信息的认证状态
						AccountDao accountDao = new AccountDao(
								getApplicationContext());
						// On success the local account record is marked certified with "1", saved,
						// and mirrored into the application's "user_certify" value so other
						// screens see the new state.
						Account account = accountDao.getAccountByUserId(application.getString("userId"));
						account.setIsAuthority("1");
						accountDao.saveOrUpdateAccount(account);
						application.setString("user_certify",
								account.getIsAuthority());
						// RESULT_OK tells the calling screen that certification was submitted
						// before this screen closes.
						setResult(RESULT_OK);
						finish();
					} else {
						BaseToast.showToastNotRepeat(this, "认证失败", 2000);
					}

				} else {
					// On a transport failure the error code string is parsed as an integer; when
					// ErrorMessage has no text for it, the generic failure toast is used.
					JsonParser parser = new JsonParser();
					int code = parser.parse(result.getErrorCode())
							.getAsInt();
					String errMsg = ErrorMessage.getMessage(code);
					if (StringUtils.isNotBlank(errMsg)) {
						BaseToast.showToastNotRepeat(this, errMsg, 2000);
					} else {
						BaseToast.showToastNotRepeat(this, "认证失败", 2000);
					}
				}
				break;
			}
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A cancelled camera leaves the screen as it was; an empty slot stays "no" because nothing
		// was confirmed.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 12293:
				onCameraBack();
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 读取图片的旋转的角度 根据角度对图片进行处理
	 * */
	private void onCameraBack() {
		// Does nothing before any slot has been chosen, which is the normal case on a fresh start
		// through resetImageView.
		if (!StringUtils.isBlank(currentImgPath)) {
			/*
			 * 1.读取图片的旋转度数 2.对图片进行处理
			 */
			int degree = CommUtil.readPictureDegree(currentImgPath);
			if (degree != 0) {
				// 把图片转正
				Bitmap bitmap = CommUtil.rotateBitmapByDegree(
						ImageUtil.readBitmap(currentImgPath), degree);
				imageUtil.bitmapToFile(bitmap, currentImgPath);
			}
			loadImage();

		}
	}

	/**
	 * 显示大图
	 * */
	private void loadImage() {
		// Picks the preview title from the slot; a path that matches none of the three returns
		// early and leaves the current layout shown.
		if (currentImgPath.contains("certify1")) {
			titleView.setText("手持身份证照片");
		} else if (currentImgPath.contains("certify2")) {
			titleView.setText("身份证人像面");
		} else if (currentImgPath.contains("certify3")) {
			titleView.setText("身份证国徽面");
		} else {
			return;
		}
		// Swaps the list view for the full-size preview, where the sure and retake buttons act on
		// currentImgPath.
		submitLayout.setVisibility(View.GONE);
		imgLayout.setVisibility(View.VISIBLE);
		String imgPath = "file://" + currentImgPath;
		imageLoader.displayImage(imgPath, certifyImg, options);
	}

	/**
	 * Because && binds tighter than ||, this reads as (type "1" and photo 1 done) or (type "2" and
	 * all three done). Example: type "2" with photos 1 and 2 "yes" but photo 3 "no" fails both
	 * parts, so submit stays disabled.
	 */
	private void loadSubmitLayout() {
		if ("1".equals(type) && "yes".equals(photo01.getTag().toString())
				|| "2".equals(type) && "yes".equals(photo01.getTag().toString())
				&& "yes".equals(photo02.getTag().toString())
				&& "yes".equals(photo03.getTag().toString())) {
			submit.setBackgroundResource(R.drawable.btn_selector);
			submit.setClickable(true);
		} else {
			submit.setBackgroundResource(R.drawable.bg_login_btn_unable);
			submit.setClickable(false);
		}
		// Resetting the title matters because onBackPressed uses the title to tell the preview
		// from the list.
		titleView.setText("证件上传");
		submitLayout.setVisibility(View.VISIBLE);
		imgLayout.setVisibility(View.GONE);
	}

	/**
	 * Keeping the paths matters because the camera activity runs while this one is in the
	 * background; onCreate reads these keys back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("path", currentImgPath);
		outState.putString("path1", currentImgPath1);
		outState.putString("path2", currentImgPath2);
		outState.putString("path3", currentImgPath3);
	}

	@Override
	public void onBackPressed() {
		// Each of the three preview titles set in loadImage contains the substring tested here and
		// the list title does not, so Back from a preview returns to the list and Back from the
		// list closes the screen.
		if (titleView.getText().toString().contains("身份证")) {
			loadSubmitLayout();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The Volley helper and the loading dialog are closed before destruction so that neither is
	 * left open after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		if (mVolleyUtil != null) {
			mVolleyUtil.dismiss();
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
