/*
 * Shows a list of items in a wrap-content popup inherited from CommonPPW, with an optional title,
 * and closes it when any row is tapped. The constructor inflates the layout before filling the
 * list, because setData needs the ListView that init looks up.
 */
package com.iflytek.oshall.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.oshall.adapter.CheckAdapter;

import java.util.List;

public class CheckPPW extends CommonPPW {

	private LayoutInflater mInflater;
	private ListView listView;
	private CheckAdapter mAdapter;
	private List mList;
	private Context mContext;

	private View mParent;

	public CheckPPW(Context context, List list, String title) {
		super(context);
		this.mContext = context;
		init(title);
		setData(list);
	}

	private void init(String title) {
		mInflater = LayoutInflater.from(mContext);
		mParent = mInflater.inflate(R.layout.ppw_check, null);
		TextView titleTV = (TextView) mParent.findViewById(R.id.ppw_title);
		listView = (ListView) mParent.findViewById(R.id.ppw_check_list);

		// A blank title hides the title view instead of showing empty text.
		if (StringUtils.isBlank(title)) {
			titleTV.setVisibility(View.GONE);
		} else {
			titleTV.setText(title);
		}
		this.setContentView(mParent);

	}

	public void setData(List list) {
		// The first call creates the adapter and the click handler; later calls only swap the data
		// in the existing adapter and redraw.
		if (mAdapter == null) {
			mAdapter = new CheckAdapter(mContext, list, list);
			listView.setAdapter(mAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dismiss();
				}
			});
		} else {
			mAdapter.setMainInfo(list);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void showInCenter() {
		// Centers the popup in the window with no offset.
		this.showAtLocation(mParent, Gravity.CENTER, 0, 0);
	}
}
