/*
 * Builds a confirm dialog entirely in code. The Builder collects the title, message, button texts
 * and listeners, and create lays them out in a vertical LinearLayout: title, message, then a row
 * with the positive button before the negative one. Each button calls its listener with the dialog
 * and its BUTTON_* constant, then dismisses the dialog.
 */
package com.cl.sms;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A yes/no confirm dialog whose content is built in code: a title, a message and up to two
 * buttons. A button click calls its listener with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, then dismisses the dialog.
 */
public class DialogSure extends Dialog {

	public DialogSure(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		/**
		 * Back closes the dialog unless setCancelable(false) is called.
		 */
		private boolean cancelable = true;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public DialogSure create() {
			final DialogSure dialog = new DialogSure(context);
			// Android requires window features to be requested before content is set and throws
			// otherwise, so this must come before setContentView.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setPadding(24, 24, 24, 24);

			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextSize(20);
			titleView.setGravity(Gravity.CENTER);
			root.addView(titleView);

			TextView messageView = new TextView(context);
			messageView.setText(message);
			messageView.setTextSize(16);
			messageView.setPadding(0, 16, 0, 16);
			root.addView(messageView);

			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			// A button appears only when its text was set. Width 0 with weight 1 makes two buttons
			// share the row evenly, and a lone button takes the whole row.
			if (positiveText != null) {
				buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE),
						new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			if (negativeText != null) {
				buttons.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE),
						new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			root.addView(buttons);

			dialog.setContentView(root);
			dialog.setCancelable(cancelable);
			return dialog;
		}

		private Button button(final DialogSure dialog, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button b = new Button(context);
			b.setText(text);
			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The listener runs before dismiss and is called without a null check, so
					// every button given text needs a listener.
					listener.onClick(dialog, which);
					dialog.dismiss();
				}
			});
			return b;
		}
	}
}
