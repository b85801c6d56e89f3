/*
 * Shows the user's transactions as four swipeable pages (all, deal, fail and success) in a
 * ViewPager, with the four header layouts acting as tabs that jump the pager to a page index.
 * onCreate runs three steps in a fixed order. initView binds the views and reads the showType
 * extra. initFragment fills the fragment list. initViewPager then gives that list to the adapter,
 * so the list must exist before the adapter first asks for an item. Through the data-change
 * callback, the activity remembers whether anything changed and reports RESULT_OK to the caller
 * when the user leaves.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.fragment.transaction.TransactionAll;
import com.iflytek.hbipsp.fragment.transaction.TransactionDeal;
import com.iflytek.hbipsp.fragment.transaction.TransactionFail;
import com.iflytek.hbipsp.fragment.transaction.TransactionSuccess;
import com.iflytek.hbipsp.util.CallBackUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的办件页面
 */

public class MyTransaction extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, CallBackUtils.OnDataChangeCallback {
    private LinearLayout back;
    private RelativeLayout all, deal, success, fail;
    private TextView allTxt, dealTxt, failTxt, successTxt;
    private ImageView allLine, dealLine, failLine, successLine;
    private ViewPager mViewPager;
    protected FragmentPagerAdapter mAdapter;
    private List<Fragment> fragments;
    private TransactionDeal transactionDeal;
    private TransactionSuccess transactionSuccess;
    private TransactionFail transactionFail;
    private TransactionAll transactionAll;
    /**
     * Holds the last value passed to onChange and is read only on leaving the screen, to choose
     * the result code.
     */
    private boolean isDataChange = false;
    /**
     * Comes from the "showType" extra and stays 1 when the extra is absent; other code reads it
     * through getmShowType.
     */
    private int mShowType = 1;//用于判断showItem是所有 待办 成功 失败

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_transaction);
        initView();
        initFragment();
        initViewPager();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // The default of 1 covers an intent started without the extra.
            mShowType = intent.getIntExtra("showType", 1);
        }
        back = (LinearLayout) findViewById(R.id.transaction_back);
        mViewPager = (ViewPager) findViewById(R.id.transaction_viewPager);
        all = (RelativeLayout) findViewById(R.id.transaction_all);
        deal = (RelativeLayout) findViewById(R.id.transaction_deal);
        fail = (RelativeLayout) findViewById(R.id.transaction_fail);
        success = (RelativeLayout) findViewById(R.id.transaction_success);

        allTxt = (TextView) findViewById(R.id.transaction_all_txt);
        dealTxt = (TextView) findViewById(R.id.transaction_deal_txt);
        failTxt = (TextView) findViewById(R.id.transaction_fail_txt);
        successTxt = (TextView) findViewById(R.id.transaction_success_txt);

        allLine = (ImageView) findViewById(R.id.transaction_all_img);
        dealLine = (ImageView) findViewById(R.id.transaction_deal_img);
        failLine = (ImageView) findViewById(R.id.transaction_fail_img);
        successLine = (ImageView) findViewById(R.id.transaction_success_img);

        // A single onClick handles the back button and all four tabs by view id.
        back.setOnClickListener(this);
        all.setOnClickListener(this);
        deal.setOnClickListener(this);
        fail.setOnClickListener(this);
        success.setOnClickListener(this);
    }

    /**
     * The pages in tab order: all, deal, fail, success (indexes 0 to 3 in onClick).
     */
    private void initFragment() {
        transactionAll = new TransactionAll();
        transactionDeal = new TransactionDeal();
        transactionFail = new TransactionFail();
        transactionSuccess = new TransactionSuccess();
        fragments = new ArrayList<Fragment>();
        fragments.add(transactionAll);
        fragments.add(transactionDeal);
        fragments.add(transactionFail);
        fragments.add(transactionSuccess);
    }

    private void initViewPager() {
        // Serves the prebuilt fragment instances straight from the list, so getItem never creates
        // a fragment and getCount is the list size, four.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        };
        mViewPager.setOnPageChangeListener(this);
        // Keeps one page on each side of the current one alive. For example, on the deal page
        // (index 1), both all (0) and fail (2) stay loaded.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);
        // Always opens on index 0, the all page, whatever showType was passed.
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transaction_back:
                // Goes through onBackPressed rather than finish, so the on-screen back button also
                // reports RESULT_OK when data changed.
                this.onBackPressed();
                break;
            case R.id.transaction_all:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.transaction_deal:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.transaction_fail:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.transaction_success:
                mViewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    private void initState() {
        allTxt.setTextColor(getResources().getColor(R.color.comm_gray2));
        dealTxt.setTextColor(getResources().getColor(R.color.comm_gray2));
        failTxt.setTextColor(getResources().getColor(R.color.comm_gray2));
        successTxt.setTextColor(getResources().getColor(R.color.comm_gray2));

        allLine.setVisibility(View.GONE);
        dealLine.setVisibility(View.GONE);
        failLine.setVisibility(View.GONE);
        successLine.setVisibility(View.GONE);
    }

    @Override
    public void onChange(boolean isChange) {
        // Overwrites rather than accumulates: a later call with false clears an earlier true.
        isDataChange = isChange;
    }

    @Override
    public void onBackPressed() {
        // Sets a result only when a change was reported; otherwise the caller gets the default
        // RESULT_CANCELED.
        if (isDataChange)
            setResult(RESULT_OK);
        super.onBackPressed();
    }

    public int getmShowType() {
        return mShowType;
    }
}
