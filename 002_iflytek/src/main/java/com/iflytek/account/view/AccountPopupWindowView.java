/*
 * Builds a bottom popup offering violation, social-security and housing-fund queries for one
 * account. The constructor inflates the layout, shows the popup right away, dims the activity
 * window and wires the buttons, so creating an instance is enough to display it. A single click
 * listener routes each button. For the account named "我", the social-security and fund buttons
 * first read the real-name status from the local database: they open the query only when it is
 * "2", show a waiting toast when it is "1", and otherwise send the user to certification. Every
 * button closes the popup after handling the click.
 */
package com.iflytek.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.zhy.autolayout.widget.UIImageView;

public class AccountPopupWindowView  extends PopupWindow{
    private View mMenuView;
    private Activity context;
    private com.iflytek.account.bean.Account account;

    /**
     * The context must be an Activity whose window is already attached, because the popup is shown
     * from inside this constructor.
     */
    public AccountPopupWindowView(Activity context, com.iflytek.account.bean.Account account) {
        super(context);
        this.context = context;
        this.account = account;
        // 设置pop显示的布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popuwindow_query_account, null);
        this.setContentView(mMenuView);

        // 设置宽度
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置可获得焦点
        this.setFocusable(true);
        // 设置动画
        this.setAnimationStyle(R.style.StyledPopuwindowQueryAccount);
        // 设置背景颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);

        // The activity's decor view is the anchor, and Gravity.BOTTOM with zero offsets pins the
        // popup to the screen bottom.
        this.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Lowers the whole activity window to 70% opacity behind the popup.
        setWindowBackground(context, 0.7f);
        initPopupWindow();
	}

    /**
     * 功能描述：设置窗口背景
     * @param context
     * @param alpha
     */
    public void setWindowBackground(Activity context, float alpha) {
        // Changes the activity's window attributes in place, so the new alpha lasts until
        // something else sets it again.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

    private void initPopupWindow(){
        // Cancel and the three image buttons all share clickListener, which onClick tells apart by
        // view id.
        TextView cancle = (TextView) mMenuView.findViewById(R.id.popuwindow_cancel);
        cancle.setOnClickListener(clickListener);

        UIImageView weizhang = (UIImageView) mMenuView.findViewById(R.id.image_add_weizhang);
        weizhang.setOnClickListener(clickListener);
        UIImageView shebao = (UIImageView) mMenuView.findViewById(R.id.image_add_shebao);
        shebao.setOnClickListener(clickListener);
        UIImageView gongjijin = (UIImageView) mMenuView.findViewById(R.id.image_add_gongjijin);
        gongjijin.setOnClickListener(clickListener);
    }

	/**
	 * Instance field initializers run before the constructor body, so this listener already exists
	 * when initPopupWindow attaches it.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.image_add_weizhang:{
					Intent intent = new Intent(context,ViolationQueryActivity.class);
					// Violation queries get only the name and id extras and skip any certification
					// check.
					intent.putExtra("name", account.name);
					intent.putExtra("id", account.id);
					context.startActivity(intent);
			  	AccountPopupWindowView.this.dismiss();
					}
					break;
				case R.id.image_add_shebao:{
					Intent intent = null;

					// 判断该账号是否已经认证了，只判断“我”的账号是否认证
					if (StringUtils.isEquals(account.name, "我")) {
						// 从数据库中查询账号
						AccountDao dao=new AccountDao(context);
						// The lookup key is the userId string held by SmartCityApplication.
						Account account2=dao.getAccountByUserId(((SmartCityApplication) context.getApplication()).getString("userId"));
						// 实名认证标章，1表示认证中,2表示认证成功
						String isAuthority = account2.getIsAuthority();
						if (StringUtils.isEquals(isAuthority, "2")) {
							intent = new Intent(context,
									SocialSecurityQueryActivity.class);
							intent.putExtra("name", account.name);
							intent.putExtra("idCard", account.idCard);
							intent.putExtra("id", account.id);
							intent.putExtra("userName", account.userName);
							context.startActivity(intent);
						}else if ("1".equals(isAuthority)) {
							BaseToast.showToastNotRepeat(context,
									"您的账号正在实名认证中,请耐心等待", 2000);
						} else {
							// Any status other than "1" or "2", including null, leads to the
							// certification screen.
							intent = new Intent(context,
									CertifyConfirmActivity.class);
							BaseToast.showToastNotRepeat(context,
									"请先实名认证", 2000);
							context.startActivity(intent);
						}
					} else {
						// 其他账号无需验证
						intent = new Intent(context,
								SocialSecurityQueryActivity.class);
						intent.putExtra("name", account.name);
						intent.putExtra("idCard", account.idCard);
						intent.putExtra("id", account.id);
						intent.putExtra("userName", account.userName);
						context.startActivity(intent);
					}
					AccountPopupWindowView.this.dismiss();
				}
				break;
				// Follows the social-security branch, but the fund query gets no idCard extra.
				case R.id.image_add_gongjijin:{
					Intent intent = null;

					// 判断该账号是否已经认证了，只判断“我”的账号是否认证
					if (StringUtils.isEquals(account.name, "我")) {
						// 从数据库中查询账号
						AccountDao dao=new AccountDao(context);
						Account account2=dao.getAccountByUserId(((SmartCityApplication) context.getApplication()).getString("userId"));
						// 实名认证标章，1表示认证中,2表示认证成功
						String isAuthority = account2.getIsAuthority();
						if (StringUtils.isEquals(isAuthority, "2")) {
							intent = new Intent(context,
									AccumulationFundQueryActivity.class);
							intent.putExtra("name", account.name);
							intent.putExtra("id", account.id);
							intent.putExtra("userName", account.userName);
							context.startActivity(intent);
						}else if ("1".equals(isAuthority)) {
							BaseToast.showToastNotRepeat(context,
									"您的账号正在实名认证中,请耐心等待", 2000);
						} else {
							intent = new Intent(context,
									CertifyConfirmActivity.class);
							BaseToast.showToastNotRepeat(context,
									"请先实名认证", 2000);
							context.startActivity(intent);
						}
					} else {
						// 其他账号无需验证
						intent = new Intent(context,
								AccumulationFundQueryActivity.class);
						intent.putExtra("name", account.name);
						intent.putExtra("id", account.id);
						intent.putExtra("userName", account.userName);
						context.startActivity(intent);
					}

					AccountPopupWindowView.this.dismiss();
				}
                break;
				// Cancel closes the popup without starting anything.
				case R.id.popuwindow_cancel:
					AccountPopupWindowView.this.dismiss();
					break;
				default:
					break;
			}
		}
	};
}
