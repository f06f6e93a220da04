/*
 * Holds four poll options as paired titles and vote counts, parsed from JSON text or a JSON
 * object; malformed text yields null.
 */
package com.quaveto.goodmonight.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Poll vote object.
 */
public class VoteInfo {
	public String title1;
	public String title2;
	public String title3;
	public String title4;
	public int votes1;
	public int votes2;
	public int votes3;
	public int votes4;
	
	public static VoteInfo parse(String json) {
		VoteInfo obj = null;
		try {
			obj = VoteInfo.parse(new JSONObject(json));
		} catch (JSONException e) {
			obj = null;
			e.printStackTrace();
		}
		
		return obj;
	}
	
	public static VoteInfo parse(JSONObject json) {
		VoteInfo obj = null;
		if (null == json) return obj;
		
		obj = new VoteInfo();
		
		// Each absent title becomes "" and each absent count becomes 0. For example, JSON with
		// only title1 and title2 leaves title3 and title4 as "" and votes3 and votes4 as 0.
		obj.title1 = json.optString("title1", "");
		obj.title2 = json.optString("title2", "");
		obj.title3 = json.optString("title3", "");
		obj.title4 = json.optString("title4", "");
		obj.votes1 = json.optInt("votes1", 0);
		obj.votes2 = json.optInt("votes2", 0);
		obj.votes3 = json.optInt("votes3", 0);
		obj.votes4 = json.optInt("votes4", 0);
		
		return obj;
	}
}
