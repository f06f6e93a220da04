/*
 * Appends the next page of received goodnights to the fragment's existing adapter. Status 1 stores
 * the offset, parses each result with Goodnight.parse, adds them with addAll and redraws. Status 2
 * adds nothing and shows no toast, and any other status shows msg.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.util.LogUtils;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshGoodnightsCallback extends d<String> {
  final MyReceivedGoodnightFragment fragment;

  RefreshGoodnightsCallback(MyReceivedGoodnightFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(b error, String msg) {
    Toast.makeText(fragment.context, R.string.http_failure, Toast.LENGTH_SHORT)
        .show();
    // Called without any check, unlike LoadGoodnightsCallback, which first tests loadMore.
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
        for (int i = 0; i < size; i++) {
          Goodnight g = Goodnight.parse(jos.getJSONObject(i));
          list.add(g);
        }
        // Needs fragment.adapter to be set already, as LoadGoodnightsCallback does. This callback
        // never switches between the list and emptyLayout, so a status 2 reply keeps the current
        // rows on screen.
        fragment.adapter.addAll(list);
        fragment.adapter.notifyDataSetChanged();
      } else if (json.getInt("status") != 2) {
        Toast.makeText(fragment.context, json.getString("msg"), Toast.LENGTH_SHORT)
            .show();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    fragment.pullRefreshList.onRefreshComplete();
  }
}
