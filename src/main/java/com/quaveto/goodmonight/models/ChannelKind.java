/*
 * Holds a channel category's id, title and icon parsed from JSON. The String parse returns null
 * for null, empty or invalid text and otherwise passes the parsed object to the JSONObject parse.
 */
package com.quaveto.goodmonight.models;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelKind implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String title, icon;

    public static ChannelKind parse(String json) {
        ChannelKind res = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                res = parse(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return res;
    }

    public static ChannelKind parse(JSONObject json) {
        ChannelKind res = null;

        if (json != null) {
            res = new ChannelKind();

            // Missing keys give -1 for id and empty strings for title and icon.
            res.id = json.optInt("id", -1);

            res.title = json.optString("title", "");
            res.icon = json.optString("icon", "");
        }

        return res;
    }
}
