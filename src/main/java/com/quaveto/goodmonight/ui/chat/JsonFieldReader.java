/*
 * Reads fields of a wrapped JSONObject, giving 0 or an empty string for an absent key. A present
 * key whose value cannot be converted still throws JSONException.
 */
package com.quaveto.goodmonight.ui.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFieldReader {
	private JSONObject json;
	
	public JsonFieldReader(JSONObject json){
		this.json = json;
	}
	
	public Integer getInteger(String name) throws JSONException{
		return json.has(name) ? Integer.valueOf(json.getInt(name)) : Integer.valueOf(0);
	}
	
	public String getString(String name) throws JSONException{
		return json.has(name) ? json.getString(name) : "";
	}
	
	
}
