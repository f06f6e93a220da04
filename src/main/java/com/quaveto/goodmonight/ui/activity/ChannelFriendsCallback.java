/*
 * Fills the friend-channel section of the activity's dropdown from a JSON reply. Status 1 parses
 * data.results into Channel objects, installs a new ChannelAdapter as activity.friendAdapter and
 * makes the section visible. It then resizes the list and scrolls the dropdown back to its top.
 * Status 2 hides both the section and the list. The two-argument a(...) overload has an empty
 * body.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.adapter.ChannelAdapter;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelFriendsCallback extends com.b.a.c.a.d<String> {
    final ChannelShowBaseActivity activity;

    ChannelFriendsCallback(ChannelShowBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.b.b e, String s) {

    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug(activity.TAG, "频道的友情频道请求返回：" + response.a);
        try {
            JSONObject dataJson = new JSONObject(response.a);
            if (dataJson.getInt("status") == 1) {
                dataJson = dataJson.getJSONObject("data");
                JSONArray arr = dataJson.getJSONArray("results");
                int length = arr.length();
                List<Channel> friends = new ArrayList<>();
                // An empty results array still builds an adapter and shows the section with no
                // rows.
                for (int i = 0;i < length; i++) {
                    dataJson = arr.getJSONObject(i);
                    friends.add(Channel.parse(dataJson));
                }
                // Once friendAdapter is non-null, ChannelShowToggleClickListener no longer calls
                // loadFriends() when the dropdown reopens.
                activity.friendAdapter = new ChannelAdapter(activity.context, friends);
                activity.friendsList.setAdapter(activity.friendAdapter);

                // 设置频道友情信息可见
                activity.dropdownFriends.setVisibility(View.VISIBLE);
                activity.friendsList.setVisibility(View.VISIBLE);

                //修改ListView高度
                AppUtils.adjustListViewHeight(activity.friendsList);
                // The list is made non-focusable, and dropdownScroll is reset to (0, 0) after the
                // height change so the dropdown opens at its top.
                activity.friendsList.setFocusable(false);
                activity.dropdownScroll.scrollTo(0, 0);
            } else if (dataJson.getInt("status") == 2) {
                activity.dropdownFriends.setVisibility(View.GONE);
                activity.friendsList.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
