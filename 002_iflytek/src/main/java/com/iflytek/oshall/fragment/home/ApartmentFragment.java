/*
 * Shows the Dept list for the current county in a ListView. onAttach creates the two DAOs.
 * onCreateView then inflates the layout, and initView queries by the county code from
 * AreaDao.getCurrentCounty().getDm() and binds the result through ApartmentTransAdapter. setData
 * repeats that query and pushes it into the existing adapter, so it only works after onCreateView
 * has run.
 */
package com.iflytek.oshall.fragment.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iflytek.android.framework.base.BaseFragment;
import com.iflytek.hbipsp.R;
import com.iflytek.oshall.adapter.ApartmentTransAdapter;
import com.iflytek.oshall.dao.ApartmentTransDao;
import com.iflytek.hbipsp.dao.AreaDao;
import com.iflytek.oshall.domain.Dept;

import java.util.List;

public class ApartmentFragment extends BaseFragment
{
    private ListView mListView;
    
    /** 单位对象list */
    private List<Dept> mList;
    
    /** 区域对象 */
    private AreaDao mDictDao;
    
    /** 查询单位信息dao */
    private ApartmentTransDao apartDao;
    
    private String mType;
    
    private ApartmentTransAdapter mAdapter;
    
    
    @Override
    public void onAttach(Activity activity) 
    {
        super.onAttach(activity);
        apartDao = new ApartmentTransDao(activity);
        mDictDao = new AreaDao(activity);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so mType is set only once the view exists.
        // Nothing shown in this class reads it.
        mType = "1";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With a null parent, the layout_ attributes on the inflated root are not applied against
        // container.
        View view = inflater.inflate(R.layout.fragment_apartment, null);
        initView(view);
        return view;
    }
    
    private void initView(View view)
    {
        // This depends on apartDao and mDictDao from onAttach, which the fragment lifecycle calls
        // before onCreateView. The query runs synchronously on the thread creating the view.
        mList = apartDao.getAllTransList(mDictDao.getCurrentCounty().getDm());
        mListView  =(ListView)view.findViewById(R.id.fragment_apartment_list);
        mAdapter = new ApartmentTransAdapter(getActivity(), mList);
        
        mListView.setAdapter(mAdapter);
        // Row clicks are received but do nothing.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        
        
    }
    
    
    /**
     * mAdapter is null until onCreateView, so calling this earlier throws NullPointerException. It
     * replaces mList and hands the new list to the adapter rather than rebuilding the ListView.
     */
    public void setData(){
        mList = apartDao.getAllTransList(mDictDao.getCurrentCounty().getDm());
        mAdapter.setData(mList);
    }
}
