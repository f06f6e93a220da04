/*
 * Loads notices with loadLocalNotices on a background thread, then on the UI thread appends them
 * to the existing NoticeAdapter and redraws.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.AsyncTask;

import com.quaveto.goodmonight.ui.chat.ChatMessage;

import java.util.ArrayList;

class RefreshNoticesTask extends AsyncTask<Void, Void, ArrayList<ChatMessage>> {
  final NoticeActivity activity;

  RefreshNoticesTask(NoticeActivity activity) {
    this.activity = activity;
  }

  @Override
  protected ArrayList<ChatMessage> doInBackground(Void... params) {
    return activity.loadLocalNotices();
  }

  @Override
  protected void onPostExecute(ArrayList<com.quaveto.goodmonight.ui.chat.ChatMessage> messages) {
    // Needs activity.adapter to be set already, as LoadNoticesTask does; unlike that task, this
    // one never calls notifyUnreadChanged.
    activity.adapter.addAll(messages);
    activity.adapter.notifyDataSetChanged();
    // onRefreshComplete() is called every time here, with no loadMore check.
    activity.pullRefreshList.onRefreshComplete();
  }
}
