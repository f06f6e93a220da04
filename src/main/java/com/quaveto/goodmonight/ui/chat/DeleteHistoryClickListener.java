/*
 * Positive-button handler of the delete confirmation. It looks up the long-pressed message by its
 * list position and posts it to ChatBaseActivity.activeHandler with what 2, the code
 * ChatBaseHandler treats as a delete.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.DialogInterface;
import android.os.Message;
import android.widget.AdapterView;

class DeleteHistoryClickListener implements DialogInterface.OnClickListener {
	final HistoryLongClickListener listener;
	private final AdapterView adapter;
	private final int position;

	DeleteHistoryClickListener(HistoryLongClickListener listener, AdapterView adapter, int position) {
		this.listener = listener;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ChatMessage msg = (ChatMessage) adapter.getItemAtPosition(position);
		Message chat = ChatBaseActivity.activeHandler.obtainMessage();
		chat.what = 2;
		chat.obj = msg;
		chat.sendToTarget();
	}
}
