/*
 * Holds one goodnight post parsed from JSON. The String parse returns null on invalid JSON, and
 * the JSONObject parse fills every field, using a default for each missing key. clone returns a
 * shallow copy of the fields, and switchLiked flips isLiked in place.
 */
package com.quaveto.goodmonight.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Goodnight implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public static final int TYPE_PERSONAL = 1;
    public static final int TYPE_RANDOM = 3;

    public int id;
    public int type, status, responses;
    public String uid, audio, content, img, tag, longitude, latitude;
    public int praises, comments;
    public boolean isLiked;
    public long time;
    public String nickname, avatar;
    public int gStatus;
    public int is_collect;

    public static Goodnight parse(String json) {
        Goodnight res = null;

        try {
            res = parse(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return res;
    }

    public static Goodnight parse(JSONObject json) {
        Goodnight res = null;

        if (json != null) {
            res = new Goodnight();

            // Unlike the other models, a missing id here defaults to 0 rather than -1.
            res.id = json.optInt("id", 0);
            res.uid = json.optString("uid", "");
            // optString without a default yields an empty string for a missing audio key, and
            // optInt without a default yields 0 for a missing type below.
            res.audio = json.optString("audio");
            res.content = json.optString("content", "");
            res.img = json.optString("img", "");
            res.type = json.optInt("type");
            res.tag = json.optString("tag", "");
            res.longitude = json.optString("longitude", "");
            res.latitude = json.optString("latitude", "");
            res.praises = json.optInt("praises", 0);
            res.comments = json.optInt("comments", 0);
            res.responses = json.optInt("responses", 0);
            res.time = json.optLong("time", -1);
            res.is_collect=json.optInt("is_collect",0);
            // The goodnight_status key feeds gStatus, which is separate from the status key read
            // next; both default to 1.
            res.gStatus = json.optInt("goodnight_status", 1);
            res.status = json.optInt("status", 1);
            // A missing nickname becomes the literal text unknown.
            res.nickname = json.optString("nickname", "unknown");
            res.avatar = json.optString("avatar", "");
            res.isLiked = json.optBoolean("is_liked", false);
        }

        return res;
    }

    @Override
    public Object clone() {
        Object obj = null;

        try {
            // Because the class implements Cloneable, Object.clone copies each field here, so the
            // copy and the original share the same String references.
            obj = super.clone();
        } catch (CloneNotSupportedException cnse) {
            cnse.printStackTrace();
        }

        return obj;
    }

    public void switchLiked() {
        if (isLiked) {
            isLiked = false;
        } else {
            isLiked = true;
        }
    }

}
