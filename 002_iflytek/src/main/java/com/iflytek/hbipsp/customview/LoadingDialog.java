/*
 * Wraps a Dialog that plays a frame animation beside a message while work runs. The framework
 * never cancels it itself; a key listener handles Back instead. With the two-argument constructor,
 * Back dismisses only when canCancelable is still true and setClickBack has registered a callback,
 * and that callback runs first. With the three-argument one, Back dismisses and finishes the given
 * activity. After construction, show, dismiss and setText may be called in any order.
 */
package com.iflytek.hbipsp.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;

public class LoadingDialog {

    private Dialog dialog;
    private TextView textView;
    private boolean canCancelable = true;
    private cancelDialogByBack cancelByBack;
    private Context mContext;


    public LoadingDialog(Context context, String content) {
        dialog = new Dialog(context, R.style.CustomProgressDialog);
        // Framework cancelling and outside taps are both off, so the key listener below is the
        // only way Back can close this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ImageView background = (ImageView) view.findViewById(R.id.loading_img);
        background.setBackgroundResource(R.drawable.anim_loading);
        // The cast requires anim_loading to be an animation drawable; start() begins the frame
        // loop even before the dialog is shown.
        AnimationDrawable animDraw = (AnimationDrawable) background.getBackground();
        animDraw.start();
        textView = (TextView) view.findViewById(R.id.progressDialog_text);
        textView.setText(content);
        dialog.setContentView(view);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps a single Back press from running the callback a
                // second time on key release.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // All three conditions must hold: with canCancelable false or no callback set,
                    // Back leaves the dialog open.
                    if (keyCode == KeyEvent.KEYCODE_BACK && canCancelable && cancelByBack != null) {
                        cancelByBack.onClickBack();
                        dismiss();
                    }
                }
                // Returning false leaves the key event unconsumed.
                return false;
            }
        });
    }

    public LoadingDialog (Context context, String content, final Activity activity) {
        mContext = context;
        dialog = new Dialog(context, R.style.CustomProgressDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ImageView background = (ImageView) view.findViewById(R.id.loading_img);
        background.setBackgroundResource(R.drawable.anim_loading);
        AnimationDrawable animDraw = (AnimationDrawable) background.getBackground();
        animDraw.start();
        textView = (TextView) view.findViewById(R.id.progressDialog_text);
        textView.setText(content);
        dialog.setContentView(view);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
               // There is no action, canCancelable or callback check here: any Back key event
               // dismisses the dialog and finishes the activity passed in.
               if (keyCode == KeyEvent.KEYCODE_BACK) {
                   dismiss();
                   activity.finish();
               }
                return false;
            }
        });

    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        // The isShowing guard makes every call after the first do nothing, for example when a Back
        // handler and the caller both dismiss.
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public LoadingDialog setText(String content) {
        // Blank content keeps the previous message. Returning this allows chaining, e.g. new
        // LoadingDialog(ctx, a).setText(b).show().
        if (!StringUtils.isBlank(content)) {
            textView.setText(content);
        }
        return this;
    }

    /**
     * 判断对话框是否处于显示状态
     *
     * @return boolean 只有确保对话框处于显示状态的时候才会隐藏对话框
     */
    public boolean isShow() {
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * 设置该对话框销毁的时候调用
     *
     * @param listener
     */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        // Set on the wrapped Dialog, so it runs whichever path dismisses it, the Back handlers
        // included.
        dialog.setOnDismissListener(listener);
    }

    public void setCancelable(boolean b) {
        // Read only by the two-argument constructor's Back handler.
        canCancelable = b;
    }

    public void setClickBack(cancelDialogByBack clickBack) {
        this.cancelByBack = clickBack;
    }

    public interface cancelDialogByBack {
        void onClickBack();
    }
}
