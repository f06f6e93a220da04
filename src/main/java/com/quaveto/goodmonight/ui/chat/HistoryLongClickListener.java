/*
 * On a long press on a chat row, shows a confirmation dialog. Confirming hands the parent view and
 * position to DeleteHistoryClickListener; cancel just closes the dialog.
 */
package com.quaveto.goodmonight.ui.chat;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.R;

class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {
	final ChatBaseActivity activity;

	HistoryLongClickListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		new AlertDialog.Builder(activity).setMessage(R.string.delete_history_confirm)
				.setPositiveButton(R.string.confirm, new DeleteHistoryClickListener(this, parent, position))
				.setNegativeButton(R.string.cancel, null).show();

		// Returning false reports the long press as not consumed, so the list still runs its
		// default long-press handling.
		return false;
	}
}
