/*
 * Shows Frdx categories in a grid of four cells per row. getCount pads the count up to a multiple
 * of four, and getView hides the padded cells. Each real cell shows the item's mc name and an icon
 * looked up by its pyjp value in the application's icon map, or a default image. Only the
 * one-argument constructor loads that map, so with the two-argument constructor every cell gets
 * the default image. getCount, getItem and getView all read mList. The page fields and mShowList
 * are used only by initData, getNeedLoadMore and loadMore.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.Frdx;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HallGridAdapter extends BaseAdapter {

	/**
	 * Maps a pyjp string to a drawable resource id. It stays null when the two-argument
	 * constructor is used.
	 */
	private Map<String, Integer> iconMap;

	private LayoutInflater mInflater;

	private List<Frdx> mList;

	/**
	 * A page-limited copy filled by initData and shortened by loadMore. The grid itself binds from
	 * mList.
	 */
	private List<Frdx> mShowList = new ArrayList<Frdx>();

	private int pageNum = 1;

	private boolean isNeedLoadMore;

	/**
	 * One page holds 20 cells, which is ROW_NUM rows of ITEMNUM_IN_ONE_ROW cells.
	 */
	private static final int NUM_IN_ONE_PAGE = 20;

	private static final int ROW_NUM = 5;

	private static final int ITEMNUM_IN_ONE_ROW = 4;

	private DisplayImageOptions tableOptions;

	private ImageLoader imageLoader;

	public HallGridAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		iconMap = ((SmartCityApplication) context.getApplicationContext()).getIconMap();
	}

	public HallGridAdapter(Context context, List<Frdx> list) {
		this.mInflater = LayoutInflater.from(context);
		this.mList = list;
	}

	public void setData(List<Frdx> list) {
		mList = list;
		notifyDataSetChanged();
	}

	private void initData(List list) {
		mList = list;
		// A null or empty list leaves mShowList unchanged.
		if (list == null || list.size() == 0) {
			return;
		}
		getNeedLoadMore();
		// With 30 items and pageNum 1, 30 > 20, so the first 18 items are copied and the 其他 entry
		// is added, giving 19 entries. With 15 items the else branch copies min(19, 15) = 15.
		if (isNeedLoadMore) {
			mShowList.addAll(mList.subList(0, Math.min(pageNum * NUM_IN_ONE_PAGE - 2, list.size())));
			// A synthetic Frdx with a fixed dm and the name 其他 becomes the last shown entry.
			Frdx nationFileCategory = new Frdx();
			nationFileCategory.setDm("40288105474c99a001474cc14f1b0021");
			nationFileCategory.setMc("其他");
			mShowList.add(nationFileCategory);
		} else {
			mShowList.addAll(mList.subList(0, Math.min(pageNum * NUM_IN_ONE_PAGE - 1, list.size())));
		}

	}

	private void getNeedLoadMore() {
		int showSize = mList.size();
		// Exactly pageNum * 20 items does not count as a further page; one more item does.
		isNeedLoadMore = showSize > pageNum * NUM_IN_ONE_PAGE ? true : false;
	}

	public void loadMore() {
		// Drops the last shown entry. Does nothing when mShowList is empty.
		if (!mShowList.isEmpty()) {
			mShowList.remove(mShowList.size() - 1);
		}
	}

	// 数量补齐为每行个数的整数倍
	@Override
	public int getCount() {
		int size = 0;
		if (mList != null) {
			size = mList.size();
			// For 10 items, 10 % 4 = 2, so two filler cells make 12. For 8 items the count stays
			// 8, and a null list gives 0.
			int val = size % ITEMNUM_IN_ONE_ROW;
			if (val > 0) {
				size += (ITEMNUM_IN_ONE_ROW - val);
			}
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the real list are filler cells, so they have no item.
		if (mList == null || position >= mList.size()) {
			return null;
		}
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_hall_grid, null);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.item_hall_gird_iv);
			holder.mTextView = (TextView) convertView.findViewById(R.id.item_hall_grid_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position < mList.size()) {
			// Both views are set back to VISIBLE because a recycled convertView may have been a
			// hidden filler cell.
			holder.mImageView.setVisibility(View.VISIBLE);
			holder.mTextView.setVisibility(View.VISIBLE);
			String icon = mList.get(position).getPyjp();
			// The default image is used when pyjp is blank, when there is no icon map, or when the
			// map has no entry for it.
			if (!StringUtils.isBlank(icon) && iconMap != null && iconMap.get(icon) != null) {
				holder.mImageView.setImageResource(iconMap.get(icon));
			} else {
				holder.mImageView.setImageResource(R.drawable.image_default);
			}
			holder.mTextView.setText(mList.get(position).getMc());
		} else {
			// 补齐的空位不显示
			holder.mImageView.setVisibility(View.INVISIBLE);
			holder.mTextView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Stored as the cell's tag, so a recycled cell skips its findViewById calls.
	 */
	class ViewHolder {
		ImageView mImageView;
		TextView mTextView;
	}
}
