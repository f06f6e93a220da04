/*
 * Loads the received goodnight list from a reply string and chooses between showing the list or
 * the empty view. Status 1 stores the offset, parses each result with Goodnight.parse, installs a
 * new GoodnightAdapter and shows the list. Status 2 shows emptyLayout instead, and any other
 * status shows msg as a toast. RefreshGoodnightsCallback also writes fragment.offset, but it
 * appends to the adapter rather than replacing it.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.GoodnightAdapter;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.util.LogUtils;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadGoodnightsCallback extends d<String> {
  final MyReceivedGoodnightFragment fragment;
  private final boolean loadMore;

  LoadGoodnightsCallback(MyReceivedGoodnightFragment fragment, boolean loadMore) {
    this.fragment = fragment;
    this.loadMore = loadMore;
  }

  @Override
  public void a(b error, String msg) {
    Toast.makeText(fragment.context, R.string.http_failure, Toast.LENGTH_SHORT)
        .show();
    // onRefreshComplete() is called only when loadMore is true, here and after every success path.
    if (loadMore)
      fragment.pullRefreshList.onRefreshComplete();
  }

  @Override
  public void a(h<String> response) {
    LogUtils.debug(MyReceivedGoodnightFragment.TAG, "我收到的晚安请求返回" + response.a);
    try {
      JSONObject json = new JSONObject(response.a);
      if (json.getInt("status") == 1) {
        json = json.optJSONObject("data");
        fragment.offset = json.optString("offset");
        JSONArray jos = json.getJSONArray("results");
        int size = jos.length();
        ArrayList<Goodnight> list = new ArrayList<Goodnight>();
        // An empty results array makes this loop do nothing. Status 1 then still installs an empty
        // adapter and shows the list, not emptyLayout; only status 2 shows the empty view.
        for (int i = 0; i < size; i++) {
          Goodnight g = Goodnight.parse(jos.getJSONObject(i));
          list.add(g);
        }
        // The fragment's adapter field is replaced, so later CollectCallback,
        // DeleteReceivedGoodnightCallback and ReadAllCallback runs act on this new adapter.
        fragment.adapter = new GoodnightAdapter(fragment.context, list);
        fragment.listView.setAdapter(fragment.adapter);
        // In both the status 1 and status 2 branches the two views are switched as a pair, so one
        // is visible and the other gone.
        fragment.emptyLayout.setVisibility(View.GONE);
        fragment.pullRefreshList.setVisibility(View.VISIBLE);
      } else if (json.getInt("status") == 2) {
        fragment.emptyLayout.setVisibility(View.VISIBLE);
        fragment.pullRefreshList.setVisibility(View.GONE);
      } else {
        Toast.makeText(fragment.context, json.getString("msg"), Toast.LENGTH_SHORT)
            .show();
      }
    } catch (JSONException e) {
      // On a JSON error, the visibility of the list and the empty view stays as it was.
      e.printStackTrace();
    }
    if (loadMore)
      fragment.pullRefreshList.onRefreshComplete();
  }
}
