/*
 * Shows one account's review status and offers a button that opens AddAccountActivity to re-enter
 * its details. onCreate reads "account" and "position" from the arguments, and onCreateView
 * injects the views and adjusts them. A button click sends both values out again in an Intent.
 */
package com.iflytek.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.account.activity.AddAccountActivity;
import com.iflytek.account.bean.Account;
import com.iflytek.hbipsp.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zhy.autolayout.widget.UIButton;

public class AccountItemFragment2 extends Fragment {
    @ViewInject(R.id.image_account_status)
    private ImageView imageAccountStatus;

    @ViewInject(R.id.txt_account_status_tip)
    private TextView txtAccountStatusTip;

    @ViewInject(R.id.btn_re_enter_info)
    private UIButton btnReEnterInfo;

    private Account account = null;

    /**
     * Because the activity, not the fragment, starts the screen, the result goes to the activity's
     * onActivityResult.
     */
    private final int CHANGE_ACCOUNT_REQUEST_CODE = 3;

    private int position = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        account = mBundle.getParcelable("account");
        // getArguments() must be non-null; a missing "position" reads as 0.
        position = mBundle.getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_account_item2, container, false);
        ViewUtils.inject(this, contextView);

        initView();

        return contextView;
    }

    private void initView() {
        // Only checkResult "0" changes the layout: it shows the under-review image and the second
        // tip text, and hides the button while keeping its space. Any other value, or a null
        // account, leaves the inflated defaults.
        if (account != null) {
            String checkResult = account.checkResult;
            if ("0".equals(checkResult)) {
                imageAccountStatus.setImageResource(0);
                imageAccountStatus.setImageResource(R.drawable.account_under_review);
                txtAccountStatusTip.setText(getString(R.string.tip_account_status_text2));
                btnReEnterInfo.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick(R.id.btn_re_enter_info)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_re_enter_info:
                // The extras use the same keys as this fragment's arguments.
                Intent intent = new Intent(getActivity(), AddAccountActivity.class);
                intent.putExtra("account", account);
                intent.putExtra("position", position);
                getActivity().startActivityForResult(intent, CHANGE_ACCOUNT_REQUEST_CODE);
                break;
        }
    }
}
