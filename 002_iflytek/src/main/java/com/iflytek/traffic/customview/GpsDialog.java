/*
 * Builds a plain white dialog in code, with a title, a message and a right-aligned row of at most
 * two buttons. The Builder takes each text as a resource id and resolves it through the context
 * right away. create() then lays out the views and wires each button to its listener. A button
 * whose text was never set is left out, and a button without a listener only dismisses the dialog.
 */
package com.iflytek.traffic.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框（标题、内容、确定与取消按钮），用于提示用户打开 GPS。
 */
public class GpsDialog extends Dialog {

	public GpsDialog(Context context) {
		super(context);
		// Must be requested before create() calls setContentView, so the window shows no system
		// title bar above the custom title view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {
		private Context context;
		private CharSequence title;
		private CharSequence message;
		private CharSequence positiveText;
		private CharSequence negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int title) {
			this.title = context.getText(title);
			return this;
		}

		public Builder setMessage(int message) {
			this.message = context.getText(message);
			return this;
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			this.positiveText = context.getText(text);
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			this.negativeText = context.getText(text);
			this.negativeListener = listener;
			return this;
		}

		public GpsDialog create() {
			final GpsDialog dialog = new GpsDialog(context);
			float density = context.getResources().getDisplayMetrics().density;
			// 16 dp in pixels: at a density of 2.0 this is 32 px. The root's bottom padding is
			// half of that, 16 px.
			int pad = (int) (16 * density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(Color.WHITE);
			root.setPadding(pad, pad, pad, pad / 2);

			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextSize(18);
			titleView.setTextColor(Color.BLACK);
			root.addView(titleView);

			TextView messageView = new TextView(context);
			messageView.setText(message);
			messageView.setTextSize(15);
			messageView.setPadding(0, pad, 0, pad);
			root.addView(messageView);

			LinearLayout buttons = new LinearLayout(context);
			buttons.setGravity(Gravity.END);
			// The negative button is added before the positive one, so with END gravity it ends up
			// on the left of the pair.
			if (negativeText != null) {
				buttons.addView(button(dialog, negativeText, negativeListener,
						DialogInterface.BUTTON_NEGATIVE));
			}
			if (positiveText != null) {
				buttons.addView(button(dialog, positiveText, positiveListener,
						DialogInterface.BUTTON_POSITIVE));
			}
			root.addView(buttons);
			dialog.setContentView(root);
			return dialog;
		}

		private Button button(final GpsDialog dialog, CharSequence text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = new Button(context);
			button.setText(text);
			button.setBackgroundColor(Color.TRANSPARENT);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a listener, the listener gets the dialog and the BUTTON_ constant and
					// must dismiss the dialog itself if it wants it closed. Without a listener,
					// the click only closes the dialog.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			return button;
		}
	}
}
