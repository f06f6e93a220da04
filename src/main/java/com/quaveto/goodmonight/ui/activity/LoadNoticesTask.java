/*
 * Reads notices with activity.loadLocalNotices() on a background thread. On the UI thread it then
 * installs a new NoticeAdapter with them, completes the pull-to-refresh when loadMore is set, and
 * calls notifyUnreadChanged.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.AsyncTask;

import com.quaveto.goodmonight.adapter.NoticeAdapter;
import com.quaveto.goodmonight.ui.chat.ChatMessage;

import java.util.ArrayList;

class LoadNoticesTask extends AsyncTask<Void, Void, ArrayList<ChatMessage>> {
    final NoticeActivity activity;
    private final boolean loadMore;

    LoadNoticesTask(NoticeActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    protected ArrayList<ChatMessage> doInBackground(Void... params) {
        return activity.loadLocalNotices();
    }

    @Override
    protected void onPostExecute(ArrayList<com.quaveto.goodmonight.ui.chat.ChatMessage> messages) {
        // Replaces the old adapter, so earlier rows are dropped; RefreshNoticesTask is the variant
        // that appends.
        activity.adapter = new NoticeAdapter(activity, messages);
        activity.listView.setAdapter(activity.adapter);
        if (loadMore) {
            activity.pullRefreshList.onRefreshComplete();
        }
        // Runs after the adapter is set, whatever loadMore is.
        activity.notifyUnreadChanged();
    }
}
