/*
 * Describes one discover-page banner item parsed from JSON, where the meaning of the data key
 * depends on type. For TYPE_CHANNEL the data is parsed into a Channel, for TYPE_WEBVIEW it is kept
 * as a URL, and for TYPE_TASK nothing extra is read.
 */
package com.quaveto.goodmonight.models;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverViewpagerInfo {
    public static final int TYPE_CHANNEL = 1;
    public static final int TYPE_TASK = 2;
    public static final int TYPE_WEBVIEW = 3;

    public int id, type;
    public String title, img, url;
    public Channel channel;

    public static DiscoverViewpagerInfo parse(String json) {
        DiscoverViewpagerInfo res = null;

        try {
            res = parse(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return res;
    }

    public static DiscoverViewpagerInfo parse(JSONObject json) {
        DiscoverViewpagerInfo res = null;

        if (json != null) {
            res = new DiscoverViewpagerInfo();

            res.id = json.optInt("id", -1);
            res.title = json.optString("title", "");
            res.img = json.optString("img", "");

            // A missing type becomes -1, which matches no case, so channel and url stay null.
            int type = json.optInt("type", -1);

            res.type = type;
            switch (type) {
                case TYPE_CHANNEL:
                    // If data holds a nested object, optString returns its JSON text, which
                    // Channel.parse parses again; a missing key yields an empty string and
                    // therefore a null channel.
                    String jsChannel = json.optString("data");
                    res.channel = Channel.parse(jsChannel);
                    break;
                case TYPE_TASK:
                    break;
                case TYPE_WEBVIEW:
                    res.url = json.optString("data", "");
                    break;
            }
        }

        return res;
    }
}
