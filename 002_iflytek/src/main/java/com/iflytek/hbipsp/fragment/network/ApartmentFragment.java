/*
 * Lists the departments of the county currently selected in AreaDao and opens TransListActivity
 * for the tapped one, passing its code, name and type "1". The DAOs are created in onAttach so
 * that initView, run from onCreateView, can query them. setData repeats the query for the current
 * county and pushes the result into the adapter.
 */
package com.iflytek.hbipsp.fragment.network;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iflytek.android.framework.base.BaseFragment;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.TransListActivity;
import com.iflytek.hbipsp.adapter.ApartmentTransAdapter;
import com.iflytek.hbipsp.dao.ApartmentTransDao;
import com.iflytek.hbipsp.dao.AreaDao;
import com.iflytek.hbipsp.domain.Dept;

import java.util.List;

public class ApartmentFragment extends BaseFragment{
    private ListView mListView;
    private List<Dept> mList;
    private ApartmentTransAdapter mAdapter;
    private String mType;
    private ApartmentTransDao apartDao;
    private AreaDao mDictDao;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        apartDao = new ApartmentTransDao(activity);
        mDictDao = new AreaDao(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, but mType is read only inside the click
        // handler, so it is set by the time a row can be tapped.
        mType = "1";
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apartment,null);
        initView(view);
        return view;
    }

    private void initView(View view)  {
        mList = apartDao.getAllTransList(mDictDao.getCurrentCounty().getDm());
        mListView = (ListView) view.findViewById(R.id.fragment_apartment_list);
        mAdapter = new ApartmentTransAdapter(getActivity(), mList,0);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TransListActivity.class);
                // mList is read at click time, so after setData the tapped index matches the new
                // list.
                intent.putExtra("id", mList.get(position).getDm());
                intent.putExtra("mc", mList.get(position).getMc());
                intent.putExtra("type", mType);
                startActivity(intent);
            }
        });

    }

    /**
     * Uses mAdapter, so it may be called only after onCreateView.
     */
    public void setData(){
        mList = apartDao.getAllTransList(mDictDao.getCurrentCounty().getDm());
        mAdapter.setData(mList);

    }
}
