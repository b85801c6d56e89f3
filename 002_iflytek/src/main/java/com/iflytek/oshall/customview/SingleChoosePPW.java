/*
 * Centered popup that lists items and records which one the user taps; the row layout comes from
 * SingleChooseAdapter. Tapping a row stores its position and dismisses the popup, so callers read
 * getClickInfo after dismissal, where -1 means nothing was chosen. setData resets that choice,
 * creates the adapter on the first non-empty list and refreshes it on later ones. Showing dims the
 * activity window to half alpha, and dismiss restores it.
 */
package com.iflytek.oshall.customview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.oshall.adapter.SingleChooseAdapter;

import java.util.List;

public class SingleChoosePPW extends CommonPPW {

	private LayoutInflater mInflater;
	private View mParent;
	private Activity mContext;
	private TextView titleTV;
	private ListView listView;
	private List mList;
	private SingleChooseAdapter mAdapter;
	/**
	 * -1 means no row chosen; it is reset on every setData call.
	 */
	private int mChooseIndex = -1;
	
	public SingleChoosePPW(Activity context,String title) {
		super(context);
		this.mContext = context;
		init(title);
	}
	
	public SingleChoosePPW(Activity context,List list,String title) {
		super(context);
		this.mContext = context;
		init(title);
		// Loads the list right away, so the popup can be shown without a separate setData call.
		setData(list);
	}
	
	private void init(String title) {
		mInflater = LayoutInflater.from(mContext);
		mParent = mInflater.inflate(R.layout.ppw_singlechoose, null);
		titleTV = (TextView) mParent.findViewById(R.id.ppw_title);
		listView = (ListView) mParent.findViewById(R.id.ppw_single_choose_list);
		initTitle(title);
		this.setContentView(mParent);
	}
    
    private void initTitle(String title){
    	if(StringUtils.isBlank(title)){
    		titleTV.setVisibility(View.GONE);
    	}else{
    		titleTV.setText(title);
    		titleTV.setVisibility(View.VISIBLE);
    	}
    }
    
	public void setData(List list){
		// The reset runs before the empty check, so even an ignored null or empty list clears the
		// previous choice.
		mChooseIndex = -1;
		if(list == null || list.size() == 0){
			// The rows shown earlier stay in the list, because the adapter is left untouched.
			return;
		}
		mList = list;
		// The first non-empty list creates the adapter and the tap listener once; later lists
		// reuse them.
		if(mAdapter == null){
			mAdapter = new SingleChooseAdapter(mContext,mList);
			listView.setAdapter(mAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					mChooseIndex = position;
					// The position is stored before dismissing, so code that reacts to the
					// dismissal can already read it through getClickInfo.
					SingleChoosePPW.this.dismiss();
				}
			});
		}else{
			mAdapter.setMainInfo(mList);
			mAdapter.notifyDataSetChanged();
		}
	}
	
    public void setData(List list,String title){
    	setData(list);
    	// A blank title hides the title view. A later non-blank title sets its text and makes it
    	// visible again.
    	initTitle(title);
    }
	
	/**
	 * 获取选中的索引
	 * @return 如果返回-1，则表示没有选中对象
	 */
	public int getClickInfo(){
		return mChooseIndex;
	}
	
	public void showInCenter() {
		showAtLocation(mParent, Gravity.CENTER, 0, 0);
		// Dims the activity window behind the popup; dismiss sets alpha back to 1.0.
		this.setAlphaShow();
	}
	/**
	 * 设置添加屏幕的背景透明度
	 */
	// 显示的透明度
	private void setAlphaDismiss() {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = 1.0f;
		mContext.getWindow().setAttributes(lp);
	}
	
	// 隐藏的透明度
	private void setAlphaShow() {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = 0.5f;
		mContext.getWindow().setAttributes(lp);
	}
	@Override
	public void dismiss() {
		super.dismiss();
		// Restores full alpha after every dismissal that goes through this override, including the
		// one after a row tap.
		setAlphaDismiss();
	}

}
