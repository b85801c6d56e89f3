/*
 * Shows a bottom popup with three linked wheels for picking an entry from a three-level region
 * tree that is parsed from a JSON string. The constructors run init (window settings), then
 * setData (parses the JSON and fills the two lookup maps keyed by areaid), then initView (inflates
 * the layout and fills the wheels). Turning the first wheel refills the second wheel, resets it to
 * the top and passes the change on to the third. Turning the second wheel refills only the third.
 * Showing the popup dims the activity window to half alpha, and dismiss restores it. Confirm sends
 * the selected third-level entry's areaid and clustershowname to the listener when both exist.
 */
package com.iflytek.oshall.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.R;
import com.iflytek.oshall.adapter.ArrayWheelAdapter;
import com.iflytek.oshall.domain.RegionTL;
import com.iflytek.oshall.imp.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionTLPPW extends PopupWindow implements OnWheelChangedListener,OnClickListener {

	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private LayoutInflater mInflater;
	private View mParent;
	private Activity mContext;
	private TextView mWheelCancel;
	private TextView mWheelConfirm;
	
	/**
	 * Stays null when the two-argument constructor is used, and then confirm has no effect.
	 */
	private onClickConfirmLisener confirmLisener;
	
	protected List<RegionTL> mQuDatas;
    /**
     * Maps each first-level areaid to its children list, which may be null; setData fills it once.
     */
    protected Map<String, List<RegionTL>> mJiedaoDatasMap = new HashMap<String, List<RegionTL>>();
    /**
     * Maps each second-level areaid to its own children. Entries from every first-level branch go
     * into this one map, so a repeated areaid keeps only the last list put.
     */
    protected Map<String, List<RegionTL>> mShequDatasMap = new HashMap<String, List<RegionTL>>();
    
    /**
     * Set by updateCities and read by updateAreas to look up the second-level list.
     */
    private RegionTL mCurrentQu;
	/**
	 * Null when the current first-level entry has no children; getAreaid then returns null.
	 */
	private RegionTL mCurrentJiedao;
	
	public RegionTLPPW(Activity context,String data) {
		super(context);
		this.mContext = context;
		init();
		// Must come before initView, because setUpData reads mQuDatas and the maps.
		setData(data);
		initView();
	}
	public RegionTLPPW(Activity context, String data,onClickConfirmLisener lisener) {
		super(context);
		this.mContext = context;
		this.confirmLisener = lisener;
		init();
		setData(data);
		initView();
	}
	
	
	
	private void init() {
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);// PopupWindow获取焦点
		this.setOutsideTouchable(true);// 点击外部可退出
		ColorDrawable dw = new ColorDrawable(0x00000000);// 设置该属性,对话框覆盖区域点击可退出
		this.setBackgroundDrawable(dw);
	}
	
	private void initView() {
		mInflater = LayoutInflater.from(mContext);
		mParent = mInflater.inflate(R.layout.ppw_wheel_tlregion, null);
		mViewProvince =  (WheelView) mParent
				.findViewById(R.id.id_province);
		mViewCity =  (WheelView) mParent
				.findViewById(R.id.id_city);
		mViewDistrict =  (WheelView) mParent
				.findViewById(R.id.id_district);
		mWheelCancel = (TextView) mParent.findViewById(R.id.wheel_cancel_tv);
		mWheelConfirm = (TextView) mParent.findViewById(R.id.wheel_sure_tv);
		setUpListener();
		setUpData();
		this.setContentView(mParent);
	}
	
	
	/**
     * 添加监听事件
     */
    private void setUpListener()
    {
        // 添加change事件,省区
        mViewProvince.addChangingListener(this);
        // 添加change事件
        mViewCity.addChangingListener(this);
        // 添加change事件
        mViewDistrict.addChangingListener(this);
        
        //条目数量
        mViewProvince.setVisibleItems(5);
        mViewCity.setVisibleItems(5);
        mViewDistrict.setVisibleItems(5);
        //按钮点击
        mWheelCancel.setOnClickListener(this);
        mWheelConfirm.setOnClickListener(this);
    }

    /**
     * 设置界面数据
     */
    private void setUpData()
    {
    	 // After the first wheel is filled, updateCities fills the second and third wheels for its
    	 // current item, so all three match from the start.
    	 mViewProvince.setViewAdapter(new ArrayWheelAdapter<RegionTL>(mContext, mQuDatas));
         updateCities();
    }
	
    /**
	 * 解析数据 china 省
	 */
	private void setData(String data) {
		Gson gson = new Gson();
		// Expects a JSON array of RegionTL; each element's children form the second level and
		// their children the third.
		mQuDatas = gson.fromJson(data, new TypeToken<List<RegionTL>>() {}.getType());

        // 给省数据每一个装街道
        for (RegionTL regionTL : mQuDatas) {
        	List<RegionTL> jiedao = regionTL.getChildren();
        	// A null children list is stored as well, so a lookup gives null both for a missing
        	// key and for an entry with no children; callers treat both as empty.
        	mJiedaoDatasMap.put(regionTL.getAreaid(), jiedao);
        	if (jiedao == null) {
        		continue;
        	}
        	for(RegionTL regionTLSQ : jiedao){
        		mShequDatasMap.put(regionTLSQ.getAreaid(), regionTLSQ.getChildren());
        	}
        }
	}	
	
	 /**
     * 根据省数据更新其他
     */
    private void updateCities()
    {
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentQu = mQuDatas.get(pCurrent);
        List<RegionTL> jiedao = mJiedaoDatasMap.get(mCurrentQu.getAreaid());
        if (jiedao == null)
        {
            // An empty list, instead of null, gives the second wheel an adapter with no rows.
            jiedao = new ArrayList<RegionTL>();
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<RegionTL>(mContext, jiedao));
        // Reset to the top so that updateAreas reads a position inside the new list, not one left
        // over from the previous list.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 根据城市数据更新其他
     */
    private void updateAreas()
    {
        int pCurrent = mViewCity.getCurrentItem();
        // Fetches the same list the second wheel was just given, so pCurrent indexes it in the
        // same order.
        List<RegionTL> jiedao = mJiedaoDatasMap.get(mCurrentQu.getAreaid());
        // When the first-level entry has no children, the third wheel gets a null adapter and
        // mCurrentJiedao is cleared.
        if(jiedao != null && !jiedao.isEmpty()){
	        
	        mCurrentJiedao = jiedao.get(pCurrent);
	        List<RegionTL> areas = mShequDatasMap.get(mCurrentJiedao.getAreaid());
	        if (areas == null)
	        {
	            areas = new ArrayList<RegionTL>();
	        }
	        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<RegionTL>(mContext, areas));
	        // The third wheel always restarts at its first row after the second level changes.
	        mViewDistrict.setCurrentItem(0);
        }else{
        	 mCurrentJiedao = null;
        	 mViewDistrict.setViewAdapter(null);
        }
    }
    
    public void showOnBottom() {
		showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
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
		// Runs after every dismissal that goes through this override, whether from cancel or from
		// other calls.
		setAlphaDismiss();
	}

	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only the first two wheels trigger updates. The third wheel's position is read only when
		// confirm is pressed.
		if (wheel == mViewProvince)
        {
            updateCities();
        }
        else if (wheel == mViewCity)
        {
            updateAreas();
        }
        else if (wheel == mViewDistrict)
        {
        }
	}
	
	 /**
	  * Returns the third-level entry at the third wheel's position, or null when there is no
	  * current second-level entry or its list is empty. Example: second-level B has children [C1,
	  * C2] and the third wheel is at 1, so C2 is returned.
	  */
	 private RegionTL getAreaid(){
		 int index = mViewDistrict.getCurrentItem();
		 if(mCurrentJiedao == null){
			 return null;
		 }
		 List<RegionTL> list = mShequDatasMap.get(mCurrentJiedao.getAreaid());
		 if(list != null && !list.isEmpty()){
			 return list.get(index);
		 }else{
			 return null;
		 }
	 }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wheel_cancel_tv:
			dismiss();
			break;
		case R.id.wheel_sure_tv:
			onClickSure();
			break;
		default:
			break;
		}
	}

    private void onClickSure(){
    	if(confirmLisener != null){
    		RegionTL area = getAreaid();
    		if(area != null){
    			// The popup is not dismissed here; the listener gets the id and display name only.
    			confirmLisener.onClickConfirm(area.getAreaid(), area.getClustershowname());
    		}
    	}
    }

	/**
	 * Callback that receives the chosen third-level entry's areaid and clustershowname.
	 */
	public interface onClickConfirmLisener {
		public void onClickConfirm(String areaid,String areaname);
	}
	
}
