/*
 * Binds swipeable account rows and routes their taps. The content side shows an icon, title, tip
 * and optional number, chosen by which title resource the item's palItemName contains. Tapping the
 * content reads the displayed title and the number's visibility back from the row. It then opens
 * the violation, social security or accumulation fund query screen, and for rows named "我" it
 * checks the stored account's isAuthority first. Tapping delete stores the row position in the
 * shared position field and shows a confirm dialog. Confirming passes the item and that position
 * to the registered listener.
 */
package com.iflytek.account.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.account.bean.AccountItem;
import com.iflytek.account.swipe.SwipeLayoutAdapter;
import com.iflytek.account.view.DeleteDialogView;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.AccumulationFundQueryActivity;
import com.iflytek.hbipsp.activity.CertifyConfirmActivity;
import com.iflytek.hbipsp.activity.SocialSecurityQueryActivity;
import com.iflytek.hbipsp.activity.ViolationQueryActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.zhy.autolayout.widget.UIButton;

import java.util.List;

/**
 * 账户详情列表适配器
 */
public class ItemAccountListAdapter extends SwipeLayoutAdapter<AccountItem> {
	/**
	 * Kept as an Activity rather than a Context because the click handler needs getApplication()
	 * and startActivity().
	 */
	private Activity mContext;

	/**
	 * Until this is set, the confirm button neither dismisses the dialog nor deletes anything.
	 */
	private OnDeleteQueryItemListener deleteQueryItemListener;

	/**
	 * Replaced by a new dialog on each delete tap, so cancel and confirm always act on the most
	 * recently shown one.
	 */
	private DeleteDialogView deleteDialog;

	private String userName;

	/**
	 * Written by the delete button's click and read by the confirm branch, so it holds the row of
	 * the last delete tap.
	 */
	private int position = 0;

	/**
	 * The same list reference that is passed to the superclass, so add and remove change it in
	 * place.
	 */
	private List<AccountItem> dataList;

	public ItemAccountListAdapter(Activity context, int contentViewResourceId, int actionViewResourceId,
								  List<AccountItem> dataList, String userName) {
		super(context, contentViewResourceId, actionViewResourceId, dataList);
		this.mContext = context;
		this.dataList = dataList;
		this.userName = userName;
	}

	@Override
	public void setContentView(View contentView, int position, HorizontalScrollView parent) {
		// The click handler reads the tag and the child views set below, so this listener depends
		// on this method having run for the row.
		contentView.setOnClickListener(contentViewOnClickListener);

		ImageView icon = (ImageView) contentView.findViewById(R.id.imge_account_item_icon);
		TextView itemName = (TextView) contentView.findViewById(R.id.txt_account_item_name);
		TextView itemNumber = (TextView) contentView.findViewById(R.id.txt_account_item_number);
		TextView tip = (TextView) contentView.findViewById(R.id.txt_account_item_tip);

		AccountItem accountItem = (AccountItem) getItem(position);
		contentView.setTag(accountItem);

		if (accountItem != null) {
			String name = accountItem.palItemName;
			String num = accountItem.accountNum;

			// The match uses contains, not equals, so a longer palItemName still matches. The
			// three checks are independent, so if a name contains several titles, the last
			// matching block's settings remain.
			if (name.contains(mContext.getString(R.string.title_account_item_weizhang))) {
				icon.setImageResource(R.drawable.account_weizhang);
				// The row shows the resource title rather than palItemName, and the click handler
				// compares against exactly this text.
				itemName.setText(R.string.title_account_item_weizhang);
				tip.setText(R.string.tip_account_item_weizhang);

				controlOtherView(num, itemNumber, tip, parent);
			}

			if (name.contains(mContext.getString(R.string.title_account_item_shebao))) {
				icon.setImageResource(R.drawable.account_shebao);
				itemName.setText(R.string.title_account_item_shebao);
				tip.setText(R.string.tip_account_item_shebao);

				controlOtherView(num, itemNumber, tip, parent);
			}

			if (name.contains(mContext.getString(R.string.title_account_item_gongjijin))) {
				icon.setImageResource(R.drawable.account_gongjijin);
				itemName.setText(R.string.title_account_item_gongjijin);
				tip.setText(R.string.tip_account_item_gongjijin);

				controlOtherView(num, itemNumber, tip, parent);
			}
		}
	}

	/**
	 * A non-blank num shows the number and greys the tip with comm_gray. A blank num hides the
	 * number and uses comm_gray3. The click handler later treats the number's visibility as "has
	 * an account number".
	 */
	private void controlOtherView(String num, TextView itemNumber, TextView tip, HorizontalScrollView parent) {
		if (StringUtils.isNotBlank(num)) {
			itemNumber.setVisibility(View.VISIBLE);
			itemNumber.setText(num);
			tip.setTextColor(mContext.getResources().getColor(R.color.comm_gray));
		} else {
			itemNumber.setVisibility(View.GONE);
			tip.setTextColor(mContext.getResources().getColor(R.color.comm_gray3));
		}
	}

	@Override
	public void setActionView(View actionView, int position, HorizontalScrollView parent) {
		// The delete button records its row's position when tapped. The confirm handler passes
		// that value to the delete listener.
		final int itemPosition = position;
		// The item is tagged onto the delete button so the dialog branch of dialogClickListener
		// can read it from v.getTag().
		AccountItem accountItem = (AccountItem) getItem(position);
		TextView delete = (TextView) actionView.findViewById(R.id.delete_account_query_list_item);
		delete.setTag(accountItem);

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ItemAccountListAdapter.this.position = itemPosition;
				// Here v is the delete button, so the switch in dialogClickListener takes the
				// delete_account_query_list_item branch and opens the dialog.
				dialogClickListener.onClick(v);
			}
		});
	}

	/**
	 * Checks the titles in the same order as setContentView but returns the first match, and
	 * returns an empty string when none match. The result fills the dialog's tip text.
	 */
	private String getItemName(String name) {

		if (name.contains(mContext.getString(R.string.title_account_item_weizhang))) {
			return mContext.getString(R.string.title_account_item_weizhang);
		}

		if (name.contains(mContext.getString(R.string.title_account_item_shebao))) {
			return mContext.getString(R.string.title_account_item_shebao);
		}

		if (name.contains(mContext.getString(R.string.title_account_item_gongjijin))) {
			return mContext.getString(R.string.title_account_item_gongjijin);
		}

		return "";
	}

	View.OnClickListener contentViewOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag set in setContentView, so the row must have been bound before this runs.
			AccountItem accountItem = (AccountItem) v.getTag();
			// Routing follows the title text shown on screen, which setContentView set from a
			// resource string.
			String typeName = ((TextView) v.findViewById(R.id.txt_account_item_name)).getText().toString();
			TextView viewNum = (TextView) v.findViewById(R.id.txt_account_item_number);
			Intent intent = null;
			if (typeName.equals(mContext.getString(R.string.title_account_item_weizhang))) {
				intent = new Intent(mContext, ViolationQueryActivity.class);
				// Query extras are added only when the number is visible, that is, when accountNum
				// was non-blank at bind time.
				if (viewNum.getVisibility() == View.VISIBLE) {
					intent.putExtra("hphm", accountItem.accountNum);
					intent.putExtra("clsbdh", accountItem.vin);
					intent.putExtra("hpzl", accountItem.carTypeTxt);
					intent.putExtra("hpzldm", accountItem.carType);
				}
				intent.putExtra("name", accountItem.name);
				intent.putExtra("id", accountItem.relationId);
			}
			//社保查询
			if (typeName.equals(mContext.getString(R.string.title_account_item_shebao))) {
				//智能判断选择哪个界面
				if (StringUtils.isEquals(accountItem.name, "我")) {
					// For the user's own entry, the local account for the userId held by the
					// application decides the screen. "2" opens the query, "1" only shows a toast,
					// and anything else opens certification.
					AccountDao accountDao = new AccountDao(mContext);
					Account account = accountDao.getAccountByUserId(((SmartCityApplication) mContext.getApplication()).getString("userId"));
					String isAuthority = account.getIsAuthority();

					if (StringUtils.isEquals(isAuthority, "2")) {
						intent = new Intent(mContext, SocialSecurityQueryActivity.class);
						if (viewNum.getVisibility() == View.VISIBLE) {
							intent.putExtra("sbkh", accountItem.accountNum);
						}
						intent.putExtra("name", accountItem.name);
						intent.putExtra("idCard", accountItem.sfzh);
						intent.putExtra("id", accountItem.relationId);
						intent.putExtra("userName", userName);
					} else if ("1".equals(isAuthority)) {
						// The intent stays null here, so nothing is started below and only the
						// toast appears.
						BaseToast.showToastNotRepeat(mContext, "您的账号正在实名认证中,请耐心等待", 2000);
					} else {
						// This branch covers every isAuthority value other than "1" and "2",
						// including null.
						intent = new Intent(mContext, CertifyConfirmActivity.class);
						BaseToast.showToastNotRepeat(mContext, "请先实名认证", 2000);
					}
				} else {
					// Rows for other names skip the certification check and open the query
					// directly.
					intent = new Intent(mContext, SocialSecurityQueryActivity.class);
					if (viewNum.getVisibility() == View.VISIBLE) {
						intent.putExtra("sbkh", accountItem.accountNum);
					}
					intent.putExtra("name", accountItem.name);
					intent.putExtra("idCard", accountItem.sfzh);
					intent.putExtra("id", accountItem.relationId);
					intent.putExtra("userName", userName);
				}

			}
			// Follows the same flow as the social security branch, but passes the number as
			// "account" and sends no idCard extra.
			if (typeName.equals(mContext.getString(R.string.title_account_item_gongjijin))) {

				//智能判断选择哪个界面
				if (StringUtils.isEquals(accountItem.name, "我")) {
					AccountDao accountDao = new AccountDao(mContext);
					Account account = accountDao.getAccountByUserId(((SmartCityApplication) mContext.getApplication()).getString("userId"));
					String isAuthority = account.getIsAuthority();

					if (StringUtils.isEquals(isAuthority, "2")) {
						intent = new Intent(mContext, AccumulationFundQueryActivity.class);
						if (viewNum.getVisibility() == View.VISIBLE) {
							intent.putExtra("account", accountItem.accountNum);
						}
						intent.putExtra("name", accountItem.name);
						intent.putExtra("id", accountItem.relationId);
						intent.putExtra("userName", userName);
					} else if ("1".equals(isAuthority)) {
						BaseToast.showToastNotRepeat(mContext, "您的账号正在实名认证中,请耐心等待", 2000);
					} else {
						intent = new Intent(mContext, CertifyConfirmActivity.class);
						BaseToast.showToastNotRepeat(mContext, "请先实名认证", 2000);
					}
				} else {
					intent = new Intent(mContext, AccumulationFundQueryActivity.class);
					if (viewNum.getVisibility() == View.VISIBLE) {
						intent.putExtra("account", accountItem.accountNum);
					}
					intent.putExtra("name", accountItem.name);
					intent.putExtra("id", accountItem.relationId);
					intent.putExtra("userName", userName);
				}

			}
			// The intent is null when the title matched none of the three or when certification is
			// pending.
			if (intent != null) {
				mContext.startActivity(intent);
			}
		}
	};

	View.OnClickListener dialogClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// One listener serves the row's delete button and both dialog buttons, which are wired
			// to it below, so the view id picks the action.
			switch (v.getId()) {
				case R.id.dialog_delete_query_item_confirm:
					if (deleteQueryItemListener != null) {
						deleteDialog.dismiss();
						// The tag is the item stored on the confirm button at dialog creation. The
						// position is the field last written by a delete tap.
						deleteQueryItemListener.delete(v.getTag(), position);
					}
					break;
				case R.id.dialog_delete_query_item_cancel:
					if (deleteDialog.isShowing()) {
						deleteDialog.dismiss();
					}
					break;
				case R.id.delete_account_query_list_item:
					AccountItem deleteAccountItem = (AccountItem) v.getTag();
					View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_query_item, null);

					UIButton confirm = (UIButton) view.findViewById(R.id.dialog_delete_query_item_confirm);
					confirm.setTag(deleteAccountItem);
					confirm.setOnClickListener(dialogClickListener);

					UIButton cancel = (UIButton) view.findViewById(R.id.dialog_delete_query_item_cancel);
					cancel.setOnClickListener(dialogClickListener);

					TextView tip = (TextView) view.findViewById(R.id.dialog_delete_query_item_tip);
					// The tip is formatted with getItemName, so an unmatched palItemName puts an
					// empty string into the message.
					tip.setText(mContext.getString(R.string.tip_dialog_delete_query_item, getItemName(deleteAccountItem.palItemName)));

					deleteDialog = new DeleteDialogView(mContext, view, R.style.StyledDialogDeleteAccount);
					deleteDialog.setCanceledOnTouchOutside(true);
					deleteDialog.show();
					break;

				default:
					break;
			}
		}
	};

	public List<AccountItem> getDataList() {
		return dataList;
	}

	public void add(int position, AccountItem elem) {
		// Follows List.add(int, E): a position outside 0..size throws IndexOutOfBoundsException.
		dataList.add(position, elem);
		notifyDataSetChanged();
	}

	public void add(AccountItem elem) {
		dataList.add(elem);
		notifyDataSetChanged();
	}

	public void remove(int position) {
		dataList.remove(position);
		notifyDataSetChanged();
	}

	public void replaceAll(List<AccountItem> list) {
		// Swaps only this adapter's reference. Later add, remove and getDataList act on the new
		// list.
		dataList = list;
		notifyDataSetChanged();
	}

	/**
	 * arg is the AccountItem tagged on the confirm button, and position is the row of the last
	 * delete tap.
	 */
	public interface OnDeleteQueryItemListener {
		void delete(Object arg, int position);
	}

	public void setOnDeleteQueryItemListener(OnDeleteQueryItemListener deleteQueryItemListener) {
		this.deleteQueryItemListener = deleteQueryItemListener;
	}


}
