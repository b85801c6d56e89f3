/*
 * Shows a centered DialogPlus with four share targets and, when one is tapped, builds a ShareSDK
 * OnekeyShare request from the ShareContent given at construction. onClick maps the tapped view to
 * a display name, a ShareSDK platform name and the package of the app that must be installed.
 * showShare checks that install, fills in the title, links, text and image with fallbacks for
 * empty fields, and opens the share UI. The dialog closes after a tap on a target when
 * shareContent is set, and on any touch that reaches its root view. Share results come back
 * through shareCallback as toasts.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.ShareContent;
import com.iflytek.hbipsp.util.DateUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.HashMap;

public class ShareDialog implements View.OnClickListener {

    private Context context;
    private DialogPlus mDialog;

    private ShareContent shareContent;

    /**
     * shareBean may be null; onClick then ignores taps on the targets.
     */
    public ShareDialog(Context context, ShareContent shareBean) {
        this.context = context;
        this.shareContent = shareBean;
        initView();
    }


    private void initView() {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        ViewHolder viewHolder = new ViewHolder(mView);
        DialogPlusBuilder db = DialogPlus.newDialog(context);
        //设置透明背景
        db.setBackgroundColorResId(R.color.transparent);
        // The dialog is created once here, and show and dismiss reuse it.
        mDialog = db.setContentHolder(viewHolder)
                .setGravity(Gravity.CENTER).create();
        mView.findViewById(R.id.share_wx).setOnClickListener(this);
        mView.findViewById(R.id.share_qq).setOnClickListener(this);
        mView.findViewById(R.id.share_sina).setOnClickListener(this);
        mView.findViewById(R.id.share_pyq).setOnClickListener(this);

        /**
         * 若点击对话框弹出区域外部,则取消对话框；
         */
        mView.findViewById(R.id.dialog_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return false;
            }
        });
    }

    //微信包名
    private String WEIXIN_PACKAGENAME = "com.tencent.mm";
    //QQ包名
    private String QQ_PACKAGENAME = "com.tencent.mobileqq";
    //新浪微博包名
    private String SINA_PACKAGENAME = "com.sina.weibo";

    /**
     * Platform names passed to setPlatform, which picks the platform OnekeyShare posts to.
     */
    private String WECHAT_MARKSTR = "Wechat";
    private String QQ_MARKSTR = "QQ";
    private String SINA_MARKSTR = "SinaWeibo";
    private String WECHATMOMENTS_MARKSTR = "WechatMoments";

    @Override
    public void onClick(View view) {
        // With null shareContent, taps on the targets do nothing and the dialog stays open.
        if (shareContent != null) {
            switch (view.getId()) {
                case R.id.share_wx:
                    showShare("微信", WECHAT_MARKSTR, WEIXIN_PACKAGENAME);
                    break;
                case R.id.share_qq:
                    showShare("QQ", QQ_MARKSTR, QQ_PACKAGENAME);
                    break;
                case R.id.share_sina:
                    showShare("新浪微博", SINA_MARKSTR, SINA_PACKAGENAME);
                    break;
                case R.id.share_pyq:
                    // This target checks the same package as share_wx but posts to a different
                    // platform name.
                    showShare("微信朋友圈", WECHATMOMENTS_MARKSTR, WEIXIN_PACKAGENAME);
                    break;
            }
            // This runs even when showShare returned early for a missing app, so that toast
            // appears with the dialog already closed.
            dismiss();
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 分享
     *
     * @param type 下拉展示的名字
     */
    private void showShare(String type, String secondMarkStr, String appPkgName) {

        // 判断分享应用是否安装
        if (!isInstallApp(appPkgName)) {
            BaseToast.showToastNotRepeat(context, "您未安装" + type + "客户端，请先安装", 2000);
            // Returns before any OnekeyShare is built.
            return;
        }

        // A fresh OnekeyShare is built on each tap, so no settings carry over between shares.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setSilent(false);
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();

        // 初始化分享类型
        oks.setPlatform(secondMarkStr);

        // title标题
        if ("微信朋友圈".equals(type)) {
            // This option ignores getTitle: the title is 爱淮北, a newline, then the content, or an
            // empty string when the content is null.
            oks.setTitle("爱淮北\n" + (shareContent.getContent() == null ? "" : shareContent.getContent()));
        } else if (TextUtils.isEmpty(shareContent.getTitle())) {
            oks.setTitle("爱淮北");
        } else {
            oks.setTitle(shareContent.getTitle());
        }

        // 标题的网络链接
        if (shareContent.getTitleUrl() != null && !"".equals(shareContent.getTitleUrl())) {
            // The title link and the share URL always match; a null or empty titleUrl switches
            // both to the fixed download page.
            oks.setTitleUrl(shareContent.getTitleUrl());
            // 链接 分享链接
            oks.setUrl(shareContent.getTitleUrl());
        } else {
            oks.setTitleUrl("http://share.example/download/mobile-share/share.html");
            // 链接 分享链接
            oks.setUrl("http://share.example/download/mobile-share/share.html");
        }

        // text是分享文本，所有平台都需要这个字段
        if ("新浪微博".equals(type)) {
            // For the 新浪微博 option the text is content followed by title (when set), then the link.
            String text = (shareContent.getContent() == null ? "" : shareContent.getContent())
                    + (TextUtils.isEmpty(shareContent.getTitle()) ? "" : shareContent.getTitle());
            // Example: content "A", title "B" and an empty titleUrl give "AB", the download page
            // link, a newline and 爱淮北; a titleUrl U instead gives "ABU" then a newline and 爱淮北.
            if (TextUtils.isEmpty(shareContent.getTitleUrl())) {
                oks.setText(text
                        + "http://share.example/download/mobile-share/share.html\n爱淮北");
            } else {
                oks.setText(text + shareContent.getTitleUrl() + "\n爱淮北");
            }
        } else if (TextUtils.isEmpty(shareContent.getTitle())) {
            // The other targets use the title as text when it is present and otherwise the raw
            // content, which can be null.
            oks.setText(shareContent.getContent());
        } else {
            oks.setText(shareContent.getTitle());
        }

        // The literal string "null" counts as a missing image URL, as a blank one does.
        if (!StringUtils.isBlank(shareContent.getImgUrl()) && !"null".equals(shareContent.getImgUrl())) {
            oks.setImageUrl(shareContent.getImgUrl());
        } else {
            // The value from DateUtil.getDate() is appended as a query value, so this default
            // image URL changes with that method's result.
            oks.setImageUrl("http://share.example/download/app-logo.png?t＝" + DateUtil.getDate());
        }

        // 设置分享回调
        oks.setCallback(new shareCallback());
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 检测xx应用是否安装
     *
     * @param packageStr
     * @return
     */
    public boolean isInstallApp(String packageStr) {
        // The result comes only from whether the lookup throws; no other package data is used.
        boolean isInstall;
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data, so such apps count as installed here.
            packageManager.getApplicationInfo(packageStr, PackageManager.GET_UNINSTALLED_PACKAGES);
            isInstall = true;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is the only outcome that counts as not installed.
            isInstall = false;
        }

        return isInstall;
    }

    /**
     * shareSDK回调
     */
    public class shareCallback implements PlatformActionListener {
        /**
         * Cancelling shows nothing; completion and error each show a toast on the dialog's
         * context.
         */
        @Override
        public void onCancel(Platform arg0, int arg1) {

        }

        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            BaseToast.showToastNotRepeat(context, "分享成功", 2000);
        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            BaseToast.showToastNotRepeat(context, "分享失败", 2000);
        }
    }
}
