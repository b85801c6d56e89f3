/*
 * The content view is set in the constructor, so the dialog is ready to show once it is built.
 */
package com.iflytek.account.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 以给定视图为内容、给定主题显示的确认对话框（删除账户、删除登记项、账户数已达上限）
 */
public class DeleteDialogView extends Dialog {

    public DeleteDialogView(Context context, View view, int theme) {
        super(context, theme);
        setContentView(view);
    }
}
