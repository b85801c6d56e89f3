/*
 * Shows local image paths as a gallery of rounded thumbnails, sizing the selected one with
 * paramsOne and the rest with paramsTwo, and redraws a row of dots in linearLayout on every
 * getView. selectItem is the shared state: setSelectItem, prePic and nextPic change it and
 * refresh, and both the thumbnail size and the green dot follow it. Each thumbnail's delete button
 * opens a confirmation popup that removes the path and hides the input and dot layouts once the
 * list is empty. getView stores its holder in a field that createBitmapFromCatch reads, so that
 * method must run right after the holder is set.
 */
package com.iflytek.hbipsp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.PictureViewByViewPager;
import com.iflytek.hbipsp.customview.ExitPopupwindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddPicGalleryAdapter extends BaseAdapter {
	private List<String> imageVos = new ArrayList<String>();// 用来存储图片的List
	private Context context = null;// 上下文

	private int selectItem = 0;// 选中的位置
	/**
	 * Cached dot views, one per image index, created on first use and reused by setPoints; the
	 * array holds five entries.
	 */
	private ImageView[] imageViews = new ImageView[5];

	private boolean isDelete = false;
	private ExitPopupwindow exitDialog;
	private boolean needHideDeleteBtn = false;
	ImageLoader imageLoader = ImageLoader.getInstance();
	RoundedBitmapDisplayer displayer = new RoundedBitmapDisplayer(10);
	private Dialog deleteDialog;
	private LinearLayout linearLayout;
	private LinearLayout report_input_image;
	private boolean byIntented;
	/**
	 * Missing, empty or failing images show the app icon. Bitmaps are cached in memory only and
	 * drawn with the corner radius of 10 set on displayer.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.mipmap.app_icon)
			.showImageForEmptyUri(R.mipmap.app_icon)
			.showImageOnFail(R.mipmap.app_icon).cacheInMemory(true)
			.cacheOnDisc(false).imageScaleType(ImageScaleType.EXACTLY)
			.displayer(displayer).build();
	private int backResource;
	private int screenWidth;
	private int screenHeight;
	RelativeLayout.LayoutParams paramsOne;
	RelativeLayout.LayoutParams paramsTwo;

	/**
	 * @param context
	 *            上下文
	 * @param imageVos
	 *            图片集合
	 * @param linearLayout
	 *            点
	 * @param report_input_image
	 *            添加图片的布局
	 * @param byIntented
	 *            是否直接进入相册
	 * @param needHideDeleteBtn
	 *            是否需要隐藏删除按钮
	 * @param resources
	 *            popwindow背景的id
	 */
	public AddPicGalleryAdapter(Context context, List<String> imageVos,
			LinearLayout linearLayout, LinearLayout report_input_image,
			boolean byIntented, boolean needHideDeleteBtn, int resources) {
		super();
		this.context = context;
		this.imageVos = imageVos;
		this.linearLayout = linearLayout;
		this.report_input_image = report_input_image;
		this.byIntented = byIntented;
		this.needHideDeleteBtn = needHideDeleteBtn;
		this.backResource = resources;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		// Both size presets start as squares a quarter of the screen width with no margins, so a
		// 1080 px wide screen gives 270 by 270 px until the setters change them.
		paramsOne = new RelativeLayout.LayoutParams(screenWidth / 4,
				screenWidth / 4);
		paramsOne.setMargins(0, 0, 0, 0);
		paramsTwo = new RelativeLayout.LayoutParams(screenWidth / 4,
				screenWidth / 4);
		paramsTwo.setMargins(0, 0, 0, 0);
	}

	/**
	 * 设置选中图片的尺寸以及内边距
	 * 
	 * @param width
	 *            宽度 px
	 * @param height
	 *            高度 px
	 * @param left
	 *            左边距 px
	 * @param top
	 *            上边距 px
	 * @param right
	 *            右边距 px
	 * @param bottom
	 *            下边距 px
	 */
	public void setSelectImageMargin(int width, int height, int left, int top,
			int right, int bottom) {
		// Mutates the params object that every selected thumbnail takes, so the new size applies
		// on the next redraw.
		paramsOne.width = width;
		paramsOne.height = height;
		paramsOne.setMargins(left, top, right, bottom);

	}

	/**
	 * 设置非选中图片的尺寸以及内边距
	 * 
	 * @param width
	 *            宽度 px
	 * @param height
	 *            高度 px
	 * @param left
	 *            左边距 px
	 * @param top
	 *            上边距 px
	 * @param right
	 *            右边距 px
	 * @param bottom
	 *            下边距 px
	 */
	public void setUnSelectImageMargin(int width, int height, int left,
			int top, int right, int bottom) {
		paramsTwo.width = width;
		paramsTwo.height = height;
		paramsTwo.setMargins(left, top, right, bottom);

	}

	/**
	 * 设置选中
	 * 
	 * @param selectItem
	 *            选中
	 */
	public void setSelectItem(int selectItem) {
		// Refreshes only when the selection actually changes, which avoids a redraw for the same
		// index.
		if (this.selectItem != selectItem) {
			this.selectItem = selectItem;
			notifyDataSetChanged();
		}
	}

	/**
	 * 获取选中的图片
	 * 
	 * @return 返回选中的位置
	 */
	public int getSelectItem() {
		return selectItem;
	}

	/**
	 * 放大查看选中的图片
	 * 
	 * @param position
	 */
	public void enlargeImage(int position) {
		String path = imageVos.get(position);

		File f = new File(path);
		// A path whose file is gone is dropped from the list instead of opening the viewer, and
		// the dots are hidden when nothing is left.
		if (!f.exists()) {
			BaseToast.showToastNotRepeat(context, "该照片不存在", 2000);
			imageVos.remove(position);
			notifyDataSetChanged();
			if (imageVos.isEmpty()) {
				if (linearLayout != null)
					linearLayout.setVisibility(View.GONE);
			}
		} else {
			List<String> imagePath = new ArrayList<String>();
			// The viewer receives a Gson-encoded list holding just this path under "imageVos", and
			// the adapter position under "selectItem".
			imagePath.add(0, imageVos.get(position));
			Intent intent = new Intent(context, PictureViewByViewPager.class);
			Gson gson = new Gson();
			String imgPath = gson.toJson(imagePath);
			intent.putExtra("imageVos", imgPath);
			intent.putExtra("selectItem", position);
			context.startActivity(intent);
		}
	}

	/**
	 * @return 上一个选中
	 */
	public int prePic() {
		// Wraps around, so from the first image it goes to the last: with three images, 0 becomes
		// 2.
		if (selectItem == 0) {
			selectItem = imageVos.size() - 1;
		} else {
			selectItem--;
		}

		notifyDataSetChanged();
		return selectItem;

	}

	/**
	 * @return 下一个选中
	 */
	public int nextPic() {
		// Wraps forward, so from the last image it returns to the first: with three images, 2
		// becomes 0.
		if (selectItem == imageVos.size() - 1) {
			selectItem = 0;
		} else {
			selectItem++;
		}
		notifyDataSetChanged();
		return selectItem;

	}

	@Override
	public int getCount() {
		return imageVos != null ? imageVos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return imageVos != null ? imageVos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The dots are rebuilt before every row is drawn so they match the current list size and
		// selection.
		setPoints();
		View v = convertView;
		// Inflates a new row only when none is recycled; a recycled row carries its holder as its
		// tag.
		if (v == null) {
			holder = new ViewHolder();
			LayoutInflater vi = LayoutInflater.from(context);
			v = vi.inflate(R.layout.gallery_layout, null);
			holder.imageView = (ImageView) v
					.findViewById(R.id.imageView_Show_Image);
			holder.btn_delete_Image = (ImageButton) v
					.findViewById(R.id.btn_delete_Image);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// Binds through the holder field assigned just above, so the order of these two steps
		// matters.
		createBitmapFromCatch(position);
		RelativeLayout relativeLayout = (RelativeLayout) v
				.findViewById(R.id.relativeLayout);
		return relativeLayout;

	}

	/**
	 * Clears linearLayout and adds one dot per image, green at selectItem and grey elsewhere.
	 * Returns early when either the dot layout or the list is null.
	 */
	private void setPoints() {
		if (linearLayout == null) {
			Log.d("TAG", "linearLayout == null");
			return;
		} else {
			linearLayout.removeAllViews();
		}

		if (imageVos == null) {
			Log.d("TAG", "imageVos == null");
			return;
		}

		int count = imageVos.size();
		for (int i = 0; i < count; i++) {
			// Each dot view is created once with wrap-content size and 5 px padding; later calls
			// only change its image.
			if (imageViews[i] == null) {
				imageViews[i] = new ImageView(context);
				imageViews[i].setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				imageViews[i].setPadding(5, 5, 5, 5);
			}
			if (i == selectItem) {
				imageViews[i].setImageResource(R.drawable.icon_green);
			} else {
				imageViews[i].setImageResource(R.drawable.icon_grey);
			}
			linearLayout.addView(imageViews[i]);
		}

	}

	public void createBitmapFromCatch(final int position) {

		imageLoader.displayImage("file://" + imageVos.get(position),
				holder.imageView, options);
		holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (selectItem == position) {
			holder.imageView.setLayoutParams(paramsOne);
		} else {
			holder.imageView.setLayoutParams(paramsTwo);
		}
		holder.btn_delete_Image.setVisibility(View.VISIBLE);

		// The listener captures this row's position, and rebinding the row at another position
		// replaces it with a listener for the new position.
		holder.btn_delete_Image.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {
				setDeleteDialog(position);

			}
		});
	}

	private void setDeleteDialog(final int position) {
		exitDialog = new ExitPopupwindow("确定删除该图片？", "取消", "确认", context,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the path before removal, while the index still points at the same
						// entry. The list then shrinks and the grid and dots are refreshed.
						deleteImageByPosition(position);
						imageVos.remove(position);
						notifyDataSetChanged();
						exitDialog.dismiss();
						BaseToast.showToastNotRepeat(context, "照片删除成功", 2000);
						// Once the last image is gone, the add-image area and the dots are hidden.
						if (imageVos.isEmpty()) {
							report_input_image.setVisibility(View.GONE);
							if (linearLayout != null)
								linearLayout.setVisibility(View.GONE);
						}
					}
				});
		if (context != null) {
			// The popup needs an anchor view, so it is shown centred over a view freshly inflated
			// from the layout id passed as resources.
			View parent = LayoutInflater.from(context).inflate(backResource,
					null);
			exitDialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}

	static class ViewHolder {
		ImageView imageView;
		ImageButton btn_delete_Image;
	}

	/**
	 * Keeps the given list reference rather than a copy, then redraws the dots and thumbnails.
	 */
	public void updateImage(List<String> imageVos) {
		this.imageVos = imageVos;
		setPoints();
		notifyDataSetChanged();
	}

	/**
	 * Returns the path at the position without removing it; an out-of-range index is caught and
	 * yields null.
	 */
	public String deleteImageByPosition(int position) {
		String imagePath = null;
		try {
			imagePath = imageVos.get(position);

			if (imageVos.isEmpty()) {
				setPoints();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imagePath;

	}

	public void setDelete(boolean b) {
		this.isDelete = b;
		notifyDataSetChanged();
	}

	public boolean getDelete() {
		return isDelete;
	}

}
