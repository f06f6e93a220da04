/*
 * Parses the channel info reply. On status 1 it replaces activity.channel with the Channel built
 * from data and passes it to showChannelInfo. Other statuses and the two-argument a(...) overload
 * leave the screen unchanged.
 */
package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChannelInfoCallback extends com.b.a.c.a.d<String> {
    final ChannelShowBaseActivity activity;

    ChannelInfoCallback(ChannelShowBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.b.b e, String s) {

    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug(activity.TAG, "频道信息请求返回：" + response.a);
        try {
            JSONObject dataJson = new JSONObject(response.a);
            if (dataJson.getInt("status") == 1) {
                dataJson = dataJson.getJSONObject("data");
                // The field is assigned before showChannelInfo runs, so the owner, reset and
                // booking code that reads activity.channel sees the new object.
                activity.channel = Channel.parse(dataJson);
                activity.showChannelInfo(activity.channel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
