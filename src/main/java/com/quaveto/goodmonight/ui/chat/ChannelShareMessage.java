/*
 * Serializable copy of a channel post (id, channel id, type, content, image) that can be built
 * from a ChannelShow or from JSON, and can be written back to JSON. fromJson reads the same
 * snake_case keys that toJsonString writes, so a round trip carries all five fields.
 */
package com.quaveto.goodmonight.ui.chat;

import android.text.TextUtils;

import com.quaveto.goodmonight.models.ChannelShow;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelShareMessage implements Serializable {
	public int id;
	public int channelId;
	public int type;
	public String content;
	public String img;

	public static ChannelShareMessage fromChannelShow(ChannelShow channelShow){
		if(channelShow == null){
			return null;
		}

		ChannelShareMessage message = new ChannelShareMessage();
		message.id = channelShow.id;
		message.channelId = channelShow.channelId;
		message.type = channelShow.type;
		message.content = channelShow.content;
		message.img = channelShow.img;

		switch (channelShow.type){
			default:
				break;
		}

		return message;
	}

	/**
	 * Returns null for a null or empty string and for malformed JSON; otherwise it delegates to
	 * fromJson.
	 */
	public static ChannelShareMessage parse(String json) {
		ChannelShareMessage shareMessage = null;
		JSONObject jsonObject = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				jsonObject = new JSONObject(json);
				shareMessage = fromJson(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return shareMessage;
	}

	/**
	 * The object must be non-null, because it is dereferenced without a check, unlike in
	 * fromChannelShow. Missing keys fall back to -1 for both ids, 2 for type and "" for content
	 * and img.
	 */
	public static ChannelShareMessage fromJson(JSONObject jsonObject) {

		ChannelShareMessage message = new ChannelShareMessage();
		message.id = jsonObject.optInt("id", -1);
		message.channelId = jsonObject.optInt("channel_id", -1);
		message.type = jsonObject.optInt("type", 2);
		message.content = jsonObject.optString("content", "");
		message.img = jsonObject.optString("img", "");

		return message;
	}

	/**
	 * Returns null only if building the JSON object throws.
	 */
	public String toJsonString(){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", id);
			jsonObject.put("channel_id", channelId);
			jsonObject.put("type", type);
			jsonObject.put("content", content);
			jsonObject.put("img", img);

			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
}
