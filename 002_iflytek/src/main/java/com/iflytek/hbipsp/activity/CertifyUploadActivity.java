/*
 * Guides the user through taking an ID-card photo with the camera app, saved to the fixed path
 * CAMERA_IMAGE_SAVE_PATH, then previews it. A result with request code 12293 is rotated upright if
 * needed before the preview loads. Setting flag shows the help tips over an existing preview;
 * back, the confirm-tips button and the hardware back key then return to the preview instead of
 * acting. The caller sees result 1 once a photo is taken, RESULT_CANCELED after a retake starts,
 * and RESULT_OK only after "sure".
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

public class CertifyUploadActivity extends BaseActivity {
	// 上传帮助
	@ViewInject(id = R.id.help, listenerName = "onClick", methodName = "onClick")
	private TextView help;

	// 上传帮助layout
	@ViewInject(id = R.id.tip_layout)
	private LinearLayout tipLayout;

	// 拍摄身份证图片
	@ViewInject(id = R.id.img_layout)
	private LinearLayout imgLayout;
	@ViewInject(id = R.id.certify_img)
	private ImageView certifyImg;

	// 确定按钮
	@ViewInject(id = R.id.certify_know, listenerName = "onClick", methodName = "onClick")
	private TextView know;

	// 重拍和确定按钮
	@ViewInject(id = R.id.retake, listenerName = "onClick", methodName = "onClick")
	private TextView retake;
	@ViewInject(id = R.id.sure, listenerName = "onClick", methodName = "onClick")
	private TextView sure;
	
	//返回键
	@ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;
	
	private ImageLoader imageLoader;
	private ImageUtil imageUtil;

	// 本地文件地址
	public static final String CAMERA_IMAGE_SAVE_PATH = CommUtil.getImgFilePath() + "certify.jpg";

	/**
	 * True only while the help tips cover a preview that already exists; it is set by the help
	 * button and cleared by back or by the tips button.
	 */
	private boolean flag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certify_upload);
		imageLoader = ImageLoader.getInstance();
		imageUtil = new ImageUtil();
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// The first screen shows tips with the help button hidden, because there is no preview to
		// return to yet.
		help.setVisibility(View.GONE);
		tipLayout.setVisibility(View.VISIBLE);
		imgLayout.setVisibility(View.GONE);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:			//返回键
			if (flag) {
				flag = false;
				help.setVisibility(View.VISIBLE);
				tipLayout.setVisibility(View.GONE);
				imgLayout.setVisibility(View.VISIBLE);
			}else {
				finish();
			}
			break;

		case R.id.retake:		//重拍
			// The result is reset so that leaving during a retake reports cancellation; a
			// successful capture sets it back to 1.
			setResult(RESULT_CANCELED);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri uri = Uri.fromFile(new File(CAMERA_IMAGE_SAVE_PATH));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, 12293);
			break;

		case R.id.sure:			//确认
			setResult(RESULT_OK);
			finish();
			break;

		case R.id.help:			//帮助
			flag = true;
			help.setVisibility(View.GONE);
			tipLayout.setVisibility(View.VISIBLE);
			imgLayout.setVisibility(View.GONE);
			break;

		case R.id.certify_know:		//打开相机，拍照认证
			// The same button either closes the help tips over a preview or, on first use, starts
			// the camera.
			if (flag) {
				flag = false;
				help.setVisibility(View.VISIBLE);
				tipLayout.setVisibility(View.GONE);
				imgLayout.setVisibility(View.VISIBLE);
			} else {
				// 检查内存卡
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)){
					// 如果没有内存卡
					BaseToast.showToastNotRepeat(this,
							"sd卡不可用，请重新安装sd卡" , 2000);
				} else {
					// 如果有内存卡
					if (CommUtil.checkFile(CAMERA_IMAGE_SAVE_PATH)) {
						// 调用相机拍摄照片
						intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						 // 已安装系统相机应用时指定由其拍照
						 Intent intent_camera1= getPackageManager().getLaunchIntentForPackage("com.android.camera");
						 Intent intent_camera2= getPackageManager().getLaunchIntentForPackage("com.sec.android.app.camera");
						 // The two package checks run in order, so if both packages are installed,
						 // the second setPackage call wins.
						 if (intent_camera1!=null) {
							intent.setPackage("com.android.camera");
						}
						 if (intent_camera2!=null) {
							 intent.setPackage("com.sec.android.app.camera");
						}
						uri = Uri.fromFile(new File(CAMERA_IMAGE_SAVE_PATH));
						// EXTRA_OUTPUT makes the camera write the full image to the file, which is
						// why onActivityResult reads the path instead of the returned intent.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
						startActivityForResult(intent, 12293);
					} else {
						
						BaseToast.showToastNotRepeat(this,
								"拍照上传出错", 2000);
					}
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 12293:
				setResult(1);
				// A non-zero orientation degree means the bitmap is decoded, rotated and written
				// back over the same file before the preview loads.
				int degree = CommUtil.readPictureDegree(CAMERA_IMAGE_SAVE_PATH);
				if (degree != 0) {
					Bitmap bitmap = ImageUtil.readBitmap(CAMERA_IMAGE_SAVE_PATH);
					bitmap = CommUtil.rotateBitmapByDegree(bitmap, degree);
					imageUtil.bitmapToFile(bitmap, CAMERA_IMAGE_SAVE_PATH);
				}
				// 加载图片
				loadImage();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 加载图片
	 */
	private void loadImage() {
		help.setVisibility(View.VISIBLE);
		tipLayout.setVisibility(View.GONE);
		imgLayout.setVisibility(View.VISIBLE);

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_head_default)
				.showImageOnFail(R.drawable.icon_head_default)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		String path = "file://" + CAMERA_IMAGE_SAVE_PATH;
		imageLoader.displayImage(path, certifyImg, options);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is used here only while the help tips cover a preview; returning false
		// after restoring the preview keeps the activity open.
		if (keyCode == KeyEvent.KEYCODE_BACK && flag) {
			flag = false;
			help.setVisibility(View.VISIBLE);
			tipLayout.setVisibility(View.GONE);
			imgLayout.setVisibility(View.VISIBLE);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
