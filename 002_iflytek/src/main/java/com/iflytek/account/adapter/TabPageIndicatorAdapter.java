/*
 * Supplies one pager fragment per Account and uses the account's name as the tab title.
 * getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds all pages.
 * replaceAll first removes every fragment held by the FragmentManager, then swaps in the new list.
 */
package com.iflytek.account.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.iflytek.account.bean.Account;
import com.iflytek.account.fragment.AccountItemFragment;
import com.iflytek.account.fragment.AccountItemFragment2;

import java.util.ArrayList;
import java.util.List;

public class TabPageIndicatorAdapter extends FragmentPagerAdapter {

    private ArrayList<Account> dataList;

    /**
     * Kept so replaceAll can remove the fragments this pager has already added.
     */
    private FragmentManager fm;

    public TabPageIndicatorAdapter(FragmentManager fm, ArrayList<Account> data) {
        super(fm);
        this.dataList = data;
        this.fm = fm;
    }

    /**
     * checkResult "1" gets AccountItemFragment, and "0", "2" or any other value get AccountItemFragment2. Each
     * fragment receives the account and its position as arguments.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle args = new Bundle();
        // With a null or empty list no fragment is built and null is returned. getCount is 0 in
        // that case.
        if (dataList != null && dataList.size() > 0) {
            Account account = dataList.get(position);
            String checkResult = account.checkResult;
            if ("1".equals(checkResult)) {
                fragment = new AccountItemFragment();
            } else if ("0".equals(checkResult) || "2".equals(checkResult)) {
                fragment = new AccountItemFragment2();
            } else {
                fragment = new AccountItemFragment2();
            }
            args.putParcelable("account", account);
            args.putInt("position", position);
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo leaves any in-range position unchanged. For example, with 3 accounts position
        // 1 gives index 1.
        return dataList != null && dataList.size() > 0 ? dataList.get(position % dataList.size()).name : "";
    }

    @Override
    public int getCount() {
        return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
    }

    public ArrayList<Account> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<Account> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    public void add(Account account) {
        dataList.add(account);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager recreate each fragment from getItem after a
        // data change.
        return POSITION_NONE;
    }

    public void replaceAll(ArrayList<Account> list) {
        // This covers every fragment in the manager, not only pager pages, and all of them are
        // removed.
        List<Fragment> fragments = fm.getFragments();
        // 删除之前的fragment
        if (fragments != null && fragments.size() > 0) {
            FragmentTransaction transaction = fm.beginTransaction();

            for (Fragment childFragment : fragments) {
                if (childFragment != null) {
                    transaction.remove(childFragment);
                }
            }
            // commitAllowingStateLoss lets the commit run after state is saved.
            // executePendingTransactions finishes the removal before the new list is shown.
            transaction.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }

        dataList = list;
        notifyDataSetChanged();
    }
}
