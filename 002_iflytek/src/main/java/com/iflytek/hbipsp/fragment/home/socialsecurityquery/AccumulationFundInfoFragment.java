/*
 * Displays the fields of one account object passed in through the fragment arguments, with no
 * network work. createFragment stores the object under the key "AccumulationFundInfoBO".
 * onCreateView reads it back under that key and hands it, with the inflated view, to initView,
 * which looks up the ten TextViews and fills them.
 */
package com.iflytek.hbipsp.fragment.home.socialsecurityquery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.AccumulationFundInfoBO;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.DateUtil;

/**
 * 公积金账户信息
 */
public class AccumulationFundInfoFragment extends Fragment {
    /**
     * These references are filled once in initView and are not read anywhere else in this class.
     */
    private TextView xmtv;
    private TextView dwmctv;
    private TextView sfzhtv;
    private TextView gjjzhtv;
    private TextView ygzetv;
    private TextView cbyhtv;
    private TextView gryjetv;
    private TextView dwyjetv;
    private TextView gjjyetv;
    private TextView khrqtv;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accumulation_info,container,false);

        // The key must match createFragment's exactly, including the capital A; the balance
        // fragment uses a lowercase key for the same type.
        AccumulationFundInfoBO accumulationFundInfoBO = (AccumulationFundInfoBO) getArguments().getSerializable("AccumulationFundInfoBO");
        initView(view,accumulationFundInfoBO);

        return view;
    }

    /**
     * Binds ten fields. All come from the account object except cbyhtv, which is always empty.
     */
    private void initView(View view, AccumulationFundInfoBO accumulationFundInfoBO) {
        xmtv = (TextView) view.findViewById(R.id.xmtv);
        dwmctv = (TextView) view.findViewById(R.id.dwmctv);
        sfzhtv = (TextView) view.findViewById(R.id.sfzhtv);
        gjjzhtv = (TextView) view.findViewById(R.id.gjjzhtv);
        ygzetv = (TextView) view.findViewById(R.id.ygzetv);
        cbyhtv = (TextView) view.findViewById(R.id.cbyhtv);
        gryjetv = (TextView) view.findViewById(R.id.gryjetv);
        dwyjetv = (TextView) view.findViewById(R.id.dwyjetv);
        gjjyetv = (TextView) view.findViewById(R.id.gjjyetv);
        khrqtv = (TextView) view.findViewById(R.id.khrqtv);

        xmtv.setText(accumulationFundInfoBO.ZGXM);
        dwmctv.setText(accumulationFundInfoBO.DWMC);
        // GMSFHM is shown only after passing through CommUtil.getNo, while the neighbouring fields
        // are set exactly as received.
        sfzhtv.setText(CommUtil.getNo(accumulationFundInfoBO.GMSFHM));
        gjjzhtv.setText(accumulationFundInfoBO.GRGJJZH);
        ygzetv.setText(accumulationFundInfoBO.GZE);
        cbyhtv.setText("");
        gryjetv.setText(accumulationFundInfoBO.GRYJJE);
        dwyjetv.setText(accumulationFundInfoBO.DWYJJE);
        gjjyetv.setText(accumulationFundInfoBO.LJSC);
        // The pattern pair converts yyyyMMddHHmmss text into yyyy-MM-dd.
        String date = DateUtil.getDate(accumulationFundInfoBO.XCYJRQ,"yyyyMMddHHmmss","yyyy-MM-dd");
        khrqtv.setText(date);
    }

    /**
     * The callers use this factory; it keeps the object in the arguments Bundle, which the
     * framework keeps when it re-creates the fragment.
     */
    public static AccumulationFundInfoFragment createFragment(AccumulationFundInfoBO accumulationFundInfoBO) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("AccumulationFundInfoBO", accumulationFundInfoBO);
        AccumulationFundInfoFragment accumulationFundInfoFragment = new AccumulationFundInfoFragment();
        accumulationFundInfoFragment.setArguments(bundle);
        return accumulationFundInfoFragment;
    }
}
