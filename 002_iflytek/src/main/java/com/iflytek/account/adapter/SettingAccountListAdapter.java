/*
 * Binds account setting rows from the numeric checkResult: 0 is under review, 1 is approved and 2
 * is failed. Only approved accounts not named "我" and failed accounts get an active delete text.
 * Tapping delete opens a confirm dialog titled with the account name, and confirming passes the
 * Account to the registered listener. Views come from the ViewHolder of SimpleBaseAdapter, which
 * is given the layout from getItemResource.
 */
package com.iflytek.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iflytek.account.bean.Account;
import com.iflytek.account.view.DeleteDialogView;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.zhy.autolayout.widget.UIButton;

import java.util.List;

public class SettingAccountListAdapter extends SimpleBaseAdapter<Account> {

    @Override
    public int getItemResource() {
        return R.layout.item_account_setting_list;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {

        // Each field is looked up through the holder rather than by findViewById on convertView.
        TextView name = (TextView) holder.getView(R.id.account_name);
        TextView status = (TextView) holder.getView(R.id.account_status);
        TextView delete = (TextView) holder.getView(R.id.account_delete);
        Account account = (Account) getItem(position);
        if (account != null) {
            String type = account.checkResult;
            if (StringUtils.isNotBlank(type)) {
                // Integer.parseInt throws NumberFormatException for non-numeric text. A blank
                // value skips all binding.
                int checkResult = Integer.parseInt(type);
                switch (checkResult) {
                    case 0:
                        name.setText(account.name);
                        status.setVisibility(View.VISIBLE);
                        status.setText("审核中");
                        status.setTextColor(context.getResources().getColor(R.color.account_reviewing_tip_color));
                        delete.setText("审核中用户不可删除");
                        // TextView.setTextSize(float) uses sp units, so the row text is 26sp.
                        delete.setTextSize(26);
                        // a recycled row may still carry a delete listener
                        delete.setClickable(false);
                        delete.setTextColor(context.getResources().getColor(R.color.gray));
                        break;
                    case 1:
                        name.setText(account.name);
                        status.setVisibility(View.INVISIBLE);
                        // The account named "我" is treated as the default account and keeps a
                        // disabled delete text.
                        if ("我".equals(account.name)){
                            delete.setText("默认账户不可删除");
                            delete.setTextSize(26);
                            delete.setClickable(false);
                            delete.setTextColor(context.getResources().getColor(R.color.gray));
                        } else {
                            delete.setText("删除");
                            delete.setTextColor(context.getResources().getColor(R.color.common_huaibei));
                            // The tag carries the Account so the dialog branch can read it from
                            // v.getTag().
                            delete.setTag(account);
                            delete.setClickable(true);
                            delete.setOnClickListener(dialogClickListener);
                        }
                        break;
                    case 2:
                        name.setText(account.name);
                        status.setVisibility(View.VISIBLE);
                        status.setText("审核失败");
                        status.setTextColor(context.getResources().getColor(R.color.account_review_fail_tip_color));
                        delete.setText("删除");
                        delete.setTextColor(context.getResources().getColor(R.color.common_huaibei));
                        delete.setTag(account);
                        delete.setClickable(true);
                        delete.setOnClickListener(dialogClickListener);
                        break;
                    // Numbers other than 0, 1 and 2 leave the row's views untouched.
                    default:
                        break;
                }
            }
        }

        return convertView;
    }


    /**
     * A fresh dialog is assigned on every delete tap, and the confirm and cancel branches dismiss
     * this latest one.
     */
    private DeleteDialogView deleteDialog;

    private OnDeleteAccountListener deleteAccountListener = null;

    private Context context;

    public SettingAccountListAdapter(Context context, List<Account> data) {
        super(context, data);
        this.context = context;
    }

    /**
     * Shared by the row's delete text and both dialog buttons, so the switch on view id selects
     * the action.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_delete_account_confirm:
                    if (deleteAccountListener != null) {
                        deleteDialog.dismiss();
                        // Dismissing and deleting happen only when a listener is registered. The
                        // tag is the Account set on the confirm button.
                        deleteAccountListener.delete(v.getTag());
                    }
                    break;
                case R.id.dialog_delete_account_cancel:
                    if (deleteDialog.isShowing()) {
                        deleteDialog.dismiss();
                    }
                    break;
                case R.id.account_delete:
                    Account deleteAccount = (Account) v.getTag();
                    View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_account, null);

                    UIButton confirm = (UIButton) view.findViewById(R.id.dialog_delete_account_confirm);
                    confirm.setTag(deleteAccount);
                    confirm.setOnClickListener(dialogClickListener);

                    UIButton cancel = (UIButton) view.findViewById(R.id.dialog_delete_account_cancel);
                    cancel.setOnClickListener(dialogClickListener);

                    TextView deleteTitle = (TextView) view.findViewById(R.id.dialog_delete_account_title);
                    deleteTitle.setText("删除" + deleteAccount.name);

                    // The dialog is built around the inflated view and can be dismissed by
                    // touching outside.
                    deleteDialog = new DeleteDialogView(context, view, R.style.StyledDialogDeleteAccount);
                    deleteDialog.setCanceledOnTouchOutside(true);
                    deleteDialog.show();

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * arg is the Account tagged on the dialog's confirm button.
     */
    public interface OnDeleteAccountListener {
        void delete(Object arg);
    }

    public void setOnDeleteAccountListener(OnDeleteAccountListener deleteAccountListener) {
        this.deleteAccountListener = deleteAccountListener;
    }
}
