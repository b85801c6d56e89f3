/*
 * Shows one account's query items in a list and keeps three categories represented: the
 * title_account_item_weizhang, shebao and gongjijin strings. A missing category gets a placeholder
 * item that carries only the account's owner fields. The list comes from the "account" argument in
 * onCreate and is handed to ItemAccountListAdapter in onCreateView. It is then edited in place by
 * delete replies in handleMessage and by refreshQueryList, and both push the result to the adapter
 * with replaceAll. A delete goes out through VolleyUtil tagged 16391, and deleteAccountItem holds
 * the chosen item until that reply is handled.
 */
package com.iflytek.account.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.iflytek.account.adapter.ItemAccountListAdapter;
import com.iflytek.account.bean.Account;
import com.iflytek.account.bean.AccountItem;
import com.iflytek.account.view.AccountPopupWindowView;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.MsgQueryItemBO;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.SysCode;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own Handler.Callback, so replies passed to mHandler come back into handleMessage on
 * the thread that created the handler in onCreateView.
 */
public class AccountItemFragment extends Fragment implements Handler.Callback {
    @ViewInject(R.id.view_account_list)
    private ListView viewAccountList;

    /**
     * Set inside getQueryItemList; onCreateView and both item builders dereference it, so the
     * fragment needs a non-null "account" argument.
     */
    private Account account = null;

    private Handler mHandler;
    private ItemAccountListAdapter mAdapter;
    private VolleyUtil mVolleyUtil;

    /**
     * This is the same object as account.list when that list was non-empty, so additions and
     * removals here also change the account that was passed in.
     */
    private List<AccountItem> queryItemList;
    /**
     * Holds the item whose delete request is in flight; a second delete before the first reply
     * replaces it, and handleMessage removes whatever it holds at that time.
     */
    private AccountItem deleteAccountItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before onCreateView, because the adapter created there needs both this list
        // and the account read along the way.
        queryItemList = getQueryItemList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_account_item, container, false);
        // Fills the @ViewInject fields such as viewAccountList from the inflated view; they stay
        // null until this runs.
        ViewUtils.inject(this, contextView);

        mHandler = new Handler(this);
        // mHandler has to exist first because it is passed in here; handleMessage only sees
        // replies that come through it.
        mVolleyUtil = new VolleyUtil(getActivity(), mHandler);

        View footerViewLayout = inflater.inflate(R.layout.item_add_query_account, null);
        footerViewLayout.setOnClickListener(queryItemListener);

        // account.userName is read here, so this line also depends on the "account" argument being
        // present.
        mAdapter = new ItemAccountListAdapter(getActivity(), R.layout.item_account_list, R.layout.item_account_list_action, queryItemList, account.userName);
        mAdapter.setOnDeleteQueryItemListener(deleteQueryItemListener);

        // The footer is added before setAdapter, which older ListView versions require.
        viewAccountList.addFooterView(footerViewLayout);
        viewAccountList.setAdapter(mAdapter);

        return contextView;
    }

    private List<AccountItem> getQueryItemList() {
        List<AccountItem> list = null;

        // getArguments() must be non-null here; without an "account" parcelable the method returns
        // null.
        account = getArguments().getParcelable("account");
        if (account != null) {
            list = account.list;

            // A non-empty list only gets the missing categories appended at its end, matched by
            // substring on palItemName. Example: a list holding only a shebao item gets a weizhang
            // placeholder and then a gongjijin placeholder.
            if (list != null && list.size() > 0) {
                if (!isHavePalItemName(list, getString(R.string.title_account_item_weizhang))) {
                    list.add(newDefaultItem(R.string.title_account_item_weizhang));
                }

                if (!isHavePalItemName(list, getString(R.string.title_account_item_shebao))) {
                    list.add(newDefaultItem(R.string.title_account_item_shebao));
                }

                if (!isHavePalItemName(list, getString(R.string.title_account_item_gongjijin))) {
                    list.add(newDefaultItem(R.string.title_account_item_gongjijin));
                }
            } else {
                // A null or empty list is replaced by a new list of three placeholders; this local
                // list is not written back to account.list.
                list = new ArrayList<>();

                list.add(newDefaultItem(R.string.title_account_item_weizhang));
                list.add(newDefaultItem(R.string.title_account_item_shebao));
                list.add(newDefaultItem(R.string.title_account_item_gongjijin));
            }
        }

        return list;
    }

    /**
     * Sets the category name and copies owner fields from account, but sets no accountNum or id;
     * the empty-item checks below key on a blank accountNum.
     */
    private AccountItem newDefaultItem(int namId) {
        AccountItem item = new AccountItem();

        item.palItemName = getString(namId);
        item.name = account.name;
        item.relationId = account.id;
        item.sfzh = account.idCard;
        item.username = account.userName;

        return item;
    }

    /**
     * Returns true as soon as any item's palItemName contains str; blank names never match, and an
     * empty list gives false.
     */
    private boolean isHavePalItemName(List<AccountItem> list, String str) {
        boolean b = false;

        for (AccountItem item : list) {
            String palItemName = item.palItemName;
            if (StringUtils.isNotBlank(palItemName)
                    && palItemName.contains(str)) {
                b = true;
                break;
            }
        }

        return b;
    }

    /**
     * 判断第一个对应名称的登记项是否为空账号
     */
    private boolean isHaveEmptyItem(List<AccountItem> list, String str) {
        // Only the first matching item decides. For [weizhang "A", weizhang blank] the result is
        // false, and a category with no items at all also gives false.
        boolean b = false;

        for (AccountItem item : list) {
            String palItemName = item.palItemName;
            String accountNum = item.accountNum;

            if (StringUtils.isNotBlank(palItemName)
                    && palItemName.contains(str)) {
                if (!StringUtils.isNotBlank(accountNum)) {
                    b = true;
                }
                break;
            }
        }

        return b;
    }

    /**
     * 获取空账号登记项的位置，如果没有返回0
     */
    private int getEmptyItemPosition(List<AccountItem> list, String str) {
        // Because 0 is also a valid index, callers use this only after isHaveEmptyItem is true.
        // The first match is then the blank one, so both methods point at the same item.
        int position = 0;

        for (int i = 0; i < list.size(); i++) {
            AccountItem item = list.get(i);
            String palItemName = item.palItemName;
            String accountNum = item.accountNum;


            if (StringUtils.isNotBlank(palItemName)
                    && palItemName.contains(str)
                    && StringUtils.isBlank(accountNum)) {
                position = i;
                break;
            }

        }

        return position;
    }

    /**
     * 获取最后一个对应登记项名称的位置，如果没有返回0
     */
    private int getLastPalItemNamePosition(List<AccountItem> list, String str) {
        // Each matching index overwrites position, leaving the last one; when nothing matches,
        // callers that insert at position + 1 put the item at index 1.
        int position = 0;

        for (int i = 0; i < list.size(); i++) {
            AccountItem item = list.get(i);
            String palItemName = item.palItemName;

            if (StringUtils.isNotBlank(palItemName)
                    && palItemName.contains(str)) {
                position = i;
            }
        }

        return position;
    }
    /**
     * The adapter calls this with the item to delete, and the index is not used. deleteAccountItem
     * is set before the request goes out, so it is in place when the reply tagged 16391 reaches
     * handleMessage; only the item's id is sent.
     */
    ItemAccountListAdapter.OnDeleteQueryItemListener deleteQueryItemListener = new ItemAccountListAdapter.OnDeleteQueryItemListener() {
        @Override
        public void delete(Object obj, int index) {
            deleteAccountItem = (AccountItem) obj;

            Map<String, String> map = new HashMap<>();
            map.put("id", deleteAccountItem.id);
            Map<String, String> data = CommUtil.requestData(false, SysCode.REQUEST_CODE.DELETE_QUERY_ITEM, map, getActivity());

            mVolleyUtil.init("", data, 16391, 1, true, false, "正在删除中，请稍后...");
        }
    };

    /**
     * Runs when the footer row is tapped. It builds AccountPopupWindowView for the account, and on
     * dismiss it calls setWindowBackground with 1.0f on the hosting activity.
     */
    View.OnClickListener queryItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final AccountPopupWindowView accountPopupWindow = new AccountPopupWindowView(getActivity(), account);
            accountPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    accountPopupWindow.setWindowBackground(getActivity(), 1.0f);
                }
            });
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // A message whose what equals VolleyUtil's cancel code is dropped once. The code is reset
        // to -1 so later messages with that value are processed.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);

            return false;
        }

        // The cast happens before the switch, so every message reaching this point must carry a
        // SoapResult in obj.
        SoapResult result = (SoapResult) msg.obj;

        switch (msg.what) {
            case 16391:
                if (result.isFlag()) {
                    // List.remove(Object) matches by equals against the stored item. Afterwards
                    // each category that no longer appears gets a placeholder back.
                    queryItemList.remove(deleteAccountItem);

                    // The weizhang placeholder's position depends on the first shebao and
                    // gongjijin items. Both blank puts it at index 0, exactly one blank puts it
                    // before the last element, and neither blank appends it. Example: deleting the
                    // only item from [weizhang "A", shebao blank, gongjijin blank] leaves two
                    // placeholders, so the new one goes to index 0.
                    if (!isHavePalItemName(queryItemList, getString(R.string.title_account_item_weizhang))) {
                        if (isHaveEmptyItem(queryItemList, getString(R.string.title_account_item_shebao))) {
                            if (isHaveEmptyItem(queryItemList, getString(R.string.title_account_item_gongjijin))) {
                                queryItemList.add(0, newDefaultItem(R.string.title_account_item_weizhang));
                            } else {
                                queryItemList.add(queryItemList.size() - 1, newDefaultItem(R.string.title_account_item_weizhang));
                            }
                        } else {
                            if (isHaveEmptyItem(queryItemList, getString(R.string.title_account_item_gongjijin))) {
                                queryItemList.add(queryItemList.size() - 1, newDefaultItem(R.string.title_account_item_weizhang));
                            } else {
                                queryItemList.add(newDefaultItem(R.string.title_account_item_weizhang));
                            }
                        }
                    }

                    // The shebao placeholder goes before the last element when the first gongjijin
                    // item is blank, otherwise at the end; a gongjijin placeholder is always
                    // appended.
                    if (!isHavePalItemName(queryItemList, getString(R.string.title_account_item_shebao))) {
                        if (isHaveEmptyItem(queryItemList, getString(R.string.title_account_item_gongjijin))) {
                            queryItemList.add(queryItemList.size() - 1, newDefaultItem(R.string.title_account_item_shebao));
                        } else {
                            queryItemList.add(newDefaultItem(R.string.title_account_item_shebao));
                        }
                    }

                    if (!isHavePalItemName(queryItemList, getString(R.string.title_account_item_gongjijin))) {
                        queryItemList.add(newDefaultItem(R.string.title_account_item_gongjijin));
                    }

                    mAdapter.replaceAll(queryItemList);
                } else {
                    // On failure the list is left as it was and deleteAccountItem keeps its value.
                    BaseToast.showToastNotRepeat(getActivity(), "删除失败,请重试", 2000);
                }

                break;
        }

        // Returning false lets Handler run its own handleMessage as well, which a plain
        // Handler(this) leaves empty.
        return false;
    }

    /**
     * Turns a query result into a list item: type becomes palItemName, and the owner fields come
     * from account as in newDefaultItem.
     */
    private AccountItem newAccountItem(MsgQueryItemBO msgQueryItemBO) {
        AccountItem item = new AccountItem();
        item.palItemName = msgQueryItemBO.type;
        item.accountNum = msgQueryItemBO.accountNum;
        item.id = msgQueryItemBO.id;
        item.vin = msgQueryItemBO.vin;
        item.carTypeTxt = msgQueryItemBO.carTypeTxt;
        item.carType = msgQueryItemBO.carType;
        item.name = account.name;
        item.relationId = account.id;
        item.sfzh = account.idCard;
        item.username = account.userName;

        return item;
    }

    /**
     * msgQueryItemBO.type must be non-null, since contains is called on it. If the category's
     * first item is a blank placeholder, that placeholder is removed and the new item is placed
     * near the front. Otherwise the item goes just after the last item of its category.
     */
    public void refreshQueryList(MsgQueryItemBO msgQueryItemBO) {
        AccountItem item = newAccountItem(msgQueryItemBO);

        if (item.palItemName.contains(getString(R.string.title_account_item_weizhang))) {
            if (isHaveEmptyItem(queryItemList, getString(R.string.title_account_item_weizhang))) {
                int position = getEmptyItemPosition(queryItemList, getString(R.string.title_account_item_weizhang));
                queryItemList.remove(position);
                queryItemList.add(0, item);
            } else {
                int position = getLastPalItemNamePosition(queryItemList, getString(R.string.title_account_item_weizhang));
                queryItemList.add(position + 1, item);
            }
        }

        // Example: in [weizhang blank, shebao blank, gongjijin blank], a new shebao item removes
        // index 1. weizhang is still blank, so the item goes to index 0, giving [shebao, weizhang
        // blank, gongjijin blank].
        if (item.palItemName.contains(getString(R.string.title_account_item_shebao))) {
            if (isHaveEmptyItem(queryItemList, getString(R.string.title_account_item_shebao))) {
                int position = getEmptyItemPosition(queryItemList, getString(R.string.title_account_item_shebao));
                queryItemList.remove(position);

                if (isHaveEmptyItem(queryItemList, getString(R.string.title_account_item_weizhang))) {
                    queryItemList.add(0, item);
                } else {
                    int position2 = getLastPalItemNamePosition(queryItemList, getString(R.string.title_account_item_weizhang));
                    queryItemList.add(position2 + 1, item);
                }
            } else {
                int position = getLastPalItemNamePosition(queryItemList, getString(R.string.title_account_item_shebao));
                queryItemList.add(position + 1, item);
            }
        }

        if (item.palItemName.contains(getString(R.string.title_account_item_gongjijin))) {
            if (isHaveEmptyItem(queryItemList, getString(R.string.title_account_item_gongjijin))) {
                int position = getEmptyItemPosition(queryItemList, getString(R.string.title_account_item_gongjijin));
                queryItemList.remove(position);

                // After the gongjijin placeholder is removed, these four tests cover each
                // combination of blank weizhang and shebao. Both blank puts the item first, one
                // blank puts it after the last item of the other category, and neither blank
                // appends it.
                if (isHaveEmptyItem(queryItemList, getString(R.string.title_account_item_weizhang)) && isHaveEmptyItem(queryItemList, getString(R.string.title_account_item_shebao))) {
                    queryItemList.add(0, item);
                }

                if (isHaveEmptyItem(queryItemList, getString(R.string.title_account_item_weizhang)) && !isHaveEmptyItem(queryItemList, getString(R.string.title_account_item_shebao))) {
                    int position2 = getLastPalItemNamePosition(queryItemList, getString(R.string.title_account_item_shebao));
                    queryItemList.add(position2 + 1, item);
                }

                if (!isHaveEmptyItem(queryItemList, getString(R.string.title_account_item_weizhang)) && isHaveEmptyItem(queryItemList, getString(R.string.title_account_item_shebao))) {
                    int position2 = getLastPalItemNamePosition(queryItemList, getString(R.string.title_account_item_weizhang));
                    queryItemList.add(position2 + 1, item);
                }

                if (!isHaveEmptyItem(queryItemList, getString(R.string.title_account_item_weizhang)) && !isHaveEmptyItem(queryItemList, getString(R.string.title_account_item_shebao))) {
                    queryItemList.add(item);
                }
            } else {
                int position = getLastPalItemNamePosition(queryItemList, getString(R.string.title_account_item_gongjijin));
                queryItemList.add(position + 1, item);
            }
        }

        // The adapter is refreshed with the whole edited list.
        mAdapter.replaceAll(queryItemList);
    }

    /**
     * 获取所有的登记项
     */
    public List<AccountItem> getDataList() {
        // Returns the adapter's list rather than queryItemList.
        return mAdapter.getDataList();
    }
}
