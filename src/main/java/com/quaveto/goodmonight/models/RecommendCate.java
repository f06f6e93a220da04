/*
 * Holds one recommended category (id, title, time) and builds it from JSON text or from an already
 * parsed object, with the text form handing off to the object form.
 */
package com.quaveto.goodmonight.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recommended category.
 */
public class RecommendCate implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int id;
	public String title;
	public long time;
	
	/**
	 * Malformed JSON text prints the stack trace and returns null instead of throwing.
	 */
	public static RecommendCate parse(String json) {
		RecommendCate obj = null;
		try {
			obj = RecommendCate.parse(new JSONObject(json));
		} catch (JSONException e) {
			obj = null;
			e.printStackTrace();
		}
		
		return obj;
	}
	
	public static RecommendCate parse(JSONObject json) {
		RecommendCate obj = null;
		if (null == json) return obj;
		
		obj = new RecommendCate();
		
		// A missing key becomes -1 for id and time, and an empty string for title.
		obj.id = json.optInt("id", -1);
		obj.title = json.optString("title", "");
		obj.time = json.optLong("time", -1);
		
		return obj;
	}
}
