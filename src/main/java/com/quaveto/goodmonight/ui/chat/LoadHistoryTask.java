/*
 * Loads older messages off the main thread through the activity's loadRecentMessages. Then, on the
 * main thread, it ends the refresh spinner, prepends the batch to the message list and keeps the
 * view anchored.
 */
package com.quaveto.goodmonight.ui.chat;

import android.os.AsyncTask;
import android.widget.ListView;

import java.util.ArrayList;

public class LoadHistoryTask extends AsyncTask<Void, Void, ArrayList<ChatMessage>> {
	final ChatBaseActivity activity;

	protected LoadHistoryTask(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList<ChatMessage> doInBackground(Void... params) {
		return loadHistory(params);
	}

	protected ArrayList<ChatMessage> loadHistory(Void[] params) {
		return activity.loadRecentMessages();
	}

	@Override
	protected void onPostExecute(ArrayList<ChatMessage> result) {
		onHistoryLoaded(result);
	}

	protected void onHistoryLoaded(ArrayList<ChatMessage> result) {
		activity.refreshList.onRefreshComplete();
		// Auto-scrolling is disabled first, so inserting rows at the top does not jump the list to
		// the bottom.
		activity.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);

		activity.messages.addAll(0, result);
		activity.chatAdapter.notifyDataSetChanged();
		// An empty batch turns off pull-to-refresh, so no further loads are offered.
		if (result.isEmpty()) {
			activity.refreshList.setPullToRefreshEnabled(false);
		}
		// Selecting index result.size() keeps the previously first row in view; for example, 20
		// prepended rows select index 20.
		activity.chatList.setSelection(result.size());
		super.onPostExecute(result);
	}
}
