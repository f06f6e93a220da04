/*
 * Holds one notice message parsed from JSON; the String parse returns null on invalid JSON.
 */
package com.quaveto.goodmonight.models;

import org.json.JSONException;
import org.json.JSONObject;

public class Notice {
    public static final int TYPE_NORMAL_TEXT = 1;
    public static final int TYPE_LOVE_SHOW = 2;

    public int id;
    public int type, showId;
    public String content, extraText, extraPicture;
    public long time;
    public SimpleUser user;
    public Channel channel;

    public static Notice parse(String json) {
        Notice notice = null;

        try {
            notice = parse(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return notice;
    }

    public static Notice parse(JSONObject json) {
        Notice res = null;
        if (json != null) {
            res = new Notice();

            // A missing type becomes 1, which is TYPE_NORMAL_TEXT, and a missing show_id becomes
            // -1 below.
            res.type = json.optInt("type", 1);
            res.content = json.optString("content", "");
            res.time = json.optLong("time", -1);
            // The user is read from the same top-level object, not from a nested key.
            res.user = SimpleUser.parse(json);
            res.extraText = json.optString("extra_text", "");
            res.extraPicture = json.optString("extra_picture");
            // optString turns a nested channel object into its JSON text for Channel.parse; a
            // missing key gives an empty string, for which Channel.parse returns null.
            res.channel = Channel.parse(json.optString("channel", ""));
            res.showId = json.optInt("show_id", -1);
        }

        return res;
    }
}
