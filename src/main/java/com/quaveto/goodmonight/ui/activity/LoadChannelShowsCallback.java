/*
 * Rebuilds the responded-shows list from a reply string. On status 1 it stores the reply's offset,
 * parses each result with ChannelShow.parse, and installs a new ChannelShowAdapter, which replaces
 * whatever the list showed. Status 2 is silent; any other status shows msg as a toast. The
 * loadMore flag, chosen by the caller, decides only whether the pull-to-refresh is completed.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelShowAdapter;
import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.util.LogUtils;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadChannelShowsCallback extends d<String> {
  final MyRespondActivity activity;
  /**
   * Affects only whether onRefreshComplete is called; it does not change how the list is built.
   */
  private final boolean loadMore;

  LoadChannelShowsCallback(MyRespondActivity activity, boolean loadMore) {
    this.activity = activity;
    this.loadMore = loadMore;
  }

  @Override
  public void a(b error, String msg) {
    Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT)
        .show();
    if (loadMore)
      activity.pullRefreshList.onRefreshComplete();
  }

  @Override
  public void a(h<String> response) {
    LogUtils.debug(activity.TAG, "记录请求返回" + response.a);
    try {
      JSONObject json = new JSONObject(response.a);
      if (json.getInt("status") == 1) {
        json = json.optJSONObject("data");
        // optString returns "" when the key is absent, so a reply without an offset stores ""
        // instead of throwing.
        activity.offset = json.optString("offset");
        JSONArray jos = json.getJSONArray("results");
        int size = jos.length();
        ArrayList<ChannelShow> list = new ArrayList<ChannelShow>();
        for (int i = 0; i < size; i++) {
          ChannelShow show = ChannelShow.parse(jos.getJSONObject(i));
          list.add(show);
        }
        // A new adapter replaces the old one on every status-1 reply, so earlier rows are dropped.
        // RefreshChannelShowsCallback is the variant that appends to the existing adapter.
        activity.adapter = new ChannelShowAdapter(activity.context, list,
            activity.audioPlayer, true);
        activity.listView.setAdapter(activity.adapter);
      } else if (json.getInt("status") != 2) {
        Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT)
            .show();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // onRefreshComplete() runs only when loadMore is true, and on failure too.
    if (loadMore)
      activity.pullRefreshList.onRefreshComplete();
  }
}
