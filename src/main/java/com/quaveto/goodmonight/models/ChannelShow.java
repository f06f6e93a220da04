/*
 * Represents one post in a channel, parsed from server JSON; the String parse returns null on
 * invalid JSON. The JSONObject parse reads the common fields, uses type to decide how the media
 * value is read, and then parses the nested channel object into a Channel.
 */
package com.quaveto.goodmonight.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelShow implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id, uid, channelId;
    public int type, responds, myVote;
    public String content, img;
    public String nickname, avatar;
    public long time;
    public boolean isResponded;
    public SoundInfo soundInfo;
    public VoteInfo voteInfo;
    public Channel channel;

    public static ChannelShow parse(String json) {
        ChannelShow res = null;

        try {
            res = parse(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return res;
    }

    public static ChannelShow parse(JSONObject json) {
        ChannelShow res = null;

        if (json != null) {
            res = new ChannelShow();

            res.id = json.optInt("id", -1);
            res.uid = json.optInt("uid", -1);
            res.channelId = json.optInt("channel_id", -1);

            // Types 2, 3 and 4 are the same numbers as Channel's TYPE_IMAGE, TYPE_AUDIO and
            // TYPE_VOTE, and a missing type becomes 2.
            res.type = json.optInt("type", 2);
            res.content = json.optString("content", "");
            res.time = json.optLong("time", -1);

            // Any type other than 2, 3 or 4 leaves img, soundInfo and voteInfo null.
            switch (res.type) {
                case 2:
                    // With no media key, optString yields an empty string, new JSONObject throws
                    // on that, and img ends up empty.
                    String media = json.optString("media");
                    try {
                        res.img = (new JSONObject(media)).optString("img", "");
                    } catch (JSONException e) {
                        res.img = "";
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    res.soundInfo = SoundInfo.parse(json.optString("media", ""));
                    break;
                case 4:
                    res.voteInfo = VoteInfo.parse(json.optString("media", ""));
                    // Without a default, a missing my_vote reads as 0.
                    res.myVote = json.optInt("my_vote");
                    break;
            }
            res.responds = json.optInt("responds", 0);
            res.nickname = json.optString("nickname", "");
            res.avatar = json.optString("avatar", "");

            res.isResponded = json.optBoolean("is_responded", false);

            // A missing or non-object channel key gives null here, and Channel.parse returns null
            // for it.
            JSONObject joChannel = json.optJSONObject("channel");
            res.channel = Channel.parse(joChannel);
        }

        return res;
    }
}
