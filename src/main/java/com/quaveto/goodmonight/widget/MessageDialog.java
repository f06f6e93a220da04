package com.quaveto.goodmonight.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaveto.goodmonight.R;

/**
 * A message with an optional title and one button. The button closes the dialog and then calls
 * the callback.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

	private final DialogCallback callback;

	/**
	 * @param title null for no title
	 * @param buttonText null for the default "确定"
	 */
	public MessageDialog(Context context, String title, String message, String buttonText, DialogCallback callback) {
		super(context);
		this.callback = callback;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		if (title != null) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextSize(18);
			titleView.setTypeface(Typeface.DEFAULT_BOLD);
			titleView.setPadding(0, 0, 0, padding);
			layout.addView(titleView);
		}
		TextView messageView = new TextView(context);
		messageView.setText(message);
		layout.addView(messageView);
		Button button = new Button(context);
		button.setText(buttonText != null ? buttonText : context.getString(R.string.confirm));
		button.setOnClickListener(this);
		layout.addView(button);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		callback.onConfirm();
	}
}
