/*
 * Single-choice popup on CommonPPW: it shows an optional title over a list and records the index
 * of the tapped row before dismissing. A caller shows it, then reads getClickInfo after dismissal,
 * where -1 means nothing was chosen since the last setData. showInCenter dims the host activity's
 * window to half opacity and every dismiss restores it.
 */
package com.iflytek.hbipsp.customview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.SingleChooseAdapter;

import java.util.List;

/**
 * 简单封装单选弹出框
 * 
 */
public class SingleChoosePPW extends CommonPPW {
	private Activity mContext;
	private LayoutInflater mInflater;
	private View mParent;
	private TextView titleTV;
	private ListView listView;
	private SingleChooseAdapter mAdapter;
	private List mList;
	/**
	 * -1 means no choice; setData resets it and an item click sets it.
	 */
	private int mChooseIndex = -1;

	public SingleChoosePPW(Activity context, String title) {
		super(context);
		mContext = context;
		init(title);
	}

	public SingleChoosePPW(Activity context, List list, String title) {
		super(context);
		mContext = context;
		init(title);
		setData(list);
	}

	private void init(String title) {
		mInflater = LayoutInflater.from(mContext);
		mParent = mInflater.inflate(R.layout.ppw_singlechoose, null);
		titleTV = (TextView) mParent.findViewById(R.id.ppw_title);
		listView = (ListView) mParent.findViewById(R.id.ppw_single_choose_list);
		initTitle(title);
		setContentView(mParent);
	}

	private void initTitle(String title) {
		// A blank title hides the header instead of showing an empty one.
		if (StringUtils.isBlank(title)) {
			titleTV.setVisibility(View.GONE);
		} else {
			titleTV.setText(title);
			titleTV.setVisibility(View.VISIBLE);
		}
	}

	public void setData(List list) {
		mChooseIndex = -1;
		// A null or empty list leaves the previous list and adapter in place, although the choice
		// index is still reset.
		if (list == null || list.size() == 0) {

		} else {
			this.mList = list;
			// The adapter and click listener are created only on the first non-empty list; later
			// lists are pushed into the same adapter and refreshed.
			if (mAdapter == null) {
				mAdapter = new SingleChooseAdapter(mContext, mList);
				listView.setAdapter(mAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						mChooseIndex = position;
						dismiss();
					}
				});

			} else {
				mAdapter.setMainInfo(mList);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Sets the list before the title, so even an ignored empty list still gets the new title
	 * applied.
	 */
	public void setData(List list, String title) {
		setData(list);
		initTitle(title);
	}

	public int getClickInfo() {
		return mChooseIndex;
	}

	public void showInCenter() {
		showAtLocation(mParent, Gravity.CENTER, 0, 0);
		setAlphaShow();
	}

	private void setAlphaDismiss() {
		WindowManager.LayoutParams lp06 = mContext.getWindow().getAttributes();
		lp06.alpha = 1f;
		mContext.getWindow().setAttributes(lp06);
	}

	private void setAlphaShow() {
		WindowManager.LayoutParams lp06 = mContext.getWindow().getAttributes();
		lp06.alpha = 0.5f;
		mContext.getWindow().setAttributes(lp06);
	}

	/**
	 * Every dismissal, including one from an item click, restores the activity window to full
	 * opacity.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		setAlphaDismiss();
	}
}
