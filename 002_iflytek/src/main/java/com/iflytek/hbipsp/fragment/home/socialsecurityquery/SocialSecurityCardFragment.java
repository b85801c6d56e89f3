package com.iflytek.hbipsp.fragment.home.socialsecurityquery;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.android.framework.base.BaseFragment;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.SocialSecurityCardActivity;
import com.iflytek.hbipsp.adapter.SocialSecurityCardAdapter;

/**
 * 社保卡进度: shows the card records the host SocialSecurityCardActivity has loaded into its
 * mDateList, as the same timeline SocialSecurityCardResultActivity draws.
 */
public class SocialSecurityCardFragment extends BaseFragment {

    private RecyclerView mCardRv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_social_security_card, container, false);
        mCardRv = (RecyclerView) v.findViewById(R.id.social_security_card_list);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCardRv.setLayoutManager(linearLayoutManager);
        // The host is added only after its list was filled, so the records are ready here.
        SocialSecurityCardActivity host = (SocialSecurityCardActivity) getActivity();
        mCardRv.setAdapter(new SocialSecurityCardAdapter(host, host.mDateList));
    }
}
