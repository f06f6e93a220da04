/*
 * Holds a user's id, nickname and avatar, parsed from JSON text or a JSON object. The text
 * overload wraps the object overload and yields null on malformed input.
 */
package com.quaveto.goodmonight.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple user info.
 */
public class SimpleUser {
	public String uid;
	public String nickname; // user name
	public String avatar; // small avatar url
	
	public static SimpleUser parse(String json) {
		SimpleUser obj = null;
		try {
			obj = SimpleUser.parse(new JSONObject(json));
		} catch (JSONException e) {
			obj = null;
			e.printStackTrace();
		}
		
		return obj;
	}
	
	public static SimpleUser parse(JSONObject json) {
		SimpleUser obj = null;
		if (null == json) return obj;
		
		obj = new SimpleUser();
		
		obj.uid = json.optString("uid", "");
		// A missing nickname becomes "unknown" rather than an empty string.
		obj.nickname = json.optString("nickname", "unknown");
		obj.avatar = json.optString("avatar", "");
		
		return obj;
	}
}
