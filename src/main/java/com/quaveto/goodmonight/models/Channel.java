/*
 * Describes a channel parsed from server JSON. The String parse returns null for null, empty or
 * invalid text and otherwise passes the parsed object to the JSONObject parse, which defaults each
 * missing key and parses the nested owner_info object into a SimpleUser.
 */
package com.quaveto.goodmonight.models;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Channel implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_VOTE = 4;
    public static final int TYPE_TASK_SQUARE = 10;

    public int id;
    public String title, intro, icon;
    public int type, owner, verify;
    public long time;
    public boolean isBooked;
    public SimpleUser ownerInfo;
    public int newCount;

    public static Channel parse(String json) {
        Channel res = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                res = parse(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return res;
    }

    public static Channel parse(JSONObject json) {
        Channel res = null;

        if (json != null) {
            res = new Channel();

            // A missing id becomes -1, and so do owner and time below.
            res.id = json.optInt("id", -1);

            res.title = json.optString("title", "");
            res.intro = json.optString("intro", "");
            res.icon = json.optString("icon", "");

            // A missing type falls back to 1, which is the value of TYPE_TEXT.
            res.type = json.optInt("type", 1);
            res.owner = json.optInt("owner", -1);
            res.verify = json.optInt("verify", 1);
            res.time = json.optLong("time", -1);
            res.isBooked = json.optBoolean("is_booked", false);
            res.newCount = json.optInt("new_count", 0);

            // optJSONObject gives null when owner_info is absent or is not an object, and that
            // null is what SimpleUser.parse receives.
            res.ownerInfo = SimpleUser.parse(json.optJSONObject("owner_info"));
        }

        return res;
    }
}
