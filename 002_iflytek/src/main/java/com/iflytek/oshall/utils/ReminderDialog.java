/*
 * Shows a confirmation dialog that can't be closed by touching outside it. Its text is set on each
 * showDialog call, and its confirm button reports back through the Handler given at construction.
 * Cancel only closes the dialog.
 */
package com.iflytek.oshall.utils;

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
	private Dialog dialog;
	
	private TextView txt_reminderContent;
	
	private Handler handler;
	
	public ReminderDialog(Context con,Handler hand){
		handler=hand;
		View view = LayoutInflater.from(con).inflate(R.layout.reminderdialog, null);
		dialog = new Dialog(con,R.style.MyDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		
		Button btn_reminderCancel=(Button) view.findViewById(R.id.btn_reminderCancel);
		Button btn_reminderConfirm=(Button) view.findViewById(R.id.btn_reminderConfirm);
		txt_reminderContent=(TextView) view.findViewById(R.id.txt_reminderContent);
		
		btn_reminderCancel.setOnClickListener(this);
		btn_reminderConfirm.setOnClickListener(this);
	}
	
	public void showDialog(String msg){
		txt_reminderContent.setText(msg);
		dialog.show();
	}
	
	public void dismiss(){
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reminderConfirm:
			// The dialog stays open when the text contains 删除该舆情, which leaves closing it to
			// dismiss; any other text closes it before the message is sent.
			if(!txt_reminderContent.getText().toString().contains("删除该舆情"))
				dialog.dismiss();
			Message msg=new Message();
			// what is 1 for every prompt, so the receiver can tell prompts apart only by the text
			// sent as obj.
			msg.what=1;
			msg.obj=txt_reminderContent.getText().toString();
			handler.sendMessage(msg);
			break;
		case R.id.btn_reminderCancel:
			dialog.dismiss();
			break;
		}
	}
}
