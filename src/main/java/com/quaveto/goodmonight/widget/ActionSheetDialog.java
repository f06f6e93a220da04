package com.quaveto.goodmonight.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet at the bottom of the screen: one row per item and a cancel row under them. Tapping an
 * item closes the sheet and passes the item's 0-based index, in the order the items were added,
 * to the listener. Cancel only closes it.
 */
public class ActionSheetDialog extends Dialog implements View.OnClickListener {

	private final LinearLayout sheet;
	private final TextView cancelRow;
	private MenuActionListener listener;

	public ActionSheetDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		sheet = new LinearLayout(context);
		sheet.setOrientation(LinearLayout.VERTICAL);
		cancelRow = addRow(-1);
		setContentView(sheet);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	// Adds a row above the cancel row; the cancel row itself has position -1.
	private TextView addRow(int position) {
		int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
		TextView row = new TextView(getContext());
		row.setGravity(Gravity.CENTER);
		row.setTextSize(18);
		row.setPadding(padding, padding, padding, padding);
		row.setTag(position);
		row.setOnClickListener(this);
		sheet.addView(row, position < 0 ? sheet.getChildCount() : position);
		return row;
	}

	public void setCancelButtonTitle(String title) {
		cancelRow.setText(title);
	}

	public void addItems(String... items) {
		for (String item : items) {
			addRow(sheet.getChildCount() - 1).setText(item);
		}
	}

	public void setActionListener(MenuActionListener listener) {
		this.listener = listener;
	}

	public void setCancelableOnTouchOutside(boolean cancel) {
		setCanceledOnTouchOutside(cancel);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		int position = (Integer) v.getTag();
		if (position >= 0) {
			listener.onMenuItemSelected(position);
		}
	}

	// The names other screens use for the same calls.

	public void setCancelTitle(String title) {
		setCancelButtonTitle(title);
	}

	public void setCancelText(String title) {
		setCancelButtonTitle(title);
	}

	public void setCancelButton(String title) {
		setCancelButtonTitle(title);
	}

	public void setOtherButtonTitles(String... items) {
		addItems(items);
	}

	public void addSheetItems(String... items) {
		addItems(items);
	}

	public void addButtons(String... items) {
		addItems(items);
	}

	public void setItems(String... items) {
		addItems(items);
	}

	public void addItem(String... items) {
		addItems(items);
	}

	public void setListener(MenuActionListener listener) {
		setActionListener(listener);
	}

	public void setItemListener(MenuActionListener listener) {
		setActionListener(listener);
	}

	public void showMenu() {
		show();
	}

	public void showSheet() {
		show();
	}
}
