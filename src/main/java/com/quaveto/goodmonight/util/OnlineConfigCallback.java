/*
 * Handles the result of OnlineConfig's fetch: when responseInfo.a parses as JSON with status 1,
 * its data object goes to OnlineConfig.saveConfig.
 */
package com.quaveto.goodmonight.util;

import org.json.JSONException;
import org.json.JSONObject;

class OnlineConfigCallback extends com.b.a.c.a.d<String> {
    final OnlineConfig owner;

    OnlineConfigCallback(OnlineConfig owner) {
        this.owner = owner;
    }

    /**
     * This override is empty, so that call does nothing.
     */
    @Override
    public void a(com.b.a.b.b e, String s) {
    }

    @Override
    public void a(com.b.a.c.h<String> responseInfo) {
        LogUtils.debug(owner.tag, "在线配置信息请求返回" + responseInfo.a);
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.a);

            // getInt throws when status is missing or not numeric, and the catch below then skips
            // saving.
            if (jsonObject.getInt("status") == 1) {
                JSONObject data = jsonObject.optJSONObject("data");

                owner.saveConfig(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
