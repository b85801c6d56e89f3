/*
 * Shows a modal dialog with a caller-supplied message and two buttons, and reports a confirm tap
 * to the caller's Handler. The constructor inflates the layout once and routes both buttons to
 * this object's onClick. showDialog only swaps the text and shows the same Dialog, so one instance
 * can be reused for different prompts. Confirm sends the shown text to the Handler; Cancel only
 * closes the dialog.
 */
package com.iflytek.hbipsp.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.iflytek.hbipsp.R;

public class ReminderDialog implements View.OnClickListener {
    private Dialog dialog;// 定义提示框对象
    private Handler handler;//handler对象
    private TextView txt_reminderContent;//确认框内容

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param handler Handler对象
     */
    public ReminderDialog(Context context, Handler handler) {
        super();
        this.handler = handler;
        View addressLayout = LayoutInflater.from(context).inflate(R.layout.reminderdialog, null);
        dialog = new Dialog(context, R.style.MyDialog);//定义该提示框的样式为自定义的MyDialog
        dialog.setContentView(addressLayout);
        dialog.setCanceledOnTouchOutside(false);//点击外边不取消提示框
        Button btn_reminderCancel = (Button) addressLayout.findViewById(R.id.btn_reminderCancel);//取消键
        Button btn_reminderConfirm = (Button) addressLayout.findViewById(R.id.btn_reminderConfirm);//确定键
        txt_reminderContent = (TextView) addressLayout.findViewById(R.id.txt_reminderContent);//提示框内容
        btn_reminderCancel.setOnClickListener(this);
        btn_reminderConfirm.setOnClickListener(this);
    }

    /**
     * 显示提示框
     *
     * @param content 提示框要显示的提示信息
     */
    public void showDialog(String content) {
        txt_reminderContent.setText(content);
        dialog.show();
    }

    /**
     * 关闭提示框
     */
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reminderConfirm:
                // Unless the text contains the literal phrase tested here, the dialog closes
                // before the message is sent; for that phrase it stays open until dismiss() is
                // called.
                if (!txt_reminderContent.getText().toString().contains("删除该舆情")) {
                    dialog.dismiss();
                }
                // The receiver gets what = 8193 and the displayed text as obj, so it can tell
                // which prompt was confirmed by comparing that text.
                Message msg = new Message();
                msg.what = 8193;
                msg.obj = txt_reminderContent.getText().toString();
                handler.sendMessage(msg);
                break;
            case R.id.btn_reminderCancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
