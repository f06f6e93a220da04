/*
 * Holds a user's full profile, counters and account figures, and builds it from JSON: the string
 * overload parses the text and hands off to the object overload, which returns null only for a
 * null object. It implements Serializable with a fixed serialVersionUID, so serialized forms stay
 * compatible only while that id is unchanged.
 */
package com.quaveto.goodmonight.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User info.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = -1094945483813936349L;
	
	public String uid;
	public String nickname;
	public String email;
	public String mobile;
	public int init;
	public int status;
	public int mute;
	public String avatar; // small avatar url
	public String bigAvatar;
	public String hdAvatar; // high resolution user avatar
	public int gender;
	public long birthday;
	public String intro;
	public String city;
	public String location;
	public String profession;
	public long publishs;
	public long channels;
	public long follows;
	public long fans;
	public int partners;
	public float balance;
	public float todayIncome;
	public float accumulated;
	public boolean isLiked;
	
	/**
	 * Malformed text prints the stack trace and returns null instead of throwing.
	 */
	public static UserInfo parse(String json) {
		UserInfo obj = null;
		try {
			obj = UserInfo.parse(new JSONObject(json));
		} catch (JSONException e) {
			obj = null;
			e.printStackTrace();
		}
		
		return obj;
	}
	
	public static UserInfo parse(JSONObject json) {
		UserInfo obj = null;
		if (null == json) return obj;
		
		obj = new UserInfo();
		
		obj.uid = json.optString("uid", "");
		obj.nickname = json.optString("nickname", "unknown");
		obj.email = json.optString("email", "");
		obj.mobile = json.optString("mobile", "");
		obj.init = json.optInt("init", 0);
		// A missing status defaults to 1 and a missing gender to 3, unlike init, mute and
		// partners, which default to 0.
		obj.status = json.optInt("status", 1);
		obj.mute = json.optInt("mute", 0);
		obj.avatar = json.optString("avatar", "");
		// The JSON keys use snake_case (avatar_big, avatar_hd, today_income, is_liked) while the
		// fields use camelCase, so a rename on either side must be matched here.
		obj.bigAvatar = json.optString("avatar_big", "");
		obj.hdAvatar = json.optString("avatar_hd", "");
		obj.gender = json.optInt("gender", 3);
		// When the key is absent, birthday is -1 rather than 0, so absence is not confused with
		// the epoch.
		obj.birthday = json.optLong("birthday", -1);
		obj.intro = json.optString("intro", "");
		obj.city = json.optString("city", "");
		obj.location = json.optString("location", "");
		obj.profession = json.optString("profession", "");
		obj.publishs = json.optLong("publishs", 0);
		obj.channels = json.optLong("channels", 0);
		obj.follows = json.optLong("follows", 0);
		obj.fans = json.optLong("fans", 0);
		obj.partners = json.optInt("partners", 0);
		// The money figures are read as double and narrowed to float, so fine fractions round; for
		// example, 0.1 is held as about 0.100000001.
		obj.balance = (float) json.optDouble("balance", 0.0);
		obj.todayIncome = (float) json.optDouble("today_income", 0.0);
		obj.accumulated = (float) json.optDouble("accumulated", 0.0);
		obj.isLiked = json.optBoolean("is_liked", false);
		
		return obj;
	}

	/**
	 * Flips isLiked in place, so true becomes false and false becomes true; nothing is sent or
	 * saved here.
	 */
	public void switchLiked() {
		if (isLiked == true)
			isLiked = false;
		else
			isLiked = true;
	}
	
}
