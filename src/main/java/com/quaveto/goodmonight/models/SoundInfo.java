/*
 * Holds an audio reference and its duration, parsed from JSON text or a JSON object, returning
 * null for malformed text or a null object.
 */
package com.quaveto.goodmonight.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sound object.
 */
public class SoundInfo {
	public String audio;
	public int duration;
	
	public static SoundInfo parse(String json) {
		SoundInfo obj = null;
		try {
			obj = SoundInfo.parse(new JSONObject(json));
		} catch (JSONException e) {
			obj = null;
			e.printStackTrace();
		}
		
		return obj;
	}
	
	public static SoundInfo parse(JSONObject json) {
		SoundInfo obj = null;
		if (null == json) return obj;
		
		obj = new SoundInfo();
		
		obj.audio = json.optString("audio", "");
		// Duration defaults to 0 when the key is absent.
		obj.duration = json.optInt("duration", 0);
		
		return obj;
	}
}
